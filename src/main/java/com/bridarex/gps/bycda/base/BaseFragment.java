/*
 * Template base for support fragments. EventBus registration happens in onCreate and
 * unregistration in onDestroy, so the fragment keeps receiving events while its view is destroyed
 * and rebuilt. The view is inflated, bound and initialized in onCreateView, so initView, initData
 * and setListener run again on every rebuild. Events reach subclasses through two main-thread
 * subscribers that skip null and forward to receiveEvent or receiveStickyEvent.
 */
package com.bridarex.gps.bycda.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.EventBusUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载布局 → 绑定控件 → initView → initData → setListener
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Both fields are set in onAttach, which runs before onCreate and onCreateView, and are null
     * before attach.
     */
    protected Activity mActivity;
    protected Context mContext;
    /** 列表空数据时显示的布局，isEmptyLayout() 为 true 时创建 */
    protected View mEmptyLayout;
    protected TextView mEmptyText;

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
        // Inflated against the container but not attached to it; the fragment manager does the
        // attaching.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fields are bound to the new view before initView uses them.
        ButterKnife.bind(this, view);
        if (isEmptyLayout()) {
            // Inflated with no parent and left for the subclass to place.
            mEmptyLayout = inflater.inflate(R.layout.empty_my_collect_item_layout, null);
            mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
        }
        initView();
        initData();
        setListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must read the same flag value as onCreate did.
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
}
