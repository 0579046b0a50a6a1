/*
 * Runs the home screen. It shows device counts, a row of four status statistics, an alarm badge
 * and share counters, and turns each entry tile into a jump to another screen guarded by a
 * permission check. onCreateView binds the views and sets up the list. onActivityCreated then
 * reads cached permissions from AppData, starts the first network loads and attaches the click
 * listeners. Each load sends the token to a URL built from AppData's base URL and writes its
 * result into fields and views in its callback; the alarm count alone passes through uiHandler.
 * onResume and refreshIndexInfo repeat the loads, and onDestroy stops the handler.
 */
package com.bridarex.gps.bycda.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.AlarmListActivity;
import com.bridarex.gps.bycda.activity.DeviceListActivity;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.activity.MyMission;
import com.bridarex.gps.bycda.activity.Prospect;
import com.bridarex.gps.bycda.activity.orderHelper.OrderHelperHome;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpHomeAct;
import com.bridarex.gps.bycda.adapter.StatisticsAdapter;
import com.bridarex.gps.bycda.base.BaseNoSuportFragment;
import com.bridarex.gps.bycda.bean.AlarmNumBean;
import com.bridarex.gps.bycda.bean.BageViewBean;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.Statistics;
import com.bridarex.gps.bycda.bean.StatusNumBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SimpleCallback;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.activity.ReceiveShareActivity;
import com.bridarex.gps.bycda.share.activity.SendShareActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.GsonUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * mContext and mActivity, used throughout, are not declared here and come from
 * BaseNoSuportFragment.
 */
public class HomeFragment extends BaseNoSuportFragment {

    /**
     * Used only as a prefix for the lines logged through PrintLogUtil.
     */
    public static final String TAG = "HomeFragment===";

    @Bind(R.id.rl_homefragment_mian)
    RelativeLayout mRlMain; //层容器
    @Bind(R.id.ll_home_devicelist)
    LinearLayout mLayoutDevice; //全部设备列表入口
    @Bind(R.id.ll_main_alarminfo)
    RelativeLayout mLayoutAlarm; //报警提示信息
    @Bind(R.id.ll_home_subscribe)
    LinearLayout mLlSubscribe;//订阅办公
    @Bind(R.id.tv_main_device)
    TextView mTvDevice;//设备统计信息
    @Bind(R.id.tv_homefragment_groupname)
    TextView mTvGroupName; //主界面显示公司名称
    @Bind(R.id.tv_homefragment_bageview)
    TextView mTvBageView; //报警消息标小图标
    @Bind(R.id.ll_home_photo)
    LinearLayout mLlPhoto;//现拍功能
    @Bind(R.id.ll_home_task)
    LinearLayout mLlTask;//任务功能
    @Bind(R.id.ll_home_more)
    LinearLayout mLlMore;//更多功能
    @Bind(R.id.iv_bageview_nowtakecheck_homefragment)
    ImageView mIvNowTakeCheck;//首页现拍提示
    @Bind(R.id.iv_bageview_nowtaketask_homefragment)
    ImageView mIvNowTakeTask;//首页任务提示
    @Bind(R.id.rv_statistics_home)
    RecyclerView mRv;
    @Bind(R.id.cl_re_share)
    View clReShare;
    @Bind(R.id.cl_send_share)
    View clSendShare;
    @Bind(R.id.tv_share)
    TextView tvReceiveShare;
    @Bind(R.id.tv_re_count)
    TextView tvReCount;
    @Bind(R.id.tv_send_share)
    TextView tvSendShare;
    @Bind(R.id.tv_send_count)
    TextView tvSendCount;
    private Gson mGson = new Gson();
    private AppData mAppData;
    /**
     * The four device counts are kept as strings because they are shown in text and passed on as
     * extras. They stay "0" until getData succeeds; without report permission getData never runs,
     * so DeviceListActivity receives "0" for all four.
     */
    private String mAlarm = "0";
    private String mAll = "0";
    private String mOffline = "0";
    private String mOnline = "0";
    /**
     * Written by the getAlarmNum callback and read by uiHandler when its message arrives.
     */
    private int mAlarmNum;//首页报警消息数
    /**
     * Lets the first onResume skip the reloads that initData has just started.
     */
    private boolean isFirstLoad = true;//默认首次启动进入为true

    /**
     * Passed to getData's SpotsCallback and cleared after the first success. Only the first
     * statistics load passes true; later reloads pass false, the same value getReceiveCount always
     * uses.
     */
    private boolean isLoadData = true;
    //统计列表
    private List<Statistics> mListStatistics = new ArrayList<>();
    /**
     * Built in initView over mListStatistics itself, so the adapter shows whatever getData puts
     * into that list.
     */
    private StatisticsAdapter mStatisticsAdapter;
    /**
     * Read once in initData. getBageView shows its two hint icons only when this equals 1, so
     * before initData runs it is 0 and the icons stay hidden.
     */
    private int mNowTakePermission;//现拍功能

