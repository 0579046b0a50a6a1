package com.bridarex.gps.bycda;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the jobs' tests: the backend stand-in back at its seed data and a fresh app state for each test,
 * waiting for answers (OkHttp answers on its own threads and the app posts back to the main looper),
 * logging in through the login screen, and the steps that tests of several screens take (views, popups,
 * dialogs, results handed back, the camera and album, the phone's location).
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
        waitForAnswers();
    }

    /** Waits until no request of the app's is on its way. */
    protected static void waitForAnswers() throws Exception {
        Field client = OkHttpHelper.class.getDeclaredField("mHttpClient");
        client.setAccessible(true);
        OkHttpClient http = (OkHttpClient) client.get(OkHttpHelper.getInstance(null));
        waitFor(() -> http.getDispatcher().getRunningCallCount() == 0);
    }

    /** 过了 seconds 秒到刷新时间，再取一次数据（等回答回到主线程） */
    protected static void pollAfter(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        waitForAnswers();
    }

    /** 同 pollAfter，只是这一次连不上后端（等失败回到主线程后再接回后端） */
    protected static void failOnePoll(int seconds) throws Exception {
        String base = AppData.GetInstance().getBaseUrl();
        AppData.GetInstance().setBaseUrl("http://localhost:9");
        pollAfter(seconds);
        AppData.GetInstance().setBaseUrl(base);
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

    /** The first view under root that matches. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), match);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view under root with this id (any id when 0) and, when text is given, this text. */
    protected static View find(View root, int id, String text) {
        return find(root, v -> (id == 0 || v.getId() == id)
                && (text == null || v instanceof TextView && ((TextView) v).getText().toString().equals(text)));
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

    /** Clicks the view under root (a dialog's, a popup's, a list's) that shows this text. */
    protected static void clickText(View root, String text) {
        View v = find(root, 0, text);
        assertNotNull(text, v);
        v.performClick();
    }

    /** Clicks the button with this text in the latest dialog. */
    protected static void clickDialogButton(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The content of the latest popup window. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the view with this id in the latest popup window. */
    protected static void pickInPopup(int id) {
        popup().findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title of the tab at this index. */
    protected static String tab(TabLayout tabs, int index) {
        return String.valueOf(tabs.getTabAt(index).getText());
    }

    /** The row at this position of the list, once the list shows it. */
    protected static View row(ListView list, int position) {
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** Types the text and presses the keyboard's search key. */
    protected static void search(Activity activity, int id, String text) {
        type(activity, id, text);
        ((EditText) activity.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Puts a finger down on the view (the screens act on ACTION_DOWN). */
    protected static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Hands the finished child's result to the screen that started it. */
    protected static void giveBack(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The phone's location: permission given, GPS on, last fix at (lat, lon). */
    protected static void locateAt(double lat, double lon) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** The full-screen photo pager that the screen opened. */
    protected static Fragment photoPager(FragmentActivity activity) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment") != null);
        return activity.getSupportFragmentManager().findFragmentByTag("ViewPagerFragment");
    }

    /** A small JPEG picture. */
    protected static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Plays the camera for host's latest request: a picture in the file that the app handed the camera, then RESULT_OK. */
    protected static void answerCamera(Activity host) throws IOException {
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), jpeg());
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    /** Plays the album for host's latest request: hands back a picture file. */
    protected static void answerAlbum(Activity host) throws IOException {
        ShadowActivity.IntentForResult album = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        Files.write(picture.toPath(), jpeg());
        shadowOf(host).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** A system content provider's stand-in that holds nothing; subclasses answer what the app asks. */
    public abstract static class EmptyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The media store: when an app targeting SDK 28 hands a file:// camera output on, the system first has the media
     * store register the file; this hands the file's address back as it is.
     */
    public static class MediaStoreProvider extends EmptyProvider {
        public static void install() {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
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
