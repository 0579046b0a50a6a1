/*
 * Robolectric tests drive the removal-booking flow and read and change the backend state tables
 * behind it. The first test goes from the order screen's not-yet-accepted page through the booking
 * form and the device and reason picker, then back to the order list, where reminding and
 * cancelling change the stored order. The second covers accepted orders and the third a car with
 * no linked devices. setUp logs in before every test; page finds a fragment's view once it exists,
 * and newIndent reads the most recently added order row.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.fragment.NoReceiveFragment;
import com.bridarex.gps.bycda.fragment.ReceiveFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 预约拆机：填车辆和钥匙信息 → 选设备和原因 → 预约单列表（未接单：提醒、取消；已接单：取消、确认回收） */
@RunWith(RobolectricTestRunner.class)
public class DeviceSelectTest extends AppTestBase {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts logged in as the same account.
        login("admin", "abc12345");
    }

    /** 预约单页里某一页（片段）的界面 */
    private static View page(IndentActivity indents, Class<? extends Fragment> page) {
        // A one-element array lets the lambda hand the view out, because a lambda can only capture
        // effectively final locals. Every poll rescans all fragments, since the pager may not have
        // created the page yet; a fragment with no view yet keeps the wait going, and if several
        // match, the last one wins.
        View[] found = new View[1];
        waitFor(() -> {
            for (Fragment f : indents.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private JsonObject newIndent() {
        // The new order is taken to be the last row of the "indents" table, so this depends on
        // booking appending the row; on an empty table, get(-1) throws.
        List<JsonObject> all = backend.state().table("indents");
        return all.get(all.size() - 1);
    }

    @Test
    public void removalIsBookedForTheTickedDevicesAndCanBeRemindedOrCancelled() {
        IndentActivity indents = start(IndentActivity.class);
        View open = page(indents, NoReceiveFragment.class);
        // Waiting for the empty-list placeholder shows the page has finished loading before the
        // booking button is clicked.
        waitFor(() -> open.findViewById(R.id.rl_noreceive_no_order).getVisibility() == View.VISIBLE);
        open.findViewById(R.id.iv_noreceive_order).performClick();

        SubscribeActivity subscribe = next(SubscribeActivity.class);
        type(subscribe, R.id.et_subscribe_carnum, "粤B12345");
        // Typing the plate starts a lookup that fills the owner field later; the wait makes sure
        // the owner saved on the order is the looked-up one.
        waitFor(() -> text(subscribe.getWindow().getDecorView(), R.id.et_subscribe_carowner).equals("张三"));
        type(subscribe, R.id.et_subscribe_keyowner, "王五");
        type(subscribe, R.id.et_subscribe_keyowner_phonenum, "13700000000");
        type(subscribe, R.id.et_subscribe_location, "地库");
        click(subscribe, R.id.bt_subscribe_next);
        Intent next = waitForStart(DeviceSelect.class);
        assertEquals("王五", next.getStringExtra("keykeeper"));

        DeviceSelect select = start(DeviceSelect.class, next);
        ListView devices = select.findViewById(R.id.lv_selectdevice);
        View first = row(devices, 0);
        assertEquals("861234567890123", text(first, R.id.tv_deviceselect_sn));
        assertEquals("(010 有线)", text(first, R.id.tv_deviceselect_type));
        // Committing with nothing ticked is refused first; after ticking the first row, committing
        // is refused again for the missing reason, so the two checks run in that order.
        click(select, R.id.bt_selectdevice_commit);
        waitForToast("请选择要拆除的设备");
        first.findViewById(R.id.cb_lv_deviceselect).performClick();
        click(select, R.id.bt_selectdevice_commit);
        waitForToast("请选择拆机原因");
        click(select, R.id.rl_deviceselect);
        ListView reasons = popup().findViewById(R.id.lv_popwindow_deviceselect);
        // Position 1 in the reason popup shows the label checked next and is expected to be saved
        // as reason 2 on the order.
        reasons.performItemClick(null, 1, 1);
        assertEquals("关联错误", text(select.getWindow().getDecorView(), R.id.tv_selectdevice_reason));
        click(select, R.id.bt_selectdevice_commit);
        waitForToast("拆机预约成功");
        Intent back = waitForStart(IndentActivity.class);
        // The return intent carries CLEAR_TOP, so the existing order screen is reused rather than
        // stacked again.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        JsonObject indent = newIndent();
        assertEquals("861234567890123", State.s(indent, "snMessageAssembly"));
        assertEquals(2, State.i(indent, "reason"));
        assertEquals("张三", State.s(indent, "ownerName"));
        assertEquals("13700000000", State.s(indent, "keeperIphone"));

        // 预约单页重新打开：新单在未接单里，可提醒、可取消
        IndentActivity again = start(IndentActivity.class, back);
        // The reopened screen is started with the same intent the booking screen sent back.
        ListView booked = page(again, NoReceiveFragment.class).findViewById(R.id.lv_noreceive);
        View row = row(booked, 0);
        assertEquals("粤B12345", text(row, R.id.tv_item_install_carnum));
        assertEquals("设备号: 861234567890123", text(row, R.id.tv_item_install_deviceid));
        row.findViewById(R.id.bt_item_noreceive_warming).performClick();
        waitForToast("提醒接单成功");
        // indent is the row held in backend state, so the remind request's timestamp shows up on
        // it directly.
        assertTrue(indent.has("remindTime"));
        // The list reloads after the reminder; waiting for the row again before fetching row 0
        // avoids clicking a stale view.
        waitFor(() -> booked.getAdapter().getCount() == 1);
        row(booked, 0).findViewById(R.id.bt_item_noreceive_cancel).performClick();
        waitForToast("取消订单成功");
        // Cancelling writes status 3, and the order then leaves the not-accepted list, whose count
        // drops to zero.
        assertEquals(3, State.i(indent, "statu"));
        waitFor(() -> booked.getAdapter().getCount() == 0);
    }

    @Test
    public void acceptedOrdersAreCancelledOrTheirRecyclingConfirmed() {
        // A deep copy of the first stored order becomes a second, accepted order with status 4,
        // two comma-joined serials and a finish time. The tab then shows two rows in an order the
        // backend decides, so the loop tells them apart by status text rather than by position.
        JsonObject done = backend.state().table("indents").get(0).deepCopy();
        done.addProperty("orderId", 32);
        done.addProperty("statu", 4);
        done.addProperty("snMessageAssembly", "861234567890125,860000000000009");
        done.addProperty("finishTime", State.now());
        backend.state().table("indents").add(done);

        IndentActivity indents = start(IndentActivity.class);
        ((ViewPager) indents.findViewById(R.id.vp_indent)).setCurrentItem(1);
        // Setting the pager to tab 1 makes the accepted-orders fragment build its view, which page
        // then waits for.
        ListView accepted = page(indents, ReceiveFragment.class).findViewById(R.id.lv_receive);
        waitFor(() -> accepted.getAdapter().getCount() == 2);
        View toConfirm = null;
        View taken = null;
        for (int k = 0; k < 2; k++) {
            View row = row(accepted, k);
            if (text(row, R.id.tv_item_receive_status).equals("待确认")) {
                toConfirm = row;
            } else {
                taken = row;
            }
        }
        // The comma-separated serial string is shown one serial per line, each with the prefix and
        // a trailing newline.
        assertEquals("设备号: 861234567890125\n设备号: 860000000000009\n", text(toConfirm, R.id.tv_item_receive_sn));
        assertEquals("拆机技师: 李师傅 13600000007", text(taken, R.id.tv_item_receive_technician));
        assertEquals("取消订单", text(taken, R.id.bt_item_receive_cancel));

        // On the finished order, the same button confirms recycling instead of cancelling and sets
        // recycleFlag to 1 on the copied row.
        toConfirm.findViewById(R.id.bt_item_receive_cancel).performClick();
        waitForToast("确认回收成功");
        assertEquals(1, State.i(done, "recycleFlag"));
        // The status text changes only after a reload, so every visible child is polled until one
        // reads finished.
        waitFor(() -> {
            for (int k = 0; k < accepted.getChildCount(); k++) {
                if (text(accepted.getChildAt(k), R.id.tv_item_receive_status).equals("已完成")) {
                    return true;
                }
            }
            return false;
        });
        // The other row is the accepted order with orderId 31 in the starting state; cancelling it
        // writes status 3 and leaves one row.
        taken.findViewById(R.id.bt_item_receive_cancel).performClick();
        waitForToast("取消订单成功");
        assertEquals(3, State.i(backend.state().find("indents", "orderId", 31), "statu"));
        waitFor(() -> accepted.getAdapter().getCount() == 1);
    }

    @Test
    public void carWithoutDevicesCannotBeBooked() {
        Activity subscribe = start(SubscribeActivity.class);
        type(subscribe, R.id.et_subscribe_carnum, "粤B99999");
        // For a plate with no linked devices, only a toast appears and the owner field stays
        // empty, so Next is refused on the owner check and no activity starts.
        waitForToast("该车没有关联设备");
        type(subscribe, R.id.et_subscribe_keyowner, "王五");
        type(subscribe, R.id.et_subscribe_keyowner_phonenum, "13700000000");
        type(subscribe, R.id.et_subscribe_location, "地库");
        click(subscribe, R.id.bt_subscribe_next);
        waitForToast("车主姓名不能为空");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
