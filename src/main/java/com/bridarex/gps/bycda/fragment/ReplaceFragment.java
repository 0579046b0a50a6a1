/*
 * Hosts one of two map fragments in a frame, picking MonitorFragment when the stored map type is 0
 * and GdMonitorFragment otherwise. Each child's map-type-change callback swaps in the other one,
 * with an animation and a back stack entry, so Back returns to the previous map. Tab visibility is
 * passed on only to MonitorFragment, and only while it is added.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoSuportFragment;
import com.bridarex.gps.bycda.myinterface.MapTypeChangeListener;
import com.bridarex.gps.bycda.utils.AppData;

/*
 * 替换包含两种地图的fragment
 */
public class ReplaceFragment extends BaseNoSuportFragment {

    private View mRootView;
    private int mMapType;
    private AppData mAppData;
    private FrameLayout mFrameLayout;
    private boolean mFirstLoad = true;
    public MonitorFragment mBdFragment;
    public GdMonitorFragment mGdFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because mMapType picks the first child. initEvent comes after
        // initView because it uses both fragments created there.
        initData();
        initView();
        initEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return mRootView;
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.fragment_replace, null);
        mFrameLayout = (FrameLayout) mRootView.findViewById(R.id.frame_replace);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        mBdFragment = new MonitorFragment();
        // Both fragments are created up front, so listeners can be set on each and every swap
        // reuses the same instances.
        mGdFragment = new GdMonitorFragment();
        transaction.add(R.id.frame_replace, mMapType == 0 ? mBdFragment : mGdFragment);
        transaction.commit();
    }

    private void initData() {
        mAppData = AppData.GetInstance(mContext);
        mMapType = mAppData.getMapType();
    }

    private void initEvent() {
        // 设置回调
        mBdFragment.setOnMapTypeChangeListener(new MapTypeChangeListener() {
            @Override
            public void onMapTypeChange(View view) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.window_show, R.anim.window_hide);
                transaction.replace(R.id.frame_replace, mGdFragment, mGdFragment.getClass().getName());
                // The back stack entry lets Back undo the swap.
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });
        mGdFragment.setOnMapTypeChangeListener(new MapTypeChangeListener() {
            @Override
            public void onMapTypeChange(View view) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(
                        R.anim.window_show, R.anim.window_hide);
                transaction.replace(R.id.frame_replace, mBdFragment, mBdFragment.getClass().getName());
                transaction.addToBackStack(null);
                transaction.commit();
                // 百度监控要在页签可见时才申请定位、开始刷新
                getChildFragmentManager().executePendingTransactions();
                // The executePendingTransactions call above makes mBdFragment.isAdded() true here,
                // so this call is not skipped.
                setIsVisiable(true);
            }
        });
    }

    /**
     * 监控页签显示或隐藏，转给正在显示的百度监控
     */
    public void setIsVisiable(boolean isVisiable) {
        // While the other map is shown this call does nothing.
        if (mBdFragment.isAdded()) {
            mBdFragment.setIsVisiable(isVisiable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFirstLoad){
            mFirstLoad = false;
        }

    }
}
