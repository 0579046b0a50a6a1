/*
 * Tests the my-orders screen as admin. It checks the tiles that open it, and it uses the tab
 * counts and search text to narrow the lists. It also covers the filter popup, revocation and
 * editing an order. Orders are created in the backend, changed under its lock, and found in lists
 * by their number. Contacts is a content provider that stands for the address book during the edit
 * test. ownOrders recomputes the expected tile count from the backend on each call.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.bridarex.gps.bycda.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的工单（标签页、数量、搜索、筛选、撤销、编辑） */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends OrderTestBase {

    /** 通讯录里的一个联系人 */
    public static class Contacts extends EmptyProvider {
        /**
         * Returns the same one-row cursor for every query; the spaced number must come out as
         * "13900000009" in the form.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"1", "王五", "139 0000 0009"});
            return cursor;
        }
    }

    /**
     * Counts the adapter's data, not laid-out children, so rows that are not visible are counted
     * too.
     */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** admin 下的、状态为 status 的工单数 */
    static int ownOrders(int status) {
        int n = 0;
        synchronized (backend.state()) {
            for (JsonObject o : backend.state().orders()) {
                n += i(o, "createUid") == 1 && i(o, "status") == status ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void unreceiveTileCountsAndListsOrdersThatSearchAndFilterNarrow() {
        String install = newOrder(1, 0);
        String repair = newOrder(2, 0);
        OrderHelperHome home = openHelperHome();
        // The count is recomputed inside the lambda, so it is compared with the backend as it is
        // now.
        waitFor(() -> text(home, R.id.tv_count_unreceive).equals(String.valueOf(ownOrders(0))));
        click(home, R.id.ll_unreceive_helper_home);
        MyOrder my = next(MyOrder.class);
        RecyclerView list = list(my, R.id.rv_anomaly);
        waitFor(() -> rowOf(list, install) >= 0 && rowOf(list, repair) >= 0);

        search(my, R.id.et_myorder, install);
        waitFor(() -> rows(list) == 1 && rowOf(list, install) == 0);
        // Clearing the search text brings the other order back.
        type(my, R.id.et_myorder, "");
        waitFor(() -> rowOf(list, repair) >= 0);

        click(my, R.id.tv_filter_order);
        ((RadioButton) my.findViewById(R.id.rb_jianxiu)).setChecked(true);
        click(my, R.id.btn_commit);
        waitFor(() -> rowOf(list, repair) >= 0 && rowOf(list, install) < 0);
    }

    @Test
    public void allOrdersTileShowsColleaguesOrdersUntilMyOrdersIsChosen() {
        String colleagues = newOrder(1, 0);
        synchronized (backend.state()) {
            // Reassigning the creator makes the order a colleague's; this is done under the lock
            // because the backend serves the app meanwhile.
            order("orderNo", colleagues).addProperty("createUid", 9);
        }
        OrderHelperHome home = openHelperHome();
        click(home, R.id.ll_all_order);
        MyOrder my = next(MyOrder.class);
        RecyclerView all = list(my, R.id.rv_unfinish);
        waitFor(() -> rowOf(all, colleagues) >= 0);
        click(my, R.id.tv_myorder);
        // rows > 0 makes sure the own-orders list has loaded, so an empty list cannot pass by
        // missing the colleague's order.
        waitFor(() -> rows(all) > 0 && rowOf(all, colleagues) < 0);
    }

    @Test
    public void allOrdersFilterOfUnfinishedIsClearedByChoosingAll() {
        String unfinished = newOrder(1, 1);
        OrderHelperHome home = openHelperHome();
        click(home, R.id.ll_all_order);
        MyOrder my = next(MyOrder.class);
        RecyclerView all = list(my, R.id.rv_unfinish);
        // ORD003 is an order already in the backend, and the unfinished filter must hide it.
        waitFor(() -> rowOf(all, unfinished) >= 0 && rowOf(all, "ORD003") >= 0);
        click(my, R.id.tv_filter_order);
        click(my, R.id.cb_weiwanchen);
        click(my, R.id.btn_commit);
        waitFor(() -> rowOf(all, unfinished) >= 0 && rowOf(all, "ORD003") < 0);

        click(my, R.id.tv_filter_order);
        click(my, R.id.cb_quangbu);
        ((RadioButton) my.findViewById(R.id.rb_quanbu)).setChecked(true);
        click(my, R.id.btn_commit);
        waitFor(() -> rowOf(all, "ORD003") >= 0);
    }

    @Test
    public void reviewNotificationOpensTheReviewTab() {
        login("admin", "abc12345");
        // The tabIndex extra selects tab 1, the review tab, on open.
        MyOrder my = start(MyOrder.class, new Intent(RuntimeEnvironment.getApplication(), MyOrder.class).putExtra("tabIndex", 1));
        assertEquals(1, ((TabLayout) my.findViewById(R.id.tab_myorder)).getSelectedTabPosition());
    }

    @Test
    public void revokeNeedsConfirmationThenRemovesTheRowAndStoresTheRevocation() {
        String order = newOrder(3, 0);
        RecyclerView list = myOrders(R.id.ll_unreceive_helper_home, R.id.rv_anomaly, order);
        clickChild(list, 1, rowOf(list, order), R.id.tv_revoke_order);
        clickDialogButton("确定");
        // Revocation stores status 5 and removes the row only after the dialog is confirmed.
        waitFor(() -> i(order("orderNo", order), "status") == 5 && rowOf(list, order) < 0);
    }

    @Test
    public void editingAnOrderWithAnAddressBookContactSavesItAndLeavesTheOtherTabsUnfiltered() {
        // Registers the fake address book under the contacts authority before the form can query
        // it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        String edited = newOrder(1, 0);
        String checking = newOrder(2, 2);
        OrderHelperHome home = openHelperHome();
        click(home, R.id.ll_my_order);
        MyOrder my = next(MyOrder.class);
        RecyclerView all = list(my, R.id.rv_unfinish);
        RecyclerView review = list(my, R.id.rv_checking);
        waitFor(() -> rowOf(all, edited) >= 0 && rowOf(review, checking) >= 0);

        clickChild(all, 1, rowOf(all, edited), R.id.tv_edit_order);
        InstallOrder order = next(InstallOrder.class);
        // A loaded order shows the contact with a plain comma, unlike the full-width comma typed
        // in new orders.
        waitFor(() -> text(order, R.id.et_name_and_phone).equals("张三,13800000000"));
        click(order, R.id.ib_contacts_select);
        // Calls the permission callback directly, which makes the form start the contact pick.
        order.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns contact id 1, which the fake provider resolves to 王五 and the spaced number.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        assertEquals("王五,13900000009", text(order, R.id.et_name_and_phone));

        click(order, R.id.bt_next_order_info);
        waitFor(() -> order.findViewById(R.id.tv_carvin_carinfo) != null);
        click(order, R.id.bt_next_carinfo);
        waitFor(() -> order.findViewById(R.id.tv_count_deviceinfo) != null);
        // The edited order keeps its single device through step three.
        assertEquals("共安装1台设备", text(order, R.id.tv_count_deviceinfo));
        click(order, R.id.bt_next_carinfo);
        waitFor(() -> order.findViewById(R.id.check_order_btn) != null);
        JsonObject saved = order("orderNo", edited);
        assertEquals("王五", s(saved, "contactPerson"));
        assertEquals("13900000009", s(saved, "contactTel"));
        assertEquals("示例设备/1", s(saved, "wirelineDeviceProvider"));

        // 通讯录的联系人事件（1）不是"我的工单"审核页的搜索关键字
        waitFor(() -> rowOf(review, checking) >= 0);
    }
}
