/*
 * Screen for sending one of two device commands, stop or recover, to the current device. Tapping a
 * row or its checkbox sets mContent, and the send button opens a password popup only after a
 * choice is made. Confirming with a non-empty password calls send, which posts the command with
 * session and device data from AppData. A successful reply closes the screen.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 断油电
 */

public class StopOilActivity extends BaseNoActivity {
    public final static String TAG="StopOilActivity===";
    private LinearLayout mLayout;
    private ImageView mIvBack;
    private Button mBtSend;

    private View        mPopView;
    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;
    private EditText    mEtPwd;
    private TextView    mTvSn;
    private LinearLayout mLlStop;
    private LinearLayout mLlRecover;
    private CheckBox    mCbRecover;
    private CheckBox    mCbStop;
    /**
     * Built once in initView and reused for every send attempt. The send button shows it; cancel
     * and confirm dismiss it, and its dismiss listener restores window opacity.
     */
    private PopupWindow mPopWin;
    private AppData     mAppData;

    /**
     * Initialized when the activity object is constructed, which is before onCreate runs.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * 2 means no command chosen yet, and the send button refuses to open the popup while it stays
     * 2. Otherwise 0 is stop and 1 is recover, matching the note in send.
     */
    private int mContent=2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopoil);
        initView();
        initEvent();
    }

    /**
     * Looks up the activity's own views and the popup's views. Popup views must be found through
     * mPopView, because the popup layout is not part of the activity's content. Must run before
     * initEvent, which uses these fields.
     */
    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_stopoil_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIvBack = (ImageView) findViewById(R.id.iv_stopoil_arr);
        mBtSend = (Button) findViewById(R.id.bt_stopoil_send);

        //popwindow
        mPopView = View.inflate(this, R.layout.view_window_stopoil, null);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_stopoil_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_stopoil_confirm);
        mEtPwd = (EditText) mPopView.findViewById(R.id.et_pwd_stopoil);
        mTvSn = (TextView) mPopView.findViewById(R.id.tv_sn_stopoil);

        mLlStop = (LinearLayout) findViewById(R.id.ll_stop_stopoil);
        mLlRecover = (LinearLayout) findViewById(R.id.ll_recover_stopoil);
        mCbStop = (CheckBox) findViewById(R.id.cb_stop_stopoil);
        mCbRecover = (CheckBox) findViewById(R.id.cb_recover_stopoil);

        //获取SN号
        mTvSn.setText("设备 : " + AppData.GetInstance(StopOilActivity.this).getSn());

        mPopWin = new PopupWindow(mPopView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // send reads token, device id and model through this field, so initView must finish before
        // any confirm click.
        mAppData = AppData.GetInstance(this);
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StopOilActivity.this.finish();
            }
        });

        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWin.isShowing()) {
                    mPopWin.dismiss();
                }
            }
        });

        // The trimmed password must be non-empty, so input of only spaces counts as empty: it
        // shows the toast and leaves the popup open.
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtPwd.getText().toString().trim().length() > 0) {
                    // Called before dismiss; send reads the password field synchronously while
                    // building its parameters.
                    send(mContent);

                    if (mPopWin.isShowing()) {
                        mPopWin.dismiss();
                    }
                } else {
                    ToastUtils.show(StopOilActivity.this, "请先输入二级账号密码");
                }
            }
        });

        // The row click and the checkbox click below apply the same three steps. This keeps
        // exactly one box checked, like a radio pair, and records 0 for stop.
        mLlStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbStop.setChecked(true);
                mCbRecover.setChecked(false);
                mContent = 0;
            }
        });

        mLlRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbStop.setChecked(false);
                mCbRecover.setChecked(true);
                mContent = 1;
            }
        });

        // A click has already toggled the box, so tapping a checked box would uncheck it; forcing
        // true here means a chosen box cannot be cleared.
        mCbStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbStop.setChecked(true);
                mCbRecover.setChecked(false);
                mContent = 0;
            }
        });

        mCbRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbStop.setChecked(false);
                mCbRecover.setChecked(true);
                mContent = 1;
            }
        });

        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContent!=2) {
                    // Making the popup focusable before showing it lets the password field receive
                    // keyboard input.
                    mPopWin.setFocusable(true);
                    mPopWin.showAtLocation(v, Gravity.CENTER, 0, 0);
                } else
                    ToastUtils.show(StopOilActivity.this, "请选择指令");
            }
        });

        // Resets the window alpha to 1.0f every time the popup closes, whether by cancel or after
        // confirm.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Window window = StopOilActivity.this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha = 1.0f;
                window.setAttributes(attributes);
            }
        });

    }

    /**
     * 发送指令
     */
    private void send(int msg) {
        Map<String, Object> paramsMap = new HashMap<>(2);

        paramsMap.put("token", mAppData.getToken());
        paramsMap.put("deviceId", mAppData.getDeviceID());
        paramsMap.put("model", mAppData.getModel());
        paramsMap.put("type", 3);
        //stopOil=0，recoverOil=1
        paramsMap.put("content",msg);
        // The server checks the secondary account password typed into the popup.
        paramsMap.put("password", mEtPwd.getText().toString().trim());

        // Only onSuccess is overridden, so any failure is handled by SpotsCallback, which also
        // takes the progress message. On success a toast appears and the activity finishes, so the
        // user leaves the screen.
        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.STOP_OIL_ELECTRICITY, paramsMap, new SpotsCallback<String>(StopOilActivity.this, "正在发送指令") {
            @Override
            public void onSuccess(Response response, String o) {
                ToastUtils.show(StopOilActivity.this,"发送成功");
                finish();
            }
        });
    }

}
