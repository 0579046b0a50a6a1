/*
 * Settings screen for one device: it shows up to three on/off switches, four collapsible command
 * rows and the latest command of each kind. onCreate reads the device profile from AppData, may
 * fetch the switch states, then builds the view tree in initView and wires listeners in initEvent,
 * and onCreateView just returns that tree. getData stores the switch states in three int flags,
 * and uiHandler copies them onto the check boxes; any check box click posts all three back through
 * saveSetting. getLastCommand fetches a row's latest command by type 1, 3, 4 or 12, and setContent
 * shows it, while mType remembers which type onResume refreshes.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.LightAlarm;
import com.bridarex.gps.bycda.activity.PbSettingActivity;
import com.bridarex.gps.bycda.activity.StartPb;
import com.bridarex.gps.bycda.activity.StopOilActivity;
import com.bridarex.gps.bycda.animation.ViewExpandAnimation;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.DeviceSettingBean;
import com.bridarex.gps.bycda.bean.LastCommandBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.google.gson.Gson;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared click listener serves the four row headers, the four action buttons and the two popup
 * buttons, and onClick dispatches on view id.
 */
public class SettingFragment extends BaseNoFragment implements View.OnClickListener {
    public static final String TAG = "SettingFragment===";
    /**
     * The views below are filled by ButterKnife.bind in initView and stay null until then, so
     * nothing may use them before initView has run.
     */
    @Bind(R.id.rl_main_settingfragment)
    RelativeLayout mRlMain;
    @Bind(R.id.iv_settingfragment_refresh)
    ImageView mIvRefresh;
    @Bind(R.id.iv_setting_passinterval)
    ImageView mIvPassInterval;
    @Bind(R.id.iv_setting_stopoil)
    ImageView mIvStopOil;
    @Bind(R.id.iv_setting_restart)
    ImageView mIvRestart;
    @Bind(R.id.iv_setting_light)
    ImageView mIvLight;
    @Bind(R.id.rl_driving_setting)
    RelativeLayout mRlDrive;
    @Bind(R.id.rl_stop_setting)
    RelativeLayout mRlStop;
    @Bind(R.id.ll_setting_passinterval)
    View mLlPassInterval;
    @Bind(R.id.ll_setting_stopoil)
    View mLlStopOil;
    @Bind(R.id.ll_setting_restart)
    View mLlRestart;
    @Bind(R.id.ll_setting_light)
    View mLlLight;
    @Bind(R.id.tv_passinterval_passinterval)
    TextView mTvPassInterval;
    @Bind(R.id.tv_stopoil_stopoil)
    TextView mTvStopOil;
    @Bind(R.id.tv_restart_restart)
    TextView mTvRestart;
    @Bind(R.id.tv_light_light)
    TextView mTvLight;
    @Bind(R.id.rl_online_setting)
    RelativeLayout mRlOnline;
    @Bind(R.id.cb_online_setting)
    CheckBox mCbOnline;
    @Bind(R.id.ll_click_passinterval)
    LinearLayout mLlClickP;
    @Bind(R.id.ll_click_stopoil)
    LinearLayout mLlClickS;
    @Bind(R.id.ll_click_restart)
    LinearLayout mLlClickR;
    @Bind(R.id.ll_click_light)
    LinearLayout mLlClickL;
    @Bind(R.id.cb_driving_setting)
    CheckBox mCbDriving;
    @Bind(R.id.cb_stop_setting)
    CheckBox mCbStop;
    @Bind(R.id.rl_passinterval_item)
    RelativeLayout mRlPItem;
    @Bind(R.id.rl_stopoil_item)
    RelativeLayout mRlSItem;
    @Bind(R.id.rl_restart_item)
    RelativeLayout mRlRItem;
    @Bind(R.id.rl_light_item)
    RelativeLayout mRlLight;
    @Bind(R.id.ll_text)
    LinearLayout mLlText;
    @Bind(R.id.sv_settingfragment)
    ScrollView mSv;
    @Bind(R.id.rl_fragment_setting)
    RelativeLayout mRl;


