/*
 * Walks the app from its launcher intent in a Robolectric test after starting Backend, building
 * each activity the app asks to start and printing every screen and each newly shown dialog with
 * its visible text. The walk ends when a screen starts no activity within its wait.
 */
package com.bridarex.gps.bycda;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in on this machine, then MyApplication and the launcher activity
 * from the launcher intent, following each screen the app opens and printing it with its visible text.
 * Run alone with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog shown = null;
        while (intent != null) {
            // setup carries each screen through create, start and resume, as on a device.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            print("Screen: " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            intent = null;
            // Each screen gets up to 100 rounds of 50 ms of real sleep plus main-looper idling,
            // about 5 seconds, for answers to land; the first started activity found ends the
            // wait.
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A dialog prints only if it is showing and differs from the last one printed, so
                // a dialog seen over many rounds prints once.
                if (dialog != null && dialog != shown && dialog.isShowing()) {
                    shown = dialog;
                    print("Dialog on " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
            }
        }
    }

    private static void print(String title, View root) {
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + title + " ==" + text);
    }

    private static void collect(View view, StringBuilder out) {
        // Views that are not VISIBLE are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            // An empty field prints its hint in brackets; e.g. a field hinted Password prints
            // [Password].
            if (s.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                s = "[" + ((EditText) view).getHint() + "]";
            }
            if (s.length() > 0) {
                out.append("\n  ").append(s);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
