/*
 * Counts down on a button: each tick disables it and shows the whole seconds left, and the end
 * re-enables it with a resend label.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时
 */
public class TimeCount extends CountDownTimer {

    private Button mButton;
    private Activity mActivity;

    public TimeCount(long millisInFuture, long countDownInterval, Button button, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        this.mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stops the timer once the activity is finishing so ticks no longer touch its button;
        // after cancel, onFinish does not run.
        if (mActivity.isFinishing()) {
            cancel();
            return;
        }
        mButton.setEnabled(false);
        // Integer division drops the remainder, e.g. 59999 ms shows "59s".
        mButton.setText(millisUntilFinished / 1000 + "s重发");
    }

    @Override
    public void onFinish() {
        mButton.setEnabled(true);
        mButton.setText("重发");
    }
}
