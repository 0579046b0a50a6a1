package com.bridarex.gps.bycda;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.gps.bycda.activity.LoginActivity;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.squareup.okhttp.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the jobs' tests: the backend stand-in back at its seed data and a fresh app state for each test,
 * waiting for answers (OkHttp answers on its own threads and the app posts back to the main looper), and
 * logging in through the login screen.
 */
public abstract class AppTestBase {

    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** Robolectric makes a new Application for each test; the app's singletons would keep the last one's. */
    @Before
    public void resetAppAndBackend() throws Exception {
        backend.reset();
        setStatic(AppData.class, "object", null);
        setStatic(CDAHttpUtil.class, "mAppData", AppData.GetInstance());
        setStatic(OkHttpHelper.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        Constructor<AppManager> manager = AppManager.class.getDeclaredConstructor();
        manager.setAccessible(true);
        setStatic(AppManager.class, "instance", manager.newInstance());
        // ButterKnife turns clicks back on from the main looper after each click
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Contants.ISTOKEN_INVALID = false;
        Contants.isAutoLogin = false;
        Contants.ENVIRONMENT = "release";
    }

    /** Answers still on their way would land on the next test's screens. */
    @After
    public void settle() throws Exception {
        Field client = OkHttpHelper.class.getDeclaredField("mHttpClient");
        client.setAccessible(true);
        OkHttpClient http = (OkHttpClient) client.get(OkHttpHelper.getInstance(null));
        waitFor(() -> http.getDispatcher().getRunningCallCount() == 0);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after 30 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Waits until the app starts this activity (passing over others it starts: album, dialler, camera…), returns its intent. */
    protected static Intent waitForStart(Class<? extends Activity> cls) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen that the app started. */
    protected static <T extends Activity> T next(Class<T> cls) {
        return start(cls, waitForStart(cls));
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks after the main looper has run (ButterKnife takes clicks again only then). */
    protected static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
    }

    /** The first view under root with this id (any id when 0) and, when text is given, this text. */
    protected static View find(View root, int id, String text) {
        if ((id == 0 || root.getId() == id)
                && (text == null || root instanceof TextView && ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static View find(Activity activity, int id, String text) {
        return find(activity.getWindow().getDecorView(), id, text);
    }

    /** Taps what shows this text (the nearest view with a click listener). */
    protected static void tap(Activity activity, String text) {
        View v = find(activity, 0, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        idle();
        v.performClick();
    }

    /** Logs in through the login screen; returns when the app starts MainActivity. */
    protected static void login(String name, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_username, name);
        type(login, R.id.et_login_pwd, password);
        click(login, R.id.bt_login_login);
        waitForStart(MainActivity.class);
    }
}
