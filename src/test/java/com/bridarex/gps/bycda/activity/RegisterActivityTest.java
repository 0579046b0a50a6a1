/*
 * Tests the screen used both to register and to reset a forgotten password, opened from one of two
 * links on the login screen. smsCode requests a code for a phone number and returns the code the
 * backend recorded for it, so tests can type the real value. The tests cover registering by phone,
 * registering by device number, resetting a password, limits on code requests including an
 * image-code dialog, and backend error messages. Successful flows are confirmed by logging in with
 * the new credentials.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Register by phone or by device with an SMS code; reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestBase {

    /** Opens the register (or forgot-password) screen from the login screen's link. */
    private static RegisterActivity open(int link) {
        // Both links open RegisterActivity; which link is clicked decides the mode.
        click(start(LoginActivity.class), link);
        return next(RegisterActivity.class);
    }

    /** Asks for an SMS code and returns the one the backend sent. */
    private static String smsCode(RegisterActivity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.btn_get_code);
        waitForToast("验证码发送成功");
        // The backend keeps the code it sent per phone number.
        return backend.state().smsCodes.get(phone);
    }

    @Test
    public void registerByPhoneWithSmsCodeThenLogIn() {
        RegisterActivity screen = open(R.id.tv_register);
        type(screen, R.id.et_code, smsCode(screen, "13700000001"));
        type(screen, R.id.et_psd, "abc12345");
        click(screen, R.id.btn_commit);
        waitForToast("注册成功");
        assertTrue(screen.isFinishing());
        login("13700000001", "abc12345");
    }

    @Test
    public void registerByDeviceNumberWithoutCode() {
        RegisterActivity screen = open(R.id.tv_register);
        // Switches to device registration, where no SMS code is typed.
        click(screen, R.id.tv_myorder);
        type(screen, R.id.et_device, "860000000000003");
        type(screen, R.id.et_userName, "王车主");
        type(screen, R.id.et_psd, "abc12345");
        click(screen, R.id.btn_commit);
        waitForToast("注册成功");
        JsonObject user = backend.state().find("users", "loginName", "860000000000003");
        assertEquals("王车主", user.get("nickName").getAsString());
        // The new user takes its nickname from the form, and type 5 is assigned.
        assertEquals(5, user.get("type").getAsInt());

        screen = open(R.id.tv_register);
        click(screen, R.id.tv_myorder);
        type(screen, R.id.et_device, "860000000000003");
        type(screen, R.id.et_psd, "abc12345");
        click(screen, R.id.btn_commit);
        // Registering the same device a second time is refused.
        waitForToast("该设备已注册");
        type(screen, R.id.et_userName, "王#");
        click(screen, R.id.btn_commit);
        // A user name containing a special character is rejected.
        waitForToast("用户名包含特殊字符");
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        RegisterActivity screen = open(R.id.tv_forgot_psd);
        type(screen, R.id.et_code, smsCode(screen, "13900000000"));
        type(screen, R.id.et_psd, "lisi2024x");
        click(screen, R.id.btn_commit);
        waitForToast("修改密码成功");
        assertTrue(screen.isFinishing());
        login("lisi", "lisi2024x");
    }

    @Test
    public void smsCodeRequestChecksNumberDailyCountAndImageCode() throws Exception {
        RegisterActivity screen = open(R.id.tv_register);
        type(screen, R.id.et_phone, "12345678901");
        click(screen, R.id.btn_get_code);
        // A number that fails the format check is rejected before anything is sent.
        waitForToast("手机号格式不正确");
        type(screen, R.id.et_phone, "13800000000");
        click(screen, R.id.btn_get_code);
        waitForToast("手机号已注册");

        // from the third code of the day on, an image code comes first
        backend.state().smsCount.put("13700000003", 3);
        type(screen, R.id.et_phone, "13700000003");
        click(screen, R.id.btn_get_code);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.image_code) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText("????");
        dialog.findViewById(R.id.btn_commit).performClick();
        waitForToast("验证码输入错误");
        // A wrong image code means no SMS code is recorded for the number.
        assertNull(backend.state().smsCodes.get("13700000003"));
        // The expected image code is read from the view's private mCode field through reflection
        // so that the correct value can be typed.
        Field code = dialog.findViewById(R.id.image_code).getClass().getDeclaredField("mCode");
        code.setAccessible(true);
        ((EditText) dialog.findViewById(R.id.et_code)).setText((String) code.get(dialog.findViewById(R.id.image_code)));
        dialog.findViewById(R.id.btn_commit).performClick();
        waitForToast("验证码发送成功");
        // After a successful request the dialog is dismissed.
        assertFalse(dialog.isShowing());

        // ten a day at most; then the commit does nothing
        backend.state().smsCount.put("13700000004", 10);
        type(screen, R.id.et_phone, "13700000004");
        click(screen, R.id.btn_get_code);
        waitForToast("手机号今日已达到接收上限10次");
        type(screen, R.id.et_code, "1234");
        type(screen, R.id.et_psd, "abc12345");
        Dialog last = ShadowDialog.getLatestDialog();
        click(screen, R.id.btn_commit);
        // Commit opens no new dialog: the latest dialog is still the same object.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongSmsCodeShowsTheBackendsMessage() {
        RegisterActivity screen = open(R.id.tv_register);
        smsCode(screen, "13700000005");
        type(screen, R.id.et_code, "wrong");
        type(screen, R.id.et_psd, "abc12345");
        click(screen, R.id.btn_commit);
        waitForToast("验证码错误或已失效");
        // A wrong code leaves the screen open.
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_psd, "abc12");
        click(screen, R.id.btn_commit);
        // A password that is too short is rejected with the length rule.
        waitForToast("密码必须为6-18位");
    }
}
