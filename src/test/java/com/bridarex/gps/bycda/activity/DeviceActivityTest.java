/*
 * Robolectric tests drive the device screen that the device list opens, in three modes chosen by
 * the "target" extra: tracking on a Baidu map, tracking on an AMap map when the map type is 1, and
 * a settings page loaded into a WebView. Each test logs in through the shared base class and
 * starts the activity with the intent from device(). It then runs the main looper until the map
 * holds the device marker found by deviceMarker or gdDeviceMarker. The polling tests use
 * moveAfterAFailedPoll, which makes one backend query fail, moves device 1001 in the backend state
 * and lets the next poll bring the new position.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.Contants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 跟踪单个设备（百度、高德），设置页（H5）。 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest extends AppTestBase {

    /** 设备列表点设备时的启动方式 */
    static Intent device(String deviceId, String target) {
        // Every launch carries the device id, the target screen and from=deviceList, and is built
        // against the Robolectric application context.
        return new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class)
                .putExtra("DeviceId", deviceId).putExtra("target", target).putExtra("from", "deviceList");
    }

    /**
     * Returns the first Baidu overlay that is a Marker with isDevice set in its extra-info bundle.
     * It returns null until the device is drawn, so callers can poll it inside waitFor.
     */
    private static Marker deviceMarker(MapView map) {
        for (Overlay o : map.getMap().getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().getBoolean("isDevice")) {
                return (Marker) o;
            }
        }
        return null;
    }

    /**
     * On AMap the device marker is recognised by its title "device" rather than by extra info, and
     * the method returns null until it is drawn.
     */
    private static com.amap.api.maps.model.Marker gdDeviceMarker(com.amap.api.maps.MapView map) {
        for (Object o : map.getMap().getOverlays()) {
            if (o instanceof com.amap.api.maps.model.Marker && "device".equals(((com.amap.api.maps.model.Marker) o).getTitle())) {
                return (com.amap.api.maps.model.Marker) o;
            }
        }
        return null;
    }

    /** 设备挪到新位置，而查询先失败一次：失败后倒计时照样重来，下一次查询带回新位置 */
    private static void moveAfterAFailedPoll(Activity activity, double lat, double lon) throws Exception {
        // The failing query uses the same tracking interval from AppData that drives the
        // activity's countdown.
        failOnePoll(AppData.GetInstance().getTrackingInterval());
        // The countdown text coming back shows that the activity restarted its timer after the
        // failed query.
        waitFor(() -> text(activity, R.id.tv_interval_time).endsWith("秒后刷新"));
        // The position changes only after the failure, so the new lat/lon can reach the map only
        // through the next successful poll.
        backend.state().device(1001).addProperty("lat", lat);
        backend.state().device(1001).addProperty("lon", lon);
        pollAfter(AppData.GetInstance().getTrackingInterval());
    }

    @Test
    public void trackingOnBaiduMapPlacesDeviceSwitchesAmongItsFixesAndOpensHistory() {
        login("admin", "abc12345");
        locateAt(22.54, 113.95);
        DeviceActivity activity = start(DeviceActivity.class, device("1001", "tracking"));
        MapView map = activity.findViewById(R.id.trackingfragment_bmapView);
        waitFor(() -> deviceMarker(map) != null);
        // The marker sits at the backend GPS fix of device 1001, not at the phone location given
        // to locateAt.
        assertEquals(new LatLng(22.5405, 113.9520), deviceMarker(map).getPosition());
        assertEquals("861234567890123", text(activity, R.id.tv_sn_tracking));
        assertTrue(text(activity, R.id.tv_interval_time).endsWith("秒后刷新"));

        // Each location-type row redraws the marker at that type's fix. Choosing GPS again puts it
        // back at the first position, so switching does not build on the previous choice.
        click(activity, R.id.rl_locatetype_bs);
        waitFor(() -> new LatLng(22.5410, 113.9535).equals(deviceMarker(map).getPosition()));
        click(activity, R.id.rl_locatetype_wifi);
        waitFor(() -> new LatLng(22.5398, 113.9512).equals(deviceMarker(map).getPosition()));
        click(activity, R.id.rl_locatetype_gps);
        waitFor(() -> new LatLng(22.5405, 113.9520).equals(deviceMarker(map).getPosition()));

        click(activity, R.id.bt_fragment_tracking_history);
        // The history screen receives the tracked device's model, here 010.
        assertEquals("010", waitForStart(History.class).getStringExtra("model"));
    }

    @Test
    public void baiduTrackingPollsOnAfterAFailureAndDropsAnAnswerThatComesAfterClose() throws Exception {
        login("admin", "abc12345");
        locateAt(22.54, 113.95);
        // The activity is built through a controller rather than start() so that the test can
        // drive pause, stop and destroy itself.
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class, device("1001", "tracking")).setup();
        DeviceActivity activity = controller.get();
        MapView map = activity.findViewById(R.id.trackingfragment_bmapView);
        waitFor(() -> deviceMarker(map) != null);
        moveAfterAFailedPoll(activity, 22.5505, 113.9620);
        waitFor(() -> new LatLng(22.5505, 113.9620).equals(deviceMarker(map).getPosition()));

        // 查询还在路上时关掉页面：回答到了也不再画图
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppData.GetInstance().getTrackingInterval()));
        // Teardown runs after the next query has gone out. waitForAnswers then delivers the reply
        // to the destroyed activity, and the test fails if that delivery throws.
        controller.pause().stop().destroy();
        waitForAnswers();
    }

    @Test
    public void trackingOnAMapPlacesDeviceConvertedAndOpensStreetView() throws Exception {
        login("admin", "abc12345");
        // Map type 1 selects the AMap tracking view instead of the Baidu one.
        AppData.GetInstance().setMapType(1);
        DeviceActivity activity = start(DeviceActivity.class, device("1001", "tracking"));
        // 还没定位到自己：刷新和切换视角都不动，等第一次定位
        click(activity, R.id.iv_gdtrackingfragment_refresh);
        click(activity, R.id.iv_gdtrackingfragment_switch);
        // The first location fix is only given here, and idling one second lets it reach the
        // activity.
        locateAt(22.54, 113.95);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        com.amap.api.maps.MapView map = activity.findViewById(R.id.gdtrackingfragment_bmapView);
        waitFor(() -> gdDeviceMarker(map) != null);
        // The backend fix is in Baidu coordinates, so the expected AMap position is that fix
        // passed through BaiDuUtil.baiduToGaode.
        assertEquals(BaiDuUtil.baiduToGaode(activity, new com.amap.api.maps.model.LatLng(22.5405, 113.9520)), gdDeviceMarker(map).getPosition());
        // Opening tracking also stores the device's plate in AppData, which is read back through
        // getIsInstall.
        assertEquals("粤B12345", AppData.GetInstance().getIsInstall());

        // 设备走远了：标记和信息窗里的距离都跟着最新的位置
        String distance = text(activity, R.id.tv_distance_gdtracking);
        moveAfterAFailedPoll(activity, 22.6405, 114.0520);
        waitFor(() -> BaiDuUtil.baiduToGaode(activity, new com.amap.api.maps.model.LatLng(22.6405, 114.0520)).equals(gdDeviceMarker(map).getPosition()));
        // Only a change is checked: the distance text must differ from its value before the move.
        assertNotEquals(distance, text(activity, R.id.tv_distance_gdtracking));

        click(activity, R.id.iv_gdtrackingfragment_streetview);
        Intent street = waitForStart(StreetView.class);
        // Street view receives the latest position, not the first one.
        assertEquals(22.6405, street.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("1001", street.getStringExtra("deviceId"));
    }

    @Test
    public void settingsTabLoadsH5PageForDeviceBackStepsInPageAndPageCanClose() throws Exception {
        // 启动时的配置接口给出 H5 地址
        start(LoadingActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Waiting for LoginActivity makes sure the startup flow has finished before the test logs
        // in.
        waitForStart(LoginActivity.class);
        login("admin", "abc12345");
        AppData.GetInstance().setModel("010");
        DeviceActivity activity = start(DeviceActivity.class, device("1001", "setting"));
        // The WebView is the first child of the container with id web_view, so the test reaches it
        // with getChildAt(0).
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_view)).getChildAt(0);
        // The URL joins the server base, the current token, the device id, the model set in
        // AppData and isMark=0.
        assertEquals(Contants.SERVER + "/h5?token=" + AppData.GetInstance().getToken() + "&deviceId=1001&model=010&isMark=0",
                shadowOf(web).getLastLoadedUrl());

        // 页内跳转（留在本 WebView，网页有了历史）后按返回：网页后退，设备页留着
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Contants.SERVER + "/h5/save");
        // The last loaded URL shows that shouldOverrideUrlLoading loaded the link into the same
        // WebView.
        assertEquals(Contants.SERVER + "/h5/save", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView keeps no real history, so canGoBack is set to true by hand.
        shadowOf(web).setCanGoBack(true);
        // A full back press is sent as key down and then key up. With history present, it calls
        // goBack once and leaves the activity open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // The page closes the screen through the JavaScript interface registered as "client". Its
        // finish method is looked up and called by reflection.
        Object client = shadowOf(web).getJavascriptInterface("client");
        Method finish = client.getClass().getMethod("finish");
        finish.setAccessible(true);
        finish.invoke(client);
        assertTrue(activity.isFinishing());
    }
}
