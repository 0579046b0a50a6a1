/*
 * Drives the main screen and the push service against the test backend, then checks which
 * notifications pushed messages raise and which screens those notifications open. The @Before hook
 * logs in for every test. Each test then either builds MainActivity through openMain, which waits
 * for its websocket flag, or creates PushService directly, and the @After hook tears down
 * whichever of the two was built. The helpers read the shadowed NotificationManager, wait for a
 * notification with a given title and return the intent saved in its content PendingIntent.
 * Assertions then check that intent's target class and extras. Further tests cover a kicked
 * account and an expired token.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.MyOrder;
import com.bridarex.gps.bycda.service.PushService;
import com.bridarex.gps.bycda.utils.AppData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import backend.AccountApi;
import backend.AlarmApi;
import backend.PushServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages pushed over the websocket, and a token that is no longer valid. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPushTest extends AppTestBase {

    /**
     * Set only by openMain, so it stays null in tests that never open the main screen; close()
     * checks for that.
     */
    private ActivityController<MainActivity> mMain;
    /**
     * Set only by the push-service test; null everywhere else.
     */
    private ServiceController<PushService> mService;

    @Before
    public void logIn() {
        login("admin", "abc12345");
    }

    @After
    public void close() {
        // The activity goes through pause, stop and destroy so its lifecycle cleanup runs before
        // the next test starts.
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
        if (mService != null) {
            mService.destroy();
        }
    }

    private MainActivity openMain() {
        // setup() runs create, start and resume. Waiting on isConnWebsocket means pushes sent
        // after this call reach a live connection.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> mMain.get().isConnWebsocket);
        return mMain.get();
    }

    /**
     * Returns every notification the shadow has recorded, including ones already matched by
     * earlier tap calls.
     */
    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** 等到有这个标题的通知，返回点它打开的页面 */
    private static Intent tap(String title) {
        // A one-element array lets the lambda store the match, because a local variable captured
        // by a lambda must be effectively final.
        Notification[] found = new Notification[1];
        waitFor(() -> {
            // The loop does not break, so a later notification in the list with the same title
            // replaces an earlier match.
            for (Notification n : notifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    found[0] = n;
                }
            }
            return found[0] != null;
        });
        // The saved intent is the one the PendingIntent would launch, so component and extras can
        // be checked without starting anything.
        return shadowOf(found[0].contentIntent).getSavedIntent();
    }

    private static String alarmId(Intent intent) {
        // The id sits inside a Bundle extra that is itself keyed "alarmId".
        return intent.getBundleExtra("alarmId").getString("alarmId");
    }

    @Test
    public void alarmNotificationsOpenTheirOwnAlarm() {
        openMain();
        // State.i reads the integer alarmId field from the backend's reply, so the id can be
        // compared with the notification's extra later.
        int first = State.i(AlarmApi.addAlarm(backend, 1001, 5, "速度90km/h"), "alarmId");
        tap("超速报警[粤B12345,张三]");
        int second = State.i(AlarmApi.addAlarm(backend, 1006, 3, "主电源断开"), "alarmId");
        Intent secondTap = tap("断电报警[未装车]");
        // Tapping the first title again after the second alarm arrived shows that the first
        // notification still carries its own alarm id and was not overwritten.
        Intent firstTap = tap("超速报警[粤B12345,张三]");

        assertEquals(AlarmLocActivity.class.getName(), firstTap.getComponent().getClassName());
        assertEquals(first + "", alarmId(firstTap));
        assertEquals(second + "", alarmId(secondTap));
        // Opening the screen with the tapped intent must load the content given to addAlarm.
        AlarmLocActivity screen = start(AlarmLocActivity.class, firstTap);
        waitFor(() -> screen.findViewById(R.id.tv_alarmContent) != null
                && text(screen, R.id.tv_alarmContent).equals("报警内容：速度90km/h"));
    }

    @Test
    public void recoveryPhotoAndOrderMessagesOpenTheirScreens() {
        openMain();
        int fence = State.i(AlarmApi.addAlarm(backend, 1003, 7, "驶出围栏"), "alarmId");
        // Recovering the alarm raises a notification with the recovered title that carries the
        // same alarm id.
        AlarmApi.recoverAlarm(backend, fence);
        assertEquals(fence + "", alarmId(tap("电子围栏报警已恢复[粤B67890,王五]")));

        JsonObject body = new JsonObject();
        body.addProperty("alarmId", 7);
        body.addProperty("message", "粤B12345的现拍已完成");
        // A raw message is pushed to user 1; its notification must open Photo.
        backend.push().send(1, PushServer.message("2", "现拍", body));
        assertEquals(Photo.class.getName(), tap("现拍通知").getComponent().getClassName());

        // The id field is added beside the message the helper built, and the resulting
        // notification must open MyOrder.
        JsonObject order = PushServer.message("9803", "工单A001待审核", null);
        order.addProperty("id", "31");
        backend.push().send(1, order);
        Intent orders = tap("装机派通知");
        assertEquals(MyOrder.class.getName(), orders.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so reading 1 shows the extra was actually set.
        assertEquals(1, orders.getIntExtra("tabIndex", 0));
    }

    @Test
    public void kickedAccountIsSentToLogin() {
        MainActivity main = openMain();
        // After the kick, opening another screen must send the app to login, finish the main
        // screen and turn auto-login off.
        AccountApi.kick(backend, "admin");
        start(AlarmListActivity.class);
        waitForStart(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(!AppData.GetInstance().getAutoLogin());
    }

    @Test
    public void expiredTokenLogsInAgainAndReconnects() {
        MainActivity main = openMain();
        String old = AppData.GetInstance().getToken();
        AccountApi.expire(backend, "admin");
        start(AlarmListActivity.class);
        // Both conditions are required: a token different from the old one, and a websocket
        // connected again.
        waitFor(() -> !AppData.GetInstance().getToken().equals(old) && main.isConnWebsocket);
        // The new token must be a session the backend knows.
        assertNotEquals(null, backend.state().sessions.get(AppData.GetInstance().getToken()));
        // Counting first means a new notification after the alarm proves pushes arrive over the
        // renewed connection.
        int before = notifications().size();
        AlarmApi.addAlarm(backend, 1001, 5, "重新连上");
        waitFor(() -> notifications().size() > before);
    }

    @Test
    public void pushServiceNotifiesAndAcknowledgesAlarms() {
        // With map type 1 set, the alarm notification is expected to target GaodeAlarmLoc (checked
        // below).
        AppData.GetInstance().setMapType(1);
        // Cleared so the wait below only sees messages sent after this service starts.
        backend.push().received.clear();
        // create() alone is enough; the wait then blocks until the service's greeting string
        // reaches the push server.
        mService = Robolectric.buildService(PushService.class).create();
        waitFor(() -> backend.push().received.contains("test-->bycda"));
        int id = State.i(AlarmApi.addAlarm(backend, 1004, 22, "关机"), "alarmId");
        Intent open = tap("关机报警[未装车]");
        assertEquals(GaodeAlarmLoc.class.getName(), open.getComponent().getClassName());
        assertEquals(id + "", alarmId(open));
        // The service acknowledges the alarm by sending its id back to the push server.
        waitFor(() -> backend.push().received.contains(id + ""));
    }
}
