/*
 * Shows a paged, pull-to-refresh list of orders awaiting acceptance, with open, edit and revoke
 * actions on each row. The list type, taken from the arguments or from `refresOrder`, picks the
 * request that fills the list: type 0 loads all orders, and any other type loads the user's own.
 * Every reload goes through the refresh layout's `autoRefresh`, whose listener resets the shared
 * filter to page 1 and calls `getData`. Load-more reuses that same filter, whose page number
 * advances after each successful response. Filter changes arrive through `setmFilterBean` or
 * search events, and `initData` must build the adapter before `setListener` wires it.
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
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.MaintenanceOrderActivity;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.adapter.orderHelper.AnomalyListAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderFilterBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class UnReceive extends BaseLazySupportFragment {

    @Bind(R.id.rv_anomaly)
    RecyclerView mRvUnReceive;
    @Bind(R.id.refresh_view_anomaly)
    SmartRefreshLayout mSrlUnReceive;
    private AnomalyListAdapter mUnReceiveAdapter;
    /**
     * Shared request state for both list calls. The page number, search text and filter fields all
     * live here, so any change affects the next refresh and load-more alike.
     */
    private MyOrderFilterBean mFilterBean = new MyOrderFilterBean();
    private String groupId;
    /**
     * Set in `onActivityCreated`. `setUserVisibleHint` reloads only once this is true, so
     * visibility changes before then do nothing.
     */
    boolean isCreated;
    /**
     * 0 selects `getAllData` and any other value selects the user's own list. The value is also
     * forwarded to the adapter.
     */
    private int type;
    private View mEmptyView;

    /**
     * Stores the list type in the arguments under "type". `initView` reads it back, defaulting to
     * 0 when the arguments are absent.
     */
    public static UnReceive getInstance(int type) {
        UnReceive unReceive = new UnReceive();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        unReceive.setArguments(bundle);
        return unReceive;
    }

    /**
     * Stores the group and type, then reloads through `autoRefresh`. If the views are not bound
     * yet, only the fields change, and the next refresh picks them up. A refresh already running
     * is left alone and keeps the values it started with.
     */
    public void refresOrder(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;

        if (mUnReceiveAdapter != null){
            mUnReceiveAdapter.setType(type);
        }

        if (mSrlUnReceive != null && !mSrlUnReceive.isRefreshing()) {
            mSrlUnReceive.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads each time the page becomes visible after `onActivityCreated`. The null checks
        // cover an adapter or views not yet built.
        if (isVisibleToUser && isCreated) {
            if (mUnReceiveAdapter != null){
                mUnReceiveAdapter.setType(type);
            }

            if (mSrlUnReceive != null && !mSrlUnReceive.isRefreshing()){
                mSrlUnReceive.autoRefresh();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_anomaly;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }

        // Inflated once here and reused as the adapter's empty view whenever a response leaves the
        // list empty.
        mEmptyView = View.inflate(mContext, R.layout.view_empty, null);
        ((TextView)mEmptyView.findViewById(R.id.tv_no_order)).setText("暂无待接订单~");
    }

    @Override
    protected void initData() {
        //待接订单
        mFilterBean.setStatus(0);
        mRvUnReceive.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list that the load methods fill page by page. `setType` follows
        // here because a `refresOrder` call made before the adapter existed only changed the
        // field.
        mUnReceiveAdapter = new AnomalyListAdapter(R.layout.item_common_order_layout, new ArrayList<MyOrderBean.DataBean.ListBean>());
        mUnReceiveAdapter.bindToRecyclerView(mRvUnReceive);
        mUnReceiveAdapter.setType(type);
    }

    @Override
    public void setListener() {
        mSrlUnReceive.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Returning to page 1 and clearing the no-more-data flag before the request lets a
                // pull after reaching the end fetch from the start again.
                mFilterBean.setPageNum(1);
                mSrlUnReceive.setNoMoreData(false);
                getData(true);
            }
        });
        mSrlUnReceive.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the page number left by the last success. For example, after one successful
                // refresh it is 2, so this requests the second page.
                getData(false);
            }
        });
        mUnReceiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Looks up the row by adapter position and passes its service type and order
                // number to the detail screen.
                bundle.putInt("type", ((MyOrderBean.DataBean.ListBean)mUnReceiveAdapter.getData().get(position)).getServiceType());
                bundle.putString("orderNo", ((MyOrderBean.DataBean.ListBean)mUnReceiveAdapter.getData().get(position)).getOrderNo());
                AppUtils.jump2Next(getActivity(), MaintenanceOrderActivity.class, bundle, false);
            }
        });
        mUnReceiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.tv_edit_order:
                        //编辑订单
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", ((MyOrderBean.DataBean.ListBean)mUnReceiveAdapter.getData().get(position)).getOrderNo());
                        // Service types 1, 2 and 3 each open their own edit screen. Before the
                        // jump, the order is sent in a code-18 sticky event. Any other service
                        // type does nothing.
                        switch (((MyOrderBean.DataBean.ListBean)mUnReceiveAdapter.getData().get(position)).getServiceType()){
                            case 1://安装
                                bundle.putInt("type", 1);
                                EventBusUtil.sendStickyEvent(new MessageEvent(18, bundle));
                                AppUtils.jump2Next(mActivity, InstallOrder.class);
                                break;
                            case 2://维修
                                bundle.putInt("type", 2);
                                EventBusUtil.sendStickyEvent(new MessageEvent(18, bundle));
                                AppUtils.jump2Next(mActivity, RepairOrderAct.class);
                                break;
                            case 3://拆卸
                                bundle.putInt("type", 3);
                                EventBusUtil.sendStickyEvent(new MessageEvent(18, bundle));
                                AppUtils.jump2Next(mActivity, RemoveOrderAct.class);
                                break;
                        }
                        break;
                    case R.id.tv_revoke_order:
                        //撤销订单
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                        mMaterialDialog.setTitle("提示").setMessage("确定撤销该订单吗？").setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();

                                // The row is read when the user confirms, not when the dialog
                                // opens. Removal below is by object, so the item captured here is
                                // the one taken out of the list.
                                final MyOrderBean.DataBean.ListBean order = (MyOrderBean.DataBean.ListBean)mUnReceiveAdapter.getData().get(position);
                                CDAHttpUtil.revokeOrder(getContext(), order.getOrderNo(), new CDAHttpUtil.SucceedCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        // On success the order tapped is removed locally, with no
                                        // reload from the server.
                                        mUnReceiveAdapter.getData().remove(order);
                                        mUnReceiveAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        });
                        mMaterialDialog.show();
                        break;
                }
            }
        });
        mRvUnReceive.setAdapter(mUnReceiveAdapter);
        if (!mSrlUnReceive.isRefreshing()) {
            mSrlUnReceive.autoRefresh();
        }
    }

    private void getData(final boolean isRefresh) {

        // Type 0 is routed entirely to `getAllData`. Both paths share the same filter and paging
        // rules.
        if (type == 0){
            getAllData(isRefresh);
            return;
        }

        CDAHttpUtil.getMyOrderList(getContext(), groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> data) {

                // The response can arrive before initData has created the adapter; in that case it
                // is dropped, as it is after the views have been unbound.
                if (mUnReceiveAdapter == null || mSrlUnReceive == null){
                    return;
                }

                // A refresh clears the old rows so that page 1 replaces them, while load-more
                // appends to what is already shown. Either way the matching spinner is stopped.
                if (isRefresh) {
                    mUnReceiveAdapter.setNewData(null);
                    mSrlUnReceive.finishRefresh();
                } else {
                    mSrlUnReceive.finishLoadMore();
                }
                // The page advances only on success, so a failed load-more retries the same page.
                // Example: a refresh requests page 1 and leaves 2; an empty page 2 then sets
                // no-more-data and still advances the counter to 3.
                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mUnReceiveAdapter.getData().addAll(data);

                // Only an empty page marks the end. A short but non-empty page does not, so one
                // more load-more request is made before stopping.
                if (data.size() == 0){
                    mSrlUnReceive.setNoMoreData(true);
                }

                // The empty view is attached only when the whole list, not just the new page, has
                // no rows.
                if (mUnReceiveAdapter.getData().size() == 0){
                    mUnReceiveAdapter.setEmptyView(mEmptyView);
                }
                mUnReceiveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                // Failure only stops the spinner. The page number and the rows stay as they were.
                if (isRefresh) {
                    mSrlUnReceive.finishRefresh();
                } else {
                    mSrlUnReceive.finishLoadMore();
                }
            }
        });
    }

    private void getAllData(final boolean isRefresh) {

        // Same paging, clearing and empty-list handling as `getData`, but fetching all orders.
        // Reached only when type is 0.
        CDAHttpUtil.getAllOrderList(getContext(), groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> data) {

                if (mUnReceiveAdapter == null || mSrlUnReceive == null){
                    return;
                }

                if (isRefresh) {
                    mUnReceiveAdapter.setNewData(null);
                    mSrlUnReceive.finishRefresh();
                } else {
                    mSrlUnReceive.finishLoadMore();
                }
                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mUnReceiveAdapter.getData().addAll(data);

                if (data.size() == 0){
                    mSrlUnReceive.setNoMoreData(true);
                }

                if (mUnReceiveAdapter.getData().size() == 0){
                    mUnReceiveAdapter.setEmptyView(mEmptyView);
                }
                mUnReceiveAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                if (isRefresh) {
                    mSrlUnReceive.finishRefresh();
                } else {
                    mSrlUnReceive.finishLoadMore();
                }
            }
        });
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Opting in makes `receiveEvent` below get the search events.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Events without data are ignored, whatever their code.
        if (event.getData() == null){
            return;
        }
        // Code 43 (MyOrder.SEARCH_EVENT + 3) carries the search text, which must be a String. The
        // search restarts from page 1 and replaces the list.
        if (event.getCode() == 43){
            // The filter is reset and `getData` called even when the views are not bound; only the
            // no-more-data reset needs the layout.
            mFilterBean.setPageNum(1);
            if (mSrlUnReceive != null) {
                mSrlUnReceive.setNoMoreData(false);
            }
            mFilterBean.setContent((String) event.getData());
            getData(true);
        }
    }

    /**
     * 设置参数
     *
     * @param serviceType  订单类型
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param isOvertimes  是否延时
     * @param status       订单状态
     */
    public void setmFilterBean(String serviceType, String startTime, String endTime, String isOvertimes, String status) {

        // When all five values are empty, the filter is cleared: type becomes 0 and every field is
        // reset. Otherwise type becomes 1, and both times are copied as given, even if empty. Each
        // numeric field is parsed only when non-empty and keeps its previous value otherwise;
        // non-numeric text makes `parseInt` throw `NumberFormatException`. Example: ("2", "", "",
        // "", "") gives type 1 and `serviceType` 2, leaving status unchanged.
        if (TextUtils.isEmpty(serviceType) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) && TextUtils.isEmpty(isOvertimes) && TextUtils.isEmpty(status)) {
            mFilterBean.setType(0);
            mFilterBean.setServiceType(0);
            mFilterBean.setStartTime("");
            mFilterBean.setEndTime("");
            mFilterBean.setIsOvertimes(0);
            mFilterBean.setStatus(0);
        } else {
            mFilterBean.setType(1);
            mFilterBean.setStartTime(startTime);
            mFilterBean.setEndTime(endTime);
            if (!TextUtils.isEmpty(serviceType)) {
                mFilterBean.setServiceType(Integer.parseInt(serviceType));
            }
            if (!TextUtils.isEmpty(isOvertimes)) {
                mFilterBean.setIsOvertimes(Integer.parseInt(isOvertimes));
            }
            if (!TextUtils.isEmpty(status)) {
                mFilterBean.setStatus(Integer.parseInt(status));
            }
        }
        // `autoRefresh` fires the refresh listener, which resets to page 1, so a new filter always
        // loads from the start. The refresh layout must already be bound when this is called.
        mSrlUnReceive.autoRefresh();
    }
}
