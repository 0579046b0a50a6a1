/*
 * Robolectric tests drive the device list and the group picker: a tree of groups and devices,
 * status tabs, model and group-name filters, keyword search and SN scanning. Helpers read the tree
 * back as text. rows writes one entry per adapter row between the header and footer views, and row
 * maps a prefix to the first matching ListView position. tapRow, rowView and tick act on that
 * position. Most tests start from open, which logs in, skips the guide, passes the home-page
 * counts and waits until the root group shows 6 devices.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.simonlee.xcodescanner.view.AdjustTextureView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设备列表（分组树、状态页签、型号和分组筛选、搜索、扫码）和分组选择 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest extends AppTestBase {

    /**
     * The controller is kept so a test can pause and resume the list after another screen
     * finishes, which makes the list apply the new filter.
     */
    private ActivityController<DeviceListActivity> mController;

    /** 像首页那样带着统计数打开设备列表（已看过新手引导） */
    private DeviceListActivity open() {
        login("admin", "abc12345");
        AppData.GetInstance().setGuideDeviceList(false);
        // The counts go in as string extras: all 6, online 5, offline 1 and alarm 2.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), DeviceListActivity.class)
                .putExtra("all", "6").putExtra("online", "5").putExtra("offline", "1").putExtra("alarm", "2");
        mController = Robolectric.buildActivity(DeviceListActivity.class, in).setup();
        DeviceListActivity list = mController.get();
        waitFor(() -> rows(list).startsWith("示例科技(6)"));
        return list;
    }

    /** 设备列表或分组选择页的树 */
    private static ListView list(Activity activity) {
        // Both screens show the same kind of tree, and only the ListView id differs.
        return (ListView) activity.findViewById(activity instanceof GroupActivity ? R.id.lv_group : R.id.lv_devicelist);
    }

    /** 列表各行的文字：分组行“名称(数量)”，设备行为车牌（或 SN）那一行 */
    private static String rows(Activity activity) {
        ListView lv = list(activity);
        int header = lv.getHeaderViewsCount();
        StringBuilder sb = new StringBuilder();
        // Positions run from the header count up to the adapter count minus the footers, so only
        // data rows are read.
        for (int p = header; p < lv.getAdapter().getCount() - lv.getFooterViewsCount(); p++) {
            View v = lv.getAdapter().getView(p, null, lv);
            TextView t = (TextView) v.findViewById(R.id.tv_ll_deviceList);
            // Group rows have tv_ll_deviceList. A row without it is treated as a device row and
            // read from tv_el_carNum.
            sb.append((t != null ? t : (TextView) v.findViewById(R.id.tv_el_carNum)).getText()).append(';');
        }
        return sb.toString();
    }

    /** 以 prefix 开头的第一行在 ListView 里的位置 */
    private static int row(Activity activity, String prefix) {
        String[] all = rows(activity).split(";");
        for (int i = 0; i < all.length; i++) {
            if (all[i].startsWith(prefix)) {
                // The index in the split text counts data rows only, so the header count is added
                // back to get the ListView position.
                return i + list(activity).getHeaderViewsCount();
            }
        }
        // The error message includes every row, so a failed lookup shows what the tree held.
        throw new AssertionError("no row " + prefix + " in " + rows(activity));
    }

    private static void tapRow(Activity activity, String prefix) {
        // performItemClick with a null view runs the list's item-click listener for that position.
        list(activity).performItemClick(null, row(activity, prefix), 0);
    }

    private static View rowView(Activity activity, String prefix) {
        ListView lv = list(activity);
        // A fresh view from the adapter reflects the row's current state, including its checkbox.
        return lv.getAdapter().getView(row(activity, prefix), null, lv);
    }

    private static void tick(Activity activity, String prefix) {
        View v = rowView(activity, prefix);
        // Device rows have cb_el_device and group rows have cb_ll_deviceList, and whichever one
        // exists is clicked.
        CheckBox cb = (CheckBox) v.findViewById(R.id.cb_el_device);
        (cb != null ? cb : (CheckBox) v.findViewById(R.id.cb_ll_deviceList)).performClick();
    }

    @Test
    public void browseGroupsOpenADeviceAndTickDevicesToWatch() {
        DeviceListActivity list = open();
        tapRow(list, "示例科技");
        // Tapping a group inserts its children directly below it, and the rest of the tree stays
        // in place.
        waitFor(() -> rows(list).equals("示例科技(6);华南区(5);华东区(1);"));
        tapRow(list, "华南区");
        waitFor(() -> rows(list).equals("示例科技(6);华南区(5);深圳车队(1);粤B12345 张三;粤B12345 张三;"
                + "860000000000001 GT06(有线);860000000000003 GT06(有线);华东区(1);"));

        // A device row with a plate opens tracking and stores the plate in AppData.
        tapRow(list, "粤B12345");
        Intent device = waitForStart(DeviceActivity.class);
        assertEquals("1001", device.getStringExtra("DeviceId"));
        assertEquals("tracking", device.getStringExtra("target"));
        assertEquals("粤B12345", AppData.GetInstance().getIsInstall());
        // A row's car button opens the detail page. For a device without a plate, AppData holds
        // 未装车 instead.
        rowView(list, "860000000000001").findViewById(R.id.bt_el_car).performClick();
        device = waitForStart(DeviceActivity.class);
        assertEquals("1004", device.getStringExtra("DeviceId"));
        assertEquals("detail", device.getStringExtra("target"));
        assertEquals("未装车", AppData.GetInstance().getIsInstall());

        tick(list, "粤B12345");
        tick(list, "860000000000003");
        // Ticking devices shows a popup bar. Its button shows the count and opens monitoring with
        // the ticked ids joined by commas.
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Button jump = (Button) bar.getContentView().findViewById(R.id.bt_view_alarmlist);
        assertTrue(bar.isShowing());
        assertEquals("已选择(2),点击跳转设备监控", jump.getText().toString());
        jump.performClick();
        assertEquals("1001,1006", waitForStart(MonitorActivity.class).getStringExtra("selectDevice"));
        // 勾了设备的分组也随之勾上；取消分组即取消其下的设备
        tick(list, "华南区");
        // The group had been ticked along with its devices, so ticking it clears them, drops the
        // count to 0 and hides the bar.
        assertEquals("已选择(0),点击跳转设备监控", jump.getText().toString());
        assertTrue(!bar.isShowing());
    }

    @Test
    public void platesAndOwnersAreMaskedWithoutPermissionAndExpiredDevicesCannotBeOpenedOrTicked() {
        // Device 1004 gets an end date in the past so that it counts as expired.
        backend.state().device(1004).addProperty("endDate", "2000-01-01");
        // lisi：华南区的用户，没有看车牌、车主的权限
        login("lisi", "abc12345");
        AppData.GetInstance().setGuideDeviceList(false);
        DeviceListActivity list = start(DeviceListActivity.class);
        // This account sees only its own group as the root.
        waitFor(() -> rows(list).equals("华南区(5);"));
        tapRow(list, "华南区");
        // Plates and owners are masked with asterisks.
        waitFor(() -> rows(list).equals("华南区(5);深圳车队(1);粤B**** 张****;粤B**** 张****;"
                + "860000000000001 GT06(有线);860000000000003 GT06(有线);"));

        tapRow(list, "860000000000001");
        waitForToast("该设备已过期");
        // The toasts are reset so that the toast read after the tick can only come from the tick.
        ShadowToast.reset();
        tick(list, "860000000000001");
        assertEquals("该设备已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(!((CheckBox) rowView(list, "860000000000001").findViewById(R.id.cb_el_device)).isChecked());
        // Neither the tap nor the tick on the expired device started an activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tabsModelFilterGroupNameAndResetReloadTheTree() {
        DeviceListActivity list = open();
        RadioButton online = (RadioButton) list.findViewById(R.id.radio_online);
        online.performClick();
        // Each tab reloads the tree with the counts for that status and shows its count in the tab
        // label.
        waitFor(() -> rows(list).equals("示例科技(5);") && online.getText().toString().equals("在线(5)"));
        ((RadioButton) list.findViewById(R.id.radio_alarm)).performClick();
        waitFor(() -> rows(list).equals("示例科技(2);"));
        tapRow(list, "示例科技");
        waitFor(() -> rows(list).equals("示例科技(2);华南区(2);"));
        ((RadioButton) list.findViewById(R.id.radio_all)).performClick();
        waitFor(() -> rows(list).equals("示例科技(6);"));

        // 型号：只看有线（GT06、GT21）
        list.findViewById(R.id.ll_devicemodel_devicelist).performClick();
        DeviceTypeActivity types = next(DeviceTypeActivity.class);
        ListView typeList = (ListView) types.findViewById(R.id.lv_devicetype);
        waitFor(() -> typeList.getAdapter().getCount() == 4);
        click(types, R.id.bt_devicetype_wired);
        assertTrue(types.isFinishing());
        // After the type screen finishes, pausing and resuming the list makes it apply the
        // wired-only filter, which leaves 4 devices.
        mController.pause().resume();
        waitFor(() -> rows(list).equals("示例科技(4);"));

        // 分组名：型号筛选仍在
        list.findViewById(R.id.ll_groupname_devicelist).performClick();
        ((EditText) popup().findViewById(R.id.et_groupsearch_devicelist)).setText("深圳");
        pickInPopup(R.id.ll_groupsearch_confirm);
        // The group-name search shows the matching group as the new root.
        waitFor(() -> rows(list).equals("深圳车队(1);"));

        // Reset clears both filters and brings back the full tree of 6 devices.
        click(list, R.id.tv_devicelist_reset);
        waitFor(() -> rows(list).equals("示例科技(6);"));
    }

    @Test
    public void keywordSearchKeepsItsHistory() {
        DeviceListActivity list = open();
        touch(list.findViewById(R.id.et_devicelist_search));
        Intent ask = waitForStart(Search.class);
        // The use extra tells the search screen which screen asked for it.
        assertEquals("DeviceListActivity", ask.getStringExtra("use"));
        Search search = start(Search.class, ask);
        EditText field = (EditText) search.findViewById(R.id.et_search);
        // Searching with an empty field only shows a toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("搜索条件不能为空");
        field.setText("沪A");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search sets the result intent with the keyword under the extra "search".
        Intent answer = shadowOf(search).getResultIntent();
        assertEquals("沪A", answer.getStringExtra("search"));

        // The search result is handed to the list with receiveResult, together with the request
        // intent it answers.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, answer);
        waitFor(() -> rows(list).equals("示例科技(1);"));
        tapRow(list, "示例科技");
        waitFor(() -> rows(list).equals("示例科技(1);华东区(1);"));

        // 再次打开搜索：历史里有这次的关键字，点它即返回；清空后没有了
        search = start(Search.class, ask);
        FlowLayout history = (FlowLayout) search.findViewById(R.id.fl_search);
        // Each past keyword is a child of the FlowLayout, and tapping one returns it as the
        // result.
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("沪A", shadowOf(search).getResultIntent().getStringExtra("search"));
        search = start(Search.class, ask);
        // Clearing the history lasts: a newly started search screen shows no entries.
        click(search, R.id.ib_delete_search);
        assertEquals(0, start(Search.class, ask).<FlowLayout>findViewById(R.id.fl_search).getChildCount());
    }

    @Test
    public void scannedSnOpensItsDeviceAndUnknownSnIsRefused() {
        DeviceListActivity list = open();
        click(list, R.id.ib_devicelist_scan);
        Intent ask = waitForStart(ScanDeviceSnActivity.class);
        ActivityController<ScanDeviceSnActivity> scanning = Robolectric.buildActivity(ScanDeviceSnActivity.class, ask).setup();
        ScanDeviceSnActivity scan = scanning.get();
        AdjustTextureView camera = (AdjustTextureView) scan.findViewById(R.id.textureview);
        // Frames are fed only after the texture surface is available.
        waitFor(() -> camera.isAvailable());
        // 有东西盖住扫码页（只暂停、不停止）后回来：相机重新打开
        scanning.pause().resume();
        // 同一读数连续三次才算数
        camera.onFrameDecoded("861234567890124");
        camera.onFrameDecoded("861234567890124");
        assertTrue(!scan.isFinishing());
        camera.onFrameDecoded("861234567890124");
        // The third equal reading finishes the scan with the SN as its result.
        assertTrue(scan.isFinishing());
        Intent answer = shadowOf(scan).getResultIntent();

        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, answer);
        Intent device = waitForStart(DeviceActivity.class);
        assertEquals("1002", device.getStringExtra("DeviceId"));
        assertEquals("detail", device.getStringExtra("target"));
        // The scanned SN opens the detail page of device 1002 and sets the AppData wifi value to
        // 1.
        assertEquals(1, AppData.GetInstance().getWifi());

        // An SN the backend does not know gives a toast instead of a device page.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("result", "869999999999999"));
        waitForToast("设备不存在");
    }

    @Test
    public void groupPickerReturnsTheTickedGroups() {
        login("admin", "abc12345");
        GroupActivity groups = start(GroupActivity.class);
        waitFor(() -> rows(groups).equals("示例科技(6);"));
        tapRow(groups, "示例科技");
        tapRow(groups, "华南区");
        // The picker expands groups only and lists no device rows.
        assertEquals("示例科技(6);华南区(5);深圳车队(1);华东区(1);", rows(groups));
        tick(groups, "深圳车队");
        tick(groups, "华东区");
        click(groups, R.id.tv_group_confirm);
        // Confirm writes the ticked ids and names, comma-joined in the same order, to static
        // fields on MyApplication.
        assertEquals("121,13", MyApplication.mSelectGroupId);
        assertEquals("深圳车队,华东区", MyApplication.mSelectGroupName);

        // 单选（我的工单用）：勾一个就取消别的；按名称查分组
        GroupActivity single = start(GroupActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class).putExtra("type", 1));
        waitFor(() -> rows(single).equals("示例科技(6);"));
        // A search by name lists the matching groups flat, without the root.
        search(single, R.id.et_search_car, "华");
        waitFor(() -> rows(single).equals("华南区(5);华东区(1);"));
        tick(single, "华南区");
        tick(single, "华东区");
        click(single, R.id.tv_group_confirm);
        // Only the last ticked group remains, so the id is 13.
        assertEquals("13", MyApplication.mSelectGroupId);
    }
}
