/*
 * Shows a paged, filterable list of alarm records in an expandable list and lets the user process
 * checked alarms. The filters are a status, a time range, a search keyword, the alarm type and
 * group ids held in static MyApplication fields, and a device id from the intent. getData sends
 * them with the page number and appends each page to mList, which AlarmListAdapter draws. A fresh
 * query always runs init(), then notifyDataSetChanged, then getData, while load-more only advances
 * the page. Checking rows drives checkForWin, which shows a bottom action popup. Confirming the
 * process dialog sends the checked ids through processAlarm and reloads.
 */
package com.bridarex.gps.bycda.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.AlarmListAdapter;
import com.bridarex.gps.bycda.adapter.AlarmStatusAdapter;
import com.bridarex.gps.bycda.bean.AlarmListBean;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.view.AnimatedExpandableListView;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.squareup.okhttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报警列表
 */

public class AlarmListActivity extends AppCompatActivity implements View.OnTouchListener {

    public static final String TAG = "AlarmListActivity===";
    /**
     * Builds and positions every popup except the guide; its windowToRecover is called when the
     * edit and time dialogs close.
     */
    private MyPopWin mMyWin;
    private LinearLayout mLlStatus;
    private LinearLayout mLlGroup;
    private LinearLayout mLlType;
    private LinearLayout mLlTime;
    /**
     * Each popup's content view is inflated once in initView and reused every time that popup is
     * shown.
     */
    private View mPopView, mPopViewEdit, mPopViewStatus, mPopViewTime, mFootView, mGuideView;
    /**
     * mPopWin is the bottom bar holding mBtEdit, mPopWinEdit the processing dialog, mTimeWin the
     * time range dialog and mStatusWin the status list; mGuideWin stays null until showGuideWin
     * builds it.
     */
    private PopupWindow mPopWin, mPopWinEdit, mTimeWin, mStatusWin, mGuideWin;
    private AnimatedExpandableListView mEl;
    private ListView mLv;
    private LinearLayout mLayout;
    private Button mBtEdit, mBtClose;
    private EditText mEtEdit, mEtSearch, mEtStartTime, mEtEndTime;
    private LinearLayout mLlCancel, mLlConfirm, mLlTimeCancel, mLlTimeConfirm;
    private ImageButton mIbArr;
    private TextView mTvReset;
    private RadioGroup mRg;
    private RadioButton mRtTest;
    private AlarmListAdapter mAdapter;
    private AlarmStatusAdapter mStatusAdapter;
    /**
     * Set to 1 by pull-down refresh and 2 by load-more; getData reads it to pick refreshFinish or
     * loadmoreFinish, and calls with a null layout skip both.
     */
    private int GET_DATA_TYPE;
    private TimePickerDialog mTimePickerDialog;
    private AppData mAppData;
    private RelativeLayout mRlClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run first because initData and initEvent use the views and popups it
        // creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmlist);
        AppManager.me().addActivity(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        //获取控件
        mLayout = (LinearLayout) findViewById(R.id.ll_alarmlist_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mMyWin = new MyPopWin(this);
        mLlStatus = (LinearLayout) findViewById(R.id.ll_status_alarmlist);
        mLlGroup = (LinearLayout) findViewById(R.id.ll_groupname_alarmlist);
        mLlType = (LinearLayout) findViewById(R.id.ll_type_alarmlist);
        mLlTime = (LinearLayout) findViewById(R.id.ll_time_alarmlist);
        mPopView = View.inflate(AlarmListActivity.this, R.layout.view_alarmlist, null);
        mPopViewEdit = View.inflate(AlarmListActivity.this, R.layout.view_edit_alarmlist, null);
        mPopViewStatus = View.inflate(AlarmListActivity.this, R.layout.view_window_onlinestatus, null);
        mPopViewTime = View.inflate(AlarmListActivity.this, R.layout.view_timewindow_alalrmlist, null);
        mFootView = View.inflate(AlarmListActivity.this, R.layout.view_alarmlist_foot, null);
        mGuideView = View.inflate(AlarmListActivity.this, R.layout.view_guide_alarmlist, null);
        mLv = (ListView) mPopViewStatus.findViewById(R.id.lv_online_status);
        mBtEdit = (Button) mPopView.findViewById(R.id.bt_view_alarmlist);
        mEtEdit = (EditText) mPopViewEdit.findViewById(R.id.et_remark_alarmlist);
        mLlCancel = (LinearLayout) mPopViewEdit.findViewById(R.id.ll_alarm_cancel);
        mLlConfirm = (LinearLayout) mPopViewEdit.findViewById(R.id.ll_alarm_confirm);
        mLlTimeCancel = (LinearLayout) mPopViewTime.findViewById(R.id.ll_timewindow_cancel);
        mLlTimeConfirm = (LinearLayout) mPopViewTime.findViewById(R.id.ll_timewindow_confirm);
        mRlClose = (RelativeLayout) mGuideView.findViewById(R.id.rl_alarmlistguide_close);
        mEtStartTime = (EditText) mPopViewTime.findViewById(R.id.et_starttime_alarmlist);
        mEtEndTime = (EditText) mPopViewTime.findViewById(R.id.et_endtime_alarmlist);
        mRg = (RadioGroup) mPopViewEdit.findViewById(R.id.rg_alarm);
        mRtTest = (RadioButton) mPopViewEdit.findViewById(R.id.rb_test_alarm);
        mBtClose = (Button) findViewById(R.id.bt_alarmlist_close);
        // The popups are built here so initEvent can attach their dismiss listeners; only the
        // bottom bar uses the fill-width variant.
        mPopWin = mMyWin.getWindowFillWidth(mPopView);
        mPopWinEdit = mMyWin.getWindow(mPopViewEdit);
        mTimeWin = mMyWin.getWindow(mPopViewTime);
        mStatusWin = mMyWin.getWindow(mPopViewStatus);
        // The picker reports the chosen time to DateSetListenner, which writes it into the start
        // or end field named by mTimeType.
        mTimePickerDialog = AppUtils.getTimePicker(AlarmListActivity.this, new DateSetListenner());
        mIbArr = (ImageButton) findViewById(R.id.iv_alarmlist_arr);
        mTvReset = (TextView) findViewById(R.id.tv_alarmlist_reset);
        mEtSearch = (EditText) findViewById(R.id.et_alarmlist_search);
        mEl = (AnimatedExpandableListView) findViewById(R.id.el_alarmlist);
        mEl.setGroupIndicator(null);
        // Passing false makes the footer unselectable, but it still counts in
        // getLastVisiblePosition, which onLoadMore corrects for by subtracting one.
        mEl.addFooterView(mFootView, null, false);
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(new MyListener());
    }

    private void initData() {
        mAppData = AppData.GetInstance(AlarmListActivity.this);
        mStatusAdapter = new AlarmStatusAdapter(
                AlarmListActivity.this);
        mLv.setAdapter(mStatusAdapter);
        //获取设备id
        mDeviceId = getIntent().getStringExtra("deviceId");
        //获取网络数据
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.autoRefresh();
        // The callback runs checkForWin whenever the adapter reports a checkbox change, so the
        // bottom bar tracks how many rows are checked.
        mAdapter = new AlarmListAdapter(AlarmListActivity.this, mList,
                new AlarmListAdapter.OnCheckBoxCheckCallBack() {
                    @Override
                    public void checkForProcessWin() {
                        checkForWin();
                    }
                });
        mEl.setAdapter(mAdapter);
    }

    private void initEvent() {
        // 返回
        mIbArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //重置
        mTvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset puts every filter back to its default: status "1", no time range, no
                // keyword, and empty shared type and group ids, then reloads page one.
                UMengUtils.mobClick(AlarmListActivity.this, "alarm_rest");
                init();
                mStatusAdapter.init();
                mStatusAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                mEtSearch.setText("");
                mStartTime = "";
                mEndTime = "";
                // Matches the field's initial value, so reset returns to the same status the
                // screen opens with.
                mStatus = "1";
                MyApplication.mAlarmType = "";
                MyApplication.mSelectGroupId = "";
                //网络数据
                getData(null);
            }
        });
        //监听单击展开
        mEl.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so only the animated expand or collapse runs;
                // mExpandCount follows the open group count that onLoadMore adds to the row count.
                if (mEl.isGroupExpanded(groupPosition)) {
                    PrintLogUtil.print("关闭" + groupPosition + mEl.isGroupExpanded(groupPosition));
                    mEl.collapseGroupWithAnimation(groupPosition);
                    mExpandCount--;
                } else {
                    PrintLogUtil.print("展开" + groupPosition + mEl.isGroupExpanded(groupPosition));
                    mEl.expandGroupWithAnimation(groupPosition);
                    mExpandCount++;
                }
                return true;
            }
        });

        mEl.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int id, long row) {
                // Map type 0 opens AlarmLocActivity and any other value opens GaodeAlarmLoc.
                int mapType = mAppData.getMapType();
                Intent alarm = new Intent(AlarmListActivity.this, mapType == 0 ? AlarmLocActivity.class : GaodeAlarmLoc.class);
                // Only groupPosition is used, so every child of a group opens the same alarm, with
                // all extras read from that group's bean and the alarm id sent as a string.
                alarm.putExtra("sn", mList.get(groupPosition).getSn());
                alarm.putExtra("alarmType", mList.get(groupPosition).getAlarmName());
                alarm.putExtra("carNum", mList.get(groupPosition).getCarNum());
                alarm.putExtra("carOwner", mList.get(groupPosition)
                        .getOwnerName());
                alarm.putExtra("alarmTime", mList.get(groupPosition)
                        .getCreateTime());
                alarm.putExtra("lat", mList.get(groupPosition).getLat());
                alarm.putExtra("lon", mList.get(groupPosition).getLon());
                alarm.putExtra("DeviceId", mList.get(groupPosition)
                        .getDeviceId());
                alarm
                        .putExtra("alarmId", mList.get(groupPosition)
                                .getAlarmId() + "");
                startActivity(alarm);
                return true;
            }
        });
        mEtSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returning true for every action consumes the touch, so the field is never typed
                // in; a down event opens Search with request code 2, and onActivityResult applies
                // the keyword that comes back.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    UMengUtils.mobClick(AlarmListActivity.this, "alarm_search");
                    Intent intent = new Intent(AlarmListActivity.this, Search.class);
                    intent.putExtra("use", "AlarmListActivity");
                    startActivityForResult(intent, 2);
                    return true;
                }
                return true;
            }
        });
        mLlStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status row toggles its popup: a second tap closes it instead of showing it
                // again.
                if (mStatusWin.isShowing()) {
                    mStatusWin.dismiss();
                } else {
                    UMengUtils.mobClick(AlarmListActivity.this, "alarm_status");
                    mMyWin.showWindowOnWhere(mStatusWin, mLlStatus, 0, 0);
                }
            }
        });
        //跳转到分组
        mLlGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(AlarmListActivity.this, "alarm_group");
                AppUtils.jump2Next(AlarmListActivity.this, GroupActivity.class);
                overridePendingTransition(R.anim.activity_open,R.anim.activity_noanimate);
            }
        });
        //跳转到报警类型
        mLlType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(AlarmListActivity.this, "alarm_type");
                AppUtils.jump2Next(AlarmListActivity.this, AlarmTypeActivity.class);
                overridePendingTransition(R.anim.activity_open, R.anim.activity_noanimate);
            }
        });
        //跳转到时间选择窗口
        mLlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(AlarmListActivity.this, "alarm_time");
                mMyWin.showWindow(mTimeWin, findViewById(R.id.alarmlist_main));
            }
        });
        //点击事件--处理
        mBtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A process-alarm permission of 0 stops here with a toast, and the dialog is not
                // opened.
                if (mAppData.getProcessAlarm() == 0) {
                    ToastUtils.show(AlarmListActivity.this, "没有处理报警权限");
                    return;
                }
                // Checking the test button fires the radio listener only if the check actually
                // changes, which sets mResult to "1".
                mRtTest.setChecked(true);
                mEtEdit.setFocusable(true);
                mEtEdit.setText("");
                mMyWin.showWindow(mPopWinEdit, findViewById(R.id.alarmlist_main));
            }
        });

        //监听取消
        mLlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWinEdit != null && mPopWinEdit.isShowing()) {
                    mPopWinEdit.dismiss();
                }
            }
        });
        //监听确认
        mLlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // processAlarm must run before the loop below, because it collects ids from rows
                // whose check flag is still set; clearing the flags first would send empty id
                // lists.
                processAlarm();
                if (mPopWin != null && mPopWin.isShowing()) {
                    // Clears every check flag so the list shows no selection while the reload
                    // started by processAlarm is pending.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setIsCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                    mPopWin.dismiss();
                }
                if (mPopWinEdit != null && mPopWinEdit.isShowing()) {
                    mPopWinEdit.dismiss();
                }
            }
        });
        //监听取消
        mLlTimeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeWin != null && mTimeWin.isShowing()) {
                    mTimeWin.dismiss();
                }
            }
        });
        //监听确认
        mLlTimeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times must be non-blank before any reload; the text is used as typed or as
                // written by the picker in the sf format.
                if (mEtStartTime.getText().toString().trim().equals("")) {
                    ToastUtils.show(AlarmListActivity.this, "请输入开始时间");
                    return;
                } else {
                    mStartTime = mEtStartTime.getText().toString().trim();
                }
                if (mEtEndTime.getText().toString().trim().equals("")) {
                    ToastUtils.show(AlarmListActivity.this, "请输入结束时间");
                    return;
                } else {
                    mEndTime = mEtEndTime.getText().toString().trim();
                }
                // A new time range starts again from page one with an empty list.
                init();
                mAdapter.notifyDataSetChanged();
                getData(null);
                if (mTimeWin != null && mTimeWin.isShowing()) {
                    mTimeWin.dismiss();
                }
            }
        });
        // Both time fields use the activity's onTouch, which opens the picker instead of the
        // keyboard.
        mEtStartTime.setOnTouchListener(this);
        mEtEndTime.setOnTouchListener(this);
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the chosen radio button to the result code sent by processAlarm: test 1,
                // distort 2, accident 3, other 4; any other id leaves mResult unchanged.
                switch (checkedId) {
                    case R.id.rb_accident_alarm:
                        mResult = "3";
                        break;
                    case R.id.rb_distort_alarm:
                        mResult = "2";
                        break;
                    case R.id.rb_other_alarm:
                        mResult = "4";
                        break;
                    case R.id.rb_test_alarm:
                        mResult = "1";
                        break;
                }
            }
        });
        // Both full dialogs restore the window through mMyWin when they close, however they were
        // dismissed.
        mPopWinEdit.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(AlarmListActivity.this);
            }
        });
        mTimeWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(AlarmListActivity.this);
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sends an empty status and positions 1 to 3 send "1" to "3"; any later
                // position keeps the previous status but still reloads.
                mCurrentPage = 1;
                switch (position){
                    case 0:
                        mStatus = "";
                        break;
                    case 1:
                        mStatus = "1";
                        break;
                    case 2:
                        mStatus = "2";
                        break;
                    case 3:
                        mStatus = "3";
                        break;
                }
                init();
                mAdapter.notifyDataSetChanged();
                getData(null);
                // Marks the chosen row in the status adapter so the popup shows the current choice
                // next time it opens.
                mStatusAdapter.checkItem(position);
                mAdapter.notifyDataSetChanged();
                mStatusWin.dismiss();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the keyword is non-blank; close(View)
                // empties the field, and this watcher then hides the button again.
                mBtClose.setVisibility(mEtSearch.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mRlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the guide flag stops refreshHandle from showing the guide after later
                // loads.
                if (mGuideWin != null && mGuideWin.isShowing()) {
                    mGuideWin.dismiss();
                    mAppData.setGuideAlarmList(false);
                }
            }
        });
    }

    //判断处理窗口显示消失
    private void checkForWin() {
        // Counts the checked rows; with none the bar is hidden, with one it is shown labelled as a
        // single action, and with more only the label changes to a batch count.
        int num = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsCheck()) {
                num++;
            }
        }
        if (num == 0) {
            if (mPopWin != null && mPopWin.isShowing()) {
                mPopWin.dismiss();
            }
        } else if (num == 1) {
            if (mPopWin != null && !mPopWin.isShowing()) {
                mMyWin.showWindowBottom(this, mPopWin, findViewById(R.id.alarmlist_main));
            }
            mBtEdit.setText("处理");
        } else if (num > 1) {
            // For example, three checked rows give the label 批量处理(3); the bar is already visible
            // from the one-row case.
            mBtEdit.setText("批量处理(" + num + ")");
        }
    }

    //下拉分页获取数据
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            try {
                // Marks this load as a refresh, so getData closes the pull-down indicator when the
                // first page arrives.
                GET_DATA_TYPE = 1;
                init();
                mAdapter.notifyDataSetChanged();
                getData(pullToRefreshLayout);
            } catch (Exception e) {
                PrintLogUtil.print("" + TAG + e);
            }
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Subtracting one removes the footer row; with 20 rows and one open group, load-more
            // needs mLastVisibleIndex of 21, so getLastVisiblePosition of 22.
            mLastVisibleIndex = mEl.getLastVisiblePosition() - 1;
            //加载更多功能的代码
            if (mLastVisibleIndex == mList.size() +
                    mExpandCount && mCount < mList.size()) {
                // mCount keeps the list size from the last load-more; if that page added nothing,
                // the size still equals mCount and no further page is requested. For example,
                // after a first page of 20, mCount 0 is below 20, so page 2 loads and mCount
                // becomes 20.
                mCurrentPage++;
                mCount = mList.size();
                GET_DATA_TYPE = 2;
                getData(pullToRefreshLayout);
            } else {
                // When no page is requested, the toast and loadmoreFinish are posted 1000 ms later
                // so the load-more indicator still closes.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.show(AlarmListActivity.this, "没有更多的报警信息");
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler refreshHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                mEl.requestLayout();
                mAdapter.notifyDataSetChanged();
                mEl.expandGroup(0);
                checkForWin();
                if (mAppData.getGuideAlarmList()) {
                    showGuideWin();
                }
            } catch (Exception e) {
                PrintLogUtil.print("" + e);
            }
        }
    };
    /**
     * Filled by onLoadMore from the list's last visible position and compared there with
     * mList.size() plus mExpandCount.
     */
    private int mLastVisibleIndex;
    /**
     * processAlarm rebuilds these two id lists from scratch on every confirm.
     */
    private String mProcessDeviceId = "";
    private String mProcessAlarmId = "";
    private String mStartTime = "";
    private String mEndTime = "";
    private String mStatus = "1";
    /**
     * Stays null until a radio change in the process dialog sets a result code.
     */
    private String mResult;
    private int mExpandCount = 1;

    /**
     * Formats the picked millisecond time with sf; after a start time it moves the cursor to the
     * end of the text and focus to the end field.
     */
    private class DateSetListenner implements OnDateSetListener {
        @Override
        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
            String text = AppUtils.getDateToString(millseconds, sf);
            if (mTimeType.equals("startTime")) {
                mEtStartTime.setText(text);
                mEtStartTime.setSelection(mEtStartTime.getText().length());
                mEtEndTime.requestFocus();

            } else if (mTimeType.equals("endTime")) {
                mEtEndTime.setText(text);
            }
        }
    }

    private String mDeviceId;
    private int mCurrentPage = 1;
    private int mCount = 0;
    /**
     * The pattern yyyy-MM-dd HH:mm:ss decides the text written into the time fields and then sent
     * as startTime and endTime.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Set by onTouch to the field last touched, so DateSetListenner knows where to write the
     * picked time.
     */
    private String mTimeType = "startTime";

    //获取数据
    private void getData(final PullToRefreshLayout pullToRefreshLayout) {
        // Unset filters go out as empty strings, while queryStr is added only when the trimmed
        // keyword is non-empty.
        Map<String, Object> map = new HashMap<String, Object>(2);
        map.put("token", mAppData.getToken());
        map.put("currentPage", mCurrentPage);
        // Pages hold 20 records, and currentPage counts from 1.
        map.put("showCount", 20);
        map.put("startTime", mStartTime);
        map.put("endTime", mEndTime);
        map.put("status", mStatus);
        map.put("alarmTypeIds", MyApplication.mAlarmType);
        map.put("groupIds", MyApplication.mSelectGroupId);
        map.put("deviceId", mDeviceId);
        if (mEtSearch.getText().toString().trim().length() > 0) {
            map.put("queryStr", mEtSearch.getText().toString().trim());
        }
        // The URL is the stored base URL plus the alarm list path, and the callback shows a
        // loading message while the request runs.
        httpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.ALARMLIST_URL, map,
                new SpotsCallback<BaseBean<List<AlarmListBean>>>(this, "数据加载中...") {
                    @Override
                    public void onSuccess(Response response, BaseBean<List<AlarmListBean>> baseBean) {
                        // Results are appended, so every fresh query must first clear mList
                        // through init(); otherwise earlier rows would appear again. The adapter is
                        // told at once, before any layout pass sees the new rows.
                        mList.addAll(baseBean.getData());
                        mAdapter.notifyDataSetChanged();
                        // An empty list after the append means this query found nothing, so the
                        // bar is updated, a toast is shown and only a refresh indicator is closed.
                        if (mList.size() == 0) {
                            ToastUtils.show(AlarmListActivity.this, "没有相关报警信息");
                            checkForWin();
                            if (pullToRefreshLayout != null && GET_DATA_TYPE == 1) {
                                pullToRefreshLayout.refreshFinish(0);
                            }
                        } else {
                            // The first-group expansion and the popup and guide checks are posted
                            // through refreshHandle, not run inline here.
                            refreshHandle.sendEmptyMessage(0);
                            if (pullToRefreshLayout != null && GET_DATA_TYPE == 1) {
                                pullToRefreshLayout.refreshFinish(0);
                            } else if (pullToRefreshLayout != null && GET_DATA_TYPE == 2) {
                                pullToRefreshLayout.loadmoreFinish(0);
                            }
                        }

                    }
                });
    }


    /**
     * Holds every loaded page in order, and each row's check flag is the selection state read by
     * checkForWin and processAlarm.
     */
    private List<AlarmListBean> mList = new ArrayList();

    //点击事件--确认
    private void processAlarm() {
        // Only rows that are checked and have a null or empty nickname are sent; each id gets a
        // trailing comma, and the last one is trimmed below.
        mProcessDeviceId = "";
        mProcessAlarmId = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsCheck() && (mList.get(i).getNickName() == null || "".equals(mList.get(i).getNickName()))) {
                mProcessDeviceId +=  mList.get(i).getDeviceId() + ",";
                mProcessAlarmId += mList.get(i).getAlarmId() + ",";
            }
        }
        // For example, device ids 7 and 9 with alarm ids 101 and 102 become "7,9" and "101,102";
        // with no match both stay empty.
        if (!mProcessDeviceId.isEmpty()) {
            mProcessDeviceId = mProcessDeviceId.substring(0, mProcessDeviceId.length() - 1);
            mProcessAlarmId = mProcessAlarmId.substring(0, mProcessAlarmId.length() - 1);
        } else {
            mProcessDeviceId = "";
            mProcessAlarmId = "";
        }
        // Sends the trimmed remark and the current mResult; on success the list goes back to page
        // one and reloads.
        CDAHttpUtil.processAlarm(AlarmListActivity.this, mProcessDeviceId, mProcessAlarmId, mEtEdit.getText().toString().trim(), mResult, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                init();
                mAdapter.notifyDataSetChanged();
                ToastUtils.show(AlarmListActivity.this, "处理完毕");
                getData(null);
            }
        });
    }

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);

    /**
     * Builds a new full-screen popup on each call; touches outside it do not close it, and the
     * close area in its layout dismisses it.
     */
    private void showGuideWin() {
        //设置显示的window
        mGuideWin = new PopupWindow(mGuideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //点击窗口外部时窗口不消失
        mGuideWin.setOutsideTouchable(false);
        //设置显示
        mGuideWin.showAtLocation((View) findViewById(R.id.alarmlist_main), Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On a down event, mTimeType is set from the touched field before the shared picker opens;
        // returning true consumes every event, so the fields are not typed into.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.et_starttime_alarmlist) {
                mTimeType = "startTime";
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
            } else if (v.getId() == R.id.et_endtime_alarmlist) {
                mTimeType = "endTime";
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
            }
            return true;
        }
        return true;
    }

    public void close(View view) {
        // Clears only the keyword; the list is not reloaded until a later query runs.
        mEtSearch.setText("");
    }

    /**
     * 恢复数据
     */
    private void init() {
        // Resets paging and empties the list; callers then notify the adapter before getData, so
        // old rows are not shown with new ones.
        mCurrentPage = 1;
        mCount = 0;
        mExpandCount = 0;
        mList.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, including the first, while either shared type or group filter is
        // non-empty.
        if (MyApplication.mAlarmType.length() > 0 || MyApplication.mSelectGroupId.length() > 0) {
            init();
            mAdapter.notifyDataSetChanged();
            getData(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared type and group filters so the next alarm list opens without them.
        MyApplication.mAlarmType = "";
        MyApplication.mSelectGroupId = "";
        AppManager.me().finishActivity(this);
    }

    //设置关键字搜索
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any OK result with data takes the "search" extra as the
        // new keyword and reloads page one.
        if (resultCode == RESULT_OK) {
            if (data == null || resultCode == RESULT_CANCELED) {
                return;
            }

            String result = data.getExtras().getString("search");//得到新Activity 关闭后返回的数据
            mEtSearch.setText(result);
            init();
            mAdapter.notifyDataSetChanged();
            getData(null);
        }
    }
}
