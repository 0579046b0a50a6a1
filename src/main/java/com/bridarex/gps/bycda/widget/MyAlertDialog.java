/*
 * Title-less dialog built from a fixed layout with a title, a message and up to two buttons. The
 * Builder only collects strings and listeners; create() inflates the layout, fills the text views
 * and wires each button, and the caller must then show the returned dialog. The resource-id
 * overloads look the string up through the builder's context at once, so they need a valid string
 * resource id.
 */
package com.bridarex.gps.bycda.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;

/**
 * 提示对话框：标题、内容和确定、取消两个按钮，用 Builder 创建
 */
public class MyAlertDialog extends Dialog {

    public MyAlertDialog(Context context) {
        super(context);
        // Window features must be requested before any content view is set, which create()
        // respects by calling setContentView after construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Resolved immediately; a later call to either overload replaces the stored text.
            return setTitle(mContext.getString(title));
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(mContext.getString(message));
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(mContext.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(text), listener);
        }

        public MyAlertDialog create() {
            final MyAlertDialog dialog = new MyAlertDialog(mContext);
            // The content view is set before the findViewById calls so the lookups below find the
            // layout's views.
            dialog.setContentView(R.layout.widget_alert_dialog);
            // A transparent window background leaves only the layout's own drawing visible,
            // without the default dialog background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.tv_alert_dialog_title)).setText(mTitle);
            ((TextView) dialog.findViewById(R.id.tv_alert_dialog_message)).setText(mMessage);
            // Each button is given its matching DialogInterface constant so one shared listener
            // can tell which button was pressed.
            bindButton(dialog, (Button) dialog.findViewById(R.id.bt_alert_dialog_positive),
                    mPositiveText, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (Button) dialog.findViewById(R.id.bt_alert_dialog_negative),
                    mNegativeText, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * 没设置文字的按钮不显示；没设置监听的按钮点击后关闭对话框
         */
        private void bindButton(final MyAlertDialog dialog, Button button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // A null text hides the button entirely, so a dialog configured with only
            // setPositiveButton shows a single button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A supplied listener replaces the automatic dismiss, so it must call dismiss
                    // itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
