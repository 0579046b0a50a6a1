/*
 * Lets the user pick how often a device reports and sends that interval to the server in seconds.
 * The model from AppData sets the unit: "026" works in days, "036" picks hour presets from its own
 * list popup, and every other model works in minutes through a radio-button popup. onCreate runs
 * initView, then initData, then one of two parsers that preselect the interval from the "content"
 * extra, then initEvent. mIntervalTime and SELECT_TYPE are shared by the parsers, the popup
 * handlers and send(), which turns them into seconds before calling CDAHttpUtil.generalCommand.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.IntervalTimeAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.IntervalTimeBean;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;

import java.util.ArrayList;
import java.util.List;

public class General extends BaseNoActivity {

    public static final String TAG = "General===";
    private TextView mText;
    private Button mBtSend;
    private AppData mAppData;
    private PopupWindow mPopWin;
    private View mPopView;
    private RelativeLayout mRlItervalTime;
    private TextView mTvIntervalTime;
    /**
     * Tells send() what mIntervalTime holds: 1 is the one-day preset, 2 is the second radio preset
     * (hourly, or weekly for "026"), 4 is a custom entry and 0 means nothing has been parsed yet.
     * send() rescales only the value 4.
     */
    private int SELECT_TYPE = 0;
    private ImageView mIvBack;
    private RadioButton mRBt1;
    private RadioButton mRBt2;
    private RadioButton mRBtOther;
    /**
     * Upper bound for a custom entry, in days for "026" and in minutes for every other model.
     */
    private int mMaxTime;
    /**
     * Pending interval, whose unit depends on model and SELECT_TYPE: seconds for presets, minutes
     * or days for custom entries and hours for "036". It stays empty until something is chosen,
     * and send() refuses to send it empty.
     */
    private String mIntervalTime = "";
    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;
    private RadioGroup mRg;
    private EditText mEtOther;
    private String mModel;
    private LinearLayout mLayout;
    private RecyclerView mRv;

    private LinearLayout mLlCancel036;
    private LinearLayout mLlConfirm036;
    private IntervalTimeAdapter mAdapter;
    private View mPopView036;
    private PopupWindow mPopwin036;
    /**
     * Rows of the "036" list popup. refreshData keeps at most one row flagged as selected.
     */
    private List<IntervalTimeBean> list = new ArrayList<>();
    /**
     * Pieces of mContent split on "#"; index 1 holds the interval in seconds.
     */
    private String[] mArray = {};
    private String mContent;
    private MyPopWin mMyWin;
    /**
     * Only the value 1 lets the parsers read mContent.
     */
    private int mContentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. initData relabels views and builds popups from the views found in
        // initView. initEvent attaches listeners to mPopWin and mPopwin036, which exist only after
        // initData, so calling it earlier would throw a NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        initView();
        initData();
        // Model "036" also goes through initDataOtherDevice.
        if (!mModel.equals("026")) {
            initDataOtherDevice();
        } else {
            initData026();
        }
        initEvent();
    }

    private void initView() {
        mLayout = findViewById(R.id.ll_general_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIvBack = findViewById(R.id.iv_general_arr);
        mRlItervalTime = findViewById(R.id.rl_general_internaltime);
        mTvIntervalTime = findViewById(R.id.tv_general_type);
        mBtSend = findViewById(R.id.bt_general_send);

        mText = findViewById(R.id.text_general);

        // Both popup layouts are inflated up front, and their child views are looked up from these
        // roots, not from the activity layout.
        mPopView = View.inflate(this, R.layout.view_interval_window, null);
        mPopView036 = View.inflate(this, R.layout.view_intervaltime, null);

        mRg = (RadioGroup) mPopView.findViewById(R.id.rg_interval);
        mRBt1 = (RadioButton) mPopView.findViewById(R.id.rb_day_interval);
        mRBt2 = (RadioButton) mPopView.findViewById(R.id.rb_hour_interval);
        mRBtOther = (RadioButton) mPopView.findViewById(R.id.rb_other_interval);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_interval_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_interval_confirm);

        mLlCancel036 = (LinearLayout) mPopView036.findViewById(R.id.ll_intervaltime_cancel);
        mLlConfirm036 = (LinearLayout) mPopView036.findViewById(R.id.ll_intervaltime_confirm);

        mEtOther = (EditText) mPopView.findViewById(R.id.et_diytime_interval);
        mRv = (RecyclerView) mPopView036.findViewById(R.id.rv_intervaltime);

        mMyWin = new MyPopWin(this);
    }

    private void initData() {
        mAppData = AppData.GetInstance(this);
        mModel = mAppData.getModel();

        // "010" gets 1440 minutes; other models get 24*30*60 = 43200 minutes. The next line then
        // overrides this with 90 days for "026".
        mMaxTime = mModel.equals("010") ? 1440 : 24 * 30 * 60;
        mMaxTime = mModel.equals("026") ? 90 : mMaxTime;

        mContent = getIntent().getStringExtra("content");
        mContentType = getIntent().getIntExtra("contentType", 0);
        // For "026" the second radio option becomes weekly and the custom box takes days.
        if (mModel.equals("026")) {
            mRBt2.setText("一周一次");
            mEtOther.setHint("输入时间(天)");
            mText.setText("* 默认设备一直采用基站+wifi定位，如需修改定位模式，请返回选择定位模式修改。");
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // Rows are built from two resource arrays read pairwise by index, so interval_hour must be
        // at least as long as interval_time or the loop throws. The first row starts selected, so
        // windowCofirm036 has a value even when the user taps nothing.
        String[] timeArray = getResources().getStringArray(R.array.interval_time);
        int[] hourArray = getResources().getIntArray(R.array.interval_hour);
        for (int i = 0; i < timeArray.length; i++) {
            IntervalTimeBean bean = new IntervalTimeBean();
            if (i == 0) {
                bean.setSelect(true);
            }
            bean.setTime(timeArray[i]);
            bean.setHour(hourArray[i]);
            list.add(bean);
        }

        // The adapter's select callback and its item click both go to refreshData.
        mAdapter = new IntervalTimeAdapter(this, list, new IntervalTimeAdapter.OnSelectListener() {
            @Override
            public void onItemSelect(int pos) {

                refreshData(pos);
            }
        });
        mAdapter.setOnItemClickLitener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                refreshData(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        mRv.setAdapter(mAdapter);

        // Both popups are wrapped by mMyWin after their views exist; initEvent depends on these
        // two fields being set.
        mPopWin = mMyWin.getWindow(mPopView);
        mPopwin036 = mMyWin.getWindow(mPopView036);
    }

    /**
     * Sets only row pos as selected and clears every other flag, so an out-of-range pos leaves no
     * row selected.
     */
    private void refreshData(int pos) {
        for (int i = 0; i < list.size(); i++) {
            if (i == pos) {
                list.get(i).setSelect(true);
            } else {
                list.get(i).setSelect(false);
            }
        }
    }

    private void initDataOtherDevice() {
        try {
            // 格式: #回传间隔(秒)##
            if (mContent != null && mContentType == 1 && mContent.startsWith("#") && mContent.endsWith("##")) {
                // Example: "#1800##" splits into ["", "1800"] because split drops trailing empty
                // strings. Content such as "##" splits into an empty array, so reading index 1
                // throws. The catch then leaves mIntervalTime empty and no option checked.
                mArray = mContent.split("#");
                PrintLogUtil.print(mArray.length + "===========");
                if (mArray[1].length() > 0) {
                    // Exactly "86400" or "3600" maps to a preset. Any other value is treated as
                    // custom.
                    if (mArray[1].equals("86400")) {
                        mRBt1.setChecked(true);
                        SELECT_TYPE = 1;
                        mTvIntervalTime.setText("一天一次");
                    } else if (mArray[1].equals("3600")) {
                        mRBt2.setChecked(true);
                        SELECT_TYPE = 2;
                        mTvIntervalTime.setText("一小时一次");
                    } else {
                        // Example: "1800" becomes 30 minutes and is shown as a custom entry, with
                        // the box filled and the cursor placed after the text. A non-numeric value
                        // throws into the catch before any state changes.
                        int min = Integer.parseInt(mArray[1]) / 60;
                        String min1 = min + "";
                        mRBtOther.setChecked(true);
                        SELECT_TYPE = 4;
                        mTvIntervalTime.setText(min1 + "分钟一次");
                        mEtOther.setText(min1 + "");
                        mEtOther.setVisibility(View.VISIBLE);
                        mEtOther.setSelection(min1.length());
                    }
                    // "036" stores hours, a custom interval is stored in minutes and a preset one
                    // in seconds. send() multiplies "036" by 3600 and the custom case by 60.
                    mIntervalTime = "036".equals(mModel) ? ((Integer.parseInt(mArray[1])) / 3600) + ""
                            : SELECT_TYPE == 4 ? ((Integer.parseInt(mArray[1])) / 60) + "" : mArray[1];
                } else {
                    // An empty interval field falls back to once a day: "036" stores 24 hours and
                    // other models store 86400 seconds.
                    mRBt1.setChecked(true);
                    SELECT_TYPE = 1;
                    mTvIntervalTime.setText("一天一次");
                    mIntervalTime = "036".equals(mModel) ? "24" : "86400";
                }
            } else {
                // Missing content, a content type other than 1, or the wrong delimiters take the
                // same once-a-day default.
                mRBt1.setChecked(true);
                SELECT_TYPE = 1;
                mTvIntervalTime.setText("一天一次");
                mIntervalTime = "036".equals(mModel) ? "24" : "86400";
            }
        } catch (Exception e) {
            PrintLogUtil.print(TAG + e);
        }
    }

    private void initData026() {
        try {
            // 格式: #回传间隔(秒)#
            if (mContent != null && mContentType == 1 && mContent.startsWith("#") && mContent.endsWith("#")) {
                // Example: "#604800#" splits into ["", "604800"]. An empty value or "0" falls back
                // to once a day.
                mArray = mContent.split("#");
                if (mArray[1].length() > 0 && (!mArray[1].equals("0"))) {
                    if (mArray[1].equals("604800")) {
                        SELECT_TYPE = 2;
                        mTvIntervalTime.setText("一周一次");
                        mRBt2.setChecked(true);
                    } else if (mArray[1].equals("86400")) {
                        SELECT_TYPE = 1;
                        mTvIntervalTime.setText("一天一次");
                        mRBt1.setChecked(true);
                    } else {
                        // Integer division gives whole days. "259200" becomes 3, shown as custom,
                        // and send() turns it back into 259200. Anything below 86400 seconds, such
                        // as "3600", gives 0 and falls back to the one-day preset.
                        int day = (Integer.parseInt(mArray[1]) / 60 / 60 / 24);
                        if (day == 0) {
                            mRBt1.setChecked(true);
                            SELECT_TYPE = 1;
                            mTvIntervalTime.setText("一天一次");
                        } else {
                            mRBtOther.setChecked(true);
                            SELECT_TYPE = 4;
                            mTvIntervalTime.setText(day + "天一次");
                            mEtOther.setText(day + "");
                            mEtOther.setVisibility(View.VISIBLE);
                            mEtOther.setSelection((day + "").length());
                        }
                    }
                    // Only the custom case is stored in days. The one-day case stores 86400 and
                    // the other case keeps the seconds string, which matches how send() converts.
                    mIntervalTime = SELECT_TYPE == 4 ? ((Integer.parseInt(mArray[1])) / 60 / 60 / 24) + ""
                            : SELECT_TYPE == 1 ? "86400" : mArray[1];
                } else {
                    mRBt1.setChecked(true);
                    SELECT_TYPE = 1;
                    mTvIntervalTime.setText("一天一次");
                    mIntervalTime = "86400";
                }
            } else {
                mRBt1.setChecked(true);
                SELECT_TYPE = 1;
                mTvIntervalTime.setText("一天一次");
                mIntervalTime = "86400";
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

        mRlItervalTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("036".equals(mModel)) {
                    // "036" opens the list popup and every other model opens the radio popup, both
                    // anchored to ll_general_main.
                    mMyWin.showWindow(mPopwin036, findViewById(R.id.ll_general_main));
                } else {
                    mMyWin.showWindow(mPopWin, findViewById(R.id.ll_general_main));
                }
            }
        });

        // Both popups pass their dismissal to mMyWin.windowToRecover.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(General.this);
            }
        });

        mPopwin036.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(General.this);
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

                windowCofirm();
            }
        });

        mLlCancel036.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopwin036.dismiss();
            }
        });

        mLlConfirm036.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                windowCofirm036();
            }
        });

        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Presets change mIntervalTime and the label as soon as they are checked, before
                // confirm, and cancel only dismisses. The custom option only shows a cleared box,
                // so SELECT_TYPE and mIntervalTime keep their old values until windowCofirm
                // accepts the input.
                switch (checkedId) {
                    case R.id.rb_day_interval:

                        SELECT_TYPE = 1;
                        mEtOther.setVisibility(View.GONE);
                        mIntervalTime = "86400";
                        mTvIntervalTime.setText("一天一次");
                        break;

                    case R.id.rb_hour_interval:

                        SELECT_TYPE = 2;
                        mEtOther.setVisibility(View.GONE);
                        // For "026" the week is 604800 seconds; for other models the hour is 3600
                        // seconds.
                        mIntervalTime = mModel.equals("026") ? "604800" : "3600";
                        mTvIntervalTime.setText(mModel.equals("026") ? "一周一次" : "一小时一次");
                        break;

                    case R.id.rb_other_interval:

                        mEtOther.setVisibility(View.VISIBLE);
                        mEtOther.setText("");
                        break;
                }
            }
        });

        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                send();
            }
        });
    }

    private void windowCofirm() {
        // The radio listener has already applied any preset, so only the custom case needs work
        // here. Invalid input returns early and leaves the popup open.
        if (mRBtOther.isChecked()) {
            String input = mEtOther.getText().toString().trim();
            if (input.equals("")) {
                ToastUtils.show(this, "请输入时间");
                return;
            }

            // Bounds are inclusive: 1 to 90 days for "026", 60 to 43200 minutes for "029", and 30
            // to mMaxTime minutes for other models. For example, "010" accepts 30 to 1440, so 20
            // or 1500 is rejected.
            if ("026".equals(mModel)) {
                if (Integer.parseInt(input) < 1) {
                    ToastUtils.show(this, "输入时间需大于1天小于" + mMaxTime + "天");
                    return;
                }
                if (Integer.parseInt(input) > mMaxTime) {
                    ToastUtils.show(this, "输入时间需大于1天小于" + mMaxTime + "天");
                    return;
                }
            } else if ("029".equals(mModel)) {
                if (Integer.parseInt(input) < 60) {
                    ToastUtils.show(this, "输入时间需大于60分钟小于" + mMaxTime + "分钟");
                    return;
                }
                if (Integer.parseInt(input) > mMaxTime) {
                    ToastUtils.show(this, "输入时间需大于60分钟小于" + mMaxTime + "分钟");
                    return;
                }
            } else {
                if (Integer.parseInt(input) < 30) {
                    ToastUtils.show(this, "输入时间需大于30分钟小于" + mMaxTime + "分钟");
                    return;
                }
                if (Integer.parseInt(input) > mMaxTime) {
                    ToastUtils.show(this, "输入时间需大于30分钟小于" + mMaxTime + "分钟");
                    return;
                }
            }

            // Stores the raw minutes or days and sets SELECT_TYPE to 4 so send() scales the value
            // to seconds.
            mIntervalTime = input;
            mTvIntervalTime.setText(mModel.equals("026") ? (input + "天一次") : (input + "分钟一次"));
            SELECT_TYPE = 4;
        }

        mPopWin.dismiss();
    }

    private void windowCofirm036() {
        // Takes the hour of the flagged row. SELECT_TYPE is left alone because send() always
        // multiplies "036" values by 3600. Example: a row with hour 12 gives "12", which is sent
        // as 43200.
        for (IntervalTimeBean bean : list) {
            if (bean.getSlect()) {
                mTvIntervalTime.setText(bean.getTime() + "一次");
                mIntervalTime = bean.getHour() + "";
            }
        }

        mPopwin036.dismiss();
    }

    private void send() {
        if (mIntervalTime.equals("")) {
            ToastUtils.show(this, "请选择回传间隔时间");
            return;
        }

        // Conversions to seconds: a "026" custom "3" becomes 259200 and a "026" preset passes
        // unchanged; "036" "12" becomes 43200; for other models a custom "30" becomes 1800 and
        // presets pass unchanged.
        CDAHttpUtil.generalCommand(this, 1, 1, "026".equals(mModel) ? ((SELECT_TYPE == 4) ?
                ((Integer.parseInt(mIntervalTime)) * 24 * 60 * 60) + "" : mIntervalTime) : "036".equals(mModel) ? (Integer.parseInt(mIntervalTime) * 60 * 60 + "") : ((SELECT_TYPE == 4) ?
                ((Integer.parseInt(mIntervalTime)) * 60) + "" : mIntervalTime), new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                ToastUtils.show(General.this, "设置成功");

                Intent intent = new Intent(General.this, PbSettingActivity.class);
                // With CLEAR_TOP, if PbSettingActivity is already in the task, the activities
                // above it, including this screen, are closed and it receives "isFinish" set to
                // "yes".
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFinish", "yes");
                startActivity(intent);
            }
        });

    }
}
