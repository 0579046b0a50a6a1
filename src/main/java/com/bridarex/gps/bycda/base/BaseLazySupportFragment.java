/*
 * Same template as BaseFragment, built on Fragmentation's SupportFragment. EventBus registration
 * lasts from onCreate to onDestroy, and onCreateView inflates, binds and runs initView, initData
 * and setListener on each view creation. initData runs directly in onCreateView rather than on
 * first visibility. There is no empty-list view and no permission helper here.
 */
package com.bridarex.gps.bycda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragmentation 的 Fragment 基类，流程同 BaseFragment：加载布局 → 绑定控件 → initView → initData → setListener
 */
public abstract class BaseLazySupportFragment extends SupportFragment {

    /**
     * Set in onAttach, before onCreate and onCreateView.
     */
    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 粘性事件在注册时立即送达，需在 initView 之前注册
        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before initView so the bound fields are ready there.
        ButterKnife.bind(this, view);
        initView();
        initData();
        setListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same flag as onCreate; keep its value constant.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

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
