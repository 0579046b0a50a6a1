/*
 * Hosts the app's three main tabs (home, monitor, mine) under a bottom bar, and turns websocket
 * push messages into system notifications. onCreate checks the stored token and reads the launch
 * extras, sets up the status strip and fragments, registers receivers and starts a one-second
 * timer. Type-1 alarm pushes are queued in mCacheAlarmList; the timer thread posts MESSAGE_ALARM
 * to mHandler, and the handler takes one alarm off the queue, more slowly as the queue grows.
 * Other push types notify at once, using a counter that AppData persists. EventBus token events
 * send the user to login or start a background auto-login.
 */
package com.bridarex.gps.bycda.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.MaintenanceOrderActivity;
import com.bridarex.gps.bycda.activity.orderHelper.MyOrder;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.InvalidTokenMessage;
import com.bridarex.gps.bycda.bean.LoginDataBean;
import com.bridarex.gps.bycda.bean.PushBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.fragment.HomeFragment;
import com.bridarex.gps.bycda.fragment.MineFragment;
import com.bridarex.gps.bycda.fragment.ReplaceFragment;
import com.bridarex.gps.bycda.utils.AnimationUtil;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.GsonUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.MyOnTopPosCallback;
import com.bridarex.gps.bycda.utils.MyTimeTask;
import com.bridarex.gps.bycda.utils.NotificationsUtils;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.utils.WeakHandler;
import com.bridarex.gps.bycda.websocket.ErrorResponse;
import com.bridarex.gps.bycda.websocket.Response;
import com.bridarex.gps.bycda.websocket.SuportWebSocketActivity;
import com.bridarex.gps.bycda.widget.MyAlertDialog;
import com.bridarex.ums.UmsConfig;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.TimerTask;

import me.drakeet.materialdialog.MaterialDialog;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.position.OnLeftPosCallback;
import zhy.com.highlight.position.OnRightPosCallback;
import zhy.com.highlight.shape.RectLightShape;

public class MainActivity extends SuportWebSocketActivity {

    //隐藏底部
    private LinearLayout ll_bottom;

    /**
     * Toggle used only by setStatuBarAndTabHost: 0 means the status strip and bottom bar are
     * shown, 1 means they are hidden. Starts at 0.
     */
    private int STATUSBAR_TYPE;

    //TAB栏按钮
    private RelativeLayout btn_index, btn_monitor, btn_mine;
    //TAB栏icon
    private ImageView img_index, img_monitor, img_mine;
    //TAB 文字
    private TextView tv_index, tv_monitor, tv_mine;

    //编辑页面进入
    private String mTarget;
    //默认车辆
    private String mSelectDeviceId;

    //上次选中的Fragment下标
    private int lastSelectedPosition = 0;

    /**
     * Slot indexes into mFragments, also stored in lastSelectedPosition; these are 0-based while
     * chageBottom takes 1-based positions.
     */
    public final static int FIRST = 0;
    public final static int SECOND = 1;
    public final static int THIRD = 2;

    /**
     * Slot FIRST holds HomeFragment, SECOND holds ReplaceFragment and THIRD holds MineFragment;
     * the click listeners cast by slot, so this order must not change.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];
    //是否选择的是监控
    private boolean isSelect = false;

    /**
     * Both are assigned in onCreate after initBottom; the tab listeners read mContext only when
     * clicked, so the later assignment is enough for them.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Holds the most recent guide overlay; each show*TipView replaces it, and remove/clickKnown
     * act only on the latest one. Null until a guide has been built.
     */
    private HighLight mHightLight;

    /**
     * Set in initData; autologin uses it for the WeChat login name and password.
     */
    private AppData appData;

    /**
     * Status-bar strip, found in initView; setStatuBarGone and setStatuBarVisival dereference it,
     * so initView must run before initBottom.
     */
    private LinearLayout mLayout;

    /**
     * Created once by regBroadReceive and unregistered in onDestroy.
     */
    private UpdateAppBroadReceive mUpdateAppBroadReceive;

    /**
     * Counts timer ticks. Modulo tests on it drive the heartbeat every 30 ticks and the alarm
     * throttling intervals.
     */
    private long mCountTime = 0;
    /**
     * Created once by setTimer; stopTimer stops it but keeps the reference, so setTimer will not
     * start a second one on this instance.
     */
    private MyTimeTask task;

    /**
     * Created in onCreate; every show*Notification method posts through it.
     */
    private NotificationsUtils notificationsUtils;
    /**
     * Request code and id for non-alarm notifications. It is incremented and saved to AppData
     * before each use, so numbering carries on across launches. Alarm notifications use the alarm
     * id instead.
     */
    private int notificationId = 100;

