/*
 * Robolectric tests for the login screen. tryLogin starts it, fills both fields and taps login,
 * and each test checks what follows: the main screen, a password-change or phone-binding screen, a
 * toast, or nothing at all. Tests read the session from AppData and the backend, and the
 * remembered accounts from LoginMemoryDao and its drop-down. findText and popupList search every
 * window held by the activity's window manager, because dialogs and drop-downs sit in windows
 * outside the activity's view tree.
 */
package com.bridarex.gps.bycda.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.dao.LoginMemoryDao;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with account and password; the hidden environment switch on the login logo. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    private static LoginActivity tryLogin(String name, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.bt_login_login);
        return login;
    }

    @Test
    public void passwordLoginOpensMainRemembersAccountAndSession() {
        LoginActivity login = tryLogin("admin", "abc12345");
        waitForStart(MainActivity.class);
        assertTrue(login.isFinishing());
        AppData appData = AppData.GetInstance();
        assertEquals("admin", appData.getAccount());
        assertEquals("13800000000", appData.getPhoneNum());
        // The login time is stored in milliseconds and must be within the last minute.
        assertTrue(System.currentTimeMillis() - appData.getIsValidLogin() < 60000);
        assertEquals("abc12345", new LoginMemoryDao(login).getData("admin").get(0).getPassWord());
        // The token saved in AppData must be a live session key in the backend.
        assertNotNull(backend.state().sessions.get(appData.getToken()));
    }

    @Test
    public void weakPasswordAsksToChangeItAndAccountWithoutPhoneGoesToBindPhone() {
        LoginActivity login = tryLogin("weak", "123456");
        // The change-password prompt is in a dialog window, so its confirm button is found by
        // text.
        waitFor(() -> findText(login, "确定") != null);
        findText(login, "确定").performClick();
        waitForStart(PwdChangeActivity.class);

        tryLogin("nophone", "abc12345");
        // The bind-phone screen is told it was opened from login.
        assertEquals("Login", waitForStart(BindPhone.class).getStringExtra("from"));
    }

    @Test
    public void wrongPasswordOrEmptyFieldOpensNothing() {
        LoginActivity login = tryLogin("admin", "wrong-pw1");
        // The loading dialog is captured right after the click; once it hides, the request has
        // finished, so checking that nothing started is meaningful.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Empty fields are refused locally with toasts before any request, and no activity starts.
        tryLogin("", "abc12345");
        waitForToast("请输入账号");
        tryLogin("admin", "");
        waitForToast("请输入密码");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void rememberedAccountFillsBothFieldsAndCanBeDeleted() {
        LoginMemoryDao dao = new LoginMemoryDao(RuntimeEnvironment.getApplication());
        dao.add("lisi", "abc12345", "2024-01-01 10:00:00");
        dao.add("admin", "abc12345", "2024-01-02 10:00:00");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_username_drop);
        ListView list = popupList(login);
        assertEquals(2, list.getCount());
        // Row 1 is expected to hold the account added first. The row is built through the
        // adapter's getView, so its click handlers run without layout.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_username_login).performClick();
        assertEquals("lisi", ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals("abc12345", ((EditText) login.findViewById(R.id.et_login_pwd)).getText().toString());

        click(login, R.id.iv_username_drop);
        assertEquals(2, popupList(login).getCount());
        // Deleting the account that is filled in also clears the username field; getData with an
        // empty name is used to read every remaining row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delete_login).performClick();
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
        assertEquals(1, dao.getData("").size());
        assertEquals("admin", dao.getData("").get(0).getUserName());
    }

    @Test
    public void tenTapsOnLogoSwitchEnvironmentAndReloadConfiguration() {
        LoginActivity login = start(LoginActivity.class);
        View logo = login.findViewById(R.id.iv_logo_login);
        for (int i = 0; i < 10; i++) {
            // Each tap is a down event followed by an up event; after the tenth, the environment
            // dialog is open.
            logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件环境选择", shadowOf(dialog).getTitle().toString());
        AppData.GetInstance().setToken("old");
        // Item 1 sets the environment to test, clears the saved token and reloads configuration,
        // which later sets the ums URL from the new server.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("test", Contants.ENVIRONMENT);
        assertEquals("", AppData.GetInstance().getToken());
        waitFor(() -> AppData.GetInstance().getUmsUrl() != null);
        assertEquals(Contants.SERVER + "/ums", AppData.GetInstance().getUmsUrl());
    }

    /** A view showing this text in one of the activity's windows (dialogs, drop-downs). */
    private static View findText(LoginActivity login, String text) {
        // Returns the first match in the first window root that has one, or null, so waitFor can
        // keep polling.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(login.getWindowManager())).getViews()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** The remembered-accounts list in the drop-down under the account field. */
    private static ListView popupList(LoginActivity login) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(login.getWindowManager())).getViews()) {
            if (view.findViewById(R.id.lv_popwindow_login) != null) {
                return view.findViewById(R.id.lv_popwindow_login);
            }
        }
        // Fails when no open window holds the drop-down list.
        throw new AssertionError("no drop-down");
    }
}