    /**
     * Expanded state of each row. onClick reads a flag to choose between expand and close and
     * flips it, so it has to match what is shown on screen.
     */
    private boolean mIsOpenPassInterval = false;
    private boolean mIsOpenStopOil = false;
    private boolean mIsOpenRestart = false;
    private boolean mIsOpenLight = false;

    /**
     * The whole inflated layout, built in onCreate and returned unchanged by onCreateView.
     */
    private View mRootView;
    private ImageButton mIbArr;
    private Button mBtPassBack;
    private Button mBtStopOil;
    private Button mBtRestart;
    private Button mBtLightAlarm;
    private DisplayMetrics mDisplayMetrics;

    private AppData mAppData;
    /**
     * Passed as the content extra when the pass-back button opens the next screen; mContentType
     * goes with it as contentType to PbSettingActivity.
     */
    private String mContent = "";
    private int mContentType;
    /**
     * Lets the first onResume, which comes right after onCreate's own fetch, skip a duplicate
     * reload.
     */
    private boolean isFirstLoad = true;
    /**
     * Switch states from the server. getData fills them, and uiHandler treats 1 as checked.
     */
    private int mOnlineFlag;
    private int mDrivingFlag;
    private int mStopFlag;
    private View mPopView;
    private PopupWindow mPopWin;
    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;
    /**
     * Command type of the last action started here (1, 3, 4 or 12). It stays 0 until one is
     * started, and onResume refreshes the last command of this type.
     */
    private int mType;
    private MyPopWin mMyWin;
    /**
     * Device profile copied from AppData in onCreate. mWifi and the model string decide which rows
     * initView shows, which fields saveSetting sends and which activity the pass-back button
     * opens.
     */
    private int mWifi;
    private String mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppData = AppData.GetInstance(getContext());
        mWifi = mAppData.getWifi();
        mModel = mAppData.getModel();
        // Switch states are only fetched when the device config flag is 1; otherwise the check
        // boxes keep their state from the layout.
        if (mAppData.getDeviceConfig() == 1) {
            getData();

        }

