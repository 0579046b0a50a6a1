/*
 * Hosts each track-replay fragment, the Baidu one and the AMap one, in a bare FragmentActivity.
 * The helper picks the last-seven-days option in the setup popup and confirms it. Each test then
 * polls the map's overlays until a parking-stop marker appears, and expects the drawn polyline to
 * hold 10 points from the backend track of device 1001.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 在没有宿主的轨迹回放 Fragment 里（百度、高德）回放近七天轨迹。 */
@RunWith(RobolectricTestRunner.class)
public class HistroyFragmentTest extends AppTestBase {

    /** 放进普通 FragmentActivity，等配置框弹出，选近七天并确定 */
    private static FragmentActivity replaySevenDays(Fragment fragment) {
        // The fragment reads both AppData settings, so they are set before it is added.
        AppData.GetInstance().setDeviceId("1001");
        AppData.GetInstance().setGuideHistory(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs 600 ms of main-looper time so the setup popup is on screen before its options are
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pickInPopup(R.id.rb_histroy_sevenday);
        pickInPopup(R.id.ll_config_confirm);
        return host;
    }

    @Test
    public void baiduFragmentDrawsTrackAndParkingStop() {
        login("admin", "abc12345");
        FragmentActivity host = replaySevenDays(new HistroyFragment());
        MapView map = host.findViewById(R.id.histroyfragment_bmapView);
        int[] points = new int[1];
        // Every poll scans all overlays: the last polyline seen gives the point count, and the
        // wait ends once a marker tagged stop exists. The one-element array lets the lambda pass
        // the count out.
        waitFor(() -> {
            boolean stop = false;
            for (Overlay o : map.getMap().getOverlays()) {
                points[0] = o instanceof Polyline ? ((Polyline) o).getPoints().size() : points[0];
                stop |= o instanceof Marker && "stop".equals(o.getExtraInfo().getString("tag"));
            }
            return stop;
        });
        // 10 is the number of track points the polyline must hold for the seeded seven-day track.
        assertEquals(10, points[0]);
    }

    @Test
    public void aMapFragmentDrawsTrackAndParkingStop() {
        login("admin", "abc12345");
        FragmentActivity host = replaySevenDays(new GdHistroyFragment());
        com.amap.api.maps.MapView map = host.findViewById(R.id.gdhistroyfragment_bmapView);
        int[] points = new int[1];
        waitFor(() -> {
            boolean stop = false;
            for (Object o : map.getMap().getOverlays()) {
                // The AMap marker keeps its tag in a Bundle set as the marker's object, where the
                // Baidu marker uses extra info.
                points[0] = o instanceof com.amap.api.maps.model.Polyline ? ((com.amap.api.maps.model.Polyline) o).getPoints().size() : points[0];
                stop |= o instanceof com.amap.api.maps.model.Marker
                        && "stop".equals(((Bundle) ((com.amap.api.maps.model.Marker) o).getObject()).getString("tag"));
            }
            return stop;
        });
        assertEquals(10, points[0]);
    }
}
