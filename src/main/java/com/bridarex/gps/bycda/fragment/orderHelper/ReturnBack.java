/*
 * Shows a paged, pull-to-refresh list of orders for a group, filtered by default to status 3. A
 * refresh resets the page to 1 and replaces the rows, and a load-more appends the next page. Both
 * go through getData, which uses type to choose the group-wide request or the own-order request.
 * One filter bean holds the page, the search text and the filter fields. Search events from the
 * event bus, setmFilterBean and refresOrder each change it and then trigger a reload. Tapping a
 * row opens MaintenanceOrderActivity with that order's service type and order number.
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
import com.bridarex.gps.bycda.activity.orderHelper.MaintenanceOrderActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.ReturnBackAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderFilterBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReturnBack extends BaseLazySupportFragment {


    @Bind(R.id.rv_returnback)
    RecyclerView mRvReturnBack;
    @Bind(R.id.refresh_view_returnback)
    SmartRefreshLayout mSrlReturnBack;
    /**
     * Becomes true in onActivityCreated. setUserVisibleHint checks it because the visibility hint
     * can arrive before the views are bound, while mSrlReturnBack is still null.
     */
    boolean isCreated;
    private int type;
    private View mEmptyView;
    private ReturnBackAdapter mReturnBackAdapter;
    /**
     * Stays null until refresOrder sets it, and both list requests receive it as it is.
     */
    private String groupId;
    /**
     * The page number in this bean is always the next page to request.
     */
    private MyOrderFilterBean mFilterBean = new MyOrderFilterBean();

    public static ReturnBack getInstance(int type) {
        ReturnBack returnBack = new ReturnBack();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        returnBack.setArguments(bundle);
        return returnBack;
    }


    /**
     * Stores the group and type for later requests. It reloads at once only if the refresh layout
     * exists and is not already refreshing. Otherwise the values are just kept for the next
     * refresh.
     */
    public void refresOrder(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;
        if (mReturnBackAdapter != null) mReturnBackAdapter.setType(type);
        if (mSrlReturnBack != null && !mSrlReturnBack.isRefreshing())
            mSrlReturnBack.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible after activity creation, the adapter gets the current
        // type and a refresh starts unless one is already running.
        if (isVisibleToUser && isCreated) {
            if (mReturnBackAdapter != null) mReturnBackAdapter.setType(type);
            if (!mSrlReturnBack.isRefreshing()) mSrlReturnBack.autoRefresh();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_returnback;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        // Inflated once and reused whenever a load leaves the list empty.
        mEmptyView = View.inflate(mContext, R.layout.view_empty, null);
        ((TextView) mEmptyView.findViewById(R.id.tv_no_order)).setText("暂无审核不通过订单~");
    }

    @Override
    protected void initData() {
        // Status 3 is the starting filter, and setmFilterBean restores it when every filter is
        // cleared.
        mFilterBean.setStatus(3);
        mRvReturnBack.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with an empty list that the first refresh fills.
        mReturnBackAdapter = new ReturnBackAdapter(R.layout.item_common_order_layout, new ArrayList<MyOrderBean.DataBean.ListBean>());
        mReturnBackAdapter.bindToRecyclerView(mRvReturnBack);
        mReturnBackAdapter.setType(type);
    }

    @Override
    public void setListener() {
        mSrlReturnBack.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh clears the no-more-data flag, so load-more works again after an
                // earlier page came back empty.
                mFilterBean.setPageNum(1);
                mSrlReturnBack.setNoMoreData(false);
                getData(true);
            }
        });
        mSrlReturnBack.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        mReturnBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current data. The bundle carries the service
                // type under "type" and the order number under "orderNo".
                bundle.putInt("type", mReturnBackAdapter.getData().get(position).getServiceType());
                bundle.putString("orderNo", mReturnBackAdapter.getData().get(position).getOrderNo());
                AppUtils.jump2Next(getActivity(), MaintenanceOrderActivity.class, bundle, false);
            }
        });
        mRvReturnBack.setAdapter(mReturnBackAdapter);
        // The first load starts here, after the refresh listener exists to handle it.
        if (!mSrlReturnBack.isRefreshing()) mSrlReturnBack.autoRefresh();
    }

    /**
     * isRefresh decides whether the result replaces the rows and ends the refresh animation, or is
     * appended and ends the load-more animation.
     */
    private void getData(final boolean isRefresh) {
        // type 0 loads every order of the group, other types only the user's own
        if (type == 0) {
            getAllData(isRefresh);
            return;
        }
        CDAHttpUtil.getMyOrderList(mContext, groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> data) {
                // If the adapter was never created, the result is dropped.
                if (mReturnBackAdapter == null) return;
                if (isRefresh) {
                    // On a refresh the old rows are cleared before the new ones are appended, so
                    // page 1 replaces the whole list instead of adding to it.
                    mReturnBackAdapter.setNewData(null);
                    mSrlReturnBack.finishRefresh();
                } else {
                    mSrlReturnBack.finishLoadMore();
                }
                // The page advances after every successful load, even an empty one. A refresh
                // requests page 1 and leaves page 2 as the next page, which the following
                // load-more asks for.
                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mReturnBackAdapter.getData().addAll(data);
                // An empty page blocks further load-more until a refresh or a search clears the
                // flag.
                if (data.size() == 0) mSrlReturnBack.setNoMoreData(true);
                // The empty view is set only when the whole list is empty, not merely the latest
                // page.
                if (mReturnBackAdapter.getData().size() == 0)
                    mReturnBackAdapter.setEmptyView(mEmptyView);
                mReturnBackAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                // On failure the page and the rows stay unchanged, so a retry asks for the same
                // page again.
                if (isRefresh) {
                    mSrlReturnBack.finishRefresh();
                } else {
                    mSrlReturnBack.finishLoadMore();
                }
            }
        });
    }

    /**
     * Handles results exactly as getData does, but requests every order of the group.
     */
    private void getAllData(final boolean isRefresh) {
        CDAHttpUtil.getAllOrderList(mContext, groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> data) {
                if (mReturnBackAdapter == null) return;
                if (isRefresh) {
                    mReturnBackAdapter.setNewData(null);
                    mSrlReturnBack.finishRefresh();
                } else {
                    mSrlReturnBack.finishLoadMore();
                }
                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mReturnBackAdapter.getData().addAll(data);
                if (data.size() == 0) mSrlReturnBack.setNoMoreData(true);
                if (mReturnBackAdapter.getData().size() == 0)
                    mReturnBackAdapter.setEmptyView(mEmptyView);
                mReturnBackAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                if (isRefresh) {
                    mSrlReturnBack.finishRefresh();
                } else {
                    mSrlReturnBack.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected void receiveEvent(MessageEvent messageEvent) {
        super.receiveEvent(messageEvent);
        // Events without data are ignored. Code 42 (MyOrder.SEARCH_EVENT + 2) carries the search
        // text, which must be a String or the cast throws.
        if (messageEvent.getData() == null) return;
        if (messageEvent.getCode() == 42) {
            // A search restarts at page 1 with the new text and keeps the other filter fields.
            mFilterBean.setPageNum(1);
            mFilterBean.setContent((String) messageEvent.getData());
            mSrlReturnBack.setNoMoreData(false);
            getData(true);
        }
    }

    /**
     * If all five values are empty, the filter goes back to its defaults: type 0, service type 0,
     * empty times, overtime 0 and status 3. Otherwise type becomes 1 and both times are copied as
     * given. Each number field is parsed only when its text is not empty, so a blank field keeps
     * its previous value. Non-numeric text makes parseInt throw NumberFormatException. For
     * example, ("2", "", "", "", "") gives type 1, service type 2 and empty times, and keeps the
     * earlier overtime and status.
     */
    public void setmFilterBean(String serviceType, String startTime, String endTime, String isOvertimes, String status) {
        if (TextUtils.isEmpty(serviceType) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(isOvertimes) && TextUtils.isEmpty(status)) {
            mFilterBean.setType(0);
            mFilterBean.setServiceType(0);
            mFilterBean.setStartTime("");
            mFilterBean.setEndTime("");
            mFilterBean.setIsOvertimes(0);
            mFilterBean.setStatus(3);
        } else {
            mFilterBean.setType(1);
            mFilterBean.setStartTime(startTime);
            mFilterBean.setEndTime(endTime);
            if (!TextUtils.isEmpty(serviceType))
                mFilterBean.setServiceType(Integer.parseInt(serviceType));
            if (!TextUtils.isEmpty(isOvertimes))
                mFilterBean.setIsOvertimes(Integer.parseInt(isOvertimes));
            if (!TextUtils.isEmpty(status)) mFilterBean.setStatus(Integer.parseInt(status));
        }
        // Unlike refresOrder, this call does not check for null, so the views must already be
        // bound. The reload runs through the refresh listener, which resets the page to 1.
        mSrlReturnBack.autoRefresh();
    }
}
