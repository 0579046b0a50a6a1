/*
 * Shows a centred, full-width consent prompt for the service agreement and privacy policy, with an
 * agree button and a decline button. Each button closes the dialog first and then calls the
 * matching DialogClick method, if one is set. Tapping the message text opens the policy screen and
 * leaves the dialog up. Views are looked up only in onCreate, which runs when the dialog is first
 * shown, so the text setters do nothing if they are called before show.
 */
package com.bridarex.gps.bycda.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.UserInfoPrivateAct;
import com.bridarex.gps.bycda.utils.AppUtils;

public class UserPrivateDialog extends Dialog {

    private TextView rtv_right, rtv_right_ok, tv_msg, tv_title;
    private Context mContext;
    private DialogClick dialogClick;

    public UserPrivateDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_private_tips);
        rtv_right_ok = findViewById(R.id.rtv_right_ok);
        tv_msg = findViewById(R.id.tv_msg);
        tv_title = findViewById(R.id.tv_title);
        rtv_right = findViewById(R.id.rtv_right);
        // Called after setContentView so that the window spans the full screen width and is only
        // as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        // A tap outside the dialog does not close it, but the back key does, and closing it that
        // way calls neither DialogClick method.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        rtv_right_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reports the choice; with no DialogClick set, the button only
                // closes the dialog.
                dismiss();
                if (dialogClick != null) {
                    dialogClick.sure();
                }
            }
        });

        rtv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogClick != null) {
                    dialogClick.cancel();
                }
            }
        });
        // The default message uses two font colours to set the agreement title apart; setTextMsg
        // replaces it with plain text.
        tv_msg.setText(Html.fromHtml("<font color='#3C4C63'>你可阅读</font><font color='#1F6EF9'>《服务协议和隐私政策》</font><font color='#3C4C63'>了解详细信息。" +
                "如你同意，请点击“同意”开始接受我们的服务。</font>"));
        tv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the policy screen is shown on top of it.
                AppUtils.jump2Next(mContext, UserInfoPrivateAct.class);
            }
        });
    }

    /**
     * Each setter checks for null because the fields are filled only in onCreate.
     */
    public void setTextOK(String textOK) {
        if (rtv_right_ok != null) {
            rtv_right_ok.setText(textOK);
        }
    }

    public void setTextColorOK(int textOKColor) {
        if (rtv_right_ok != null) {
            rtv_right_ok.setTextColor(textOKColor);
        }
    }

    public void setTextTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }


    /**
     * GONE also removes the space the title takes up, unlike INVISIBLE.
     */
    public void setTextTitleVisiabl(boolean isVisiabl) {
        if (tv_title != null) {
            tv_title.setVisibility(isVisiabl ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextMsg(String msg) {
        if (tv_msg != null) {
            tv_msg.setText(msg);
        }
    }

    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    public interface DialogClick {
        void cancel();

        void sure();
    }


}
