/*
 * Lets the user choose how often a vehicle reports while it is started, then sends that interval.
 * The starting value comes from the "content" extra, a '#'-separated string whose first part is
 * the interval in seconds. A popup of radio buttons (5 s, 15 s or a typed value) changes
 * mIntervalTime, and the interval row's text mirrors it. The send button checks mIntervalTime and
 * passes it to CDAHttpUtil.generalCommand, closing the screen on success. onCreate binds views,
 * builds the popup, loads the extra and finally attaches listeners, in that order.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;

public class StartPb extends BaseNoActivity {
    @Bind(R.id.ll_general_statusbar)
    LinearLayout mLlStatus;
    @Bind(R.id.text_general)
    TextView mText;
    @Bind(R.id.tv_title_general)
    TextView mTvTitle;
    private View mPopView;
    private PopupWindow mPopWin;
    private TextView mTvIntervalTime;
    private RadioGroup mRg;
    private RadioButton mRBt5, mRBt15, mRBOther;
    private EditText mEtOther;
    private LinearLayout mLlCancel, mLlConfirm;
    /**
     * Interval in seconds, held as text. An empty string means none is chosen; the dismiss handler
     * then shows a blank row and send refuses it.
     */
    private String mIntervalTime = "";
    private MyPopWin mMyWin;
    private String mContent;//以#号分隔的内容
    /**
     * Parts of mContent split on '#'; it stays empty when the extra is rejected.
     */
    private String[] mArray = new String[0];

    public static final String TAG = "StartPb===";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        initView();
        initData();
        initListenner();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(StartPb.this, mLlStatus);
        mText.setVisibility(View.GONE);
        mTvTitle.setText("车辆启动时上报间隔");
        // The popup content is inflated without a parent and its views are looked up from
        // mPopView, while mTvIntervalTime belongs to the activity layout.
        mPopView = View.inflate(this, R.layout.view_interval_window, null);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_interval_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_interval_confirm);
        mRg = (RadioGroup) mPopView.findViewById(R.id.rg_interval);
        mRBt5 = (RadioButton) mPopView.findViewById(R.id.rb_day_interval);
        mRBt15 = (RadioButton) mPopView.findViewById(R.id.rb_hour_interval);
        // The ids rb_day_interval and rb_hour_interval are used here for the 5-second and
        // 15-second choices.
        mRBt5.setText("5秒一次");
        mRBt15.setText("15秒一次");

        mRBOther = (RadioButton) mPopView.findViewById(R.id.rb_other_interval);
        mEtOther = (EditText) mPopView.findViewById(R.id.et_diytime_interval);
        mEtOther.setHint("输入时间(秒)");
        mTvIntervalTime = (TextView) findViewById(R.id.tv_general_type);

    }


    private void initData() {
        mMyWin = new MyPopWin(StartPb.this);
        mPopWin = mMyWin.getWindow(mPopView);
        Intent mIntent = getIntent();
        mContent = mIntent.getStringExtra("content");
        // Accepts content only when it is non-empty, contains a '#', and neither starts nor ends
        // with one; anything else falls back to 15 seconds. For example, "20#x" passes, while "20"
        // or "#20" fall back.
        if (mContent == null || mContent.length() <= 0 || mContent.startsWith("#")
                || !mContent.contains("#") | mContent.endsWith("#")) {
            mTvIntervalTime.setText("15秒一次");
            mRBt15.setChecked(true);
            mIntervalTime = "15";
            return;
        }
        // With "20#x" this gives ["20", "x"], so mArray[0] is "20". That matches neither preset,
        // so the custom choice is checked, with the edit field showing 20 and the cursor at its
        // end.
        mArray = mContent.split("#");
        PrintLogUtil.print(mArray.length+"===========");
        if (mArray.length > 0 && mArray[0].length() > 0) {
            mIntervalTime = mArray[0];
            mTvIntervalTime.setText(mIntervalTime + "秒一次");
            if (mIntervalTime.equals("5")) {
                mRBt5.setChecked(true);
            } else if (mIntervalTime.equals("15")) {
                mRBt15.setChecked(true);
            } else {
                mRBOther.setChecked(true);
                mEtOther.setText(mIntervalTime);
                mEtOther.setVisibility(View.VISIBLE);
                mEtOther.setSelection(mIntervalTime.length());
            }
        } else {
            // Reached when the first part is empty; it uses the same 15-second default.
            mTvIntervalTime.setText("15秒一次");
            mRBt15.setChecked(true);
            mIntervalTime = "15";
        }


    }

    private void initListenner() {
        // Listeners are attached only after initData has checked the starting radio button, so
        // that first check does not pass through the change listener.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether by cancel, confirm or otherwise, rewrites the row from
                // mIntervalTime. A custom value that was typed but not confirmed is dropped,
                // because mIntervalTime only takes it on confirm.
                mTvIntervalTime.setText(mIntervalTime.equals("") ? "" : mIntervalTime + "秒一次");
                mMyWin.windowToRecover(StartPb.this);
            }
        });

        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not undo a preset pick, because choosing 5 or 15 has already set
                // mIntervalTime in the radio listener.
                mPopWin.dismiss();
            }
        });
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the custom choice needs checking here, since the presets have already set
                // mIntervalTime. The typed value must lie between 1 and 14400 seconds inclusive;
                // for example, 0 or 20000 is refused with a toast and the popup stays open.
                if (mRBOther.isChecked()) {
                    String temp = mEtOther.getText().toString().trim();
                    if (temp.equals("")) {
                        ToastUtils.show(StartPb.this, "请输入时间(秒)");
                        return;
                    }
                    if (Integer.parseInt(temp) < 1) {
                        ToastUtils.show(StartPb.this, "请输入时间不能小于1秒");
                        return;
                    }
                    if (Integer.parseInt(temp) > 14400) {
                        ToastUtils.show(StartPb.this, "请输入时间不能大于14400秒");
                        return;
                    }
                    mIntervalTime = temp;
                }
                mTvIntervalTime.setText(mIntervalTime + "秒一次");
                mPopWin.dismiss();
            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Selecting a preset hides the edit field and sets the interval at once. Selecting
                // the custom choice shows an emptied field but leaves mIntervalTime unchanged
                // until confirm.
                switch (checkedId) {
                    case R.id.rb_day_interval:
                        mEtOther.setVisibility(View.GONE);
                        mIntervalTime = "5";
                        mTvIntervalTime.setText("5" + "秒一次");
                        break;
                    case R.id.rb_hour_interval:
                        mEtOther.setVisibility(View.GONE);
                        mIntervalTime = "15";
                        mTvIntervalTime.setText("15" + "秒一次");
                        break;
                    case R.id.rb_other_interval:
                        mEtOther.setVisibility(View.VISIBLE);
                        mEtOther.setText("");
                        break;
                }
            }
        });


    }

    @OnClick({R.id.bt_general_send, R.id.iv_general_arr, R.id.rl_general_internaltime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_general_send:
                // Checks again before sending, since mIntervalTime may come straight from the
                // extra without passing the popup's range check; only the lower bound is rechecked
                // here.
                if (mIntervalTime.equals("")) {
                    ToastUtils.show(StartPb.this, "回传间隔时间不能为空");
                    return;
                }
                if (Integer.parseInt(mIntervalTime) < 1) {
                    ToastUtils.show(StartPb.this, "回传间隔时间不能小于1秒");
                    return;
                }
                // The interval is sent as text along with the fixed arguments 1 and 0. The screen
                // closes only in onSuccess, so it stays open otherwise.
                CDAHttpUtil.generalCommand(StartPb.this, 1, 0, mIntervalTime, new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String date) {
                        ToastUtils.show(StartPb.this, "设置成功");
                        finish();
                    }
                });

                break;
            case R.id.iv_general_arr:
                finish();
                break;
            case R.id.rl_general_internaltime: //回传时间间隔
                // Opens the interval popup through MyPopWin, anchored to the main layout.
                mMyWin.showWindow(mPopWin, findViewById(R.id.ll_general_main));
                break;
        }
    }
}
