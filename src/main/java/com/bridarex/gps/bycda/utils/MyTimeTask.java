/*
 * Runs a given TimerTask every mTime milliseconds, starting at once, on a background Timer thread.
 * start creates that Timer and stop cancels it; repeated start calls do nothing while a Timer is
 * running.
 */
package com.bridarex.gps.bycda.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务：按固定周期执行 TimerTask
 */
public class MyTimeTask {

    private Timer mTimer;
    private TimerTask mTask;
    private long mTime;

    public MyTimeTask(long time, TimerTask task) {
        this.mTime = time;
        this.mTask = task;
    }

    public void start() {
        if (mTimer == null) {
            mTimer = new Timer();
            // The wrapper lets start run again after stop. Passing mTask itself to a second Timer
            // would throw, because a TimerTask can be scheduled only once.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTask.run();
                }
            }, 0, mTime);
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot schedule again, so clearing the field makes the next start
            // build a fresh one.
            mTimer = null;
        }
    }
}
