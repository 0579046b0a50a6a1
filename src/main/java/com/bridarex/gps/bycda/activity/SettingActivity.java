/*
 * Shows the settings screen, with rows for monitoring time, tracking time, alarm settings,
 * password change and work-order push. Tapping the monitoring or tracking row stores which one was
 * chosen in mStr and opens one shared SpinerPopWindow listing the R.array.time options.
 * onItemClick then saves the chosen label and a seconds value to AppData for that mode. initView,
 * initData and initEvent must run in that order, because initEvent builds the popup from mView and
 * mAdapter, which the first two create.
 */
package com.bridarex.gps.bycda.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.OrderPushSetting;
import com.bridarex.gps.bycda.adapter.SpinerAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */
public class SettingActivity extends BaseNoActivity implements View.OnClickListener,
        SpinerAdapter.IOnItemSelectListener {
    private RelativeLayout mRlMonitoring;   //监控时间选择
    private RelativeLayout mRlTracking;  //跟踪时间选择

    private ImageButton mIbBack;    //返回按钮
    private RelativeLayout mRlAlarmSetting;  //报警信息设置

    private RelativeLayout mRlPwdChange;  //密码修改
    private TextView mTvMonitoringTime, mTvTrackingTime;    //监控和跟踪时间显示

    //封装类
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Shared by both rows, so the same option list appears whether the monitoring or the tracking
     * time is being chosen.
     */
    private SpinerAdapter mAdapter;
    /**
     * Inflated in initView without a parent and handed to SpinerPopWindow in initEvent as its
     * content.
     */
    private View mView;             //PopupWindow上的布局
    //时间选项列表
    private List<String> mListType = new ArrayList<>();
    /**
     * Set to "monitoring" or "tracking" by onClick just before the popup opens; onItemClick treats
     * any value other than "monitoring" as tracking.
     */
    private String mStr;            //两种时间选择标记
    private RelativeLayout mOrderPushSetting;  //工单消息推送
    private LinearLayout mLayout;   //状态栏填充布局

    //设置后台监控时间
    private int mMonitorTime = 30; //监控时间为30秒（默认时间）
    //设置跟踪时间
    private int mTrackingTime = 10;    //跟踪时间为10秒（默认时间）

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_setting_statusbar);
        StatusBarSettingUtils.setStatusBar(SettingActivity.this, mLayout);
        mIbBack = (ImageButton) findViewById(R.id.iv_setting_arr);
        mRlMonitoring = (RelativeLayout) findViewById(R.id.rl_setting_monitoring);
        mRlTracking = (RelativeLayout) findViewById(R.id.rl_setting_tracking);
        mRlAlarmSetting = (RelativeLayout) findViewById(R.id.rl_setting_alarmsetting);
        mRlPwdChange = (RelativeLayout) findViewById(R.id.rl_setting_pwdchange);

        mTvMonitoringTime = (TextView) findViewById(R.id.tv_monitoring_hintTime);
        mTvTrackingTime = (TextView) findViewById(R.id.tv_tracking_hinitime);

        mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.spiner_window_layout, null);

        // The rows show the label text stored in AppData, not the seconds value, so they display
        // whatever label onItemClick last saved.
        mTvMonitoringTime.setText(AppData.GetInstance(SettingActivity.this).getMonitorTime());
        mTvTrackingTime.setText(AppData.GetInstance(SettingActivity.this).getTrackingTime());

        mOrderPushSetting = (RelativeLayout) findViewById(R.id.order_push_setting);
    }

    private void initData() {
        // Copies the option labels into mListType in resource order; that order must match the
        // position-to-seconds switches in onItemClick.
        String[] types = getResources().getStringArray(R.array.time);
        for (int i = 0; i < types.length; i++) {
            mListType.add(types[i]);
        }

        mAdapter = new SpinerAdapter(SettingActivity.this, mListType);
        mAdapter.refreshData(mListType, 0);
    }

    private void initEvent() {
        mIbBack.setOnClickListener(SettingActivity.this);
        mRlMonitoring.setOnClickListener(SettingActivity.this);
        mRlTracking.setOnClickListener(SettingActivity.this);
        mRlAlarmSetting.setOnClickListener(SettingActivity.this);
        mRlPwdChange.setOnClickListener(SettingActivity.this);
        // Built here rather than in initView because it needs mView and the adapter from initData;
        // the activity is its item listener, so picks arrive in onItemClick.
        mSpinerPopWindow = new SpinerPopWindow(SettingActivity.this,
                SettingActivity.this, mView);
        mSpinerPopWindow.setFocusable(true);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);
        mSpinerPopWindow.setOutsideTouchable(false);
        mOrderPushSetting.setOnClickListener(SettingActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_arr:    //返回按钮
                finish();
                break;
            case R.id.rl_setting_monitoring:
                // Logs a named click event before the popup opens.
                UMengUtils.mobClick(this, "set_monitoring_time");
                mStr = "monitoring";
                showSpinWindow();
                break;
            case R.id.rl_setting_tracking:
                UMengUtils.mobClick(this, "set_track_time");
                mStr = "tracking";
                showSpinWindow();
                break;
            case R.id.rl_setting_alarmsetting:  //报警信息设置
                UMengUtils.mobClick(this, "set_alarm");
                // An AlarmSetting value of 0 blocks the alarm screen with a toast saying there is
                // no permission to set alarm information; any other value opens
                // AlarmSettingActivity.
                if (AppData.GetInstance(SettingActivity.this).getAlarmSetting() == 0) {
                    ToastUtils.show(SettingActivity.this, "没有报警信息设置权限");
                } else {
                    startActivity(new Intent(SettingActivity.this, AlarmSettingActivity.class));
                }
                break;
            case R.id.rl_setting_pwdchange: //密码修改
                UMengUtils.mobClick(this, "set_change_password");
                startActivity(new Intent(SettingActivity.this, PwdChangeActivity.class));
                break;
            case R.id.order_push_setting:   //工单消息推送
                UMengUtils.mobClick(this, "set_work_order");
                startActivity(new Intent(SettingActivity.this, OrderPushSetting.class));
                break;
        }
    }

    /**
     * Toggles the popup. If it is hidden, it is shown centred over the decor view with a
     * transparent background and half the monitoring row's width, and that width is used for both
     * rows. If it is already showing, it is closed.
     */
    @TargetApi(11)
    private void showSpinWindow() {
        if (!mSpinerPopWindow.isShowing()) {
            mSpinerPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mSpinerPopWindow.setWidth(mRlMonitoring.getWidth() / 2);
            mSpinerPopWindow.showAtLocation(SettingActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else {
            mSpinerPopWindow.close();
        }
    }

    /**
     * Ignores positions outside the list. For a valid pick it shows and saves the label, then maps
     * the position to seconds and stores that as the interval; for example, position 3 gives 60 *
     * 3 = 180 seconds for 3 minutes. A position above 4 leaves the field at its previous value,
     * initially 30 for monitoring or 10 for tracking, and that value is saved again.
     */
    @Override
    public void onItemClick(int pos) {
        if (pos >= 0 && pos < mListType.size()) {
            String value = mListType.get(pos);
            if (mStr.equals("monitoring")) {
                mTvMonitoringTime.setText(value.toString());
                AppData.GetInstance(SettingActivity.this).setMonitorTime(value.toString());//将设置的时间保存到本地
                //将时间间隔单位（秒）传递给全局数据
                switch (pos) {
                    case 0:
                        mMonitorTime = 10;//10秒
                        break;
                    case 1:
                        mMonitorTime = 30;//30秒
                        break;
                    case 2:
                        mMonitorTime = 60;//1分钟
                        break;
                    case 3:
                        mMonitorTime = 60 * 3;//3分钟
                        break;
                    case 4:
                        mMonitorTime = 60 * 5;//5分钟
                        break;
                }
                // Only the monitoring interval is updated in this branch; the tracking interval
                // keeps its earlier value.
                AppData.GetInstance(SettingActivity.this.getApplicationContext()).setMonitorInterval(mMonitorTime);
            } else {
                mTvTrackingTime.setText(value.toString());
                AppData.GetInstance(SettingActivity.this).setTrackingTime(value.toString());//将设置的时间保存到本地

                //将时间间隔单位（秒）传递给全局数据
                switch (pos) {
                    case 0:
                        mTrackingTime = 10;//10秒
                        break;
                    case 1:
                        mTrackingTime = 30;//30秒
                        break;
                    case 2:
                        mTrackingTime = 60;//1分钟
                        break;
                    case 3:
                        mTrackingTime = 60 * 3;//3分钟
                        break;
                    case 4:
                        mTrackingTime = 60 * 5;//5分钟
                        break;
                }
                AppData.GetInstance(SettingActivity.this.getApplicationContext()).setTrackingInterval(mTrackingTime);
            }
        }
    }

    /**
     * Returns true for every touch that reaches the activity, so each one is consumed; a press
     * down also closes the popup if it is open.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (mSpinerPopWindow != null) {
                if (mSpinerPopWindow.isShowing()) {
                    mSpinerPopWindow.close();
                }
            }
        }
        return true;
    }
}
