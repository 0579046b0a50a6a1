/*
 * Posts and removes messages on a main-looper Handler whose callback reaches the caller's callback
 * only through a weak reference. The strong reference stays in mCallback, so the callback lives as
 * long as this object is reachable; once both are unreachable, pending messages are dropped and
 * count as unhandled.
 */
package com.bridarex.gps.bycda.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler 的包装：消息队列只弱引用回调，避免延时消息让 Activity 泄漏
 */
public class WeakHandler {

    // 回调随持有本对象的页面存活，队列中的消息只经弱引用找到它
    private Handler.Callback mCallback;
    private final Handler mHandler;

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mHandler = newHandler(new WeakReference<>(callback));
    }

    // 静态方法里的匿名回调不持有本对象，队列中的消息因此到不了 mCallback 的强引用
    private static Handler newHandler(final WeakReference<Handler.Callback> ref) {
        return new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Handler.Callback cb = ref.get();
                // A callback that has been collected makes the message count as unhandled.
                return cb != null && cb.handleMessage(msg);
            }
        });
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    /**
     * By Handler rules, a null token removes every pending message and callback.
     */
    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }
}
