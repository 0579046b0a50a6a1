/*
 * Lets the user pick how often a device reports back, how long tracking lasts and whether a
 * heartbeat is sent, then posts the choice as a device command. It starts from a "#"-separated
 * string passed in the intent extra "content". initView binds the screen and a popup, initData
 * fills them from that string, and initEvent wires the handlers. The popup's radio buttons and
 * confirm button update the shared fields mIntervalTime, mBaseNum and SELECT_TYPE, which send()
 * then reads to build the request. On success uiHandler returns to PbSettingActivity.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 回传参数设置
 */

public class IntervalSettingActivity extends BaseNoActivity {

    public static final String TAG = "PbPointActivity===";
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * Interval in seconds, kept as text and sent as "content2"; "" means the custom option was
     * picked but no value has been confirmed yet, which send() rejects.
     */
    private String mIntervalTime = "86400";
    /**
     * Multiplier from the tracking-duration input to the value sent as "content1": 60 when the
     * hourly interval is active (hours to minutes), 1 for minute and custom intervals.
     */
    private int mBaseNum = 1;
    /**
     * Parts of the "content" extra; index 0 is the tracking duration, index 1 the interval and an
     * optional index 2 the heartbeat.
     */
    private String[] mArray = {};
    private LinearLayout mLayout;
    private ImageView mIvArr;
    private Button mBtSend;
    private TextView mTvTrackingTime;
    private EditText mEtTracking, mEtHeart, mEtOther;
    private RelativeLayout mRlInternal,
            mRlTracking, mRlHeartOpen, mRlHeartTime;
    private CheckBox mCbHeart;
    private RadioGroup mRg;
    private RadioButton mRbDay;
    /**
     * Which popup radio button is checked: 1 day, 2 hour, 3 minute, 4 custom. Only 4 changes what
     * the confirm button does.
     */
    private int SELECT_TYPE = 1;
    private PopupWindow mPopWin;
    private LinearLayout mLlCancel, mLlConfirm;
    private View mPopView;
    private String mDeviceId;
    private String mModel;
    private String mContent;//指令
    /**
     * Runs on the thread that created the activity, so the success toast and navigation happen
     * there rather than in the HTTP callback. If PbSettingActivity is already in the back stack,
     * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above it, including this one.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtils.show(IntervalSettingActivity.this, "设置成功");
                Intent intent = new Intent(IntervalSettingActivity.this, PbSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFinish", "yes");
                startActivity(intent);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbacksetting);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        mDeviceId = AppData.GetInstance(this).getDeviceID();
        mModel = AppData.GetInstance(this).getModel();
        mLayout = (LinearLayout) findViewById(R.id.ll_passbacksetting_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIvArr = (ImageView) findViewById(R.id.iv_passbacksetting_arr);
        mRlInternal = (RelativeLayout) findViewById(R.id.rl_passbacksetting_internaltime);
        mRlTracking = (RelativeLayout) findViewById(R.id.rl_passbacksetting_trackingtime);
        mRlHeartOpen = (RelativeLayout) findViewById(R.id.rl_passbacksetting_heartbeatopen);
        mRlHeartTime = (RelativeLayout) findViewById(R.id.rl_passbacksetting_heartbeattime);
        mCbHeart = (CheckBox) findViewById(R.id.cb_heartbeat_passbacksetting);
        mEtTracking = (EditText) findViewById(R.id.et_passbacksetting_trackingtime);
        mBtSend = (Button) findViewById(R.id.bt_passbacksetting_send);
        mPopView = View.inflate(this, R.layout.view_interval_window, null);
        mPopWin = new PopupWindow(mPopView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_interval_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_interval_confirm);
        mRg = (RadioGroup) mPopView.findViewById(R.id.rg_interval);
        mRbDay = (RadioButton) mPopView.findViewById(R.id.rb_day_interval);
        mEtOther = (EditText) mPopView.findViewById(R.id.et_diytime_interval);
        // The tracking and heartbeat inputs sit in the activity layout, while mEtOther lives in
        // the popup view. All three get the digits-only watcher.
        mEtHeart = (EditText) findViewById(R.id.et_passbacksetting_heartbeattime);
        mTvTrackingTime = (TextView) findViewById(R.id.tv_passbacksetting_type);
        mEtOther.addTextChangedListener(new SearchWather(mEtOther));
        mEtTracking.addTextChangedListener(new SearchWather(mEtTracking));
        mEtHeart.addTextChangedListener(new SearchWather(mEtHeart));
        /**机型017隐藏心跳设置*/
        mRlHeartOpen.setVisibility(mModel.equals("017") ? View.GONE : View.VISIBLE);
    }

    /**
     * Without a "content" extra it returns early and keeps the defaults: a daily interval and an
     * unchecked heartbeat.
     */
    private void initData() {
        mContent = getIntent().getStringExtra("content");
        if (mContent == null || mContent.length() <= 0) {
            return;
        }
        mArray = mContent.split("#");
        PrintLogUtil.print(mArray.length + "===========");
        // The known intervals get a fixed label and unit hint; any other value is shown as
        // seconds. A daily interval hides the tracking-duration row.
        if (mArray[1].equals("86400")) {
            mTvTrackingTime.setText("一天一次");
            mRlTracking.setVisibility(View.GONE);
        } else if (mArray[1].equals("3600")) {
            mTvTrackingTime.setText("一小时一次");
            mEtTracking.setHint("输入追踪持续时间(h)");
            // Only the hourly case sets the multiplier; the other cases keep the initial 1.
            mBaseNum = 60;
        } else if (mArray[1].equals("60")) {
            mTvTrackingTime.setText("一分钟一次");
            mEtTracking.setHint("输入追踪持续时间(min)");
        } else {
            mTvTrackingTime.setText(mArray[1] + "秒一次");
            mEtTracking.setHint("输入追踪持续时间(min)");
        }
        mIntervalTime = mArray[1];

        if (!mArray[1].equals("86400")) {
            try {
                mRlTracking.setVisibility(View.VISIBLE);
                String time;
                // The stored duration is divided by 60 for the hourly interval so it shows in
                // hours. For example "120#3600" shows 2, which send() turns back into 2 × 60 =
                // 120.
                if (mArray[1].equals("3600")) {
                    int timeHour = Integer.parseInt(mArray[0]) / 60;
                    time = timeHour + "";
                } else {
                    time = mArray[0];
                }
                mEtTracking.setText(time);
                mEtTracking.setSelection(time.length());
            } catch (Exception e) {
                PrintLogUtil.print(e + "");
            }
        }

        // A third part turns the heartbeat on. It is read as hexadecimal and shown in decimal, so
        // "f0" appears as 240.
        if (mArray.length > 2) {
            int mInt = Integer.parseInt(mArray[2], 16);
            String heartTime = mInt + "";
            mCbHeart.setChecked(true);
            mRlHeartTime.setVisibility(View.VISIBLE);
            mEtHeart.setText(heartTime);
            mEtHeart.setSelection(heartTime.length());
        }

        /**机型017隐藏心跳设置*/
        if(mModel.equals("017")){
            mCbHeart.setChecked(false);
        }


    }


    private void initEvent() {
        mIvArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The interval row opens the popup; the tracking row's visibility is updated only when the
        // popup's confirm button is pressed.
        mRlInternal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWindow();
            }
        });
        mCbHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so unchecking hides the heartbeat row and
                // clears its value.
                if (!mCbHeart.isChecked()) {
                    mRlHeartTime.setVisibility(View.GONE);
                    mEtHeart.setText("");
                } else {
                    mRlHeartTime.setVisibility(View.VISIBLE);
                }
            }
        });
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // showWindow dims the window to alpha 0.5; this restores full opacity on every dismiss
        // path, whether cancel, confirm or the back key.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWin.dismiss();
            }
        });
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the custom option the typed value becomes the interval only here, and an
                // empty value keeps the popup open. The other options already set mIntervalTime
                // when their radio button was checked.
                if (SELECT_TYPE == 4) {
                    mIntervalTime = mEtOther.getText().toString().trim();
                    if (mIntervalTime.equals("")) {
                        ToastUtils.show(IntervalSettingActivity.this, "请输入时间");
                        return;
                    } else {
                        mTvTrackingTime.setText(mIntervalTime + "秒一次");
                    }
                }
                // The tracking row is hidden for the daily interval or when no interval is set,
                // and shown for all other intervals.
                if (mIntervalTime.equals("") || mIntervalTime.equals("86400")) {
                    mRlTracking.setVisibility(View.GONE);
                } else {
                    mRlTracking.setVisibility(View.VISIBLE);
                }
                mPopWin.dismiss();
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each choice sets the interval and its label, and clears any typed tracking
                // duration so an old value isn't sent with a new unit. The daily case leaves
                // mBaseNum unchanged, which has no effect because send() uses a fixed "content1"
                // for daily.
                switch (checkedId) {
                    case R.id.rb_day_interval:
                        SELECT_TYPE = 1;
                        mEtOther.setVisibility(View.GONE);
                        mIntervalTime = "86400";//一天
                        mTvTrackingTime.setText("一天一次");
                        mEtTracking.setText("");
                        break;
                    case R.id.rb_hour_interval:
                        SELECT_TYPE = 2;
                        mEtOther.setVisibility(View.GONE);
                        mIntervalTime = "3600";//一小时
                        mBaseNum = 60;
                        mTvTrackingTime.setText("一小时一次");
                        mEtTracking.setHint("输入追踪持续时间(h)");
                        mEtTracking.setText("");
                        break;
                    case R.id.rb_minute_interval:
                        SELECT_TYPE = 3;
                        mEtOther.setVisibility(View.GONE);
                        mBaseNum = 1;
                        mIntervalTime = "60";//一分钟
                        mTvTrackingTime.setText("一分钟一次");
                        mEtTracking.setHint("输入追踪持续时间(min)");
                        mEtTracking.setText("");
                        break;
                    case R.id.rb_other_interval:
                        SELECT_TYPE = 4;
                        mEtOther.setVisibility(View.VISIBLE);
                        // The interval stays "" until confirm reads the custom field, so a send
                        // before confirming is refused.
                        mIntervalTime = "";
                        mBaseNum = 1;
                        mTvTrackingTime.setText("自定义");
                        mEtTracking.setHint("输入追踪持续时间(min)");
                        mEtTracking.setText("");
                        break;
                }
            }
        });
    }

    private void showWindow() {
        // The popup must be focusable so its custom-time EditText can take typing. Touches outside
        // it don't dismiss it.
        mPopWin.setFocusable(true);
        mPopWin.setOutsideTouchable(false);
        mPopWin.showAtLocation((View) findViewById(R.id.ll_passbacksetting_main), Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
    }

    /**
     * Validates the choices in order and returns with a toast at the first problem, so nothing is
     * posted unless all checks pass.
     */
    private void send() {
        Map<String, Object> maps = new HashMap<>(2);
        maps.put("token", AppData.GetInstance(this).getToken());
        maps.put("deviceId", mDeviceId);
        maps.put("type", 1);
        maps.put("cancel", 0);
        if (mIntervalTime.equals("")) {
            ToastUtils.show(this, "请选择回传间隔时间");
            return;
        }
        maps.put("content2", mIntervalTime);
        if (!mIntervalTime.equals("86400")) {
            // A typed duration is sent as a number times mBaseNum; for example 3 with the hourly
            // interval sends 180. A leading "0" is refused, and input too long for an int falls
            // into the NumberFormatException branch.
            if ((mEtTracking.getText().toString().trim()).length() > 0) {
                if (mEtTracking.getText().toString().trim().startsWith("0")) {
                    ToastUtils.show(this, "追踪持续时间不能以0开头");
                    return;
                }
                int duration;
                try {
                    duration = Integer.parseInt(mEtTracking.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.show(this, "请输入追踪持续时间");
                    return;
                }
                maps.put("content1", duration * mBaseNum);
            } else {
                // With no typed duration, the hourly interval sends "1440" and the minute interval
                // sends "30". Custom intervals require a value.
                if (mIntervalTime.equals("3600")) {
                    maps.put("content1", "1440");
                } else if (mIntervalTime.equals("60")) {
                    maps.put("content1", "30");
                } else {
                    ToastUtils.show(this, "请输入追踪持续时间");
                    return;
                }
            }
        } else {
            maps.put("content1", "1440");
        }
        // "content3" is added only when the box is checked. An empty value sends "240", and a
        // typed value must lie in 30–480 inclusive. Text that StringUtils.toInt can't parse
        // becomes 0 and fails the range check.
        if (mCbHeart.isChecked()) {
            if (mEtHeart.getText().toString().trim().length() > 0) {
                int heart = StringUtils.toInt(mEtHeart.getText().toString(), 0);
                if (heart < 30 || heart > 480) {
                    ToastUtils.show(this, "心跳间隔要在30-480之间");
                    return;
                }
                maps.put("content3", mEtHeart.getText().toString().trim());
            } else {
                maps.put("content3", "240");
            }
        }
        maps.put("deivceModel", AppData.GetInstance(this).getModel());
        // Only the success path is handled here: it posts message 1 to uiHandler.
        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICE_CMD, maps, new SpotsCallback<BaseBean>(this, "正在发送指令") {
            @Override
            public void onSuccess(Response response, BaseBean data) {
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Strips every non-digit from the watched field as the user types, for example "12a" becomes
     * "12", then puts the cursor at the end and shows a toast.
     */
    class SearchWather implements TextWatcher {

        private EditText editText;
        private String str;

        public SearchWather(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            str = editText.getText().toString().trim()
                    .replaceAll("[/[^\\d]/g]", "")// 先去掉特殊字符
                    .trim();
            // setText fires this watcher again, but the text is then already clean, so the rewrite
            // happens only once.
            if (!editText.getText().toString().trim().equals(str)) {
                editText.setText(str);
                editText.setSelection(str.length());
                Toast.makeText(getApplicationContext(), "请输入数字", Toast.LENGTH_SHORT)
                        .show();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
