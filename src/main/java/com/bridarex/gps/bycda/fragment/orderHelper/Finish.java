/*
 * Shows a paged, pull-to-refresh list of orders whose filter status defaults to 4, loading all
 * orders when type is 0 and otherwise the user's orders, both through CDAHttpUtil. A refresh
 * resets the page to 1 and replaces the rows, while load-more appends the next page. Every
 * successful response advances the page number held in mFilterBean, which all the listeners,
 * events and filter setters share. A reload starts on the first setListener call, on becoming
 * visible after activity creation, on refresOrder and setmFilterBean, and on event codes 44 and
 * 22. Tapping a row opens the order detail, and the evaluate button opens SendEvaluate or Evaluate
 * depending on isComment.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.Evaluate;
import com.bridarex.gps.bycda.activity.orderHelper.MaintenanceOrderActivity;
import com.bridarex.gps.bycda.activity.orderHelper.SendEvaluate;
import com.bridarex.gps.bycda.adapter.orderHelper.FinishListAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderFilterBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class Finish extends BaseLazySupportFragment {

    /**
     * Holds filter and paging state for every request, so the page number carries over between a
     * refresh and the following load-more calls.
     */
    private MyOrderFilterBean mFilterBean = new MyOrderFilterBean();
    private FinishListAdapter mFinishListAdapter;

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * The type stored here is read back in initView, which uses 0 when no arguments are present.
     */
    public static Finish getInstance(int type) {
        Finish f = new Finish();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    private String groupId;

    /**
     * If the views are not bound yet, only the fields change, and the autoRefresh in setListener
     * later loads with them. A refresh already in progress is not restarted, so that request keeps
     * whatever groupId it captured.
     */
    public void refresOrder(String groupId,int type) {
        this.groupId = groupId;
        this.type=type;
        if(mFinishListAdapter!=null) {
            mFinishListAdapter.setType(type);
        }
        if(mSrlFinish!=null && !mSrlFinish.isRefreshing()) {
            mSrlFinish.autoRefresh();
        }
    }

    private int type;//0加载全部订单 其他加载我的订单
    @Bind(R.id.rv_finish)
    RecyclerView mRvFinish;
    @Bind(R.id.refresh_view_finish)
    SmartRefreshLayout mSrlFinish;
    private View mEmptyView;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreated) {
            if(mFinishListAdapter!=null) {
                mFinishListAdapter.setType(type);
            }
            if(!mSrlFinish.isRefreshing()) {
                mSrlFinish.autoRefresh();
            }
        }
    }

    boolean isCreated = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finish;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        mEmptyView = View.inflate(mContext, R.layout.view_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_no_order)).setText("暂无已完成订单~");
    }

    @Override
    protected void initData() {
        mFilterBean.setStatus(4);
        mRvFinish.setLayoutManager(new LinearLayoutManager(mContext));
        mFinishListAdapter = new FinishListAdapter(R.layout.item_common_order_layout, new ArrayList<>());
        mFinishListAdapter.bindToRecyclerView(mRvFinish);
       mFinishListAdapter.setType(type);
    }

    @Override
    public void setListener() {
        mSrlFinish.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts at page 1 and clears the no-more-data flag, which an earlier empty page
                // may have set.
                mFilterBean.setPageNum(1);
                mSrlFinish.setNoMoreData(false);
                getData(true);
            }
        });

        mSrlFinish.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page number that the last successful response already advanced to.
                getData(false);
            }
        });

        mFinishListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_evaluate_order) {
                    Bundle bundle = new Bundle();
                    // Both values are read from the tapped row of the adapter's current data.
                    bundle.putString("technicianId", String.valueOf(mFinishListAdapter.getData().get(position).getTechnicianId()));
                    bundle.putString("orderNo", mFinishListAdapter.getData().get(position).getOrderNo());
                    if (mFinishListAdapter.getData().get(position).getIsComment() == 0) {
                        AppUtils.jump2Next(mActivity, SendEvaluate.class, bundle, false);
                    } else {
                        AppUtils.jump2Next(mActivity, Evaluate.class, bundle, false);
                    }
                }
            }
        });

        mFinishListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", mFinishListAdapter.getData().get(position).getServiceType());
                bundle.putString("orderNo", mFinishListAdapter.getData().get(position).getOrderNo());
                AppUtils.jump2Next(mActivity, MaintenanceOrderActivity.class, bundle, false);
            }
        });

        mRvFinish.setAdapter(mFinishListAdapter);
        // autoRefresh calls onRefresh, so this performs the first load with page 1.
        if(!mSrlFinish.isRefreshing()) {
            mSrlFinish.autoRefresh();
        }
    }

    /**
     * getAllData and the branch below share the same response handling and differ only in the
     * CDAHttpUtil endpoint.
     */
    private void getData(final boolean isRefresh) {
        Logger.e("分组Id ==groupId="+groupId);
        if(type==0){
            getAllData(isRefresh);
            return;
        }
        CDAHttpUtil.getMyOrderList(mContext, groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> result) {
                // The callback is skipped if the adapter has not been created.
                if(mFinishListAdapter==null) {
                    return;
                }
                // On refresh, the old rows are cleared before this page is appended, so a refresh
                // never mixes with stale data.
                if (isRefresh) {
                    mFinishListAdapter.setNewData(null);
                    mSrlFinish.finishRefresh();
                } else {
                    mSrlFinish.finishLoadMore();
                }

                // The page advances after every success, even an empty one. For example, a refresh
                // sets page 1, success makes it 2, load-more fetches 2, and success makes it 3.
                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mFinishListAdapter.getData().addAll(result);
                // An empty page stops load-more until a refresh or event clears the flag.
                if (result.size() == 0) {
                    mSrlFinish.setNoMoreData(true);
                }
                // The empty view is set only when the whole list is empty, not just this page.
                if (mFinishListAdapter.getData().size() == 0) {
                    mFinishListAdapter.setEmptyView(mEmptyView);
                }
                mFinishListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                // On failure, only the spinner stops. The page and rows are unchanged, so a retry
                // asks for the same page.
                if (isRefresh) {
                    mSrlFinish.finishRefresh();
                } else {
                    mSrlFinish.finishLoadMore();
                }
            }
        });
    }
    /**
     * Same flow as getData, but uses getAllOrderList, and the page counter lives in the same
     * mFilterBean.
     */
    private void getAllData(final boolean isRefresh) {
        Logger.e("分组Id ==groupId="+groupId);
        CDAHttpUtil.getAllOrderList(mContext, groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> result) {
                if(mFinishListAdapter==null) {
                    return;
                }
                if (isRefresh) {
                    mFinishListAdapter.setNewData(null);
                    mSrlFinish.finishRefresh();
                } else {
                    mSrlFinish.finishLoadMore();
                }

                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mFinishListAdapter.getData().addAll(result);
                if (result.size() == 0) {
                    mSrlFinish.setNoMoreData(true);
                }
                if (mFinishListAdapter.getData().size() == 0) {
                    mFinishListAdapter.setEmptyView(mEmptyView);
                }
                mFinishListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                if (isRefresh) {
                    mSrlFinish.finishRefresh();
                } else {
                    mSrlFinish.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 44:
                // Code 44 (MyOrder.SEARCH_EVENT + 4) carries the keyword and needs non-null data. The
                // data is cast to String.
                if (event.getData() == null) return;
                mFilterBean.setPageNum(1);
                mSrlFinish.setNoMoreData(false);
                // 关键字
                mFilterBean.setContent((String) event.getData());
                getData(true);
                break;
            case 22:
                // Reloads with the current filter and any keyword already set by code 44.
                mFilterBean.setPageNum(1);
                mSrlFinish.setNoMoreData(false);
                getData(true);
                break;
            default:
                break;
        }
    }

    /**
     * When all five values are empty, the filter returns to defaults with type 0 and status 4.
     * Otherwise type becomes 1, the times are copied as given, and each numeric field is
     * overwritten only when non-empty. For example, ("2","","","","") sets serviceType 2 and empty
     * times, but keeps the previous isOvertimes and status. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setmFilterBean(String serviceType, String startTime, String endTime,String isOvertimes,String status) {
        if (TextUtils.isEmpty(serviceType) &&
                TextUtils.isEmpty(startTime) &&
                TextUtils.isEmpty(endTime) &&
                TextUtils.isEmpty(isOvertimes) &&
                TextUtils.isEmpty(status)) {
            mFilterBean.setType(0);
            mFilterBean.setServiceType(0);
            mFilterBean.setStartTime("");
            mFilterBean.setEndTime("");
            mFilterBean.setIsOvertimes(0);
            mFilterBean.setStatus(4);
        } else {
            mFilterBean.setType(1);
            mFilterBean.setStartTime(startTime);
            mFilterBean.setEndTime(endTime);
            if(!TextUtils.isEmpty(serviceType)){
                mFilterBean.setServiceType(Integer.parseInt(serviceType));
            }
            if(!TextUtils.isEmpty(isOvertimes)){
                mFilterBean.setIsOvertimes(Integer.parseInt(isOvertimes));
            }
            if(!TextUtils.isEmpty(status)){
                mFilterBean.setStatus(Integer.parseInt(status));
            }
        }
        // The page is not reset here, because onRefresh, which autoRefresh triggers, sets it to 1
        // before fetching with the new filter.
        mSrlFinish.autoRefresh();
    }
}