        // initView must come first, because initEvent sets listeners on views that exist only
        // after initView has inflated and bound them.
        initView();
        initEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // inflater and container are not used; the tree built in onCreate is returned as it is.
        return mRootView;
    }


    /**
     * Inflates the layout, binds the fields, chooses the visible rows for this device, collapses
     * the four panels and prepares the restart confirmation popup.
     */
    public void initView() {
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mRootView = View.inflate(mContext, R.layout.fragment_setting, null);
        ButterKnife.bind(this, mRootView);
        mIbArr = (ImageButton) mRootView.findViewById(R.id.iv_settingfragment_arr);
        mBtPassBack = (Button) mRootView.findViewById(R.id.bt_settingfragment_passback);
        mBtStopOil = (Button) mRootView.findViewById(R.id.bt_settingfragment_stopoil);
        mBtRestart = (Button) mRootView.findViewById(R.id.bt_settingfragment_restart);
        mBtLightAlarm = (Button) mRootView.findViewById(R.id.bt_settingfragment_light);
        // When mWifi is 1, the light row appears only for the listed models. The driving and stop
        // switches and the stop-oil and restart rows are hidden, and the pass-interval row and
        // mLlText follow the interval-command flag.
        if (mWifi == 1) {
            if ("027".equals(mModel) || "027W".equals(mModel) || "027WL".equals(mModel) || "013G".equals(mModel) || "013M".equals(mModel) || "029".equals(mModel)) {
                mRlLight.setVisibility(View.VISIBLE);
                mLlLight.setVisibility(View.VISIBLE);
            }
            mRlDrive.setVisibility(View.GONE);
            mRlStop.setVisibility(View.GONE);
            mRlPItem.setVisibility(mAppData.getIntervalCmd() == 1 ? View.VISIBLE : View.GONE);
            mRlSItem.setVisibility(View.GONE);
            mRlRItem.setVisibility(View.GONE);
            mLlStopOil.setVisibility(View.GONE);
            mLlText.setVisibility(mAppData.getIntervalCmd() == 0 ? View.GONE : View.VISIBLE);

        } else {
            // For any other mWifi value, the pass-interval and restart rows follow their AppData
            // flags. The stop-oil row exists only for models 015D, 018D and 021D.
            mRlDrive.setVisibility(View.VISIBLE);
            mRlStop.setVisibility(View.VISIBLE);
            mRlPItem.setVisibility(mAppData.getIntervalCmd() == 1?View.VISIBLE:View.GONE);
            mRlRItem.setVisibility(mAppData.getDeviceRestart() == 1?View.VISIBLE:View.GONE);
            mLlPassInterval.setVisibility(mAppData.getIntervalCmd() == 1?View.VISIBLE:View.GONE);
            if ("015D".equals(mModel) || "018D".equals(mModel)||"021D".equals(mModel)) {
                mRlSItem.setVisibility(mAppData.getStopOil() == 1?View.VISIBLE:View.GONE);
                mLlStopOil.setVisibility(mAppData.getStopOil() == 1?View.VISIBLE:View.GONE);
                // mLlText is hidden only when all three command flags are 0. For example,
                // intervalCmd 0, stopOil 1 and restart 0 keep it visible.
                mLlText.setVisibility(mAppData.getIntervalCmd() == 0 && mAppData.getStopOil() == 0 && mAppData.getDeviceRestart() == 0 ?View.GONE:View.VISIBLE);
            } else {
                mRlSItem.setVisibility(View.GONE);
                mLlStopOil.setVisibility(View.GONE);
                // Without a stop-oil row, only the interval and restart flags decide whether
                // mLlText shows.
                mLlText.setVisibility(mAppData.getIntervalCmd() == 0 && mAppData.getDeviceRestart() == 0 ?View.GONE:View.VISIBLE);
            }
            // This check comes last so that, for model 038, it overrides the flag-based choices
            // above and hides every command row and mLlText.
            if ("038".equals(mModel)) {
                mRlPItem.setVisibility(View.GONE);
                mRlRItem.setVisibility(View.GONE);
                mLlPassInterval.setVisibility(View.GONE);
                mLlText.setVisibility(View.GONE);
            }
        }

        // Panel width is the screen width minus 10 dp. For example, 1080 px at density 3.0 gives
        // 1080 - 30 = 1050 px.
        int mScreenWidth = (int) (mDisplayMetrics.widthPixels - 10 * mDisplayMetrics.density);
        int mMeasureSpec = View.MeasureSpec.makeMeasureSpec(mScreenWidth, View.MeasureSpec.EXACTLY);
        // A height spec of 0 is MeasureSpec UNSPECIFIED, so the panel measures its natural height
        // at exactly that width.
        mLlPassInterval.measure(mMeasureSpec, 0);

        LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) mLlPassInterval.getLayoutParams();
        LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) mLlStopOil.getLayoutParams();
        LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) mLlRestart.getLayoutParams();
        LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) mLlLight.getLayoutParams();
        // A negative bottom margin equal to the panel height lets each panel take no net vertical
        // space inside its LinearLayout, so all four start collapsed. All four use the
        // pass-interval panel's measured height.
        l1.bottomMargin = -mLlPassInterval.getMeasuredHeight();
        l2.bottomMargin = -mLlPassInterval.getMeasuredHeight();
        l3.bottomMargin = -mLlPassInterval.getMeasuredHeight();
        l4.bottomMargin = -mLlPassInterval.getMeasuredHeight();

        // The restart confirmation popup. Its cancel and confirm rows belong to mPopView, not
        // mRootView, so they are looked up there.
        mMyWin = new MyPopWin(mActivity);
        mPopView = View.inflate(mContext, R.layout.view_settingfragment_restart, null);
        mPopWin = mMyWin.getWindow(mPopView);
        mLlCancel = (LinearLayout) mPopView.findViewById(R.id.ll_restart_cancel);
        mLlConfirm = (LinearLayout) mPopView.findViewById(R.id.ll_restart_confirm);

    }

    public void initEvent() {
        mLlClickP.setOnClickListener(this);
        mLlClickS.setOnClickListener(this);
        mLlClickR.setOnClickListener(this);
        mLlClickL.setOnClickListener(this);
        mBtPassBack.setOnClickListener(this);
        mBtStopOil.setOnClickListener(this);
        mBtRestart.setOnClickListener(this);
        mBtLightAlarm.setOnClickListener(this);
        mLlCancel.setOnClickListener(this);
        mLlConfirm.setOnClickListener(this);
        // The back arrow finishes the host activity.
        mIbArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        // Each switch saves on click, and saveSetting sends all three states together, so a single
        // click posts the whole set.
        mCbOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSetting();
            }
        });
        mCbDriving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSetting();
            }
        });
        mCbStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSetting();
            }
        });
        // Runs on every dismissal, whether from confirm, cancel or anything else, so
        // MyPopWin.windowToRecover is called however the popup closes.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(mActivity);
            }
        });
        // Manual refresh: reloads the switches when the config flag is 1, then the latest-command
        // text of all four types, whether or not their rows are visible.
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppData.getDeviceConfig() == 1) {
                    getData();
                }
                getLastCommand(1);
                getLastCommand(3);
                getLastCommand(4);
                getLastCommand(12);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //开启关闭透传间隔的点击事件
            case R.id.ll_click_passinterval:
                // Expanding a row also fetches that row's latest command so the opened panel shows
                // fresh text; collapsing sends no request. The three cases below work the same
                // way.
                if (!mIsOpenPassInterval) {
                    mIsOpenPassInterval = true;
                    expand(mIvPassInterval, mLlPassInterval);
                    getLastCommand(1);
                } else {
                    mIsOpenPassInterval = false;
                    close(mIvPassInterval, mLlPassInterval);
                }
                break;
            //开启关闭断油断电的点击事件
            case R.id.ll_click_stopoil:
                if (!mIsOpenStopOil) {
                    mIsOpenStopOil = true;
                    expand(mIvStopOil, mLlStopOil);
                    getLastCommand(3);
                } else {
                    mIsOpenStopOil = false;
                    close(mIvStopOil, mLlStopOil);
                }
                break;
            //开启关闭远程重启的点击事件
            case R.id.ll_click_restart:
                if (!mIsOpenRestart) {
                    mIsOpenRestart = true;
                    expand(mIvRestart, mLlRestart);
                    getLastCommand(4);
                } else {
                    mIsOpenRestart = false;
                    close(mIvRestart, mLlRestart);
                }
                break;
            //开启关闭远程光报警的点击事件
            case R.id.ll_click_light:
                if (!mIsOpenLight) {
                    mIsOpenLight = true;
                    expand(mIvLight, mLlLight);
                    getLastCommand(12);
                } else {
                    mIsOpenLight = false;
                    close(mIvLight, mLlLight);
                }
                break;
            //透传间隔的点击事件
            case R.id.bt_settingfragment_passback:
                // Models whose string contains 025 are stopped with a toast before mType is set,
                // so onResume keeps refreshing the previous type.
                if (mModel.contains("025")) {
                    ToastUtils.show(getContext(), "该款设备暂不支持指令发送");
                    return;
                }
                mType = 1;

                // mWifi 0 opens StartPb with the content only; any other value opens
                // PbSettingActivity with the model and content type as well.
                if (mWifi == 0) {
                    Intent intent = new Intent(mActivity, StartPb.class);
                    intent.putExtra("content", mContent);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, PbSettingActivity.class);
                    intent.putExtra("model", mModel);
                    intent.putExtra("content", mContent);
                    intent.putExtra("contentType", mContentType);
                    startActivity(intent);
                }
                break;
            //停电停油报警的点击事件
            case R.id.bt_settingfragment_stopoil:
                // mType is set before leaving, so the return through onResume refreshes the type-3
                // text.
                mType = 3;
                AppUtils.jump2Next(mActivity, StopOilActivity.class);
                break;
            //远程重启的点击事件
            case R.id.bt_settingfragment_restart:
                // Only shows the confirmation; mType becomes 4 in restart, once the user confirms.
                mMyWin.showWindow(mPopWin, mRlMain);
                break;
            //远程光报警的点击事件
            case R.id.bt_settingfragment_light:
                mType = 12;
                AppUtils.jump2Next(getContext(), LightAlarm.class);
                break;
            //弹窗的确定事件
            case R.id.ll_restart_confirm:
                // restart only starts the request, and the popup is dismissed straight away
                // without waiting for the reply.
                restart();
                mPopWin.dismiss();
                break;
            //弹窗的取消事件
            case R.id.ll_restart_cancel:
                mPopWin.dismiss();
                break;


        }
    }

    /**
     * 实现控件展开伸缩的效果
     */
    private void expand(final ImageView iv, View view) {
        // Both expand and close run a ViewExpandAnimation on the panel. They differ only in the
        // arrow icon set when the animation ends: up after expanding, down after closing.
        Animation animation = new ViewExpandAnimation(view);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.setImageResource(R.mipmap.icon_arr_drop_up);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 关闭展开的效果
     */
    private void close(final ImageView iv, View view) {
        // Same animation class as expand; only the final arrow icon is chosen here.
        Animation animation = new ViewExpandAnimation(view);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv.setImageResource(R.mipmap.icon_arr_drop_down);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 获取系统设置的数据
     */
    private void getData() {
        // GET with token and deviceId. On success the three flags are stored and message 0 goes to
        // uiHandler, which copies them onto the check boxes.
        OkHttpHelper ok = OkHttpHelper.getInstance(getContext());
        // 2 is only the starting capacity; a HashMap grows as needed, as in saveSetting, which
        // puts five entries.
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("deviceId", mAppData.getDeviceID());
        ok.get(AppData.GetInstance().getBaseUrl() + Contants.DEVICESETTING_URL, map, new SpotsCallback<BaseBean<DeviceSettingBean>>(getContext(), "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<DeviceSettingBean> deviceSettingBeanBaseBean) {
                // The reply's data object is dereferenced directly, so the response must carry
                // one.
                mOnlineFlag = deviceSettingBeanBaseBean.getData().getOnline();
                mDrivingFlag = deviceSettingBeanBaseBean.getData().getDriving();
                mStopFlag = deviceSettingBeanBaseBean.getData().getStoping();
                uiHandler.sendEmptyMessage(0);

            }
        });
    }

    /**
     * 用来接收获取设置数据后发送的信息
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any online value other than 1 unchecks the box.
            if (mOnlineFlag == 1) {
                mCbOnline.setChecked(true);
            } else
                mCbOnline.setChecked(false);


            // When mWifi is 1, or a flag is neither 0 nor 1, the driving and stop boxes are left
            // as they are.
            if (mDrivingFlag == 1 && mWifi != 1) {
                mCbDriving.setChecked(true);
            } else if (mDrivingFlag == 0 && mWifi != 1) {
                mCbDriving.setChecked(false);
            }

            if (mStopFlag == 1 && mWifi != 1) {
                mCbStop.setChecked(true);
            } else if (mStopFlag == 0 && mWifi != 1) {
                mCbStop.setChecked(false);
            }
        }

    };


    /**
     * 保存设置的数据
     */

    private void saveSetting() {
        // The boxes are read when the click arrives, and a CheckBox toggles before its click
        // listener runs, so the new state is already included.
        OkHttpHelper ok = OkHttpHelper.getInstance(getContext());
        int online = mCbOnline.isChecked() ? 1 : 0;
        int driving = mCbDriving.isChecked() ? 1 : 0;
        int stopOil = mCbStop.isChecked() ? 1 : 0;
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("deviceId", mAppData.getDeviceID());
        map.put("online", online);
        // Only mWifi 0 sends the driving and stop boxes. Every other value sends 0 for both, in
        // line with those switches being hidden when mWifi is 1.
        if (mWifi == 0) {
            map.put("driving", driving);
            map.put("stoping", stopOil);
        } else {
            map.put("driving", 0);
            map.put("stoping", 0);
        }

        ok.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICESETTINGSAVE_URL, map, new SpotsCallback<BaseBean>(mContext, "正在保存设置") {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                ToastUtils.show(SettingFragment.this.getContext(), "设置成功");
            }
        });
    }


    /**
     * 进行远程重启操作
     */
    private void restart() {
        // Set before the request so that a later onResume refreshes type 4 even if no reply has
        // come yet.
        mType = 4;
        OkHttpHelper ok = OkHttpHelper.getInstance(mContext);
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("deviceId", mAppData.getDeviceID());
        map.put("model", mModel);
        map.put("type", 4);
        // Posts type 4 with content "reset" and the model. onSuccess then reloads type 4 so the
        // panel shows this command as the latest.
        map.put("content", "reset");

        ok.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICE_RESTART, map, new SpotsCallback<BaseBean>(getContext(), "正在发送...") {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                ToastUtils.show(SettingFragment.this.getContext(), "发送成功");
                getLastCommand(4);
            }
        });

    }

    /**
     * 获取最后一条指令内容
     */
    private void getLastCommand(final int type) {
        // type is captured by the callback, so each reply updates the text view of the type it was
        // asked for, even while the refresh button has four requests running.
        CDAHttpUtil.getLastCommand(getContext(), mAppData.getDeviceID(), type, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                // getData may come back null; getContent then shows the labels with empty values.
                LastCommandBean bean = new Gson().fromJson(json, LastCommandBean.class);
                setContent(type, bean.getData());
            }
        });
    }

    /**
     * 将数据显示在文本框中
     */
    private void setContent(int type, LastCommandBean.DataBean data) {
        // Only types 1, 3, 4 and 12 have a text view. Any other type, such as a 0 mType from
        // onResume, changes nothing.
        switch (type) {
            case 1:
                mTvPassInterval.setText(getContent(type, data));
                break;
            case 3:
                mTvStopOil.setText(getContent(type, data));
                break;
            case 4:
                mTvRestart.setText(getContent(type, data));
                break;
            case 12:
                mTvLight.setText(getContent(type, data));
                break;
        }
    }

    private String getContent(int type, LastCommandBean.DataBean data) {
        String content = "";
        String s_content = "";
        String status = "";
        String nickname = "";
        String sendTime = "";
        String updateTime = "";
        // With null data every value stays an empty string, so the five labels still appear.
        if (data != null) {
            // Types 3, 4 and 12 show the content alone; any other type adds the mode in
            // parentheses, so content A with mode B shows as "A(B)".
            s_content = type == 3 ||
                    type == 4 ||
                    type == 12
                    ? data.getContent() : data.getContent() + "(" + data.getMode() + ")";
            status = data.getStatus();
            nickname = data.getNickName();
            sendTime = data.getSendTime();
            updateTime = data.getUpdateTime();
        }

        // Five lines, each a fixed label followed by its value, joined with newlines for a
        // multi-line TextView.
        content = "指令内容 : " + s_content + "\n指令状态 : " + status
                + "\n发送人员 : " + nickname
                + "\n发送时间 : " + sendTime
                + "\n应答时间 : " + updateTime;
        return content;


    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes straight after onCreate, which has already fetched. Later
        // resumes, such as returning from an activity started here, reload the switches when the
        // config flag is 1 and the last command of mType.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            if (mAppData.getDeviceConfig() == 1) {
                getData();
            }
            getLastCommand(mType);
        }


    }


}
