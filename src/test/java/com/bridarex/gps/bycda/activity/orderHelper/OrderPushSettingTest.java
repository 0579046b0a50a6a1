/*
 * Checks the work-order push settings screen for admin. The test reads the stored value of two
 * switches from the in-memory backend and flips one of them through the screen. It then checks
 * that only that value changed. Reopening the screen and flipping the switch again restores the
 * first value.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static backend.State.i;
import static org.junit.Assert.assertEquals;

/** 工单推送设置 */
@RunWith(RobolectricTestRunner.class)
public class OrderPushSettingTest extends OrderTestBase {

    /** admin 的推送设置（1 关、2 开；没设过时都开） */
    private static int setting(String type) {
        // Reads while holding the lock on the shared backend state. With no settings row for uid
        // 1, both switches count as on (2).
        synchronized (backend.state()) {
            JsonObject row = backend.state().find("orderPushSettings", "uid", 1);
            return row == null ? 2 : i(row, type);
        }
    }

    @Test
    public void eachSwitchFlipsItsOwnSettingAndTheScreenReadsItBack() {
        int timeout = setting("type30");
        int review = setting("type31");
        login("admin", "abc12345");
        click(start(SettingActivity.class), R.id.order_push_setting);
        OrderPushSetting push = next(OrderPushSetting.class);
        // Waits until the most recent dialog has closed before clicking the switch.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(push, R.id.iv_timeout_notify_order_push);
        waitForToast("设置成功");
        // One click turns 1 into 2 and 2 into 1: 3 - 2 = 1 and 3 - 1 = 2. The other switch must
        // keep its value.
        assertEquals(3 - timeout, setting("type30"));
        assertEquals(review, setting("type31"));

        // 再进来读到的是改过的值，再点一次改回去
        ShadowToast.reset();
        push.finish();
        OrderPushSetting again = start(OrderPushSetting.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(again, R.id.iv_timeout_notify_order_push);
        waitForToast("设置成功");
        // The second flip on the reopened screen brings type30 back to its starting value.
        assertEquals(timeout, setting("type30"));
    }
}
