/*
 * Keeps a WebSocket open to the push server and turns incoming JSON pushes into system
 * notifications. onCreate builds the URL from the stored push address and token, then calls
 * myConnect. Each successful open starts a heartbeat thread. The socket's onMessage parses a
 * PushBean and routes it by its numeric send type to one of the show…Notification methods. Each of
 * those sends the item's id back over the socket and then posts a notification whose PendingIntent
 * opens the matching screen. The client, the heartbeat thread and the isContinue flag are shared
 * between the socket callbacks, the heartbeat thread and onDestroy.
 */
package com.bridarex.gps.bycda.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bridarex.gps.bycda.activity.AlarmLocActivity;
import com.bridarex.gps.bycda.activity.GaodeAlarmLoc;
import com.bridarex.gps.bycda.activity.MyMission;
import com.bridarex.gps.bycda.activity.Photo;
import com.bridarex.gps.bycda.activity.orderHelper.MaintenanceOrderActivity;
import com.bridarex.gps.bycda.activity.orderHelper.MyOrder;
import com.bridarex.gps.bycda.bean.PushBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.NotificationsUtils;
import com.google.gson.Gson;

import java.net.URI;
import java.util.Random;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class PushService extends Service {

    private static final String TAG = "PushService";
    private MyClient mMyClient;
    /**
     * Built once in onCreate and reused by every call to myConnect, so later reconnects keep the
     * address and token read at creation.
     */
    private static String mUrl;
    private Gson mGson;
    private Context mContext;
    private Thread mThread = null;
    /**
     * Loop condition of the heartbeat thread. It is set again on every onOpen and cleared by
     * onDestroy, by a failed send, or by the third failure push.
     */
    private boolean isContinue = true;
    /**
     * Counts pushes of type 3 or -1 and is never reset here. The heartbeat stops only at the
     * moment the count reaches exactly 3.
     */
    private int mFailureCount;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The flag is cleared before the interrupt. When the interrupt wakes the thread from
        // sleep, its catch block then sees isContinue false, breaks without reconnecting, and the
        // service does not revive itself after destruction.
        if (mThread != null) {
            isContinue = false;
            mThread.interrupt();
            mThread = null;
        }
        if (mMyClient != null) {
            mMyClient.close();
            mMyClient = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        AppData appData = AppData.GetInstance(mContext);
        mUrl = "ws://" + appData.getPushAddress() + "/websocket/" + appData.getToken() + "/";
        Log.e(TAG, "mUrl " + mUrl);

        myConnect();

    }

    /**
     * Any previous client is closed before it is replaced, so only one connection is held.
     * connect() returns without waiting for the connection, and the outcome arrives through onOpen
     * or onError. Exceptions such as a malformed URI are only logged.
     */
    private void myConnect() {
        try {
            if (mMyClient != null) {
                mMyClient.close();
            }
            mMyClient = new MyClient(new URI(mUrl), new Draft_6455());
            mMyClient.connect();
        } catch (Exception e) {
            Log.e(TAG, "myConnect  " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private class MyClient extends WebSocketClient {

        public MyClient(URI serverUri, Draft draft) {
            super(serverUri, draft);
            // Each new client, and so each reconnect, replaces the shared Gson instance.
            mGson = new Gson();
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e(TAG, "onOpen");
            heart();

        }

        /**
         * Sends a fixed string at once and then every 15 seconds. If send throws, or sleep is
         * interrupted, the loop reconnects only while isContinue is still true, and then ends. The
         * new connection's onOpen starts a fresh thread and overwrites mThread.
         */
        private void heart() {
            isContinue = true;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    while (isContinue) {
                        try {
                            if (mMyClient != null) {
                                mMyClient.send("test-->bycda");
                                Log.e(TAG, "心跳发送成功");
                                Thread.sleep(15000L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isContinue) {
                                isContinue = false;
                                myConnect();
                            }
                            break;
                        }
                    }
                }
            });
            mThread.start();
        }

        @Override
        public void onMessage(String message) {
            Log.e(TAG, "onMessage: " + message);
            // Messages of 10 characters or fewer are dropped without parsing.
            if (message.length() > 10) {
                PushBean bean = mGson.fromJson(message, PushBean.class);

                // sendType arrives as a string. Values 1, 2, 30–45, 3/-1, 9805 and 9803/9804 are
                // handled, and any other value is ignored. For example, "37" posts a recovery
                // notification.
                int type = Integer.valueOf(bean.getSendType());
                if (type == 1) {
                    showAlarmNotification(bean, bean.getBody().getAlarmId());
                } else if (type == 2) {  //拍照通知
                    showPhotographNotification(bean, bean.getBody().getAlarmId());
                } else if (type >= 30 && type <= 45) {
                    showRecoverNotification(bean, bean.getBody().getAlarmId());
                } else if (type == 3 || type == -1) {
                    // Only the third such push stops the heartbeat. Later ones just keep
                    // incrementing.
                    mFailureCount++;
                    if (mFailureCount == 3) {
                        isContinue = false;
                    }
                } else if (type == 9805) { // 装机
                    showTechNotification(bean);
                } else if (type == 9803 || type == 9804) {
                    showOrderHelperNotification(bean, Integer.parseInt(bean.getId()));
                }
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.e(TAG, "onClose  " + reason + "---" + remote);
        }

        @Override
        public void onError(Exception ex) {
            Log.e(TAG, "onError  " + ex.getMessage());
        }

        /**
         * Acknowledges with the alarm id. The title shows the car number and owner when the car
         * number is non-empty, otherwise a not-installed label. Map type 0 opens AlarmLocActivity
         * and any other value opens GaodeAlarmLoc. The id is wrapped in a Bundle under "alarmId",
         * and the id also serves as request code and notification id, so a repeated alarm updates
         * the same notification, with FLAG_UPDATE_CURRENT refreshing its extras.
         */
        private void showAlarmNotification(PushBean bean, int id) {
            if (mMyClient != null && mMyClient.isOpen()) {
                mMyClient.send(String.valueOf(id));
            }

            NotificationsUtils u = new NotificationsUtils(mContext);
            String title = bean.getBody().getCarNum() != null && bean.getBody().getCarNum().length() > 0 ? ("" + bean.getBody().getAlarmTypeStr() + "[" + bean.getBody().getCarNum() + "," + bean.getBody().getOwnerName() + "]"
            ) : ("" + bean.getBody().getAlarmTypeStr() + "[未装车]");
            String text = "报警时间: " + bean.getBody().getAlarmTime();
            int mapType = AppData.GetInstance(getApplicationContext()).getMapType();
            Intent intent = new Intent(getApplicationContext(), mapType == 0 ? AlarmLocActivity.class : GaodeAlarmLoc.class);
            Bundle bundle = new Bundle();
            bundle.putString("alarmId", id + "");
            intent.putExtra("alarmId", bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            u.sendNotification(String.valueOf(id), title, text, pendingIntent);
        }
    }

    /**
     * The id is acknowledged even when an empty message then causes an early return with no
     * notification. A message containing 完成 opens Photo, and any other message opens MyMission.
     */
    private void showPhotographNotification(PushBean bean, int id) {
        if (mMyClient != null && mMyClient.isOpen()) {
            mMyClient.send(String.valueOf(id));
        }

        NotificationsUtils u = new NotificationsUtils(mContext);
        String message = bean.getBody().getMessage();
        Intent intent;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (message.contains("完成")) {
            intent = new Intent(getApplicationContext(), Photo.class);
        } else {
            intent = new Intent(getApplicationContext(), MyMission.class);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        u.sendNotification(String.valueOf(id), "现拍通知", message, pendingIntent);
    }

    /**
     * Unlike alarms, recovery notifications always open AlarmLocActivity whatever the map type,
     * and the text uses the body's revive time.
     */
    private void showRecoverNotification(PushBean bean, int id) {
        if (mMyClient != null && mMyClient.isOpen()) {
            mMyClient.send(String.valueOf(id));
        }
        NotificationsUtils u = new NotificationsUtils(mContext);
        String title = (bean.getBody().getCarNum() != null && bean.getBody().getCarNum().length() > 0) ? ("电子围栏报警已恢复[" + bean.getBody().getCarNum() + "," + bean.getBody().getOwnerName() + "]")
                : "电子围栏报警已恢复[未装车]";
        String text = "恢复时间: " + bean.getBody().getReviceTime();
        Intent intent = new Intent(getApplicationContext(), AlarmLocActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("alarmId", id + "");
        intent.putExtra("alarmId", bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        u.sendNotification(String.valueOf(id), title, text, pendingIntent);
    }

    /**
     * 装机
     */
    private void showTechNotification(PushBean bean) {
        // Acknowledges with the raw order id string. The notification id is random in 0–6460, so
        // pushes for the same order post separate notifications with distinct PendingIntents
        // unless the random values repeat. The service type is parsed to an int for the "type"
        // extra.
        if (mMyClient != null && mMyClient.isOpen()) {
            mMyClient.send(bean.getId());
        }

        Random random = new Random();
        int notificationId = random.nextInt(6461);
        NotificationsUtils u = new NotificationsUtils(mContext);
        String text = bean.getContent();
        Intent intent = new Intent(getApplicationContext(), MaintenanceOrderActivity.class);
        intent.putExtra("orderNo", bean.getId());
        intent.putExtra("type", Integer.parseInt(bean.getServiceType()));
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        u.sendNotification(String.valueOf(notificationId), "装机派通知", text, pendingIntent);
    }

    /**
     * pushId is the bean's id already parsed in onMessage. Type 9803 opens MyOrder on tab index 1,
     * while 9804 adds no tab extra.
     */
    private void showOrderHelperNotification(PushBean bean, int pushId) {
        if (mMyClient != null && mMyClient.isOpen()) {
            mMyClient.send(String.valueOf(pushId));
        }
        NotificationsUtils u = new NotificationsUtils(mContext);
        String text = bean.getContent();
        Intent intent = new Intent(getApplicationContext(), MyOrder.class);
        if (bean.getSendType().equals("9803")) {
            intent.putExtra("tabIndex", 1);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        u.sendNotification(String.valueOf(pushId), "装机派通知", text, pendingIntent);
    }
}
