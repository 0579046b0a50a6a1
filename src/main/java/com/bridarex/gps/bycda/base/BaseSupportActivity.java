/*
 * Fragmentation-based activity template. onCreate adds the activity to AppManager, sets and binds
 * the layout, may register on EventBus, styles the status bar and then runs the three init hooks.
 * onDestroy unregisters and removes the activity from AppManager. It mirrors BaseActivity but has
 * no empty-list view, loading dialog or permission helper, and it adds a TAG built from the
 * runtime class.
 */
package com.bridarex.gps.bycda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Fragmentation 的 Activity 基类，流程同 BaseActivity：
 * 设置布局 → 绑定控件 → 状态栏 → initView → initData → setListener
 */
public abstract class BaseSupportActivity extends SupportActivity {

    /**
     * Built per instance from the runtime class, so a subclass named FooActivity gets
     * "FooActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mGloabContext;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context fields hold this same activity.
        mGloabContext = this;
        mActivity = this;
        AppManager.me().addActivity(this);
        setContentView(getLayoutId());
        // Binding needs the content view set on the line above.
        ButterKnife.bind(this);
        // 粘性事件在注册时立即送达，需在 initView 之前注册
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        StatusBarSettingUtils.setStatusBar(this, getStatusBarContent());
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same flag as in onCreate; it must not change between the two calls.
        if (isRegisterEventBus()) {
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
}
