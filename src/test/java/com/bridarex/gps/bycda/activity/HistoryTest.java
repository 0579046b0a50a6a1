/*
 * Robolectric tests for track replay on the Baidu map, the parking-stop list and the street-view
 * screen. replaySevenDays goes from the tracking screen to the history screen and confirms a
 * seven-day range in its settings popup. overlay then finds drawn overlays by class and by the
 * "tag" string in their extra info. streetView opens the street screen for device 1001; one test
 * checks its title for a full account and another checks the masked title for an account without
 * permissions.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.ParkingListBean;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import static com.bridarex.gps.bycda.activity.DeviceActivityTest.device;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 回放轨迹和停车点（百度地图的 History、停车列表），街景。 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestBase {

    /** 追踪页点“历史轨迹”，在配置框里选近七天并确定 */
    private static History replaySevenDays(String deviceId) {
        // The location and the history-guide flag are set before the tracking screen is created.
        locateAt(22.54, 113.95);
        AppData.GetInstance().setGuideHistory(false);
        DeviceActivity tracking = start(DeviceActivity.class, device(deviceId, "tracking"));
        waitFor(() -> tracking.findViewById(R.id.bt_fragment_tracking_history) != null);
        click(tracking, R.id.bt_fragment_tracking_history);
        History history = next(History.class);
        // Idling the main looper for 300 ms lets the history screen show its settings popup before
        // pickInPopup looks for the buttons in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pickInPopup(R.id.rb_histroy_sevenday);
        pickInPopup(R.id.ll_config_confirm);
        return history;
    }

    private static <T extends Overlay> T overlay(BaiduMap map, Class<T> type, String tag) {
        for (Overlay o : map.getOverlays()) {
            // A null tag matches the first overlay of the class. Otherwise the overlay must carry
            // extra info whose "tag" equals the one given, and overlays without extra info are
            // skipped; null is returned when nothing matches.
            if (type.isInstance(o) && (tag == null || o.getExtraInfo() != null && tag.equals(o.getExtraInfo().getString("tag")))) {
                return type.cast(o);
            }
        }
        return null;
    }

    /** 追踪页打开设备 1001 的街景 */
    private static StreetView streetView() {
        // The street screen reads the coordinates and device id from these extras.
        return start(StreetView.class, new Intent(RuntimeEnvironment.getApplication(), StreetView.class)
                .putExtra("lat", 22.5405).putExtra("lon", 113.9520).putExtra("deviceId", "1001"));
    }

    @Test
    public void replayDrawsTrackAndParkingStopWhichParkingListOpensOnTheMap() {
        login("admin", "abc12345");
        History history = replaySevenDays("1001");
        BaiduMap map = ((MapView) history.findViewById(R.id.histroyfragment_bmapView)).getMap();
        // The stop marker is awaited as the sign that the replay has been drawn; after that, the
        // test reads the polyline (ten points) and the start marker.
        waitFor(() -> overlay(map, Marker.class, "stop") != null);
        assertEquals(10, overlay(map, Polyline.class, null).getPoints().size());
        assertEquals(new LatLng(22.5300, 113.9300), overlay(map, Marker.class, "start").getPosition());
        Bundle stop = overlay(map, Marker.class, "stop").getExtraInfo();
        assertEquals("40分钟", stop.getString("allTime"));

        // The single stop row is clicked, and giveBack delivers the list's result to the history
        // screen, which opens an info window at the stop's lat and lng taken from the marker's
        // extra info.
        click(history, R.id.iv_histroyfragment_parking);
        ParkingList list = next(ParkingList.class);
        assertEquals("粤B12345  张三", text(list, R.id.parkinglist_carnum));
        RecyclerView rows = list.findViewById(R.id.rl_parking_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        giveBack(history, list);
        assertEquals(new LatLng(stop.getDouble("lat"), stop.getDouble("lng")), map.getInfoWindow().getPosition());
    }

    @Test
    public void emptyPeriodToastsAndParkingListShowsNoData() {
        login("admin", "abc12345");
        History history = replaySevenDays("1002");
        // Device 1002 has no track in the range, so only a toast appears, and the parking list
        // opened afterwards shows its no-data view.
        waitForToast("该时间段内无历史轨迹记录");
        click(history, R.id.iv_histroyfragment_parking);
        ParkingList list = next(ParkingList.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_parking_nodata).getVisibility());
    }

    @Test
    public void streetViewShowsFallbackWithoutPanoramaKeyAndTitlesTheCar() {
        login("admin", "abc12345");
        StreetView street = streetView();
        waitFor(() -> text(street, R.id.tv_pano_title).equals("粤B12345(张三)"));
        // With no panorama key, a background image is shown in place of the panorama, and the
        // title puts the owner in parentheses after the plate.
        assertEquals(View.VISIBLE, street.findViewById(R.id.iv_pano_background).getVisibility());
    }

    @Test
    public void withoutPermissionsStreetViewMasksAndParkingListTakesEmptyPlateAndOwner() {
        login("lisi", "abc12345");
        StreetView street = streetView();
        // For this account, plate and owner keep only their first characters, and the rest is
        // replaced with asterisks.
        waitFor(() -> text(street, R.id.tv_pano_title).equals("粤B****(张****)"));

        // 车没有车牌和车主时追踪页存下的是空值
        AppData.GetInstance().setIsInstall("");
        AppData.GetInstance().setCarOwner("");
        // The list screen is started directly with an empty list under "list" inside a "data"
        // bundle, after AppData's plate and owner are set to empty strings.
        Bundle data = new Bundle();
        data.putSerializable("list", new ArrayList<ParkingListBean.DataBean>());
        ParkingList list = start(ParkingList.class, new Intent(RuntimeEnvironment.getApplication(), ParkingList.class)
                .putExtra("data", data));
        // The header joins plate and owner with spaces, so with both empty only whitespace is
        // left, which trim removes.
        assertEquals("", text(list, R.id.parkinglist_carnum).trim());
    }
}
