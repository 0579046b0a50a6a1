/*
 * Opens ShareActivity as admin with the extras for car 88 and device 1001, then builds a share in
 * two ways. The first picks a staff member from the group tree and adds a second through search,
 * where a duplicate add gives a toast. It then hands the results back screen by screen, shares by
 * link and checks the copied URL and the saved share's recipients, end date and devices. The
 * second test checks phone-number validation, adds one number and shares by WeChat, then checks
 * the saved mobile list and the empty staff list.
 */
package com.bridarex.gps.bycda.share.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share a car's devices with staff (group tree, search) or with phone numbers. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends ShareTestBase {

    /**
     * Every test here needs an admin session before ShareActivity starts, so the login runs before
     * each one.
     */
    @Before
    public void logIn() {
        login("admin", "abc12345");
    }

    /** What the monitor card's 分享 hands on for car 88 (粤B12345) and its device 1001. */
    private static ShareActivity startShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("deviceId", "1001").putExtra("sn", "861234567890123").putExtra("carId", 88)
                .putExtra("carNum", "粤B12345").putExtra("carVin", "LSVAB4183E2123456").putExtra("carColor", "白色")
                .putExtra("carOwner", "张三").putExtra("model", "GT06").putExtra("alias", "GT06").putExtra("type", "0")
                .putExtra("brand", "大众").putExtra("carType", "朗逸").putExtra("address", "广东省深圳市南山区科技园");
        return start(ShareActivity.class, intent);
    }

    private static Dialog shareSheet() {
        // The share sheet is a dialog; waiting until the latest dialog holds the WeChat icon
        // returns the sheet itself, laid out and ready to tap.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_wx) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject lastShare() {
        // The share just saved is taken as the last element of the backend's share list.
        return backend.state().shares().get(backend.state().shares().size() - 1);
    }

    @Test
    public void staffPickedFromGroupTreeAndSearchGetTheShareAndTheLinkIsCopied() {
        ShareActivity share = startShare();
        // the car's other device comes from SHARE_DEVICES (code 1000)
        waitFor(() -> share.findViewById(R.id.tv_other_devices).getVisibility() == View.VISIBLE);
        assertEquals(1, ((RecyclerView) share.findViewById(R.id.list_devices)).getAdapter().getItemCount());

        click(share, R.id.ll_internal);
        InternalPeopleActivity people = next(InternalPeopleActivity.class);
        click(people, R.id.tv_add);
        AddInternalPeopleActivity tree = next(AddInternalPeopleActivity.class);
        // GROUP_TREE (code 1000) gives the groups; a group's staff come from FIND_USER_BY_GROUP_ID
        waitFor(() -> shows(tree, "示例科技"));
        // Each tap opens one level of the tree, first the company and then the region, whose staff
        // must load from the backend before lisi can be picked.
        tap(tree, "示例科技");
        tap(tree, "华南区");
        waitFor(() -> shows(tree, "lisi（李四）"));
        tap(tree, "lisi（李四）");
        assertEquals("已选中1人", ((TextView) tree.findViewById(R.id.tv_count)).getText().toString());

        click(tree, R.id.ll_search);
        SearchInternalPeople search = next(SearchInternalPeople.class);
        search(search, R.id.et_search, "李四");
        waitFor(() -> shows(search, "lisi（李四）"));
        // lisi was already picked in the tree, so adding the same person from search gives the
        // duplicate toast and leaves the count at one.
        tap(search, "添加");
        waitForToast("已经添加过了哦");
        search(search, R.id.et_search, "弱密码");
        waitFor(() -> shows(search, "weak（弱密码用户）"));
        tap(search, "添加");
        // Results are handed up by hand, innermost first: search to tree, tree to the people list,
        // then, after saving, the people list to the share screen.
        giveBack(tree, search);
        giveBack(people, tree);
        click(people, R.id.btn_save);
        giveBack(share, people);
        // Two staff: the one picked in the tree and the one added by search.
        assertEquals("2", ((TextView) share.findViewById(R.id.tv_internal_count)).getText().toString());

        click(share, R.id.btn_share);
        shareSheet().findViewById(R.id.iv_link).performClick();
        waitForToast("复制成功");
        assertTrue(share.isFinishing());
        String url = ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        JsonObject saved = lastShare();
        // The link ends with the saved share's id, so it can only be checked after reading the
        // backend's newest share.
        assertTrue(url.endsWith("/h5/share?id=" + saved.get("id").getAsInt()));
        // Recipients are stored as a JSON string in the order they were picked, each with the
        // user's id and name.
        assertEquals("[{\"receiveShareUserId\":9,\"receiveShareUserName\":\"李四\"},{\"receiveShareUserId\":2,\"receiveShareUserName\":\"弱密码用户\"}]",
                saved.get("shareLine").getAsString());
        // The default end date is six days from today in year-month-day form; it is computed at
        // run time so the check holds on any day.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 6);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), saved.get("shareTime").getAsString());
        // Only the start is checked: the device list is a JSON string beginning with device 1001.
        assertTrue(saved.get("deviceShare").getAsString().startsWith("[{\"deviceId\":\"1001\""));
    }

    @Test
    public void phoneNumbersAreCheckedThenTheShareGoesOutByWeChat() {
        ShareActivity share = startShare();
        click(share, R.id.btn_share);
        // With no recipient the share is refused with a toast, before any screen opens.
        waitForToast("至少添加一位接收人");

        click(share, R.id.ll_add_external);
        AddExternalPeopleActivity phones = next(AddExternalPeopleActivity.class);
        waitFor(() -> phones.findViewById(R.id.et_phone) != null);
        // The error text stays hidden before any save has been tried.
        assertEquals(View.GONE, phones.findViewById(R.id.tv_error).getVisibility());
        // Three saves: an empty number, a number the app rejects as malformed, and one it accepts;
        // only the last finishes the screen, so its result can be handed back.
        click(phones, R.id.btn_save);
        waitForToast("还有用户没有填写手机号码");
        type(phones, R.id.et_phone, "12812345678");
        click(phones, R.id.btn_save);
        waitForToast("有手机号码格式不正确");
        type(phones, R.id.et_phone, "13812345678");
        click(phones, R.id.btn_save);
        giveBack(share, phones);
        assertEquals("1", ((TextView) share.findViewById(R.id.tv_external_count)).getText().toString());

        click(share, R.id.btn_share);
        // WeChat (the real SDK) declines without the WeChat app; the screen closes all the same
        shareSheet().findViewById(R.id.iv_wx).performClick();
        assertTrue(share.isFinishing());
        // The backend holds the share even though WeChat declined: the mobile list has the one
        // number and the staff list is empty.
        assertEquals("[{\"mobile\":\"13812345678\"}]", lastShare().get("shareMobile").getAsString());
        assertEquals("", lastShare().get("shareLine").getAsString());
    }
}
