/*
 * Drives a finished work order through the rating screen and checks both the backend record and
 * the list of ratings. The test creates an order and opens it from the order list. It sets two
 * star scores, types a comment, attaches one photo from the album and commits. It then follows the
 * success screen to the ratings list. The order number returned at the start is the key for every
 * later lookup: the list row, the stored order, the stored rating and the listed rating.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.EvaluateListBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static backend.State.i;
import static backend.State.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 评价工单、看技师的评价 */
@RunWith(RobolectricTestRunner.class)
public class SendEvaluateTest extends OrderTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void finishedOrderIsRatedWithAPhotoAndTheRatingIsListed() throws Exception {
        String orderNo = newOrder(1, 4);
        RecyclerView all = myOrders(R.id.ll_my_order, R.id.rv_unfinish, orderNo);
        // The rate button is clicked inside the row that rowOf finds for this order number, so the
        // test does not depend on where the order sits in the list.
        clickChild(all, 1, rowOf(all, orderNo), R.id.tv_evaluate_order);
        SendEvaluate send = next(SendEvaluate.class);

        ((ViewGroup) send.findViewById(R.id.rb_composite_evaluate)).getChildAt(3).performClick();
        ((ViewGroup) send.findViewById(R.id.rb_efficiency_evaluate)).getChildAt(4).performClick();
        // Star children are zero-based: child 3 of the composite bar is the fourth star, so the
        // label reads 4. Child 4 of the efficiency bar is the fifth star, which the backend later
        // holds as efficiencyScore 5.
        assertEquals("4", text(send, R.id.tv_composite_evaluate));
        type(send, R.id.et_evaluate, "安装规范");
        GridView photos = (GridView) send.findViewById(R.id.picture_list);
        // Robolectric does not lay the grid out, so populateItems makes it create its child views
        // before child 0, the only cell before any photo is added, can be clicked.
        shadowOf(photos).populateItems();
        photos.getChildAt(0).findViewById(R.id.pv_company_item).performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the chooser dialog leads to the album, which answerAlbum then answers on
        // behalf of the rating screen.
        shadowOf(choose).clickOnItem(1);
        answerAlbum(send);
        // The photo grid grows from one cell to two once the picked image is added; waitFor polls
        // until then.
        waitFor(() -> photos.getAdapter().getCount() == 2);

        click(send, R.id.bt_commit_evaluate);
        EvaluateSuccessActivity success = next(EvaluateSuccessActivity.class);
        JsonObject order = order("orderNo", orderNo);
        // isComment on the stored order becomes 1 once the rating has been accepted.
        assertEquals(1, i(order, "isComment"));
        JsonObject rating;
        // The lookup in the evaluations table is done while holding the monitor of the backend
        // state object.
        synchronized (backend.state()) {
            rating = backend.state().find("evaluations", "orderNo", orderNo);
        }
        assertEquals(4, i(rating, "serviceScore"));
        assertEquals(5, i(rating, "efficiencyScore"));
        // commentImg is the key under which the uploaded photo sits in the backend files map; the
        // same key must come back in the ratings list.
        String key = s(rating, "commentImg");
        assertTrue(backend.state().files.containsKey(key));

        click(success, R.id.bt_check_evaluate_success);
        // Waits until the adapter data for this order's row reports isComment 1, which shows the
        // order list was reloaded after rating.
        waitFor(() -> ((BaseQuickAdapter<MyOrderBean.DataBean.ListBean, ?>) all.getAdapter()).getData()
                .get(rowOf(all, orderNo)).getIsComment() == 1);
        Evaluate evaluate = next(Evaluate.class);
        RecyclerView list = (RecyclerView) evaluate.findViewById(R.id.rv_evaluate);
        // Waits for at least two entries; the rating just made is expected at index 0.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        EvaluateListBean.DataBean.ListBean newest = ((BaseQuickAdapter<EvaluateListBean.DataBean.ListBean, ?>) list.getAdapter()).getData().get(0);
        assertEquals("安装规范", newest.getCommentContent());
        assertEquals(key, newest.getCommentImg());
    }
}
