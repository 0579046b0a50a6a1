/*
 * Lets the user send a tracking-mode command to the device whose model AppData holds, with inputs
 * and limits chosen by model. onCreate binds views, inflates two popups and reads the model, the
 * battery level and the previous command from the "content" extra. It then prefills either the 026
 * interval picker (initData026) or the tracking-time form (initDataOther). The send button routes
 * to send026 or sendOther, which validate the input, build the command text and pass it to
 * CDAHttpUtil.generalCommand. On success, succeed returns to PbSettingActivity, except that a
 * 036/033 send with a short interval while the battery is above 50% first shows a notice whose
 * dismissal calls succeed.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;

/**
 * 抓车模式
 */
public class Seize extends BaseNoActivity {


    @Bind(R.id.ll_seize_statusbar)
    LinearLayout mLayout;
    public static final String TAG = "Seize===";
    @Bind(R.id.iv_seize_arr)
    ImageView mIvBack;
    @Bind(R.id.bt_seize_send)
    Button mBtSend;
    @Bind(R.id.et_seize_time)
    EditText mEtTracking;
    // 最大追踪时间
    private int mTrackingTimeMax;
    // 最小追踪时间
    private int mTrackingTimeMin;
    @Bind(R.id.rl_seize_trackingtime)
    RelativeLayout mRlTrackingTime;
    @Bind(R.id.text_seize_trackingtime)
    TextView mTvTextTrackingTime;
    @Bind(R.id.rl_seize_internaltime)
    RelativeLayout mRlIntervalTime;
    @Bind(R.id.text_seize)
    TextView mTvSeize;
    @Bind(R.id.tv_seize_type)
    TextView mTvSeizeType;

    //---------------------------------------036抓车相应的变量与控件
    private AppData mAppData;
    // 036电量
    private float mBatteryNotifier;
    /**
     * Creates both popup windows in initData, then shows them and calls windowToRecover on this
     * activity whenever one is dismissed.
     */
    private MyPopWin mMyWin;
    //最大间隔时间
    private int mIntervalTimeMax036;
    //最小间隔时间
    private int mIntervalTimeMin036;
    // 提示的窗口
    private View mNotifyView;
    private TextView mTvNotify;
    private PopupWindow mNotifyWin;
    // -------------------------------------------------
    private PopupWindow mPopWin;
    /**
     * Views of the 026 interval popup live outside the activity layout, so initView looks them up
     * from mPopView instead of ButterKnife binding them.
     */
    private View mPopView;
    private RadioGroup mRg;
    private RadioButton mRBt1;
    private RadioButton mRBt10;
    private RadioButton mRBt30;
    private RadioButton mRBt60;
    private RadioButton mRBt120;
    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;

    //追踪间隔时间集合
    private String[] mArray = new String[0];
    /**
     * Minutes between reports for 026 models, held as text. send026 multiplies it by 60, so "10"
     * is sent as "600", and an empty value makes send026 ask for a choice instead of sending.
     */
    private String mIntervalTime026 = "";
    // 设备类型
    private String mModel;
    // 当前指令内容
    private String mContent;
    @Bind(R.id.et_seize_intervaltime036)
    EditText mEtInterval036;
    @Bind(R.id.rl_seize_intervaltime036)
    RelativeLayout mRlTrackingTime036;
    @Bind(R.id.cb_seize)
    CheckBox mCbSeize;
    // 抓车回传返回
    private Button mBtBack;


