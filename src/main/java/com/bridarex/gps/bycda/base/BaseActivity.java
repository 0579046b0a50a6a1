/*
 * Beyond its fixed start-up sequence, onCreate first adds the activity to AppManager, and between
 * binding and the status bar it may build an empty-list view and register on EventBus. onDestroy
 * closes the shared loading dialog, unregisters and removes the activity from AppManager. Events
 * arrive through two main-thread subscribers that drop null and forward to receiveEvent or
 * receiveStickyEvent. getPermission asks only for permissions still denied and reports through
 * onPermissionSuccess or onPermissionFail.
 */
package com.bridarex.gps.bycda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.widget.MyProgressDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局 → 绑定控件 → 状态栏 → initView → initData → setListener
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both fields hold this same activity, set at the start of onCreate.
     */
    protected Context mGloabContext;
    protected Activity mActivity;
    /** 列表空数据时显示的布局，isEmptyLayout() 为 true 时创建 */
    protected View mEmptyLayout;
    protected TextView mEmptyText;
    /**
     * Loading dialog shared by showComDialog and dismissComDialog; it is created on the first
     * show.
     */
    private MyProgressDialog mComDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGloabContext = this;
        mActivity = this;
        AppManager.me().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the content view set on the line above.
        ButterKnife.bind(this);
        if (isEmptyLayout()) {
            // Inflated without a parent, so it shows nowhere until a subclass places it.
            mEmptyLayout = View.inflate(this, R.layout.empty_my_collect_item_layout, null);
            mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        }
        // 粘性事件在注册时立即送达，需在 initView 之前注册
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        // Called after binding, so getStatusBarContent may look up views from the layout.
        StatusBarSettingUtils.setStatusBar(this, getStatusBarContent());
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog, which may never have been created.
        dismissComDialog();
        if (isRegisterEventBus()) {
            // Reads the same flag as onCreate, so isRegisterEventBus must return the same value
            // both times.
            EventBusUtil.unregister(this);
        }
        AppManager.me().finishActivity(this);
    }

    protected abstract int getLayoutId();

    /**
     * 状态栏占位布局，没有时返回 null
     */
    protected abstract LinearLayout getStatusBarContent();

    public abstract void initView();

    public abstract void initData();

    public abstract void setListener();

    /**
     * 是否注册 EventBus
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * 是否需要空数据布局
     */
    protected boolean isEmptyLayout() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusCome(MessageEvent event) {
        if (event != null) {
            receiveStickyEvent(event);
        }
    }

    /**
     * 接收事件
     */
    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * 接收粘性事件
     */
    protected void receiveStickyEvent(MessageEvent event) {
    }

    /**
     * 申请权限，结果回调 onPermissionSuccess / onPermissionFail
     */
    public void getPermission(int requestCode, String... permissions) {
        // Permissions already granted are left out of the request. If none remain, success is
        // reported at once, inside this call, with no system dialog.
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
        // Success requires every requested permission to come back granted.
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

    /**
     * AppUtils builds and shows the dialog; repeated calls reuse the same instance.
     */
    public void showComDialog() {
        if (mComDialog == null) {
            mComDialog = AppUtils.getDialog(this);
        }
        AppUtils.showDialog(this, mComDialog);
    }

    public void dismissComDialog() {
        AppUtils.closeDialog(mComDialog);
    }
}
