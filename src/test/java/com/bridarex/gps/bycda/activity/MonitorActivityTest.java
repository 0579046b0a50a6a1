/*
 * Exercises the live monitor screen for a comma-separated list of selected devices, inspecting the
 * Baidu map overlays it draws and the views of its vehicle popup. watch logs in, sets a location
 * and starts MonitorActivity with the selectDevice extra. It then waits until there is one marker
 * per device and the address line has loaded. Static helpers, visible to other tests as well, pick
 * markers out of the map overlays and advance the main looper's clock so that countdown refreshes
 * and delayed messages run. The tests cover refresh, the popup buttons, plate search, navigation
 * for online and offline cars, and high-risk areas.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.share.activity.ShareActivity;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 选中设备的实时监控（刷新倒计时、车辆弹窗、按车牌找车、导航和行车报警、高危区域） */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest extends AppTestBase {

    /**
     * Keeps only Marker overlays, so polygons and other overlay kinds do not count toward marker
     * totals.
     */
    public static List<Marker> markers(BaiduMap map) {
        List<Marker> out = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    /** 车辆标注上显示的文字，按 deviceId 找 */
    public static Marker car(BaiduMap map, int deviceId) {
        // Compares the string form of the id with the marker's extra bundle and skips markers
        // without extras. If nothing matches it throws instead of returning null.
        for (Marker m : markers(map)) {
            if (m.getExtraInfo() != null && String.valueOf(deviceId).equals(m.getExtraInfo().getString("deviceId"))) {
                return m;
            }
        }
        throw new AssertionError("no marker of " + deviceId);
    }

    /** 等待，同时让主线程的时钟往前走（倒计时、延时消息） */
    static void waitWhileTimePasses(BooleanSupplier condition) {
        waitFor(() -> {
            // Every poll advances the main clock by 200 ms before checking, so passing a 10-second
            // countdown takes about 50 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private MonitorActivity mMonitor;
    private BaiduMap mMap;

    private void watch(String devices) {
        login("admin", "abc12345");
        locateAt(22.54, 113.95);
        mMonitor = start(MonitorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class).putExtra("selectDevice", devices));
        mMap = ((MapView) mMonitor.findViewById(R.id.bmapView)).getMap();
        // The expected marker count comes from the id list: "1001,1004" splits into 2. The address
        // must have loaded with its province prefix.
        waitFor(() -> markers(mMap).size() == devices.split(",").length
                && text(mMonitor, R.id.tv_locationinfo_tracking).startsWith("广东省"));
    }

    @Test
    public void chosenDevicesAreShownAndRefreshedAndTheirPopupOpensTheirScreens() throws Exception {
        watch("1001,1004");
        // The device on a car is labelled with its plate and owner; the device without a car
        // (1004, shown below as not installed) falls back to its serial.
        assertEquals("粤B12345(有线)  张三", car(mMap, 1001).getIcon().getText());
        assertEquals("860000000000001(有线)", car(mMap, 1004).getIcon().getText());
        // 第一辆车的弹窗
        assertEquals("861234567890123", text(mMonitor, R.id.tv_sn_tracking));
        assertEquals("广东省深圳市南山区科技园1号", text(mMonitor, R.id.tv_locationinfo_tracking));
        assertTrue(text(mMonitor, R.id.tv_monitor_time).endsWith("秒后刷新"));

        // 倒计时走完再取一次：没取到时倒计时照样重来；下一次取到，车辆移到新位置
        failOnePoll(AppData.GetInstance().getMonitorInterval());
        waitFor(() -> text(mMonitor, R.id.tv_monitor_time).endsWith("秒后刷新"));
        // The backend row is changed in place, and the clock is advanced through the next
        // countdown so the refresh picks up the new latitude.
        backend.state().device(1001).addProperty("lat", 22.5505);
        waitWhileTimePasses(() -> car(mMap, 1001).getPosition().latitude == 22.5505);
        // 刷新还在取所选车辆的地址；等它回来，再点别的车
        waitForAnswers();

        // Selecting another marker updates the serial at once, but the address arrives later,
        // hence the wait.
        mMap.performMarkerClick(car(mMap, 1004));
        assertEquals("860000000000001", text(mMonitor, R.id.tv_sn_tracking));
        waitFor(() -> text(mMonitor, R.id.tv_locationinfo_tracking).equals("广东省深圳市南山区高新南十道"));
        // 没装车的设备可以自助安装；装了车的可以分享
        click(mMonitor, R.id.tv_install);
        // The selected device's serial is handed to the install screen as deviceSn.
        assertEquals("860000000000001", waitForStart(SelfHelpInstallActivity.class).getExtras().getString("deviceSn"));
        mMap.performMarkerClick(car(mMap, 1001));
        click(mMonitor, R.id.tv_share);
        assertEquals("粤B12345", waitForStart(ShareActivity.class).getStringExtra("carNum"));
        mMap.performMarkerClick(car(mMap, 1004));
        // This button opens DeviceActivity in detail mode, marks the monitor as its origin and
        // stores the car's install state in AppData.
        click(mMonitor, R.id.iv_skip_tracking);
        Intent device = waitForStart(DeviceActivity.class);
        assertEquals("1004", device.getStringExtra("DeviceId"));
        assertEquals("detail", device.getStringExtra("target"));
        assertEquals("monitor", device.getStringExtra("from"));
        assertEquals("未装车", AppData.GetInstance().getIsInstall());
        click(mMonitor, R.id.tv_tracking_tracking);
        assertEquals("tracking", waitForStart(DeviceActivity.class).getStringExtra("target"));
        click(mMonitor, R.id.tv_path_tracking);
        assertEquals("010", waitForStart(History.class).getStringExtra("model"));
        // The path button leaves the selected device's id in AppData.
        assertEquals("1004", AppData.GetInstance().getDeviceID());
    }

    @Test
    public void findACarByPlateThenClearTheSearch() {
        watch("1001,1004");
        touch(mMonitor.findViewById(R.id.et_monitorfragment_search));
        Intent ask = waitForStart(Search.class);
        assertEquals("MonitorFragment", ask.getStringExtra("use"));
        // Earlier toasts are cleared so the one awaited next must come from the search.
        ShadowToast.reset();
        // Delivers the Search screen's result directly. The plate narrows the map to one marker
        // and fills the popup with that device.
        shadowOf(mMonitor).receiveResult(ask, RESULT_OK, new Intent().putExtra("search", "沪A12345"));
        waitForToast("共查询到1条结果");
        assertEquals(1, markers(mMap).size());
        assertEquals("860000000000002", text(mMonitor, R.id.tv_sn_tracking));

        click(mMonitor, R.id.bt_monitorfragment_close);
        // Closing the search restores both selected cars.
        waitFor(() -> markers(mMap).size() == 2);
    }

    /**
     * Passed to receiveResult as the Search screen's result code.
     */
    private static final int RESULT_OK = android.app.Activity.RESULT_OK;

    @Test
    public void navigationOpensTheDriveAlarmOrOffersTrackingOfAnOfflineCar() {
        watch("1001,1003");
        // 在线车辆：开行车报警，然后导航（没装百度地图 App 时走网页导航）
        click(mMonitor, R.id.tv_navigation_monitor);
        // The Baidu Maps app is not installed here, so the app shows this toast and opens a web
        // direction URL with ACTION_VIEW.
        waitForToast("安装百度地图，导航效果更佳");
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        assertTrue(navi.getDataString().startsWith("http://api.map.baidu.com/direction?origin=latlng:"));
        // The newest backend command shows that navigating to the online car also switched on its
        // drive alarm.
        State.Command cmd = backend.state().commands().get(backend.state().commands().size() - 1);
        assertEquals("/open_drive_alarm", cmd.endpoint);
        assertEquals(1001, cmd.deviceId);

        // 离线车辆：先问是否改为追踪
        mMap.performMarkerClick(car(mMap, 1003));
        click(mMonitor, R.id.tv_navigation_monitor);
        // An offline car first gets a popup asking whether to track it instead; its yes button
        // must exist before it is clicked.
        waitFor(() -> popup().findViewById(R.id.rl_lastgps_yes) != null);
        PopupWindow lastGps = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(lastGps.isShowing());
        lastGps.getContentView().findViewById(R.id.rl_lastgps_yes).performClick();
        Intent device = waitForStart(DeviceActivity.class);
        assertEquals("1003", device.getStringExtra("DeviceId"));
        assertEquals("tracking", device.getStringExtra("target"));
        // For this car AppData's install value holds the plate.
        assertEquals("粤B67890", AppData.GetInstance().getIsInstall());
    }

    @Test
    public void highRiskAreasInViewAreDrawnOnRequest() {
        watch("1001,1004");
        click(mMonitor, R.id.iv_monitorfragment_high_risk);
        waitForToast("高危点已开启，请放大地图比例尺至5公里内查看！");
        TextView label = (TextView) mMonitor.findViewById(R.id.tv_loading_riskhigh);
        // 地图缩放在 12 级以上时才提示加载
        assertTrue(mMap.getMapStatus().zoom >= 12);
        // The loading label appears only after the main clock has moved on.
        waitWhileTimePasses(() -> label.getVisibility() == View.VISIBLE);
        label.performClick();
        // 视野里只有“二手车市场”这块多边形区域，画出它并标出名称
        waitWhileTimePasses(() -> label.getText().toString().equals("该区域共查到1个高危围栏!"));
        assertEquals("二手车市场", mMap.getInfoWindow().getBitmapDescriptor().getText());
        // Counts polygon overlays; exactly one must be drawn.
        int polygons = 0;
        for (Overlay o : mMap.getOverlays()) {
            polygons += o instanceof Polygon ? 1 : 0;
        }
        assertEquals(1, polygons);

        click(mMonitor, R.id.iv_monitorfragment_high_risk);
        waitForToast("高危区域点已关闭");
        // Turning the feature off hides the label and leaves only the two car markers, so the area
        // overlays are gone.
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(2, markers(mMap).size());
    }
}
