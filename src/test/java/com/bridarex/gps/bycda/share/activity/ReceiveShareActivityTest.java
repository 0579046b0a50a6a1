package com.bridarex.gps.bycda.share.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.CarInfoActivity;
import com.bridarex.gps.bycda.activity.MonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** I3: shares I received (lisi receives share 77 of 粤B12345 from admin; admin's share 78 from lisi has expired). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveShareActivityTest extends ShareTestBase {

    private static int markers(MonitorActivity map) {
        int n = 0;
        for (Overlay o : ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays()) {
            n += o instanceof Marker ? 1 : 0;
        }
        return n;
    }

    private static String tab(TabLayout tabs, int i) {
        return String.valueOf(tabs.getTabAt(i).getText());
    }

    @Test
    public void receivedShareIsListedSearchedAndItsCarOpensOnTheShareMap() {
        login("lisi", "abc12345");
        ReceiveShareActivity received = start(ReceiveShareActivity.class);
        TabLayout tabs = (TabLayout) received.findViewById(R.id.tab_layout);
        waitFor(() -> "进行中(1)".equals(tab(tabs, 0)) && "已过期(0)".equals(tab(tabs, 1)) && shows(received, "分享人：管理员"));

        ((Toolbar) received.findViewById(R.id.id_toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ShareReceiveSearchActivity search = next(ShareReceiveSearchActivity.class);
        search(search, "粤b12345");
        waitFor(() -> shows(search, "分享人：管理员"));

        tap(received, "861234567890123（GT06有线）");
        Intent open = waitForStart(MonitorActivity.class);
        assertEquals("1001", open.getStringExtra("selectDevice"));
        assertEquals("77", open.getStringExtra("shareId"));

        // the shared car on the map: DEVICESTATUS_SHARE once the phone knows where it is
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MonitorActivity map = start(MonitorActivity.class, open);
        waitFor(() -> markers(map) > 0);
        assertEquals(1, markers(map));

        // the car's devices, as the shared device's details open them (CARID_TOLOAD_CARINFO_FOR_SHARE)
        CarInfoActivity car = start(CarInfoActivity.class, new Intent(map, CarInfoActivity.class)
                .putExtra("CarId", "88").putExtra("CarNum", "粤B12345").putExtra("shareId", "77"));
        waitFor(() -> shows(car, "关联设备 : 861234567890123"));
    }

    @Test
    public void expiredShareIsCountedApartAndItsCarDoesNotOpen() {
        login("admin", "abc12345");
        ReceiveShareActivity received = start(ReceiveShareActivity.class);
        TabLayout tabs = (TabLayout) received.findViewById(R.id.tab_layout);
        waitFor(() -> "已过期(1)".equals(tab(tabs, 1)) && shows(received, "已过期"));
        assertEquals("进行中(0)", tab(tabs, 0));
        View row = (View) find(received, 0, "861234567890125（GT06有线）").getParent();
        assertFalse(row.hasOnClickListeners());
    }
}
