/*
 * Covers phone binding on two routes. A user without a phone is sent to BindPhone right after
 * login, and a user with one reaches it from PhoneChange with a "from" extra. The bind helper
 * reads the verification code from the backend's smsCodes map for that phone, so it only works
 * after the code request has succeeded. Results are checked on the backend user record and in
 * AppData.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Bind a phone after login, change it or unbind it from Mine (PhoneChange). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends AppTestBase {

    /** Asks for a code for this phone, types the one the backend sent and binds. */
    private static void bind(BindPhone screen, String phone) {
        type(screen, R.id.et_bindphone_phone, phone);
        click(screen, R.id.bt_verifycode_bindphone);
        waitForToast("已申请验证码,请稍等");
        // The code appears in smsCodes only after the request toast, which is why the wait comes
        // first.
        type(screen, R.id.et_bindphone_verifycode, backend.state().smsCodes.get(phone));
        click(screen, R.id.bt_bindphone);
        waitForToast("绑定成功");
    }

    @Test
    public void accountWithoutPhoneBindsOneAtLoginThenOpensMain() {
        // The asserts read this record after binding, when it holds the backend's changes.
        JsonObject user = backend.state().find("users", "loginName", "nophone");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_username, "nophone");
        type(login, R.id.et_login_pwd, "abc12345");
        click(login, R.id.bt_login_login);
        BindPhone screen = next(BindPhone.class);
        // A seven-digit number is rejected before any code is requested.
        type(screen, R.id.et_bindphone_phone, "1370000");
        click(screen, R.id.bt_verifycode_bindphone);
        waitForToast("请输入正确的手机号码");
        bind(screen, "13700000011");
        waitForStart(MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("13700000011", user.get("mobile").getAsString());
        assertEquals("13700000011", AppData.GetInstance().getPhoneNum());
    }

    @Test
    public void phoneIsChangedThenUnbound() {
        JsonObject user = backend.state().find("users", "loginName", "lisi");
        login("lisi", "abc12345");
        ActivityController<PhoneChange> controller = Robolectric.buildActivity(PhoneChange.class).setup();
        PhoneChange phoneChange = controller.get();
        TextView shown = phoneChange.findViewById(R.id.tv_phonechange_phone);
        // The number is shown with only its first three and last four digits, e.g. 13700000012
        // later shows as "137 **** 0012".
        assertEquals("绑定手机号码: 139 **** 0000", shown.getText().toString());

        click(phoneChange, R.id.bt_phonechange_confirm);
        Intent change = waitForStart(BindPhone.class);
        assertEquals("phoneChange", change.getStringExtra("from"));
        BindPhone screen = start(BindPhone.class, change);
        bind(screen, "13700000012");
        assertTrue(screen.isFinishing());
        assertEquals("13700000012", user.get("mobile").getAsString());
        // The label is refreshed on resume, so pausing and resuming makes it show the new number.
        controller.pause().resume();
        assertEquals("绑定手机号码: 137 **** 0012", shown.getText().toString());

        click(phoneChange, R.id.bt_phonechange_unbind);
        waitForStart(LoginActivity.class);
        // Unbinding sets mobile to an empty string and sends the user back to login.
        assertEquals("", user.get("mobile").getAsString());
    }
}