    /**
     * FIFO of type-1 alarm pushes. onMessageResponse appends, the timer task reads its size, and
     * the handler removes from the head.
     */
    private LinkedList<PushBean>mCacheAlarmList=new LinkedList<>();

    //30秒心跳一次
    private final int DURATION=30*1000;

    /**
     * Only MESSAGE_ALARM is handled below; MESSAGE_HANDLER has no case in the callback.
     */
    private final int MESSAGE_HANDLER=10001;
    private final int MESSAGE_ALARM=10002;

    /**
     * Each MESSAGE_ALARM shows at most one alarm, taken from the head of the queue, using the
     * alarm's own id. An empty queue makes the message a no-op, so extra sends are harmless.
     */
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==MESSAGE_ALARM){
                if(!mCacheAlarmList.isEmpty()){
                    PushBean bean=mCacheAlarmList.removeFirst();
                    // mHandler is set to null in onDestroy, so a message handled after that shows
                    // nothing.
                    if(bean!=null&&mHandler!=null){
                        showAlarmNotification(bean,bean.getBody().getAlarmId());
                    }
                }
            }
            return false;
        }
    });

    /**
     * Starts the tick task only once, guarded by task being null. The task is given 1000 and the
     * counter treats each run as one second.
     */
    private void setTimer(){
        if(task==null){
            task=new MyTimeTask(1000, new TimerTask() {
                @Override
                public void run() {
                    mCountTime+=1;
                    // Heartbeat: on every 30th tick, and only while the superclass reports the
                    // websocket as connected, sends a fixed text frame.
                    if(mCountTime%30==0&&isConnWebsocket){
                        sendText("test-->bycda");
                    }
                    //报警数据处理，
                    //20条以内 1秒处理一条
                    if(!mCacheAlarmList.isEmpty()){
                        // Throttle by backlog: up to 20 queued alarms post every tick, 21–199
                        // every 4th tick, 200–499 every 6th, 500–999 every 8th and 1000 or more
                        // every 16th. Example: with 250 queued, tick 12 posts (12 % 6 == 0) and
                        // ticks 13 to 17 do not.
                        int size=mCacheAlarmList.size();
                        // Copies the field into a local, so the null check and the send use the
                        // same reference even if onDestroy clears the field between them.
                        final WeakHandler mHandler=MainActivity.this.mHandler;
                        Logger.d("报警数量 ="+"size=="+size);
                        // Branches are tested in order, so each later branch's lower bound already
                        // follows from the earlier tests failing.
                        if(size<=20){
                            if(mHandler!=null){
                                mHandler.sendEmptyMessage(MESSAGE_ALARM);
                            }
                        }
                        //21～200
                        else if(size<200){
                            if(mCountTime%4==0){
                                if(mHandler!=null) {
                                    mHandler.sendEmptyMessage(MESSAGE_ALARM);
                                }
                            }
                        }
                        //200～500
                        else if(size>=200&&size<500){
                            if(mCountTime%6==0){
                                if(mHandler!=null){
                                    mHandler.sendEmptyMessage(MESSAGE_ALARM);
                                }
                            }
                        }
                        //500～1000条
                        else if(size>=500&&size<1000){
                            if(mCountTime%8==0){
                                if(mHandler!=null){
                                    mHandler.sendEmptyMessage(MESSAGE_ALARM);
                                }
                            }
                        }
                        //1000 条以上要16秒弹一条报警
                        else if(size>=1000){
                            if(mCountTime%16==0){
                                if(mHandler!=null){
                                    mHandler.sendEmptyMessage(MESSAGE_ALARM);
                                }
                            }
                        }
                    }
                }
            });
            // Nothing sent before this tick; pushes queued earlier wait for the first tick.
            task.start();
        }
    }

    /**
     * Stops the ticks, which also ends the heartbeat and alarm draining.
     */
    private void stopTimer(){
        if(task!=null){
            task.stop();
        }
    }

    @Override
    public void onDisconnected() {
        // Only delegates to the websocket base class; isConnWebsocket, read by the timer, comes
        // from there.
        super.onDisconnected();
    }

    /**
     * 初始化底部按钮
     */
    private void initBottom() {
        // Looks up the bottom-bar views and styles the status strip for the home tab. It then
        // either creates the three fragments or reattaches existing ones, and finally wires the
        // tab clicks.
        ll_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        //首页按钮
        btn_index = (RelativeLayout) findViewById(R.id.ll_index);
        img_index = (ImageView) findViewById(R.id.img_index);
        tv_index = (TextView) findViewById(R.id.tv_index);
        //监控按钮
        btn_monitor = (RelativeLayout) findViewById(R.id.ll_monitor);
        img_monitor = (ImageView) findViewById(R.id.img_monitor);
        tv_monitor = (TextView) findViewById(R.id.tv_monitor);
        //我的按钮
        btn_mine = (RelativeLayout) findViewById(R.id.ll_mine);
        img_mine = (ImageView) findViewById(R.id.img_mine);
        tv_mine = (TextView) findViewById(R.id.tv_mine);
        setStatuBarGone();

        // HomeFragment being found means the fragments already exist, for example after the
        // activity is recreated; it is then not loaded twice.
        SupportFragment firstFragment = findFragment(HomeFragment.class);

        if (firstFragment == null) {

            mFragments[FIRST] = new HomeFragment();
            mFragments[SECOND] = new ReplaceFragment();
            mFragments[THIRD] = new MineFragment();

            // Loads all three fragments into maincontent with index FIRST as the one shown at
            // start.
            loadMultipleRootFragment(R.id.maincontent, FIRST, mFragments[FIRST], mFragments[SECOND], mFragments[THIRD]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findFragment(ReplaceFragment.class);
            mFragments[THIRD] = findFragment(MineFragment.class);

        }

        switchBottom();
    }

    /**
     * 改变底部TAB颜色
     */
    private void chageBottom(int position) {
        // Position is 1 for home, 2 for monitor and 3 for mine. The chosen tab gets a blue
        // background, its "on" icon and white text; the others get white backgrounds, normal icons
        // and grey text. Any other value changes nothing.
        switch (position) {
            case 1:
                btn_index.setBackgroundColor(getResources().getColor(R.color.blue));
                img_index.setBackgroundResource(R.drawable.tab_icon_home_on);
                tv_index.setTextColor(getResources().getColor(R.color.white));

                btn_monitor.setBackgroundColor(getResources().getColor(R.color.white));
                img_monitor.setBackgroundResource(R.drawable.tab_icon_control_normal);
                tv_monitor.setTextColor(getResources().getColor(R.color.color_646464));

                btn_mine.setBackgroundColor(getResources().getColor(R.color.white));
                img_mine.setBackgroundResource(R.drawable.tab_icon_user_normal);
                tv_mine.setTextColor(getResources().getColor(R.color.color_646464));
                break;
            case 2:
                btn_index.setBackgroundColor(getResources().getColor(R.color.white));
                img_index.setBackgroundResource(R.drawable.tab_icon_home_normal);
                tv_index.setTextColor(getResources().getColor(R.color.color_646464));

                btn_monitor.setBackgroundColor(getResources().getColor(R.color.blue));
                img_monitor.setBackgroundResource(R.drawable.tab_icon_control_on);
                tv_monitor.setTextColor(getResources().getColor(R.color.white));

                btn_mine.setBackgroundColor(getResources().getColor(R.color.white));
                img_mine.setBackgroundResource(R.drawable.tab_icon_user_normal);
                tv_mine.setTextColor(getResources().getColor(R.color.color_646464));
                break;
            case 3:
                btn_index.setBackgroundColor(getResources().getColor(R.color.white));
                img_index.setBackgroundResource(R.drawable.tab_icon_home_normal);
                tv_index.setTextColor(getResources().getColor(R.color.color_646464));
                btn_mine.setBackgroundColor(getResources().getColor(R.color.blue));
                img_mine.setBackgroundResource(R.drawable.tab_iconb_user_on);
                tv_mine.setTextColor(getResources().getColor(R.color.white));

                btn_monitor.setBackgroundColor(getResources().getColor(R.color.white));
                img_monitor.setBackgroundResource(R.drawable.tab_icon_control_normal);
                tv_monitor.setTextColor(getResources().getColor(R.color.color_646464));
                break;
        }
    }


    /**
     * tab切换
     */
    private void switchBottom() {
        // Each listener restyles the tab, adjusts the status strip, shows the matching fragment,
        // records lastSelectedPosition and reports it to UMengUtils as "0", "1" or "2".
        btn_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("点击首页");
                chageBottom(1);
                setStatuBarGone();
                // Home click also refreshes HomeFragment and tells ReplaceFragment it is no longer
                // visible.
                showHideFragment(mFragments[FIRST]);
                lastSelectedPosition = FIRST;
                UMengUtils.mobClick(mContext, lastSelectedPosition + "");
                if (mFragments[FIRST] != null) {
                    ((HomeFragment)mFragments[FIRST]).refreshIndexInfo();
                }

                if (mFragments[SECOND] != null) {
                    ((ReplaceFragment) mFragments[SECOND]).setIsVisiable(false);
                }
            }
        });
        // Monitor click is the only one that passes true to ReplaceFragment.setIsVisiable.
        btn_monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("点击监控页");
                chageBottom(2);
                setStatuBarVisival();
                showHideFragment(mFragments[SECOND]);
                lastSelectedPosition = SECOND;
                UMengUtils.mobClick(mContext, lastSelectedPosition + "");
                if (mFragments[SECOND] != null) {
                    ((ReplaceFragment) mFragments[SECOND]).setIsVisiable(true);
                }
            }
        });
        // Mine click also passes false to ReplaceFragment, so the monitor fragment is told it is
        // hidden whichever tab replaces it.
        btn_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("点击个人页");
                chageBottom(3);
                setStatuBarVisival();
                showHideFragment(mFragments[THIRD]);
                lastSelectedPosition = THIRD;
                UMengUtils.mobClick(mContext, lastSelectedPosition + "");
                if (mFragments[SECOND] != null) {
                    ((ReplaceFragment) mFragments[SECOND]).setIsVisiable(false);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs first, so a missing token sends the user to login, and so that mTarget and
        // mSelectDeviceId are read before initCurrentTab uses mTarget.
        initData();
        initView();
        // 底部栏和Fragment需先初始化，再切换默认页
        initBottom();
        // Needs the fragments from initBottom, because it may switch straight to the monitor
        // fragment.
        initCurrentTab();
        regBroadReceive();
        mActivity = this;
        mContext = this;
        setTimer();
        //统计初始化
        UmsConfig.getInstance().init(mContext, true);
        //统计上传信息
        UmsConfig.getInstance().postAndroidData();
        //设置通知id 初始值
        notificationId = AppData.GetInstance().getNotificationId();
        // Wrap guard: a saved counter of Integer.MAX_VALUE would overflow on the next ++, so it
        // restarts at 100. Example: a stored 2147483647 becomes 100, and the next notification
        // uses 101. This check runs only at startup.
        if (notificationId == Integer.MAX_VALUE) {
            notificationId = 100;
        }
        // Registers for onEventBusCome; onDestroy unregisters it.
        EventBusUtil.register(this);
        notificationsUtils = new NotificationsUtils(mContext);
        //判断是否有通知栏权限
        if (!notificationsUtils.isNotificationEnabled(mContext)) {
            Logger.e("MainActivity =通知权限=");
            final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
            mMaterialDialog.setTitle("提示").setMessage("接收推送消息需要通知权限，是否前往设置?").setPositiveButton("设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                    notificationsUtils.goToNotificationSetting(mContext);

                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMaterialDialog.dismiss();
                }
            });

            mMaterialDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Tear-down: unregisters the update receiver, then clears pending handler messages and
        // nulls mHandler so both the timer task and the callback skip alarm work. It then
        // unregisters EventBus and stops the timer.
        super.onDestroy();
        if (mUpdateAppBroadReceive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateAppBroadReceive);
        }
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        UmsConfig.getInstance().onDestroy();
        EventBusUtil.unregister(this);
        stopTimer();
    }

    /**
     * 初始化状态栏
     */
    private void initView() {
        // Finds the status strip and lets StatusBarSettingUtils set it up.
        mLayout = (LinearLayout) findViewById(R.id.ll_main_statusbar);
        // 设置状态栏
        StatusBarSettingUtils.setStatusBar(MainActivity.this, mLayout);
    }

    /**
     * 首次获取数据
     */
    private void initData() {
        // Without a stored token it starts LoginActivity with CLEAR_TOP and NEW_TASK, calls
        // AppManager's finishAllActivity with LoginActivity.class, and finishes this activity.
        // With a token it reads the "target" and "selectDevice" extras.
        appData = AppData.GetInstance(this);
        if (TextUtils.isEmpty(appData.getToken())) {
            Intent login = new Intent(MainActivity.this, LoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
            AppManager.me().finishAllActivity(LoginActivity.class);
            finish();
        } else {
            mTarget = getIntent().getStringExtra("target");
            mSelectDeviceId = getIntent().getStringExtra("selectDevice");

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is consumed; repeats of a held key fall through to super.
        // Normally it asks before exiting; when opened on the monitor target it just finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isSelect) {
                dialog();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm finishes the activity and then kills the whole process; cancel only dismisses the
     * dialog.
     */
    protected void dialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        builder.setMessage(R.string.exit_app);
        builder.setTitle(R.string.prompt);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                MainActivity.this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 设置状态栏和底部TabHost
     */
    public void setStatuBarAndTabHost() {
        // Toggles full-screen mode. From 0 it sets 1, hides the status strip (KitKat and above)
        // and slides the bottom bar away; from 1 it does the reverse. Example: two calls in a row
        // return to the starting layout.
        if (STATUSBAR_TYPE == 0) {
            STATUSBAR_TYPE = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mLayout.setVisibility(View.GONE);
            }
            ll_bottom.setVisibility(View.GONE);
            ll_bottom.setAnimation(AnimationUtil.moveToViewBottom());
        } else {
            STATUSBAR_TYPE = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mLayout.setVisibility(View.VISIBLE);
            }
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom.setAnimation(AnimationUtil.moveToViewLocation());
        }
    }

    /**
     * 设置状态栏隐藏
     */
    public void setStatuBarGone() {
        // Keeps the strip visible and gives it the home_layout_bg colour; used for the home tab.
        // Below KitKat it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLayout.setBackgroundColor(getResources().getColor(R.color.home_layout_bg));
            mLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置状态栏显示
     */
    public void setStatuBarVisival() {
        // Keeps the strip visible with the shape_status_bg drawable; used for the monitor and mine
        // tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLayout.setBackgroundResource(R.drawable.shape_status_bg);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取默认车辆
     */
    public String getSelectDeviceId() {
        // Never returns null: a missing "selectDevice" extra becomes "" and is stored, so later
        // calls return the same empty string.
        if (mSelectDeviceId == null) {
            mSelectDeviceId = "";
        }
        return mSelectDeviceId;
    }


    /**
     * 编辑过来 默认监控页
     */
    private void initCurrentTab() {
        // Only the target "monitor" has an effect. It shows the monitor fragment in place of the
        // current one (FIRST at startup), hides the bottom bar, and sets isSelect so the back key
        // finishes without the exit dialog. Tab colours are not updated here.
        if (mTarget != null) {
            if (mTarget.equals("monitor")) {
                showHideFragment(mFragments[SECOND], mFragments[lastSelectedPosition]);
                lastSelectedPosition = SECOND;
                ll_bottom.setVisibility(View.GONE);
                isSelect = true;
            }
        }
    }


    //我的页面的提示引导
    public void showMineKnownTipView() {
        // The highlight is added and shown only inside the layout callback, which also records
        // that the mine guide has been shown.
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {

                        mHightLight.addHighLight(R.id.rl_mine_setting,
                                R.layout.info_known,
                                new OnBottomPosCallback(10),//设置引导图的位置
                                new RectLightShape());//引导图的形状设置为矩形

                        mHightLight.show();

                        AppData.GetInstance(MainActivity.this).setGuideMine(false);

                    }
                });
    }

    //首页的提示引导
    public void showHomeNextKnownTipView() {
        // Two-step guide: enableNext lets clickKnown move from the photo highlight to the task
        // highlight. Once laid out, it records that the check window no longer needs to be shown.
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .enableNext()
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        //设置引导图的位置
                        mHightLight.addHighLight(R.id.ll_home_photo,
                                R.layout.photo_check_known,
                                new OnRightPosCallback(20),
                                new RectLightShape());

                        mHightLight.addHighLight(R.id.ll_home_task,
                                R.layout.home_task_known,
                                new MyOnTopPosCallback(20),
                                new RectLightShape());//引导图的形状设置为矩形

                        mHightLight.show();

                        AppData.GetInstance(MainActivity.this).setIsNeedToShowCheckWin(false);
                    }
                });
    }


    //选择完车关闭页面后的提示引导
    public void showMonitorKnownTipView() {
        // Builds and shows a single highlight on the map icon at once, without waiting for a
        // layout callback.
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .addHighLight(R.id.iv_monitorfragment_baidu,
                        R.layout.photo_check_known,
                        new OnLeftPosCallback(),//设置引导图的位置
                        new RectLightShape());//引导图的形状设置为矩形

        mHightLight.show();
    }
    //重新选车前的提示引导
    public void showNextCarKnownTipView() {
        // Builds the same overlay as showMonitorKnownTipView, with the same anchor, layout and
        // position.
        mHightLight = new HighLight(this)
                .autoRemove(false)
                .intercept(true)
                .addHighLight(R.id.iv_monitorfragment_baidu,
                        R.layout.photo_check_known,
                        new OnLeftPosCallback(),//设置引导图的位置
                        new RectLightShape());//引导图的形状设置为矩形

        mHightLight.show();
    }

    //隐藏高亮显示
    public void remove(View view) {
        // Requires a guide to have been built first; mHightLight is null until one of the
        // show*TipView methods runs.
        mHightLight.remove();
    }

    //step show
    public void clickKnown(View view) {
        // Advances to the next highlight while a multi-step guide is showing, and otherwise
        // removes the overlay.
        if (mHightLight.isShowing() && mHightLight.isNext()) {
            mHightLight.next();
        } else {
            remove(null);
        }
    }


    /**
     * Every call replaces the configuration with defaults, including a font scale of 1.0, so the
     * system font size setting does not enlarge this activity's text.
     */
    @Override
    public Resources getResources() {
        //还原原先的字体大小
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();// 设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onMessageResponse(Response response) {
        // Null responses and texts of 10 characters or fewer are ignored; anything longer is
        // parsed as a PushBean.
        if (response == null) {
            return;
        }
        String msg = response.getResponseText();
        Logger.d("onMessageResponse ===" + msg);
        //服务器响应连接
        if (msg.length() > 10) {
            PushBean bean = GsonUtil.GsonToBean(msg, PushBean.class);
            if (bean == null) {
                return;
            }
            int type;
            try {
                // A non-numeric sendType is logged and the message dropped.
                type = Integer.valueOf(bean.getSendType());
            } catch (NumberFormatException e) {
                Logger.e("onMessageResponse sendType ===" + bean.getSendType());
                return;
            }
            // Dispatch by sendType: 1 is queued for throttled display; 2, 30–45, 9803/9804, 9805,
            // 4 and 9806 each post their own notification; other types are ignored. Example: "37"
            // is handled as a fence alarm recovery.
            if (type == 1) {
                mCacheAlarmList.add(bean);
            } else if(type==2){
                showPhotographNotification(bean,bean.getBody().getAlarmId());
            }else if(type>=30&&type<=45){
                showRecoverNotification(bean,bean.getBody().getAlarmId());
            }else if(type==9803||type==9804){
                try {
                    // A non-numeric id is caught and logged here, so that push produces no
                    // notification.
                    showOrderHelperNotification(bean,Integer.parseInt(bean.getId()));
                } catch (NumberFormatException e) {
                    Logger.e("onMessageResponse id ===" + bean.getId());
                }
            }else if(type==9805){
                showTechNotification(bean);
            }else if(type==4){
                showSearCarNotification(bean);
            }else if(type==9806){
                showOrderNotification(bean);
            }
        }
    }

    @Override
    public void onSendMessageError(ErrorResponse error) {
        // Errors are only logged; no retry or user message.
        if (error == null) {
            return;
        }
        Logger.e("onMessageResponse ===" + error.getResponseText());
        Logger.e("onMessageResponse ===" + error.getDescription());
        Logger.e("onMessageResponse ===" + error.getErrorCode());
    }

    @Override
    public void onServiceBindSuccess() {
        // Only delegates to the websocket base class.
        super.onServiceBindSuccess();
    }

    /**
     * token失效时重新登录，或尝试自动登录
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent messageEvent) {
        // Only code 35 with an InvalidTokenMessage payload is handled: messageId -8 forces
        // re-login, -1 tries a silent login, and other ids are ignored.
        int eventBusCommand = messageEvent.getCode();
        if (eventBusCommand == 35) {
            if (messageEvent.getData() == null) {
                return;
            }
            if (messageEvent.getData() instanceof InvalidTokenMessage) {
                InvalidTokenMessage message = (InvalidTokenMessage) messageEvent.getData();
                //需要重新登录
                if (message != null && message.getMessageId() == -8) {
                    Logger.e("用户被踢出=ISTOKEN_INVALID=" + Contants.ISTOKEN_INVALID);
                    // The static ISTOKEN_INVALID flag stops repeated kick events from opening
                    // several login screens, and also blocks auto-login in the -1 branch.
                    // Auto-login is turned off before the other activities are finished.
                    if (!Contants.ISTOKEN_INVALID) {
                        Contants.ISTOKEN_INVALID = true;
                        AppData.GetInstance(mContext).setAutoLogin(false);
                        AppManager.me().finishAllActivity();
                        Intent mIntent = new Intent(this, LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                }
                //自动登录
                else if (message != null && message.getMessageId() == -1) {
                    if (!Contants.ISTOKEN_INVALID) {
                        autologin();
                    }
                }
            }
        }
    }

    /**
     * 自动登录
     */
    public void autologin(){
        //联网请求
        int type=AppData.GetInstance().getLoginType();
        //系统登录
        if(type==1){
            // Account login needs both a stored account and password. Contants.isAutoLogin is set
            // before the request, so an event arriving while the request is running starts no
            // second attempt.
            String account=AppData.GetInstance().getAccount();
            String pwd=AppData.GetInstance().getPassWord();
            if(!TextUtils.isEmpty(account)&&!Contants.isAutoLogin){
                if(!TextUtils.isEmpty(pwd)){
                    Contants.isAutoLogin=true;
                    CDAHttpUtil.login(this, type, account, pwd, false, new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>(){
                        @Override
                        public void onSuccess(BaseBean<LoginDataBean> bean) {
                           // After a successful login, asks the websocket base class to release
                           // and reconnect.
                           releaseAndReconnect();
                        }
                        @Override
                        public void onFailure(String error) {
                            loginError(error);
                        }
                        @Override
                        public void onNeedUpdate() {}
                    });
                }
            }
        } else if(type==2){
            //微信登录
            String account=AppData.GetInstance().getWxOpenId();
            // WeChat login uses the stored open id to look up the login name and password in
            // appData. Login types other than 1 and 2 do nothing.
            if(!TextUtils.isEmpty(account)&&!Contants.isAutoLogin){
                Contants.isAutoLogin=true;
                CDAHttpUtil.login(this, type, appData.getWxLoginName(account), appData.getWxLoginPwd(account), false,
                        new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>(){
                            @Override
                            public void onSuccess(BaseBean<LoginDataBean> bean) {
                                releaseAndReconnect();
                            }
                            @Override
                            public void onFailure(String error) {
                                loginError(error);
                            }
                            @Override
                            public void onNeedUpdate() {}
                        });

            }
        }
    }

    /**
     * 登录报错
     * @param response
     */
    private void loginError(String response) {
        // Expects a JSON body with "code" and "msg". The message, or "未知错误" when msg is empty, is
        // shown as a toast posted to the main looper. Codes 12000006–12000008 also turn off
        // auto-login and return to the login screen. Example: {"code":12000007,"msg":"x"} shows
        // "x" and opens LoginActivity. Bodies that are not JSON are silently ignored.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);
                if (jo.has("code")) {
                    final int code = jo.getInt("code");
                    final String msg = jo.optString("msg");
                    MainLooper.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(MyApplication.getInstance(), TextUtils.isEmpty(msg) ? "未知错误" : msg);
                        }
                    });
                    if(code == 12000006||code == 12000007||code == 12000008){
                        AppData.GetInstance(mContext).setAutoLogin(false);
                        AppManager.me().finishAllActivity();
                        Intent mIntent = new Intent(mActivity, LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 报警通知
     *
     * @param bean
     */
    private void showAlarmNotification(PushBean bean,int id) {
        // The title is the alarm type plus "[car, owner]", or "[未装车]" when the car number is
        // empty.
        String title = "";
        if (bean.getBody().getCarNum() != null&&bean.getBody().getCarNum().length() > 0 ) {
            title = bean.getBody().getAlarmTypeStr() + "[" + bean.getBody().getCarNum() + ","
                    + bean.getBody().getOwnerName() + "]";
        } else {
            title = bean.getBody().getAlarmTypeStr() + "[未装车]";
        }
        String content="报警时间: " + bean.getBody().getAlarmTime();
        int mapType=AppData.GetInstance(getApplicationContext()).getMapType();
        // Map type 0 opens AlarmLocActivity; any other value opens GaodeAlarmLoc.
        Intent intent = new Intent(getApplicationContext(), mapType==0?AlarmLocActivity.class:GaodeAlarmLoc.class);
        Bundle bundle=new Bundle();
        // The alarm id travels as a string inside a Bundle that is itself stored under the extra
        // key "alarmId".
        bundle.putString("alarmId",id+"");
        intent.putExtra("alarmId",bundle);
        Logger.d("通知栏ID  ==="+id);
        // The alarm id is both the request code and the id passed to sendNotification. A repeat
        // push for the same alarm reuses the PendingIntent, and FLAG_UPDATE_CURRENT refreshes its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationsUtils.sendNotification(id+"",title,content,pendingIntent);
    }

    /**
     * 现拍通知
     * @param bean
     * @param id
     */
    private void showPhotographNotification(PushBean bean,int id){
        // An empty message is dropped without using a notification id. Text containing "完成" opens
        // Photo; any other text opens MyMission.
        String content=bean.getBody().getMessage();
        if(TextUtils.isEmpty(content)){
            return;
        }
        Intent intent=null;
        if(content.contains("完成")){
            intent=new Intent(getApplicationContext(), Photo.class);
        }else{
            intent=new Intent(getApplicationContext(), MyMission.class);
        }
        // Incremented and saved before use, so the request code differs from earlier notifications
        // and survives a restart.
        notificationId++;
        AppData.GetInstance().setNotificationId(notificationId);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationsUtils.sendNotification(notificationId+"","现拍通知",content,pendingIntent);
    }

    /**
     * 电子围栏报警恢复通知
     * @param bean
     * @param id
     */
    private void showRecoverNotification(PushBean bean,int id){
        // Same title rule as the alarm notification, but for a fence-alarm recovery, with the
        // receive time as content.
        String title="";
        if (bean.getBody().getCarNum() != null && bean.getBody().getCarNum().length()>0 ) {
            title="电子围栏报警已恢复"+"[" + bean.getBody().getCarNum() + ","
                    + bean.getBody().getOwnerName() + "]";
        } else {
            title="电子围栏报警已恢复[未装车]";
        }
        String content="恢复时间: " + bean.getBody().getReviceTime();
        // Always opens AlarmLocActivity, whatever the map type.
        Intent intent = new Intent(getApplicationContext(), AlarmLocActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("alarmId",id+"");
        intent.putExtra("alarmId",bundle);
        notificationId++;
        AppData.GetInstance().setNotificationId(notificationId);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationsUtils.sendNotification(notificationId+"",title,content,pendingIntent);
    }

    /**
     * 装机派工提醒
     * @param bean
     * @param id
     */
    private void showOrderHelperNotification(PushBean bean,int id){
        // sendType 9803 opens MyOrder on tab index 1; 9804 opens it without a tab index.
        notificationId++;
        AppData.GetInstance().setNotificationId(notificationId);
        String content = bean.getContent();
        Intent intent = new Intent(getApplicationContext(), MyOrder.class);
        if(bean.getSendType().equals("9803")){
            intent.putExtra("tabIndex",1);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationsUtils.sendNotification(notificationId+"","装机派通知",content,pendingIntent);

    }

    /**
     * 运维工单
     * @param bean
     */
    private void showTechNotification(PushBean bean) {
        // Opens MaintenanceOrderActivity with the push id as "orderNo" and the service type parsed
        // to an int as "type".
        notificationId++;
        AppData.GetInstance().setNotificationId(notificationId);
        String content = bean.getContent();
        Intent intent = new Intent(getApplicationContext(), MaintenanceOrderActivity.class);
        intent.putExtra("orderNo",bean.getId());
        intent.putExtra("type", Integer.parseInt(bean.getServiceType()));
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationsUtils.sendNotification(notificationId+"","装机派通知",content,pendingIntent);

    }

    /**
     * 工单提醒
     * @param bean
     */
    private void showOrderNotification(PushBean bean) {
        // A push without a body is skipped before the counter is incremented. Tapping the
        // notification opens MainActivity.
        PushBean.BodyBean body = bean.getBody();
        if(body!=null){
            notificationId++;
            AppData.GetInstance().setNotificationId(notificationId);
            String content = body.getContent();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationsUtils.sendNotification(String.valueOf(notificationId), "工单提醒", content, pendingIntent);
        }


    }

    /**
     * 指令到期提醒
     * @param bean
     */
    private void showSearCarNotification(PushBean bean) {
        // Device id and model are saved to AppData when the push arrives, not when it is tapped.
        // The intent opens DeviceActivity on its "SettingH5" target with the "SearCar" marker.
        notificationId++;
        AppData.GetInstance().setNotificationId(notificationId);
        String content = bean.getContent();
        Intent intent = new Intent(getApplicationContext(), DeviceActivity.class);
        intent.putExtra("DeviceId",bean.getDeviceId());
        intent.putExtra("from","monitor");
        intent.putExtra("target","SettingH5");
        intent.putExtra("SearCar","SearCar");
        AppData.GetInstance().setDeviceId(bean.getDeviceId());
        AppData.GetInstance().setModel(bean.getModel());
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationsUtils.sendNotification(notificationId+"","指令到期提醒",content,pendingIntent);
    }

    /**
     * 注册广播
     */
    private void regBroadReceive() {
        // Registers at most once, for the local broadcast action "update_version_app".
        if (mUpdateAppBroadReceive == null) {
            mUpdateAppBroadReceive = new UpdateAppBroadReceive();
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_version_app");
            LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateAppBroadReceive, filter);
        }
    }

    /**
     * 升级app
     */
    class UpdateAppBroadReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads "apkpath", "isFore" and "fileCrc" from the extras and passes them to
            // UmsConfig.installProcess.
            String action = intent.getAction();
            if (action != null && action.equals("update_version_app")) {
                Bundle bundle = intent.getExtras();
                String apkPath = bundle.getString("apkpath");
                String isFore = bundle.getString("isFore");
                String fileCrc = bundle.getString("fileCrc");
                UmsConfig.getInstance().installProcess(apkPath, isFore, fileCrc);
            }
        }
    }
}
