/*
 * Checks the monitor tab in both map engines: the nearby cars drawn as markers, the info panel and
 * its arrows, and marker taps. It also checks the buttons to tracking, history and details, the
 * search filter, and switching between the Baidu and AMap fragments inside ReplaceFragment. The
 * map type is stored in AppData and the phone location is fixed before MainActivity starts, so the
 * tab opens the chosen map and the cars come in a stable nearest-first order. The markers and car
 * helpers are shared with MonitorActivityTest.
 */
package com.bridarex.gps.bycda.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.History;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.activity.Search;
import com.bridarex.gps.bycda.bean.MonitorSocket;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static com.bridarex.gps.bycda.activity.MonitorActivityTest.car;
import static com.bridarex.gps.bycda.activity.MonitorActivityTest.markers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 监控页签（ReplaceFragment）：百度地图的监控，以及换成高德地图的监控 */
@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest extends AppTestBase {

    /**
     * Set by main() and closed by closeMain after each test.
     */
    private ActivityController<MainActivity> mMain;

    /** 登录、记下地图类型、定位后的主界面；测试结束时关掉它（停掉监控页的刷新定时器） */
    private MainActivity main(int mapType) {
        login("admin", "abc12345");
        AppData.GetInstance().setMapType(mapType);
        // A fixed location near the seeded cars makes 1002 the nearest and 1001 the next, which
        // the panel order relies on.
        locateAt(22.54, 113.95);
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        return mMain.get();
    }

    @After
    public void closeMain() {
        mMain.pause().stop().destroy();
    }

    @Test
    public void monitorTabShowsTheCarsAroundMeAndFindsACar() {
        // Map type 0 opens the Baidu monitor.
        MainActivity main = main(0);
        click(main, R.id.ll_monitor);
        BaiduMap map = ((com.baidu.mapapi.map.MapView) main.findViewById(R.id.bmapView)).getMap();
        // 我附近的全部 6 台车，最近的 1002 先弹出，箭头换到次近的 1001
        waitFor(() -> markers(map).size() == 6 && text(main, R.id.tv_locationinfo_tracking).startsWith("广东省"));
        // The panel first shows the serial of 1002, the nearest car.
        assertEquals("861234567890124", text(main, R.id.tv_sn_tracking));
        assertTrue(text(main, R.id.tv_monitor_time).endsWith("秒后刷新"));
        // The left arrow moves to the next nearest car, 1001.
        click(main, R.id.iv_monitorfragment_leftarr);
        assertEquals("861234567890123", text(main, R.id.tv_sn_tracking));

        // Tapping the marker of car 1003 shows its serial in the panel.
        map.performMarkerClick(car(map, 1003));
        assertEquals("861234567890125", text(main, R.id.tv_sn_tracking));
        click(main, R.id.tv_tracking_tracking);
        Intent device = waitForStart(DeviceActivity.class);
        assertEquals("1003", device.getStringExtra("DeviceId"));
        assertEquals("tracking", device.getStringExtra("target"));
        click(main, R.id.tv_path_tracking);
        // From the Baidu tab, History gets model 010, and the selected car's plate is written to
        // AppData.
        assertEquals("010", waitForStart(History.class).getStringExtra("model"));
        assertEquals("粤B67890", AppData.GetInstance().getIsInstall());

        // 长按地图收起底部页签
        map.performMapLongClick(new LatLng(22.54, 113.95));
        assertEquals(View.GONE, main.findViewById(R.id.rl_bottom).getVisibility());

        touch(main.findViewById(R.id.et_monitorfragment_search));
        Intent ask = waitForStart(Search.class);
        // Feeds the search screen a plate as its result; the map then keeps only the 2 matching
        // cars.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("search", "粤B12345"));
        waitForToast("共查询到2条结果");
        assertEquals(2, markers(map).size());

        // 换成高德地图的监控，车还是我附近的那些；之后打开的设备页也用高德
        click(main, R.id.iv_monitorfragment_baidu);
        // The switch stores map type 1, and the AMap fragment draws the same 6 cars.
        assertEquals(1, AppData.GetInstance().getMapType());
        waitFor(() -> main.findViewById(R.id.gdmonitorfragment_mapView) != null
                && ((MapView) main.findViewById(R.id.gdmonitorfragment_mapView)).getMap().getOverlays().size() == 6);
    }

    @Test
    public void amapMonitorShowsTheCarsAndSwitchesBackToBaidu() throws Exception {
        // 记下的是高德地图：监控页签一开就是高德的监控
        MainActivity main = main(1);
        click(main, R.id.ll_monitor);
        // Kept to reach its two child fragments for the reflection read and the final attach
        // check.
        ReplaceFragment replace = main.findFragment(ReplaceFragment.class);
        AMap map = ((MapView) main.findViewById(R.id.gdmonitorfragment_mapView)).getMap();
        waitFor(() -> map.getOverlays().size() == 6);
        // Overlay 0 is the first marker drawn, the nearest car, and its object is the data bean it
        // was drawn from.
        com.amap.api.maps.model.Marker first = (com.amap.api.maps.model.Marker) map.getOverlays().get(0);
        assertEquals("device", first.getTitle());
        MonitorSocket.DataBean nearest = (MonitorSocket.DataBean) first.getObject();
        assertEquals(1002, nearest.getDeviceId());
        // 百度坐标换成高德坐标画
        assertTrue(first.getPosition().latitude != nearest.getLat());
        assertTrue(text(main, R.id.tv_gdmonitor_time).endsWith("秒后刷新"));
        // 到时再取一次却没取到：倒计时照样重来
        failOnePoll(AppData.GetInstance().getMonitorInterval());
        waitFor(() -> text(main, R.id.tv_gdmonitor_time).endsWith("秒后刷新"));
        // 有车牌、车主权限时标注上不打星号（最后画的是最远的 1005）
        Field label = GdMonitorFragment.class.getDeclaredField("mTvMark");
        label.setAccessible(true);
        assertEquals("沪A12345(无线)  赵六", ((TextView) label.get(replace.mGdFragment)).getText().toString());

        map.performMarkerClick(first);
        assertEquals("861234567890124", text(main, R.id.tv_sn_tracking));
        // Waits until the address line is filled for the tapped car.
        waitFor(() -> text(main, R.id.tv_locationinfo_tracking).equals("广东省深圳市南山区科技园1号"));
        // From the AMap tab the skip icon opens details with target detail, and History gets model
        // 026.
        click(main, R.id.iv_skip_tracking);
        assertEquals("detail", waitForStart(DeviceActivity.class).getStringExtra("target"));
        click(main, R.id.tv_path_tracking);
        assertEquals("026", waitForStart(History.class).getStringExtra("model"));

        // 换回百度地图的监控，同样的车
        click(main, R.id.iv_gdmonitorfragment_change);
        assertEquals(0, AppData.GetInstance().getMapType());
        // Switching back stores map type 0, adds the Baidu fragment and detaches the AMap one.
        assertTrue(replace.mBdFragment.isAdded() && !replace.mGdFragment.isAdded());
        BaiduMap bd = ((com.baidu.mapapi.map.MapView) main.findViewById(R.id.bmapView)).getMap();
        waitFor(() -> markers(bd).size() == 6);
    }
}
