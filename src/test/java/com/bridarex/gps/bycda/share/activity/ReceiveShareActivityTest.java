/*
 * Drives the received-shares list. As lisi it checks the ongoing and expired tab counts and the
 * search screen reached from the toolbar. A tap on the device then opens MonitorActivity with the
 * device and share ids, and its map shows one marker; CarInfoActivity lists the car's device. As
 * admin, the only received share is expired: it is counted on the second tab and its row takes no
 * clicks.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.CarInfoActivity;
import com.bridarex.gps.bycda.activity.MonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.bridarex.gps.bycda.activity.MonitorActivityTest.markers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Shares I received (lisi receives share 77 of 粤B12345 from admin; admin's share 78 from lisi has expired). */
@RunWith(RobolectricTestRunner.class)
public class ReceiveShareActivityTest extends ShareTestBase {

    @Test
    public void receivedShareIsListedSearchedAndItsCarOpensOnTheShareMap() {
        login("lisi", "abc12345");
        ReceiveShareActivity received = start(ReceiveShareActivity.class);
        TabLayout tabs = (TabLayout) received.findViewById(R.id.tab_layout);
        // The tab titles carry counts in brackets once the list answer arrives; waiting also for
        // the sharer's line makes sure the rows are drawn, not only the counts.
        waitFor(() -> "进行中(1)".equals(tab(tabs, 0)) && "已过期(0)".equals(tab(tabs, 1)) && shows(received, "分享人：管理员"));

        ((Toolbar) received.findViewById(R.id.id_toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ShareReceiveSearchActivity search = next(ShareReceiveSearchActivity.class);
        // The plate is typed in lower case, so the test expects the search to find 粤B12345
        // whatever the letter case.
        search(search, R.id.et_search, "粤b12345");
        waitFor(() -> shows(search, "分享人：管理员"));

        // tap climbs from the text view to the nearest parent with a click listener, so this
        // clicks the device's row.
        tap(received, "861234567890123（GT06有线）");
        Intent open = waitForStart(MonitorActivity.class);
        assertEquals("1001", open.getStringExtra("selectDevice"));
        assertEquals("77", open.getStringExtra("shareId"));

        // the shared car on the map: DEVICESTATUS_SHARE once the phone knows where it is
        locateAt(22.54, 113.95);
        // MonitorActivity is built from the very intent that the tap produced, so it reads the
        // selectDevice and shareId extras checked above.
        MonitorActivity map = start(MonitorActivity.class, open);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Waiting for at least one marker and then asserting exactly one checks that only the
        // shared device is drawn, not merely that drawing has begun.
        waitFor(() -> markers(baidu).size() > 0);
        assertEquals(1, markers(baidu).size());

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
        // Admin's only received share is 78, which has expired, so the second tab counts it and
        // the expired status shows.
        waitFor(() -> "已过期(1)".equals(tab(tabs, 1)) && shows(received, "已过期"));
        assertEquals("进行中(0)", tab(tabs, 0));
        // The device text sits inside the row, so its parent is the row view; with no click
        // listener, an expired share cannot open its car.
        View row = (View) find(received, 0, "861234567890125（GT06有线）").getParent();
        assertFalse(row.hasOnClickListeners());
    }
}
