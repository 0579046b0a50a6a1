package com.bridarex.gps.bycda.activity;

import android.content.Intent;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 跟踪单个设备（百度、高德），设置页（H5）。 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest extends AppTestBase {

    /** 设备列表点设备时的启动方式 */
    static Intent device(String deviceId, String target) {
        return new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class)
                .putExtra("DeviceId", deviceId).putExtra("target", target).putExtra("from", "deviceList");
    }

    private static Marker deviceMarker(MapView map) {
        for (Overlay o : map.getMap().getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().getBoolean("isDevice")) {
                return (Marker) o;
            }
        }
        return null;
    }

    @Test
    public void trackingOnBaiduMapPlacesDeviceSwitchesAmongItsFixesAndOpensHistory() {
        login("admin", "abc12345");
        locateAt(22.54, 113.95);
        DeviceActivity activity = start(DeviceActivity.class, device("1001", "tracking"));
        MapView map = activity.findViewById(R.id.trackingfragment_bmapView);
        waitFor(() -> deviceMarker(map) != null);
        assertEquals(new LatLng(22.5405, 113.9520), deviceMarker(map).getPosition());
        assertEquals("861234567890123", text(activity, R.id.tv_sn_tracking));
        assertTrue(text(activity, R.id.tv_interval_time).endsWith("秒后刷新"));

        click(activity, R.id.rl_locatetype_bs);
        waitFor(() -> new LatLng(22.5410, 113.9535).equals(deviceMarker(map).getPosition()));
        click(activity, R.id.rl_locatetype_wifi);
        waitFor(() -> new LatLng(22.5398, 113.9512).equals(deviceMarker(map).getPosition()));
        click(activity, R.id.rl_locatetype_gps);
        waitFor(() -> new LatLng(22.5405, 113.9520).equals(deviceMarker(map).getPosition()));

        click(activity, R.id.bt_fragment_tracking_history);
        assertEquals("010", waitForStart(History.class).getStringExtra("model"));
    }

    @Test
    public void trackingOnAMapPlacesDeviceConvertedAndOpensStreetView() {
        login("admin", "abc12345");
        AppData.GetInstance().setMapType(1);
        locateAt(22.54, 113.95);
        DeviceActivity activity = start(DeviceActivity.class, device("1001", "tracking"));
        com.amap.api.maps.MapView map = activity.findViewById(R.id.gdtrackingfragment_bmapView);
        com.amap.api.maps.model.Marker[] marker = new com.amap.api.maps.model.Marker[1];
        waitFor(() -> {
            for (Object o : map.getMap().getOverlays()) {
                if (o instanceof com.amap.api.maps.model.Marker && "device".equals(((com.amap.api.maps.model.Marker) o).getTitle())) {
                    marker[0] = (com.amap.api.maps.model.Marker) o;
                }
            }
            return marker[0] != null;
        });
        assertEquals(BaiDuUtil.baiduToGaode(activity, new com.amap.api.maps.model.LatLng(22.5405, 113.9520)), marker[0].getPosition());
        assertEquals("粤B12345", AppData.GetInstance().getIsInstall());

        click(activity, R.id.iv_gdtrackingfragment_streetview);
        Intent street = waitForStart(StreetView.class);
        assertEquals(22.5405, street.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("1001", street.getStringExtra("deviceId"));
    }

    @Test
    public void settingsTabLoadsH5PageForDeviceBackStepsInPageAndPageCanClose() throws Exception {
        // 启动时的配置接口给出 H5 地址
        start(LoadingActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        waitForStart(LoginActivity.class);
        login("admin", "abc12345");
        AppData.GetInstance().setModel("010");
        DeviceActivity activity = start(DeviceActivity.class, device("1001", "setting"));
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(Contants.SERVER + "/h5?token=" + AppData.GetInstance().getToken() + "&deviceId=1001&model=010&isMark=0",
                shadowOf(web).getLastLoadedUrl());

        // 页内跳转（留在本 WebView，网页有了历史）后按返回：网页后退，设备页留着
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Contants.SERVER + "/h5/save");
        assertEquals(Contants.SERVER + "/h5/save", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        Object client = shadowOf(web).getJavascriptInterface("client");
        Method finish = client.getClass().getMethod("finish");
        finish.setAccessible(true);
        finish.invoke(client);
        assertTrue(activity.isFinishing());
    }
}
