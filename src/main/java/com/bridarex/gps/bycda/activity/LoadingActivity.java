/*
 * Startup screen that drops duplicate launches, then drives the update check and automatic login.
 * onCreate registers a local broadcast receiver for "update_version_app" and then asks CDAHttpUtil
 * for the base URL. Whether that request succeeds or fails, the update module is initialized with
 * the stored UMS address and updateApp is called. When the broadcast arrives, a type of "update"
 * hands the downloaded package to the installer. Any other type runs autologin, which either logs
 * in quietly with stored credentials or opens LoginActivity.
 */
package com.bridarex.gps.bycda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.LoginDataBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.ums.UmsConfig;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class LoadingActivity  extends BaseNoActivity{

    public static final String TAG = "LoadingActivity" ;
    /**
     * Created lazily by regBroadReceive and unregistered in onDestroy; the null check there covers
     * the early-finish paths in onCreate, which return before any receiver is registered.
     */
    private UpdateAppBroadReceive mUpdateAppBroadReceive ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止默认的页面统计方式，这样将不会再自动统计Activity。
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setCatchUncaughtExceptions(false);

        Logger.e("LoadingActivity==1==");
        // 判断是不是启动的Main Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // 判断是否是从启动页进入的
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null
                    && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        Logger.e("LoadingActivity==2==");
        // 如果执行LoadingActivity的onCreate, 但是此时系统中已经存在LoadingActivity的实例, 则finish掉
        // isTaskRoot这个判断有时起不到很好的控制作用
        if (getIntent() != null && !((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0)) {
            finish();
            return;
        }
        Logger.e("LoadingActivity==3==");
        // The receiver is registered before getBaseUrl starts the update check, so it is in place
        // for the broadcast that decides between installing and auto-login.
        regBroadReceive();
        getBaseUrl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUpdateAppBroadReceive != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mUpdateAppBroadReceive);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UmsConfig.getInstance().onActivityResult(
                requestCode, resultCode, data);
    }

    /**
     * 获取baseUrl
     */
    private void getBaseUrl() {
        // Both callbacks run the same code, so the update check, and through its broadcast the
        // auto-login, still run when the base URL request fails.
        CDAHttpUtil.getBaseUrl(this, Contants.ENVIRONMENT, false, new CDAHttpUtil.SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                // 初始化升级模块（需要在baseUrl设置之后初始化，不然地址无法获取）
                UmsConfig.getInstance().init(mContext, AppData.GetInstance().getUmsUrl(), true);
                UmsConfig.getInstance().updateApp();
            }

            @Override
            public void onFailure() {
                // 初始化升级模块（需要在baseUrl设置之后初始化，不然地址无法获取）
                UmsConfig.getInstance().init(mContext, AppData.GetInstance().getUmsUrl(), true);
                UmsConfig.getInstance().updateApp();
            }
        });
    }

    //获取上次登陆的时间,判断token是否过期
    private boolean isTokenExpired() {
        long isValidLogin = AppData.GetInstance().getIsValidLogin();
        // Seven days in milliseconds is 1000*60*60*24*7 = 604,800,000, which still fits in an int.
        // A login stored eight days ago gives a larger difference and counts as expired, and a
        // stored value of 0 also counts as expired.
        return (System.currentTimeMillis() - isValidLogin) > (1000 * 60 * 60 * 24 * 7);
    }

    public void autologin() {
        // Every path that cannot attempt a login ends in goToLogin, while a successful login only
        // finishes this activity and starts nothing itself.
        if (isTokenExpired()) {
            goToLogin();
        } else {
            int loginType = AppData.GetInstance().getLoginType();
            if (loginType == 1) {
                /** 账户登陆 */
                String phoneNumber = AppData.GetInstance().getPhoneNum();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String account = AppData.GetInstance().getAccount();
                    String passWord = AppData.GetInstance().getPassWord();
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(passWord)) {
                        // onNeedUpdate and onFailure both fall back to the manual login screen.
                        CDAHttpUtil.login(this, 1, account, passWord, false, new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>() {
                            @Override
                            public void onSuccess(BaseBean<LoginDataBean> bean) {
                                finish();
                            }

                            @Override
                            public void onNeedUpdate() {
                                goToLogin();
                            }

                            @Override
                            public void onFailure(String message) {
                                goToLogin();
                            }
                        });
                    } else {
                        goToLogin();
                    }
                } else {
                    goToLogin();
                }
            } else if (loginType == 2) {
                /** 微信登录*/
                String wxOpenId = AppData.GetInstance().getWxOpenId();
                String phoneNumber = AppData.GetInstance().getPhoneNum();
                if (!TextUtils.isEmpty(wxOpenId) && !TextUtils.isEmpty(phoneNumber)) {
                    // WeChat name and password are looked up by the stored open id and are sent
                    // without an emptiness check of their own.
                    String wxName = AppData.GetInstance().getWxLoginName(wxOpenId);
                    String wxPwd = AppData.GetInstance().getWxLoginPwd(wxOpenId);
                    CDAHttpUtil.login(this, 2, wxName, wxPwd, false, new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>() {
                        @Override
                        public void onSuccess(BaseBean<LoginDataBean> bean) {
                            finish();
                        }

                        @Override
                        public void onNeedUpdate() {
                            goToLogin();
                        }

                        @Override
                        public void onFailure(String message) {
                            goToLogin();
                        }
                    });
                } else {
                    goToLogin();
                }
            }
        }
    }

    private void goToLogin() {
        // Finishing right after starting LoginActivity removes this startup screen from the back
        // stack.
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void regBroadReceive() {
        // The null check means repeated calls register only one receiver.
        if (mUpdateAppBroadReceive == null) {
            mUpdateAppBroadReceive = new UpdateAppBroadReceive();
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_version_app");
            LocalBroadcastManager.getInstance(this).registerReceiver(mUpdateAppBroadReceive, filter);
        }
    }

    class UpdateAppBroadReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("update_version_app")) {
                Bundle extras = intent.getExtras();
                // All extras are read as strings, and apkpath, isFore and fileCrc are passed
                // unchanged to installProcess.
                String type = extras.getString("type");
                if(null!=type&&type.equals("update")){
                    String apkPath = extras.getString("apkpath");
                    String isFore = extras.getString("isFore");
                    String fileCrc = extras.getString("fileCrc");
                    UmsConfig.getInstance().installProcess(apkPath, isFore, fileCrc);
                }else{
                    // Any type other than "update", including a missing type, continues to
                    // automatic login.
                    autologin();
                }
            }
        }
    }
}
