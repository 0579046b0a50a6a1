/*
 * Application singleton that starts the app's third-party services when the process starts and
 * holds process-wide state for other screens. onCreate sets up map, location, crash reporting,
 * analytics, VIN and plate recognition, WeChat and the X5 web kernel in sequence. It then
 * registers itself for activity lifecycle callbacks, so every resumed or paused activity is
 * reported to analytics. Static fields and the self-help removal cache last as long as the process
 * and are reached through getInstance, which returns null until onCreate assigns the instance.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.baidu.mapapi.SDKInitializer;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRemoveDeviceCache;
import com.bridarex.gps.bycda.service.LocationService;
import com.etop.utils.PlateUserIdUtil;
import com.etop.utils.VinStreamEmpowerFileUtil;
import com.etop.utils.VinUserIdUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * In-memory cache of removal orders keyed by old device serial number; the add, find and
     * delete methods below match entries with getOldDeviceSn().equals, and nothing here saves the
     * list.
     */
    private List<SelfHelpRemoveDeviceCache> mSelfHelpRemove = new ArrayList<>();

    private IWXAPI wxApi;

    public LocationService locationService;
    public Vibrator mVibrator;

    private static MyApplication mInstance = null;

    /**
     * Flags and selections shared between screens through static access; nothing in this class
     * resets them, so they keep their values until another class changes them or the process ends.
     */
    public static boolean mIsNeedToReset = false;
    public static boolean mIsNeedToRefresh = false;

    public static String mSelectGroupId = "";
    public static String mSelectGroupName = "";


    public static String mDeviceType = "";

    public static boolean mIsProspectNeedToRefresh = false;

    public static String mAlarmType = "";


    /**
     * Created on the first initEngineManager call and kept, so a later call reuses the same
     * manager and only repeats init.
     */
    public  BMapManager mBMapManager = null;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files into the base context before onCreate, so classes
        // outside the main dex can be loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(getApplicationContext());
        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // mInstance has to be set before initEngineManager, because its failure toast and
        // MyGeneralListener both get the context through getInstance.
        mInstance = this;
        // Replaces the VM policy with one that has no detections enabled, so no VM-level
        // StrictMode violations are reported for the rest of the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        initEngineManager(this);
        ImageLoaderUtil.getImageLoader(getApplicationContext());

        Logger.addLogAdapter(new AndroidLogAdapter());
        //腾讯bugly启动管理（上报地址指向服务端）
        CrashReport.setServerUrl(Contants.SERVER + "/bugly");
        // The third argument, false, turns off the crash reporter's debug mode; reports go to the
        // server path set on the line above.
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);

        //########################友盟统计分析配置-BEGIN############################
        UMConfigure.setLogEnabled(true);
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用此初始化接口
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        //########################友盟统计分析配置-END############################
        // VIN 码 鉴权文件
        VinUserIdUtil.setUserId("ETOP_USER_ID");
        // 车牌 鉴权文件
        PlateUserIdUtil.setUserId("ETOP_USER_ID");
        //拷贝数据库到手机
        try {
            // A failed copy is only printed and startup continues, so VIN recognition can start
            // without its database.
            VinStreamEmpowerFileUtil.copyDataBase(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // From this point the callbacks below fire for every activity in the process.
        registerActivityLifecycleCallbacks(this);
        regToWX();
        initQB();


    }

    /**
     * Builds the map manager on the first call and reuses it afterwards, then runs init with a
     * listener for key checks; if init returns false, an error toast is shown on the application
     * context.
     */
    public void initEngineManager(Context context) {
        if (mBMapManager == null) {
            mBMapManager = new BMapManager(context);
        }

        if (!mBMapManager.init(new MyGeneralListener())) {
            ToastUtils.show(MyApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!");
        }
    }

    // 常用事件监听，用来处理通常的网络错误，授权验证错误等
    public static class MyGeneralListener implements MKGeneralListener {

        /**
         * Any nonzero iError means key verification failed and the toast shows the raw code after
         * "error:"; zero shows nothing.
         */
        @Override
        public void onGetPermissionState(int iError) {
            // 非零值表示key验证未通过
            if (iError != 0) {
                ToastUtils.show(MyApplication.getInstance().getApplicationContext(),
                        "检查您的网络连接是否正常！error:" + iError);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Paired with onPause below, this lets the analytics SDK track each activity's foreground
        // time without code in each activity.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The third argument, true, enables signature checking; registerApp then registers the app ID
     * with WeChat.
     */
    private void regToWX() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, Contants.WX_APP_ID, true);
        //将应用的appId注册到微信
        wxApi.registerApp(Contants.WX_APP_ID);
    }

    private void initQB() {
        // Lets the X5 kernel download over mobile data, not only over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                // b tells whether the X5 view initialized; both outcomes are logged at error
                // level.
                if (b) {
                    Logger.e("初始化成功QbSdk");
                } else {
                    Logger.e("初始化失败QbSdk");
                }
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public void clearSelfHelpRemove(){
        if (!mSelfHelpRemove.isEmpty()) {
            mSelfHelpRemove.clear();
        }
    }
    /**
     * Removes entries whose old device serial equals mOrder; an entry whose serial is null throws
     * NullPointerException from equals.
     */
    public void deleteSelfHelpRemove(String mOrder) {
        if (!mSelfHelpRemove.isEmpty()) {
            for (int i = 0 ; i < mSelfHelpRemove.size(); i++) {
                SelfHelpRemoveDeviceCache order = mSelfHelpRemove.get(i);
                if (order.getOldDeviceSn().equals(mOrder))
                    mSelfHelpRemove.remove(order);
            }
        }
    }
    /**
     * Scans the whole list without breaking, so with duplicates the last match wins: for serials
     * [A, B, A] and mOrder A, index ends at 2. Returns null for an empty list or when nothing
     * matches.
     */
    public SelfHelpRemoveDeviceCache findSelfHelpRemove(String mOrder) {
        if (!mSelfHelpRemove.isEmpty()) {
            int index = 0;
            boolean b = false;

            for (int i = 0, len = mSelfHelpRemove.size(); i < len; i++) {
                SelfHelpRemoveDeviceCache bean = mSelfHelpRemove.get(i);
                if (bean.getOldDeviceSn().equals(mOrder)) {
                    b = true;
                    index = i;
                }
            }
            if (b) {
                return mSelfHelpRemove.get(index);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
    /**
     * Finds the first entry with the same old serial, copies the new image and remove flag into it
     * and removes it, then always appends cache, so a re-added device moves to the end; with no
     * match or an empty list cache is just appended.
     */
    public void addSelfHelpDevice(SelfHelpRemoveDeviceCache cache) {
        SelfHelpRemoveDeviceCache oldOrder;
        if (!mSelfHelpRemove.isEmpty()) {
            String mOrder = cache.getOldDeviceSn();
            for (int i = 0, len = mSelfHelpRemove.size(); i < len; i++) {
                oldOrder = mSelfHelpRemove.get(i);
                if (oldOrder.getOldDeviceSn().equals(mOrder)) {
                    oldOrder.setDeviceImg(cache.getDeviceImg());
                    oldOrder.setIsRemove(cache.getIsRemove());
                    mSelfHelpRemove.remove(oldOrder);
                    break;
                }
            }
        }
        mSelfHelpRemove.add(cache);
    }
}