    /**
     * The order matters. Binding needs the content view. initView inflates the popup views that
     * initData writes into and wraps in windows. initData loads mModel, which picks the 026
     * branch. initEvent attaches listeners to the windows initData created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seize);
        ButterKnife.bind(this);
        initView();
        initData();
        if ("026".equals(mModel) || "026LB".equals(mModel)) {
            initData026();
        } else {
            initDataOther();
        }
        initEvent();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        // Inflated without a parent; this view is only shown once initData wraps it in a
        // PopupWindow.
        mPopView = View.inflate(this, R.layout.view_seize_window, null);
        mRg = (RadioGroup) mPopView.findViewById(R.id.rg_interval);
        mRBt1 = (RadioButton) mPopView.findViewById(R.id.rb_1_interval);
        mRBt10 = (RadioButton) mPopView.findViewById(R.id.rb_10_interval);
        mRBt30 = (RadioButton) mPopView.findViewById(R.id.rb_30_interval);
        mRBt60 = (RadioButton) mPopView.findViewById(R.id.rb_60_interval);
        mRBt120 = (RadioButton) mPopView.findViewById(R.id.rb_120_interval);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_seize_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_seize_confirm);

        // 036

        mNotifyView = View.inflate(this, R.layout.view_seize036_window, null);
        mBtBack = (Button) mNotifyView.findViewById(R.id.bt_seize_back);
        mTvNotify = (TextView) mNotifyView.findViewById(R.id.text_seize_notify);

        // 默认值
        mEtInterval036.setText("1200");
        // The cursor goes after the 4 characters of "1200". A default of another length needs a
        // matching index, since a selection past the end of the text throws.
        mEtInterval036.setSelection(4);
    }

    private void initData() {
        mAppData = AppData.GetInstance(this);
        mContent = getIntent().getStringExtra("content");
        // 036电量提醒
        if (mAppData.getBatteryNotifier() != null && mAppData.getBatteryNotifier().contains("%")) {
            // A stored value such as "45%" becomes 45.0. A null value or one without "%" gives 0,
            // which sendOther treats as 50% or below, so 036/033 intervals under 1200 seconds are
            // refused. Text with "%" that is not a number makes parseFloat throw, and nothing here
            // catches it.
            mBatteryNotifier = Float.parseFloat(mAppData.getBatteryNotifier().replace("%", ""));
        } else {
            mBatteryNotifier = 0;
        }


        SpannableStringBuilder builder = new SpannableStringBuilder("备注:签收人(张三)");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.BLUE);
        builder.setSpan(foregroundColorSpan, 0, 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Built from HTML so the 20-minute phrase shows red and larger. The notice is shown only
        // after a successful 036/033 send with an interval under 1200 seconds.
        mTvNotify.setText(Html.fromHtml("指令已发送成功，当036设备电量降为50%时，系统将自动发送" +
                "<font color='#FF0000'><big>20分钟回传一次</big></font>" +
                "的指令，确保本设备的电量不在短时间内耗光"));
        mModel = mAppData.getModel();
        mMyWin = new MyPopWin(this);
        // Both windows must exist before initEvent, which registers dismiss listeners on them.
        mPopWin = mMyWin.getWindow(mPopView);
        mNotifyWin = mMyWin.getWindow(mNotifyView);
    }

    /**
     * Used for every model other than 026/026LB. It picks the tracking-time minimum and maximum
     * per model and prefills from the previous command when that command matches the model's
     * format. Any exception, such as a non-numeric field in mContent, is only logged, and the
     * settings made before it stay.
     */
    private void initDataOther() {
        try {
            mRlTrackingTime.setVisibility(View.VISIBLE);
            mRlIntervalTime.setVisibility(View.GONE);

            mRlTrackingTime036.setVisibility(("036".equals(mModel) || "033".equals(mModel)) ? View.VISIBLE : View.GONE);

            mTvSeize.setVisibility(("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel)) ? View.GONE : View.VISIBLE);

            // 036,033设备需提醒
            if ("036".equals(mModel) || "033".equals(mModel)) {
                mTvSeize.setTextColor(getResources().getColor(R.color.red));
                mTvSeize.setText("注：设备电量等于50%或以下时，只可发送1200秒（20分钟）~1800秒（30分钟）的指令");
            }


            // Default tracking time of 60 with the cursor after its 2 characters; the branches
            // below replace it when mContent holds a value.
            mEtTracking.setText("60");
            mEtTracking.setSelection(2);
            // 获取追踪时间
            if ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel) || "029".equals(mModel)) {
                // 027,029-指令的格式
                if (mContent != null && mContent.length() > 0 && mContent.startsWith("#") && mContent.endsWith("##")) {
                    // For the 027 family and 029, the content must start with "#" and end with
                    // "##". For example, "#600##" splits into ["", "600"] because trailing empty
                    // strings are dropped, so the value sits at index 1.
                    mArray = mContent.split("#");
                }
            } else {
                // other-指令的格式
                if (mContent != null && mContent.length() > 0 && !mContent.startsWith("#") && mContent.endsWith("##")) {
                    // Other models expect no leading "#": "30##" splits into ["30"], with the
                    // value at index 0.
                    mArray = mContent.split("#");
                }

            }

            if ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel)) {
                mTrackingTimeMin = 1;
                mTrackingTimeMax = 999;
                // 027指令隐藏提示
                mTvSeize.setVisibility(View.GONE);
                mTvTextTrackingTime.setText("回传间隔时间");
                if (mArray.length > 1 && !mArray[1].equals("")) {
                    // The content stores seconds while the field shows minutes, so "600" becomes
                    // "10". Integer division drops remainders, so "90" shows as "1".
                    String trackingTime = (Integer.parseInt(mArray[1]) / 60) + "";
                    mEtTracking.setText(trackingTime);
                    mEtTracking.setSelection(trackingTime.length());
                }
            } else if ("036".equals(mModel) || "033".equals(mModel)) {
                // 036抓车
                mIntervalTimeMin036 = 60;
                // The interval is in seconds (60 to 1800). The tracking limits become 5 to 43200,
                // and sendOther checks the main field against them.
                mIntervalTimeMax036 = 1800;

                mTrackingTimeMin = 5;
                mTrackingTimeMax = 12 * 60 * 60;
            }
            // 029抓车
            else if ("029".equals(mModel)) {
                mTrackingTimeMin = 5;
                // 029 accepts tracking times from 5 to 1440.
                mTrackingTimeMax = 24 * 60;
            }
            // other抓车
            else {
                mTrackingTimeMin = 5;
                // Remaining models accept 5 to 720 and prefill from index 0 of the split content.
                mTrackingTimeMax = 12 * 60;
                mTvSeize.setVisibility(View.VISIBLE);
                if (mArray.length > 0 && !mArray[0].equals("")) {
                    mEtTracking.setText(mArray[0]);
                    mEtTracking.setSelection(mArray[0].length());
                }
            }
        } catch (Exception e) {

            PrintLogUtil.print(TAG + e);
        }
    }

    // 026数据
    private void initData026() {
        // Shows the interval row instead of the tracking-time row and defaults to 1 minute. When
        // the content looks like "0#600#" (starts with "0", ends with "#"), it reads index 1 as
        // seconds and checks the matching button.
        try {
            mRlTrackingTime.setVisibility(View.GONE);
            mRlIntervalTime.setVisibility(View.VISIBLE);

            mIntervalTime026 = "1";
            // The radio group listener is only attached in initEvent, so checking buttons here
            // does not update the label; the code sets mTvSeizeType itself.
            mRBt1.setChecked(true);
            mTvSeizeType.setText("1分钟一次");
            mTvSeize.setText("* 1分钟模式下，持续发送30条定位数据后，将切换为10分钟回传一次");
            if (mContent != null && mContent.length() > 0 && mContent.startsWith("0") && mContent.endsWith("#")) {
                mArray = mContent.split("#");
                if (mArray.length > 1 && !mArray[1].equals("")) {
                    switch (mArray[0]) {
                        case "0":
                            // Seconds become minutes by integer division: "600" gives 10 and
                            // selects the 10-minute button, while "90" gives 1.
                            int second = Integer.parseInt(mArray[1]) / 60;
                            switch (second) {
                                case 1: {
                                    mIntervalTime026 = "1";
                                    mRBt1.setChecked(true);
                                }
                                break;
                                case 10: {
                                    mIntervalTime026 = "10";
                                    mRBt10.setChecked(true);
                                }
                                break;
                                case 30: {
                                    mIntervalTime026 = "30";
                                    mRBt30.setChecked(true);
                                }
                                break;
                                case 60: {
                                    mIntervalTime026 = "60";
                                    mRBt60.setChecked(true);
                                }
                                break;
                                case 120: {
                                    mIntervalTime026 = "120";
                                    mRBt120.setChecked(true);
                                }
                                break;
                            }
                            // The label shows the selected interval. A value outside 1, 10,
                            // 30, 60 and 120 leaves the 1-minute button and mIntervalTime026 at
                            // "1", and the label reads "1分钟一次".
                            mTvSeizeType.setText(mIntervalTime026 + "分钟一次");
                            break;
                    }

                }
            }
        } catch (Exception e) {
            PrintLogUtil.print(TAG + e);
        }

    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If mModel is null this call throws, and the catch below only logs it, so the
                    // tap then sends nothing.
                    if (mModel.equals("026") || "026LB".equals(mModel)) {
                        send026();
                    } else {
                        sendOther();
                    }
                } catch (Exception e) {
                    PrintLogUtil.print(TAG + e);
                }
            }
        });

        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotifyWin.dismiss();
            }
        });

        // Closing the 036 notice by any route runs windowToRecover and then succeed, so the return
        // to the settings screen waits until the notice is gone.
        mNotifyWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(Seize.this);
                succeed();
            }
        });

        mRlIntervalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anchored to rl_seize_main, which is looked up in this activity's layout at click
                // time.
                mMyWin.showWindow(mPopWin, findViewById(R.id.rl_seize_main));
            }
        });

        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(Seize.this);
            }
        });

        // Each check applies at once to mIntervalTime026 and the label. So Cancel and Confirm both
        // just close the window, and neither restores an earlier choice.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1_interval:
                        mIntervalTime026 = "1";
                        mTvSeizeType.setText("1分钟一次");
                        break;
                    case R.id.rb_10_interval:
                        mIntervalTime026 = "10";
                        mTvSeizeType.setText("10分钟一次");
                        break;
                    case R.id.rb_30_interval:
                        mIntervalTime026 = "30";
                        mTvSeizeType.setText("30分钟一次");
                        break;
                    case R.id.rb_60_interval:
                        mIntervalTime026 = "60";
                        mTvSeizeType.setText("60分钟一次");
                        break;
                    case R.id.rb_120_interval:
                        mIntervalTime026 = "120";
                        mTvSeizeType.setText("120分钟一次");
                        break;
                    default:
                        break;
                }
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
                mPopWin.dismiss();

            }
        });

        mRlTrackingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only moves the cursor to the end of the trimmed text. The trimmed length never
                 // exceeds the full length, so the index stays within the text.
                 String trackingTime = mEtTracking.getText().toString().trim();
                mEtTracking.setSelection(trackingTime.length());
            }
        });

    }

    // 026
    private void send026() {
        // Only reachable for 026/026LB through the send button.
        if (mIntervalTime026.equals("")) {
            ToastUtils.show(Seize.this, "请选择回传间隔时间");
        } else {
            // Minutes become seconds: "30" is sent as "1800". succeed runs only inside the success
            // callback.
            int time = Integer.parseInt(mIntervalTime026) * 60;
            String sendIntervalTime = time + "";
            CDAHttpUtil.generalCommand(this, 1, 2, sendIntervalTime, new CDAHttpUtil.SucceedCallBack<String>() {
                @Override
                public void onSuccess(String obj) {
                    succeed();
                }
            });
        }
    }

    // other
    private void sendOther() {
        String trackingTime = mEtTracking.getText().toString().trim();
        // 和036相关
        final String interval036 = mEtInterval036.getText().toString().trim();

        // The label used in the toasts: interval wording for the 027 family, duration wording for
        // the rest.
        String matter = "抓车模式";


        if ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel)) {
            matter = matter + "回传间隔时间";
        } else {
            matter = matter + "追踪持续时间";
        }
        // The checks run in order: not empty, no leading "0", then within the model's range. A
        // non-digit entry makes parseInt throw, and the click handler's catch logs that without a
        // toast.
        if (trackingTime.length() > 0) {
            if (trackingTime.startsWith("0")) {
                ToastUtils.show(Seize.this, matter + "不能以0开头");
            } else {
                // For 029 the limit is 5 to 1440, so "1500" is refused with the range toast.
                if (Integer.parseInt(trackingTime) <= mTrackingTimeMax && Integer.parseInt(trackingTime) >= mTrackingTimeMin) {
                    if (!"036".equals(mModel)&&!"033".equals(mModel)) {
                        if ("029".equals(mModel)) {
                            // 029 appends the checkbox state: "30" with the box ticked becomes
                            // "30#1".
                            trackingTime = trackingTime + "#" + (mCbSeize.isChecked() ? "1" : "0");
                        }
                        // 027的指令
                        else if ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel)) {
                            // 027 entries are minutes sent as seconds: "10" becomes "600", the
                            // form initDataOther reads back.
                            int trackingTimes = Integer.parseInt(trackingTime) * 60;
                            trackingTime = trackingTimes + "";
                        }
                    } else {
                        // For 036/033 the interval, in seconds, must be non-empty, must not start
                        // with "0", and must lie between 60 and 1800. At 50% battery or less it
                        // must also be at least 1200. The command becomes tracking#interval, for
                        // example "60#1200".
                        if (interval036.length() <= 0) {
                            ToastUtils.show(Seize.this, "请输入回传间隔时间");
                            return;
                        } else if (interval036.startsWith("0")) {
                            ToastUtils.show(Seize.this, matter + "不能以0开头");
                            return;
                        } else if (Integer.parseInt(interval036) > mIntervalTimeMax036
                                || Integer.parseInt(interval036) < mIntervalTimeMin036) {
                            ToastUtils.show(Seize.this, "036设备抓车模式回传间隔时间要在" + mIntervalTimeMin036
                                    + "~" + mIntervalTimeMax036 + "秒之间");
                            return;
                        } else {
                            if (mBatteryNotifier <= 50) {
                                if (Integer.parseInt(interval036) < 1200) {
                                    ToastUtils.show(Seize.this, "036设备电量等于50%或以下时只支持1200秒~1800秒的指令");
                                    return;
                                } else {
                                    trackingTime = trackingTime + "#" + interval036;
                                }
                            } else {
                                trackingTime = trackingTime + "#" + interval036;
                            }
                        }
                    }
                    // Command type 1 for the 027 family and 2 for all others, followed by the
                    // assembled string.
                    CDAHttpUtil.generalCommand(this, 1, ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel)) ? 1 : 2
                            , trackingTime, new CDAHttpUtil.SucceedCallBack<String>() {
                        @Override
                        public void onSuccess(String obj) {
                            // interval036 is only parsed for 036/033, where it has already passed
                            // validation. With battery above 50% and under 1200 seconds, the
                            // notice is shown and its dismiss listener calls succeed. Otherwise
                            // succeed runs at once.
                            if (("036".equals(mModel)||"033".equals(mModel)) && mBatteryNotifier > 50 && Integer.parseInt(interval036) < 1200) {
                                mMyWin.showWindow(mNotifyWin, findViewById(R.id.rl_seize_main));
                            } else {
                                succeed();
                            }
                        }
                    });
                } else {
                    // Reached when the number is outside mTrackingTimeMin to mTrackingTimeMax for
                    // the model.
                    ToastUtils.show(Seize.this, matter + "要在" + mTrackingTimeMin
                            + "~" + mTrackingTimeMax + "分钟之间");
                }
            }
        } else {
            ToastUtils.show(Seize.this, "请输入" + matter);
        }

    }

    private void succeed() {
        ToastUtils.show(Seize.this, "设置成功");
        // Android's FLAG_ACTIVITY_CLEAR_TOP removes the activities above PbSettingActivity,
        // including this one, when an instance is already in the task. This method does not call
        // finish itself.
        Intent intent = new Intent(Seize.this, PbSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isFinish", "yes");
        startActivity(intent);
    }

}
