/*
 * Title-less loading dialog with a transparent window and one message line; the constructor builds
 * the whole view, so setMessage works right after creation.
 */
package com.bridarex.gps.bycda.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;

/**
 * 加载中对话框：转圈加提示文字，点击外部不消失
 */
public class MyProgressDialog extends Dialog {

    private TextView mTvMessage;

    public MyProgressDialog(Context context) {
        super(context);
        // Requested before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only outside touches are blocked; cancelling with the back key stays at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
        mTvMessage = (TextView) findViewById(R.id.tv_progress_dialog_message);
    }

    public static MyProgressDialog creatDialog(Context context) {
        return new MyProgressDialog(context);
    }

    /**
     * 设置提示文字
     */
    public void setMessage(String message) {
        mTvMessage.setText(message);
    }
}
