/*
 * Shows a loading dialog while a request runs: onBeforeRequest opens it and onFinish closes it.
 * OkHttpHelper calls onFinish before any result method, on success and failure alike.
 */
package com.bridarex.gps.bycda.http;

import android.app.Activity;
import android.content.Context;

import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.squareup.okhttp.Request;

/**
 * 带加载框的请求回调：请求时显示 loadMessage，请求结束关闭
 */
public abstract class SpotsCallback<T> extends SimpleCallback<T> {

    private String mLoadMessage;
    private boolean mShowDialog;
    /**
     * Set only while a dialog is showing; it is null when no dialog was created.
     */
    private MyProgressDialog mDialog;

    public SpotsCallback(Context context, String loadMessage) {
        this(context, loadMessage, true);
    }

    /**
     * showDialog 为 false 时不显示加载框
     */
    public SpotsCallback(Context context, String loadMessage, boolean showDialog) {
        super(context);
        this.mLoadMessage = loadMessage;
        this.mShowDialog = showDialog;
    }

    /**
     * showDialog 为 0 时不显示加载框
     */
    public SpotsCallback(Context context, String loadMessage, int showDialog) {
        // Example: 0 turns the dialog off and any other number, negatives included, turns it on.
        this(context, loadMessage, showDialog != 0);
    }

    @Override
    public void onBeforeRequest(Request request) {
        super.onBeforeRequest(request);
        // 加载框只能依附于未关闭的 Activity
        if (mShowDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog = MyProgressDialog.creatDialog(mContext);
            mDialog.setMessage(mLoadMessage);
            mDialog.show();
        }
    }

    @Override
    void onFinish() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared so that a callback object used again starts with no dialog reference.
        mDialog = null;
    }
}
