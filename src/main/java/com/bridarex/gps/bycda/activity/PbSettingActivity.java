/*
 * Shows the upload-interval settings menu for one device and opens a sub-screen for the row
 * tapped. It reads the device model, the current interval content and its type from the launching
 * intent, plus the stored heartbeat value, and uses the model to decide which rows are visible.
 * Content and contentType are passed on unchanged to each sub-screen. For model "010", the seize
 * row opens a confirmation popup instead, whose confirm button sends a command and closes this
 * screen once the request succeeds. The popup view is built in initView, its window in initData
 * and its listeners in initListener, so onCreate must call them in that order.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;

public class PbSettingActivity extends BaseNoActivity {
    @Bind(R.id.rl_general_model)
    RelativeLayout mRlGeneral;
    @Bind(R.id.rl_seize_model)
    RelativeLayout mRlSeize;
    @Bind(R.id.rl_onlinetime)
    RelativeLayout mRlOnlineTime;
    @Bind(R.id.rl_open)
    RelativeLayout mRlOpen;
    @Bind(R.id.rl_location_type)
    RelativeLayout mRlLocationType;
    @Bind(R.id.rl_week)
    RelativeLayout mRlWeek;
    @Bind(R.id.rl_month_model)
    RelativeLayout mRlMonth;
    @Bind(R.id.ll_passback_statusbar)
    LinearLayout mLayout;
    @Bind(R.id.text_passback)
    TextView mText;
    /**
     * Stored heartbeat interval; zero hides the heartbeat row whatever the model.
     */
    private int mHeartBeat;
    private String mModel, mContent;
    private int mContentType;

    // =================== 抓车模式需要 ===================
    private View mPopView; // 对话框布局
    private PopupWindow mPopWin;
    private MyPopWin mMyWin;
    private TextView mTvTitle, mTvNotify;
    private LinearLayout mLlCancel, mLlConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passback);
        // Binding has to come before initView, which passes the bound status-bar layout to the
        // status-bar utility.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mPopView = View.inflate(this, R.layout.view_settingfragment_restart, null); // 对话框布局
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_restart_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_restart_confirm);
        mTvTitle = (TextView) mPopView.findViewById(R.id.text_title); // 主标题
        mTvNotify = (TextView) mPopView.findViewById(R.id.text_content); // 通知
        // 设置文本
        mTvTitle.setText("抓车模式");
        mTvNotify.setText("* 设置抓车模式后，设备将一直持续1分钟上报一次定位。");
    }

    private void initData() {
        mMyWin = new MyPopWin(this);
        mPopWin = mMyWin.getWindow(mPopView);
        mModel = getIntent().getStringExtra("model"); // 获取设备型号
        mContent = getIntent().getStringExtra("content"); //获取当前上传间隔
        mContentType = getIntent().getIntExtra("contentType", 0); //获取当前上传间隔类型
        mHeartBeat = AppData.GetInstance(this).getheartBeat();
        // With no model in the intent the method returns here, so every row keeps the visibility
        // from the layout file and mText keeps its layout text.
        if (mModel == null) {
            return;
        }
        if ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel)) {
            mRlGeneral.setVisibility(View.GONE);
        } else {
            mRlGeneral.setVisibility(View.VISIBLE);
        }
        if ("010".equals(mModel)) {
            //010只有回传间隔
            mRlOnlineTime.setVisibility(View.GONE);
        } else {
            mRlOnlineTime.setVisibility(View.VISIBLE);
        }
        //只有026 026LB显示定位方式
        if ("026".equals(mModel) || "026LB".equals(mModel)) {
            mRlLocationType.setVisibility(View.VISIBLE);
        } else {
            mRlLocationType.setVisibility(View.GONE);
        }
        //只有027 027W 027WL 035W出现星期模式设置
        if (!"027".equals(mModel) && !"027W".equals(mModel) && !"027WL".equals(mModel) && !"035W".equals(mModel)) {
            mRlWeek.setVisibility(View.GONE);
        } else {
            mRlWeek.setVisibility(View.VISIBLE);
        }
        //029机型提供月结模式
        if ("029".equals(mModel)) {
            mRlMonth.setVisibility(View.VISIBLE);
        } else {
            mRlMonth.setVisibility(View.GONE);
        }
        /*
        心跳间隔为0，或机型为010、017、026、026LB、027、027W、029时，隐藏心跳间隔设置；
        其余情况显示心跳间隔设置
         */
        if (mHeartBeat == 0) {
            mRlOpen.setVisibility(View.GONE);
            mText.setText("* 回传间隔只可选择一个进行设置");
        } else {
            if ("010".equals(mModel) ||
                    "017".equals(mModel) ||
                    "026".equals(mModel) ||
                    "027".equals(mModel) ||
                    "027W".equals(mModel) ||
                    "029".equals(mModel) ||
                    "026LB".equals(mModel)) {
                mRlOpen.setVisibility(View.GONE);
                mText.setText("* 回传间隔只可选择一个进行设置");
            } else {
                mRlOpen.setVisibility(View.VISIBLE);
                mText.setText("* 回传间隔只可选择一个进行设置，心跳间隔除外");
            }
        }
    }

    private void initListener() {
        // Whichever button closes the popup, windowToRecover runs here to undo what showWindow
        // changed on this activity's window.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(PbSettingActivity.this);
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
                sendSeizeCmd(); // 开启抓车模式
                mPopWin.dismiss();
            }
        });
    }

    @OnClick({R.id.rl_general_model, R.id.rl_seize_model, R.id.rl_onlinetime,
            R.id.rl_open, R.id.rl_location_type, R.id.rl_week, R.id.rl_month_model, R.id.iv_passback_arr})
    public void onClick(View view) {
        // Each case maps a row id to its sub-screen; an id must appear both here and in the
        // binder's listeners for a tap on that row to do anything.
        switch (view.getId()) {
            case R.id.rl_general_model:
                jump2Next(General.class);
                break;
            case R.id.rl_seize_model:
                // Only model "010" gets the confirmation popup, anchored at the screen's main
                // layout; every other model opens the seize settings screen.
                if ("010".equals(mModel)) {
                    // 010特殊 弹出确认对话框
                    mMyWin.showWindow(mPopWin, findViewById(R.id.ll_pbsetting_main));
                } else {
                    jump2Next(Seize.class);
                }
                break;
            case R.id.rl_onlinetime:
                jump2Next(PbPointActivity.class);
                break;
            case R.id.rl_open:
                jump2Next(HeartBeat.class);
                break;
            case R.id.rl_location_type:
                jump2Next(LocationType.class);
                break;
            case R.id.rl_week:
                jump2Next(WeekModel.class);
                break;
            case R.id.rl_month_model:
                jump2Next(MonthsPay.class);
                break;
            case R.id.iv_passback_arr:
                finish();
                break;
        }
    }

    /**
     * 作用：跳转到下一个页面
     */
    private void jump2Next(Class<?> mClass) {
        Intent intent = new Intent(PbSettingActivity.this, mClass);
        intent.putExtra("content", mContent);
        intent.putExtra("contentType", mContentType);
        startActivity(intent);
    }

    private void sendSeizeCmd() {
        CDAHttpUtil.generalCommand(
                this,
                1,
                2,
                "1",
                new CDAHttpUtil.SucceedCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(PbSettingActivity.this, "抓车模式已开启");
                        finish();
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An "isFinish" extra equal to "yes" closes the screen as soon as it resumes, while any
        // other value or no extra leaves it open. Because getIntent is read on every resume, the
        // check repeats each time the screen comes back to the front.
        String isFinish = getIntent().getStringExtra("isFinish");
        if (isFinish != null) {
            if (isFinish.equals("yes")) {
                finish();
            }
        }
    }
}
