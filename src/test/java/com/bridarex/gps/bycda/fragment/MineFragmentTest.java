/*
 * Exercises the Mine tab and the screens it opens. It covers the account and group labels, and
 * navigation to settings, phone binding, about and privacy. It also covers logging out, the
 * refresh-interval drop-downs in settings and the version check on the about screen. The tests
 * read the backend's session table to check logout. They change the app record to make the backend
 * report a newer version.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.AboutActivity;
import com.bridarex.gps.bycda.activity.LoginActivity;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.activity.PhoneChange;
import com.bridarex.gps.bycda.activity.SettingActivity;
import com.bridarex.gps.bycda.activity.UserInfoPrivateAct;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and its screens: settings (map refresh intervals), privacy, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTestBase {

    /**
     * Logs in before MainActivity starts, then switches to the Mine tab.
     */
    private static MainActivity mineTab() {
        login("admin", "abc12345");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_mine);
        return main;
    }

    @Test
    public void mineShowsTheAccountAndOpensItsScreens() {
        MainActivity main = mineTab();
        assertEquals("账号 : admin(管理员)", ((TextView) main.findViewById(R.id.tv_minefragment_account)).getText().toString());
        assertEquals("所属组 : 示例科技", ((TextView) main.findViewById(R.id.tv_minefragment_groupname)).getText().toString());
        click(main, R.id.rl_mine_setting);
        waitForStart(SettingActivity.class);
        click(main, R.id.rl_mine_bind);
        waitForStart(PhoneChange.class);
        click(main, R.id.rl_mine_about);
        waitForStart(AboutActivity.class);
        click(main, R.id.tv_user_private);
        UserInfoPrivateAct privacy = next(UserInfoPrivateAct.class);
        click(privacy, R.id.bt_back_helper_home);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() {
        MainActivity main = mineTab();
        // The token is kept before logout to check that the backend dropped exactly that session.
        String token = AppData.GetInstance().getToken();
        click(main, R.id.bt_minefragment_logout);
        // The logout confirmation is a custom dialog, so its positive button is found by id.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_alert_dialog_positive).performClick();
        waitForStart(LoginActivity.class);
        assertNull(backend.state().sessions.get(token));
        // Logout also clears the stored login flag and phone number in AppData.
        assertEquals(0L, AppData.GetInstance().getIsValidLogin());
        assertEquals("", AppData.GetInstance().getPhoneNum());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refreshIntervalsPickedInSettingsAreStoredInSeconds() {
        // Settings open without login; the monitor label starts at 30秒.
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("30秒", ((TextView) setting.findViewById(R.id.tv_monitoring_hintTime)).getText().toString());
        click(setting, R.id.rl_setting_monitoring);
        // Row 2 of the monitor list is stored as 60 seconds with label 1分钟. Row 4 of the tracking
        // list is stored as 300 seconds and shows 5分钟.
        pick(setting, 2);
        click(setting, R.id.rl_setting_tracking);
        pick(setting, 4);
        assertEquals(60, AppData.GetInstance().getMonitorInterval());
        assertEquals("1分钟", AppData.GetInstance().getMonitorTime());
        assertEquals(300, AppData.GetInstance().getTrackingInterval());
        assertEquals("5分钟", ((TextView) setting.findViewById(R.id.tv_tracking_hinitime)).getText().toString());
    }

    @Test
    public void aboutComparesTheInstalledVersionWithTheBackends() {
        login("admin", "abc12345");
        AboutActivity about = start(AboutActivity.class);
        // The backend reports the installed version, so the check toasts that it is current and
        // the update label stays hidden.
        waitForToast("当前已是最新版本");
        assertEquals("软件版本 : V3.1.0", ((TextView) about.findViewById(R.id.mine_about_tv_version)).getText().toString());
        assertEquals(View.GONE, about.findViewById(R.id.tv_update_about).getVisibility());
        View version = about.findViewById(R.id.rl_about_update);
        // Two touches on the version row open a dialog naming the build environment; 500 ms of
        // looper time lets it appear.
        touch(version);
        touch(version);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("environment：release"));

        // Raising versions to 3.2.0, above the installed 3.1.0, makes a newly started about screen
        // report an update and show the label.
        backend.state().app.addProperty("versions", "3.2.0");
        about = start(AboutActivity.class);
        waitForToast("发现新版本，请更新");
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_update_about).getVisibility());
    }

    /** Picks a row of the interval drop-down. */
    private static void pick(SettingActivity setting, int position) {
        // Popup windows are not in the activity's view tree, so this scans every root view the
        // shadow window manager holds for a shown one containing the list.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(setting.getWindowManager())).getViews()) {
            ListView list = root.findViewById(R.id.listview);
            if (list != null && root.isShown()) {
                // performItemClick with an adapter-built row triggers the list's item listener.
                // The 300 ms of looper time lets the work it posts run before the caller checks
                // labels.
                list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return;
            }
        }
        // Fails the test when no drop-down is on screen.
        throw new AssertionError("no drop-down");
    }
}
