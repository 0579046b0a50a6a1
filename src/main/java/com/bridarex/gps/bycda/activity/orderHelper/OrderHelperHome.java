/*
 * Home screen of the order helper. It shows four order counts and routes taps either to the three
 * order creation screens or to the order list. onResume requests the counts each time the screen
 * returns to the front and writes them into the four TextViews. Each navigation tap first posts a
 * sticky MessageEvent, then starts the next activity, so the event is already posted when that
 * screen opens. MyOrder receives code 19 with a second value that depends on which entry was
 * tapped.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderCountBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.UMengUtils;

public class OrderHelperHome extends BaseActivity {
    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;
    @Bind(R.id.tv_count_all)
    TextView mTvAll;
    @Bind(R.id.tv_count_unreceive)
    TextView mTvUnReceive;
    @Bind(R.id.tv_count_timeout)
    TextView mTvTimeout;
    @Bind(R.id.tv_count_unchecking)
    TextView mTvUnChecking;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderhelper_home;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {

    }


    /**
     * Where present, the analytics call comes before the event and the jump. ll_all_order and
     * ll_my_order post their event without any analytics call.
     */
    @OnClick({R.id.bt_back_helper_home, R.id.rl_install_helper_home, R.id.rl_demolish_helper_home, R.id.rl_service_helper_home,
            R.id.ll_all_helper_home, R.id.ll_unreceive_helper_home, R.id.ll_timeout_helper_home, R.id.ll_unchecking_helper_home,
            R.id.ll_all_order, R.id.ll_my_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
            // The install, demolish and service entries all post code 20 with no extra value. They
            // differ only in the analytics key and the activity started.
            case R.id.rl_install_helper_home:
                //友盟统计
                UMengUtils.mobClick(mGloabContext, "install_install_send");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(20));
                AppUtils.jump2Next(OrderHelperHome.this, InstallOrder.class);
                break;
            case R.id.rl_demolish_helper_home:
                UMengUtils.mobClick(mGloabContext, "install_down_send");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(20));
                AppUtils.jump2Next(OrderHelperHome.this, RemoveOrderAct.class);
                break;
            case R.id.rl_service_helper_home:
                UMengUtils.mobClick(mGloabContext, "install_recovery_send");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(20));
                AppUtils.jump2Next(OrderHelperHome.this, RepairOrderAct.class);
                break;
            // ll_all_order sends 10 with code 19, while ll_all_helper_home and ll_my_order both
            // send 0. The unreceived, timeout and unchecked counters send 3, 5 and 1, and MyOrder
            // gets that value through the sticky event.
            case R.id.ll_all_order:
                EventBusUtil.sendStickyEvent(new MessageEvent<>(19,10));
                AppUtils.jump2Next(OrderHelperHome.this, MyOrder.class);
                break;
            case R.id.ll_all_helper_home:
                UMengUtils.mobClick(mGloabContext, "install_my");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(19,0));
                AppUtils.jump2Next(OrderHelperHome.this, MyOrder.class);
                break;
            case R.id.ll_my_order:
                EventBusUtil.sendStickyEvent(new MessageEvent<>(19,0));
                AppUtils.jump2Next(OrderHelperHome.this, MyOrder.class);
                break;
            case R.id.ll_unreceive_helper_home:
                UMengUtils.mobClick(mGloabContext, "install_wait");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(19,3));
                AppUtils.jump2Next(OrderHelperHome.this, MyOrder.class);
                break;
            case R.id.ll_timeout_helper_home:
                UMengUtils.mobClick(mGloabContext, "install_time_out");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(19,5));
                AppUtils.jump2Next(OrderHelperHome.this, MyOrder.class);
                break;
            case R.id.ll_unchecking_helper_home:
                UMengUtils.mobClick(mGloabContext, "install_review");
                EventBusUtil.sendStickyEvent(new MessageEvent<>(19,1));
                AppUtils.jump2Next(OrderHelperHome.this, MyOrder.class);
                break;
        }
    }

    /**
     * Refreshing in onResume rather than initData reloads the counts after the user returns from
     * any order screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderCount();
    }

    /**
     * Only success is handled, so on failure the four TextViews keep their previous text.
     * String.valueOf turns each count from the response into the displayed text.
     */
    private void getOrderCount() {
        CDAHttpUtil.getMyOrderCount(this, new CDAHttpUtil.SucceedCallBack<MyOrderCountBean.DataBean>() {
            @Override
            public void onSuccess(MyOrderCountBean.DataBean data) {
                mTvAll.setText(String.valueOf(data.getAll()));
                mTvUnReceive.setText(String.valueOf(data.getUn()));
                mTvTimeout.setText(String.valueOf(data.getOvertime()));
                mTvUnChecking.setText(String.valueOf(data.getIsNotuditing()));
            }

        }
        );
    }


}
