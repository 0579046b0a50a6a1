/*
 * Robolectric tests start the app as the launcher does and check where the loading screen leads. A
 * fresh install goes to login with the configuration fetched, a recent login goes straight to
 * main, and a stored login time more than seven days old goes back to login. The first test also
 * checks that the privacy dialog is shown only on the first login screen.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Dialog;
import android.content.Intent;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.utils.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest extends AppTestBase {

    private static void launch() {
        // The launch intent comes from the package manager, so the loading screen gets the same
        // intent a real launch uses.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(LoadingActivity.class, launcher);
    }

    @Test
    public void freshInstallPassesConfigurationAndUpdateCheckToLoginWithPrivacyDialogOnce() {
        launch();
        Intent login = waitForStart(LoginActivity.class);
        // The stored push address must equal the backend's, which shows the configuration was
        // fetched before moving on.
        assertEquals(backend.state().pushAddress, AppData.GetInstance().getPushAddress());

        start(LoginActivity.class, login);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        start(LoginActivity.class, login);
        // A second login screen must not show a new dialog, so the latest dialog is still the
        // first one.
        assertTrue(ShadowDialog.getLatestDialog() == privacy);
    }

    @Test
    public void accountLoggedInWithinSevenDaysLogsInByItself() {
        login("admin", "abc12345");
        launch();
        waitForStart(MainActivity.class);
    }

    @Test
    public void loginOlderThanSevenDaysGoesToLoginScreen() {
        login("admin", "abc12345");
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms before now puts the last login one day past the
        // seven-day window.
        AppData.GetInstance().setIsValidLogin(System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        launch();
        waitForStart(LoginActivity.class);
    }
}
