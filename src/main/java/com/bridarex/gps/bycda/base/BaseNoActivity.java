/*
 * onCreate adds the activity to AppManager and optionally registers on EventBus, and onDestroy
 * undoes both. The subclass must call setContentView and look up its own views. Unlike
 * BaseActivity, there is no sticky subscriber, so a sticky event posted before registration is not
 * delivered on registering. Permission handling asks only for permissions still denied and routes
 * the answer to onPermissionSuccess or onPermissionFail.
 */
package com.bridarex.gps.bycda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 不带模板的 Activity 基类：子类自己 setContentView 和绑定控件，
 * 基类提供 mContext、mActivity、EventBus 和权限申请
 */
public class BaseNoActivity extends AppCompatActivity {

    /**
     * Both fields are set to this activity at the start of onCreate.
     */
    protected Context mContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        AppManager.me().addActivity(this);
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the same flag as onCreate, so the override must return a constant.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
        AppManager.me().finishActivity(this);
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    /**
     * 接收事件
     */
    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * 申请权限，结果回调 onPermissionSuccess / onPermissionFail
     */
    public void getPermission(int requestCode, String... permissions) {
        // When everything is already granted, no request is made and success is called
        // synchronously inside this call.
        String[] denied = BasePermission.denied(this, permissions);
        if (denied.length == 0) {
            onPermissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, denied, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry makes the whole request fail.
        if (BasePermission.isAllGranted(grantResults)) {
            onPermissionSuccess(requestCode);
        } else {
            onPermissionFail(requestCode);
        }
    }

    public void onPermissionSuccess(int requestCode) {
    }

    public void onPermissionFail(int requestCode) {
    }
}
