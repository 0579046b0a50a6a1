/*
 * Base activity that opens a WebSocket push connection in onCreate and closes it in onDestroy,
 * turning the client library's background-thread callbacks into main-thread calls on subclass
 * hooks. The live client is held in mClient, and each callback first checks that its client is
 * still mClient, so a connection dropped by releaseAndReconnect cannot report into the new
 * session. Outgoing text goes through sendText, which reports failures through onSendMessageError
 * instead of throwing. isConnWebsocket is written from the library's thread and cleared by
 * release, which is why it is volatile.
 */
package com.bridarex.gps.bycda.websocket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.PrintLogUtil;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 保持推送 WebSocket 连接的 Activity 基类。
 * 地址 ws://{推送地址}/websocket/{token}/，收到的消息、发送失败和断开都在主线程回调。
 */
public abstract class SuportWebSocketActivity extends SupportActivity {

    /** 连接是否已建立（定时心跳线程读取） */
    public volatile boolean isConnWebsocket = false;

    /**
     * Replaced on each connect and set to null by release; the callbacks compare themselves
     * against it to ignore stale clients.
     */
    private WebSocketClient mClient;
    /**
     * Bound to the main looper, so every hook, including onSendMessageError, runs on the UI thread
     * whichever thread triggered it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * 用当前推送地址和 token 建立连接
     */
    private void connect() {
        AppData appData = AppData.GetInstance(this);
        // Address and token are read fresh on every call, so a reconnect picks up a token stored
        // after a new login.
        String url = "ws://" + appData.getPushAddress() + "/websocket/" + appData.getToken() + "/";
        try {
            // If the URI cannot be parsed, the exception is only logged and mClient stays null
            // (release has just cleared it), so later sends report ERROR_NO_CONNECT.
            mClient = new PushClient(new URI(url));
            mClient.connect();
        } catch (Exception e) {
            PrintLogUtil.print("推送连接失败 " + url + " " + e);
        }
    }

    private void release() {
        // Cleared here because a released client's onClose returns early once mClient no longer
        // points to it, so it would not clear the flag.
        isConnWebsocket = false;
        if (mClient != null) {
            mClient.close();
            // Nulling the field marks this client as stale, so its onClose arriving after this
            // point returns before calling onDisconnected.
            mClient = null;
        }
    }

    /**
     * 断开旧连接，用新 token 重连（重新登录后调用）
     */
    public void releaseAndReconnect() {
        // Release must come first so the old client is detached before connect assigns the new
        // one.
        release();
        connect();
    }

    /**
     * 发送文本，未连接或发送出错时回调 onSendMessageError
     */
    public void sendText(final String text) {
        // Read once into a local because release can null mClient between the check and the send.
        WebSocketClient client = mClient;
        // isOpen is false while the handshake is still running, so text sent right after onCreate
        // fails with ERROR_NO_CONNECT rather than being queued.
        if (client == null || !client.isOpen()) {
            postError(new ErrorResponse(text, ErrorResponse.ERROR_NO_CONNECT, "推送未连接"));
            return;
        }
        try {
            client.send(text);
        } catch (Exception e) {
            // The exception message may be null; String.valueOf turns that into the text "null",
            // so the description is never a null reference.
            postError(new ErrorResponse(text, ErrorResponse.ERROR_SEND, String.valueOf(e.getMessage())));
        }
    }

    /**
     * Posts even when already on the main thread, so the error hook never runs inside the caller's
     * sendText call.
     */
    private void postError(final ErrorResponse error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onSendMessageError(error);
            }
        });
    }

    /**
     * 推送连接已建立
     */
    public void onServiceBindSuccess() {
    }

    /**
     * 推送连接已断开
     */
    public void onDisconnected() {
    }

    /**
     * 收到推送消息
     */
    public abstract void onMessageResponse(Response response);

    /**
     * 发送失败
     */
    public abstract void onSendMessageError(ErrorResponse error);

    private class PushClient extends WebSocketClient {

        PushClient(URI serverUri) {
            super(serverUri, new Draft_6455());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Checked before setting the flag so a superseded client cannot mark the new session
            // as connected.
            if (mClient != this) {
                return;
            }
            isConnWebsocket = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onServiceBindSuccess();
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The staleness check runs when the runnable is delivered, so messages queued
                    // before a reconnect are dropped rather than handed to the new session.
                    if (mClient != PushClient.this) {
                        return;
                    }
                    onMessageResponse(new Response(message));
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            PrintLogUtil.print("推送连接关闭 " + code + " " + reason);
            // 已被 releaseAndReconnect 替换的旧连接不再通知
            if (mClient != this) {
                return;
            }
            isConnWebsocket = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDisconnected();
                }
            });
        }

        @Override
        public void onError(Exception ex) {
            // Only logged; subclasses learn of a broken connection solely through onDisconnected,
            // called from onClose.
            PrintLogUtil.print("推送连接出错 " + ex);
        }
    }
}
