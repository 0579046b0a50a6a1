/*
 * Tests the change-password screen, reached from settings as the test user. fill types the old,
 * new and confirm values into three fields and presses confirm. Valid input shows a confirmation
 * dialog, and its positive button sends the request. On success the backend user row holds the new
 * password and the app returns to login with FLAG_ACTIVITY_CLEAR_TOP. The client-side rules are
 * checked one at a time before the wrong-old-password case.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Change the password (settings → change password) and log in again. */
@RunWith(RobolectricTestRunner.class)
public class PwdChangeActivityTest extends AppTestBase {

    private static PwdChangeActivity openFromSettings() {
        login("lisi", "abc12345");
        click(start(SettingActivity.class), R.id.rl_setting_pwdchange);
        return next(PwdChangeActivity.class);
    }

    private static void fill(PwdChangeActivity screen, String old, String pwd, String confirm) {
        type(screen, R.id.et_pwdchange_original, old);
        type(screen, R.id.et_pwdchange_new, pwd);
        type(screen, R.id.et_pwdchange_confirm, confirm);
        click(screen, R.id.bt_pwdchange_confirm);
    }

    @Test
    public void changedPasswordSendsBackToLoginAndIsTheNewOne() {
        // This row is fetched before the change; reading the same object afterwards relies on the
        // backend updating it in place.
        JsonObject lisi = backend.state().find("users", "loginName", "lisi");
        PwdChangeActivity screen = openFromSettings();
        fill(screen, "abc12345", "lisi2024y", "lisi2024y");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_dialog_positive).performClick();
        waitForToast("密码修改成功,请重新登陆");
        Intent login = waitForStart(LoginActivity.class);
        // The flag is tested as a bit within the intent's flags.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("lisi2024y", lisi.get("password").getAsString());
        // Logging in with the new password proves the backend accepts it.
        login("lisi", "lisi2024y");
    }

    @Test
    public void newPasswordRulesAndWrongOldPassword() {
        PwdChangeActivity screen = openFromSettings();
        // Each fill breaks exactly one rule, in this order: empty old password, confirm mismatch,
        // fewer than 8 characters, digits only.
        fill(screen, "", "lisi2024y", "lisi2024y");
        waitForToast("请先输入原始密码");
        fill(screen, "abc12345", "lisi2024y", "lisi2024z");
        waitForToast("新密码和确认密码不一致，请重新输入");
        fill(screen, "abc12345", "li2024", "li2024");
        waitForToast("至少输入8位（数字+字母）");
        fill(screen, "abc12345", "12345678", "12345678");
        waitForToast("必须数字+字母组合，不能纯数字、纯字母");

        // The new password passes every rule, so the dialog appears; the backend then rejects the
        // old password and the stored one stays unchanged.
        fill(screen, "abc12399", "lisi2024y", "lisi2024y");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_dialog_positive).performClick();
        waitForToast("原密码错误");
        assertEquals("abc12345", backend.state().find("users", "loginName", "lisi").get("password").getAsString());
    }
}
