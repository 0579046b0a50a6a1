/*
 * Drives the order review screen. One test reaches it from the review tab of my orders and rejects
 * with a reason. The other opens it directly by order number and passes. Each test reads the
 * resulting status back from the backend order.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;

/** 审核工单 */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderActivityTest extends OrderTestBase {

    @Test
    public void rejectionFromTheReviewTabNeedsAReasonAndLeavesTheTab() {
        // An install order at status 2 carries one installed device line with photos, so it can be
        // reviewed.
        String orderNo = newOrder(1, 2);
        RecyclerView review = myOrders(R.id.ll_unchecking_helper_home, R.id.rv_checking, orderNo);
        clickChild(review, 1, rowOf(review, orderNo), R.id.tv_checking_order);
        ReviewOrderActivity audit = next(ReviewOrderActivity.class);
        RecyclerView devices = (RecyclerView) audit.findViewById(R.id.rv_review);
        // Waits until the review list has at least two items and lays them out without clicking
        // any.
        clickRow(devices, 2, -1);
        // The status reads 在线行驶 for the device that newDevice stored online with acc 1.
        assertEquals("在线行驶", text(audit, R.id.tv_status_review));

        click(audit, R.id.btn_no_pass);
        // The first commit with an empty reason is refused; the button is pressed again to get a
        // fresh dialog.
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.btn_commit).performClick();
        waitForToast("请输入审核不通过原因");
        click(audit, R.id.btn_no_pass);
        reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content)).setText("照片不清楚");
        reason.findViewById(R.id.btn_commit).performClick();
        waitForToast("审核提交成功");
        // Rejection stores status 3 with the reason, and the order then drops out of the review
        // tab's list.
        assertEquals(3, i(order("orderNo", orderNo), "status"));
        assertEquals("照片不清楚", s(order("orderNo", orderNo), "approveReason"));
        waitFor(() -> rowOf(review, orderNo) < 0);
    }

    @Test
    public void passedOrderIsApprovedAndItsPhotosOpen() {
        String orderNo = newOrder(2, 2);
        // 设备既是有线也是无线，且已不在车上
        JsonObject item = order("orderNo", orderNo).getAsJsonArray("gps").get(0).getAsJsonObject();
        item.addProperty("deviceType", 2);
        backend.state().deviceBySn(s(item, "deviceSn")).addProperty("carId", 0);
        login("admin", "abc12345");
        // Opens the review screen straight from an intent carrying orderNo, skipping the lists.
        ReviewOrderActivity audit = start(ReviewOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewOrderActivity.class).putExtra("orderNo", orderNo));
        RecyclerView devices = (RecyclerView) audit.findViewById(R.id.rv_review);
        clickChild(devices, 2, 0, R.id.btn_install_image);
        assertEquals("有线+无线设备", text(audit, R.id.tv_type_review));
        assertEquals("未安装", text(audit, R.id.tv_status_review));
        photoPager(audit);
        // Pops the photo fragment off the back stack to return to the review form before passing.
        audit.getSupportFragmentManager().popBackStackImmediate();
        click(audit, R.id.btn_pass);
        waitForToast("审核提交成功");
        // Passing stores status 4.
        assertEquals(4, i(order("orderNo", orderNo), "status"));
    }
}