    /**
     * Ignores the message contents and reads only mAlarmNum. The badge's visibility changes only
     * when alarm permission is 1; without that permission it keeps the visibility the layout gives
     * it, though its text is still set. Example: mAlarmNum 3 makes the badge visible, 20dp wide,
     * reading "3"; mAlarmNum 0 with permission hides it.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //获取报警的数量，判断是否显示bageView
            if (AppData.GetInstance(mContext).getAlarmInfo() == 1) {//有报警信息查看权限
                mTvBageView.setVisibility(mAlarmNum == 0 ? View.GONE : View.VISIBLE);
            }
            // A count of 10 or more leaves the badge width as it was, so the wider text can fit.
            if (mAlarmNum < 10) {
                try {
                    // dip2px turns 20 dp into pixels for the screen density; a failure is only
                    // logged and the text is still set below.
                    mTvBageView.setWidth(AppUtils.dip2px(mContext, 20));
                } catch (Exception e) {
                    PrintLogUtil.print(TAG + e);
                }
            }
            mTvBageView.setText(mAlarmNum + "");
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment__main, container, false);
        // Views must be bound before returning, since initData and initEvent in onActivityCreated
        // use the bound fields.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run before initEvent because every click listener reads mAppData, which
        // initData assigns. initData also casts mActivity to MainActivity when the guide flag is
        // set.
        initData();
        initEvent();
    }

    /**
     * description: 初始化组件
     */
    public void initView(View view) {
        // Goes through HomeFragment$$ViewBinder; any @Bind id missing from fragment__main makes
        // this throw.
        ButterKnife.bind(this, view);
        mTvGroupName.setText(AppData.GetInstance(mContext).getGroupName());
        // A horizontal manager with scrolling turned off keeps the statistics row fixed, so items
        // beyond the screen width cannot be scrolled into view.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRv.setLayoutManager(manager);
        mStatisticsAdapter = new StatisticsAdapter(mContext, mListStatistics);
        mRv.setAdapter(mStatisticsAdapter);
    }

    public void initData() {
        mAppData = AppData.GetInstance(mContext);
        // Permission flags are ints, and every check in this class treats only the value 1 as
        // granted.
        mNowTakePermission = mAppData.getNowTake();
        //如果有报表权限则加载统计数据
        if (mAppData.getReport() == 1) {
            getData();
        }
        // The alarm count is requested whatever the permission; uiHandler decides whether the
        // badge is shown.
        getAlarmNum();//获取报警数量
        //是否需要出现新手引导页
        if (mAppData.getIsNeedToShowCheckWin()) {
            ((MainActivity) mActivity).showHomeNextKnownTipView();
        }
    }

