/*
 * A single Handler bound to the main looper, created at class load, used to run work on the UI
 * thread.
 */
package com.bridarex.gps.bycda.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，用于把子线程的操作切回主线程
 */
public class MainLooper extends Handler {

    private static MainLooper instance = new MainLooper(Looper.getMainLooper());

    private MainLooper(Looper looper) {
        super(looper);
    }

    public static MainLooper getInstance() {
        return instance;
    }

    /**
     * 已在主线程时直接执行，否则切到主线程执行
     */
    public void runOnUiThread(Runnable runnable) {
        // Comparing loopers detects the main thread. There the runnable runs synchronously;
        // elsewhere it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
