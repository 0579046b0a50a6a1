/*
 * Drives the sent-shares screen as admin. It waits for the ongoing count and an edit button, then
 * searches from the toolbar. It edits share 77 down to no recipients and then ends it, checking
 * the toast and the backend's stored share after each change.
 */
package com.bridarex.gps.bycda.share.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;

import com.bridarex.gps.bycda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shares I sent (admin sent share 77 of 粤B12345 to lisi): list, search, edit, end. */
@RunWith(RobolectricTestRunner.class)
public class SendShareActivityTest extends ShareTestBase {

    /**
     * The edit and end steps both ask through an AlertDialog; this presses the positive button of
     * the latest one, so it must run right after that dialog opens.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sentShareIsFoundEditedAndEnded() {
        login("admin", "abc12345");
        SendShareActivity sent = start(SendShareActivity.class);
        TabLayout tabs = (TabLayout) sent.findViewById(R.id.tab_layout);
        // Waiting on both the count and an edit view ties the count to a drawn row.
        waitFor(() -> "进行中(1)".equals(tab(tabs, 0)) && find(sent, R.id.tv_edit, null) != null);

        ((Toolbar) sent.findViewById(R.id.id_toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        ShareSearchActivity search = next(ShareSearchActivity.class);
        search(search, R.id.et_search, "粤b12345");
        waitFor(() -> find(search, R.id.tv_end, null) != null);

        // 编辑: drop the one recipient (lisi) and save; EDIT_SHARE carries the share's id
        find(sent, R.id.tv_edit, null).performClick();
        ShareEditActivity edit = next(ShareEditActivity.class);
        waitFor(() -> find(edit, R.id.et_phone, "李四") != null);
        // The first confirm answers the delete prompt for the one recipient, the second the save
        // prompt; after saving, share 77's shareLine on the backend is empty.
        find(edit, R.id.iv_del, null).performClick();
        confirm();
        click(edit, R.id.btn_share);
        confirm();
        waitForToast("编辑成功");
        assertTrue(edit.isFinishing());
        assertEquals("", share(77).get("shareLine").getAsString());

        // 结束
        find(sent, R.id.tv_end, null).performClick();
        confirm();
        waitForToast("结束分享成功");
        assertEquals("Y", share(77).get("isEnd").getAsString());
        // An ended share leaves the ongoing tab, so its count falls to zero once the list reloads.
        waitFor(() -> "进行中(0)".equals(tab(tabs, 0)));
    }
}