    /**
     * Each tile first logs a click event under its own key through UMengUtils. It then opens its
     * screen only when the matching AppData flag equals 1, and shows a toast otherwise. The two
     * share tiles have no permission check.
     */
    public void initEvent() {
        //功能模块入口处理，点击进入相对应的模块
        mLayoutDevice.setOnClickListener(new View.OnClickListener() { //全部设备
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_device");
                if (mAppData.getDeviceList() == 1) {//如果有设备列表权限
                    Intent intent = new Intent(mContext, DeviceListActivity.class);
                    // Hands over the last counts from getData as strings under the keys all,
                    // online, offline and alarm.
                    intent.putExtra("all", mAll);
                    intent.putExtra("online", mOnline);
                    intent.putExtra("offline", mOffline);
                    intent.putExtra("alarm", mAlarm);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mContext, "没有查看设备列表权限");
                }
            }
        });
        mLayoutAlarm.setOnClickListener(new View.OnClickListener() { //报警信息
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_alarm");
                if (mAppData.getAlarmInfo() == 1) {//如果有查看报警信息的权限
                    Intent intent = new Intent(mContext, AlarmListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mContext, "没有查看报警权限");
                }
            }
        });
        mLlSubscribe.setOnClickListener(new View.OnClickListener() {//订阅办公
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_install");
                //判断是否有权限进入订阅办公模块
                if (mAppData.getMySendOrders() == 1) {
                    AppUtils.jump2Next(mContext, OrderHelperHome.class);
                } else {
                    ToastUtils.show(mContext, "你没有该模块的权限");
                }
            }
        });

        mLlPhoto.setOnClickListener(new View.OnClickListener() {//现拍
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_photograph");
                if (mAppData.getNowCheck() == 1) {
                    AppUtils.jump2Next(mContext, Prospect.class);
                } else {
                    ToastUtils.show(mContext, "没有现拍检查权限");
                }
            }
        });

        mLlTask.setOnClickListener(new View.OnClickListener() {//任务
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_MyJob");
                if (mAppData.getNowTask() == 1) {
                    AppUtils.jump2Next(mContext, MyMission.class);
                } else {
                    ToastUtils.show(mContext, "没有任务权限");
                }
            }
        });

        mLlMore.setOnClickListener(new View.OnClickListener() {//更多功能

            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_self");
                if (mAppData.getAutoOrder() == 1) {
                    AppUtils.jump2Next(mContext, SelfHelpHomeAct.class);
                } else {
                    ToastUtils.show(mContext, "你没有该模块的权限");
                }
            }

        });

        clReShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_share_receive");
                startActivity(new Intent(mContext, ReceiveShareActivity.class));
            }
        });

        clSendShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext, "home_share_give");
                startActivity(new Intent(mContext, SendShareActivity.class));
            }
        });

    }

    /**
     * description:获取主菜单的数据
     */
    private void getData() {
        // Posts the token to COUNT_URL and, on success, rebuilds the device summary text and the
        // four statistics. Only onSuccess is handled here, so the fields and the list change only
        // when a request succeeds.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mContext);
        final Map<String, String> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        String url = AppData.GetInstance().getBaseUrl() + Contants.COUNT_URL;
        okHttpHelper.post(url, map, new SpotsCallback<BaseBean<StatusNumBean>>(mContext, "正在加载中", isLoadData) {
            @Override
            public void onSuccess(Response response, BaseBean<StatusNumBean> statusNumBeanBaseBean) {
                // Clearing first keeps the list at exactly four items however often getData runs,
                // since onResume and refreshIndexInfo call it again.
                mListStatistics.clear();
                isLoadData = false;
                //主页设备统计数据设置
                mAlarm = statusNumBeanBaseBean.getData().getUpward().getAlarm() + "";
                mAll = statusNumBeanBaseBean.getData().getUpward().getAllDevice() + "";
                mOffline = statusNumBeanBaseBean.getData().getUpward().getOffline() + "";
                mOnline = statusNumBeanBaseBean.getData().getUpward().getOnline() + "";
                // Example: all 20, online 12, offline 8 and alarm 1 give "全部(20) | 在线(12) | 离线(8)
                // | 报警(1)".
                mTvDevice.setText("全部(" + mAll + ") | 在线(" + mOnline + ") | 离线(" + mOffline + ") | 报警(" + mAlarm + ")");
                //主画面数据设置
                int all = statusNumBeanBaseBean.getData().getUpward().getAllDevice();
                int offline = statusNumBeanBaseBean.getData().getGraphics().getOffline();
                int driving = statusNumBeanBaseBean.getData().getGraphics().getDriving();
                int powerAlarm = statusNumBeanBaseBean.getData().getGraphics().getPowerAlarm();
                int fenceAlarm = statusNumBeanBaseBean.getData().getGraphics().getFenceAlarm();
                // The order is fixed as offline, driving, power alarm, fence alarm, and the
                // adapter shows the items in the order they are added.
                for (int i = 0; i < 4; i++) {// 加载前4个
                    Statistics statistics = new Statistics();
                    switch (i) {
                        case 0:
                            float offLinePeocent = 0;
                            statistics.setCount(offline);
                            if (all != 0) {
                                // Casting before dividing avoids integer division. Offline 5 of
                                // all 20 gives 5f/20*100 = 25.0, while int arithmetic would give
                                // 0. The all != 0 guard keeps the percent at 0, not NaN or
                                // infinity, when there are no devices.
                                offLinePeocent = (float) offline / all * 100;
                            }
                            statistics.setPercent(offLinePeocent);
                            break;
                        case 1:
                            statistics.setCount(driving);
                            float drivePeocent = 0;
                            if (all != 0) {
                                drivePeocent = (float) driving / all * 100;
                            }
                            statistics.setPercent(drivePeocent);
                            break;
                        case 2:
                            statistics.setCount(powerAlarm);
                            float powerPeocent = 0;
                            if (all != 0) {
                                powerPeocent = (float) powerAlarm / all * 100;
                            }
                            statistics.setPercent(powerPeocent);
                            break;
                        case 3:
                            statistics.setCount(fenceAlarm);
                            float fencePeocent = 0;
                            if (all != 0) {
                                fencePeocent = (float) fenceAlarm / all * 100;
                            }
                            statistics.setPercent(fencePeocent);
                            break;
                        default:
                            break;
                    }
                    mListStatistics.add(statistics);
                }
                // Passes the same list object the adapter was built with, now holding the four new
                // entries.
                mStatisticsAdapter.refreshData(mListStatistics);
            }
        });
    }

    /**
     * Unlike the other loads this uses GET, and its result reaches the view only through
     * uiHandler.
     */
    private void getAlarmNum() {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, String> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        String url = AppData.GetInstance().getBaseUrl() + Contants.ALARMNUM_URL;
        okHttpHelper.get(url, map, new SimpleCallback<BaseBean<AlarmNumBean>>(mContext) {

            @Override
            public void onSuccess(Response response, BaseBean<AlarmNumBean> alarmNumBeanBien) {
                mAlarmNum = alarmNumBeanBien.getData().getAlarmNum();
                // the handler is released in onDestroy
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from starting these requests is caught and logged, so onResume goes on.
        try {
            // Share counts reload on every resume, including the first, because initData does not
            // request them.
            getReceiveCount();

            //不是首次进入就刷新报警数量
            if (!isFirstLoad) {
                // Only later resumes refresh the alarm count and statistics; the first resume
                // skips them because initData started them moments before.
                getAlarmNum();
                if (mAppData.getReport() == 1) {//如果有报表权限则加载统计数据
                    getData();
                }
            } else {
                // The first resume only clears the flag, so every later resume reloads.
                isFirstLoad = false;
            }
        } catch (Exception e) {
            PrintLogUtil.print(TAG + e);
        }
    }

    /**
     * Unlike onResume, this updates the two hint icons through getBageView but does not reload the
     * alarm count.
     */
    public void refreshIndexInfo() {
        getBageView();
        if (mAppData.getReport() == 1) {//如果有报表权限则加载统计数据
            getData();
        }
        getReceiveCount();
    }

    /**
     * 刷新bageView
     */
    private void getBageView() {
        // The response arrives as a raw JSON string. If GsonUtil yields null, both icons keep
        // their state. Example: unCheck 2 with permission 1 shows the check icon; unCheck 2 with
        // permission 0 hides it.
        CDAHttpUtil.setBageView(mContext, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                BageViewBean bageViewBean = GsonUtil.GsonToBean(s, BageViewBean.class);
                if (bageViewBean != null) {
                    mIvNowTakeCheck.setVisibility(bageViewBean.getData().getUnCheck() > 0 && mNowTakePermission == 1 ? View.VISIBLE : View.GONE);
                    mIvNowTakeTask.setVisibility(bageViewBean.getData().getUnTask() > 0 && mNowTakePermission == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 获取消息接收count
     */
    private void getReceiveCount() {
        // Sends two requests with the same token map, and each callback updates only its own pair
        // of views.
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, String> map = new HashMap<>();
        map.put("token", mAppData.getToken());
        //获取接收共享的未读状态
        String reCountUrl = AppData.GetInstance().getBaseUrl() + Contants.RECEIVE_SHARE_COUNT;
        // Passes false, like getData's later reloads.
        httpHelper.post(reCountUrl, map, new SpotsCallback<String>(mContext, "正在加载...", false) {
            @Override
            public void onSuccess(Response response, String o) {
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // data is read as text and parsed a second time. A missing key or bad JSON
                    // lands in the catch and leaves the views as they were.
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    long count = data.getLong("count");
                    long notReadCount = data.getLong("isNotReadCount");
                    tvReceiveShare.setText(count + "");
                    tvReCount.setText(notReadCount + "");
                    // An unread count of 0 hides the bubble, while the total count above is still
                    // shown.
                    if (notReadCount == 0) {
                        tvReCount.setVisibility(View.GONE);
                    } else {
                        tvReCount.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //获取发送的未读消息数量
        String sendCountUrl = AppData.GetInstance().getBaseUrl() + Contants.SEND_SHARE_COUNT;
        httpHelper.post(sendCountUrl, map, new SpotsCallback<String>(mContext, "正在加载...", false) {
            @Override
            public void onSuccess(Response response, String o) {
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    long count = data.getLong("count");
                    long notReadCount = data.getLong("isNotReadCount");
                    // Shows the same two numbers as the receive callback, this time for sent
                    // shares.
                    tvSendShare.setText(String.valueOf(count));
                    tvSendCount.setText(String.valueOf(notReadCount));
                    if (notReadCount == 0) {
                        tvSendCount.setVisibility(View.GONE);
                    } else {
                        tvSendCount.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing pending messages and nulling the handler stops a late alarm response from
        // reaching the badge view.
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }
}
