/*
 * Shows orders in a paged list with pull-to-refresh and load-more. When type is 0, getAllOrderList
 * fetches the data; any other type uses getMyOrderList. Both take groupId and the shared
 * mFilterBean, whose page number drops to 1 on refresh and moves up after each successful load.
 * initData creates the adapter, and setListener wires it, attaches it and starts the first load,
 * so initData must run first. Refreshes also come from refresOrder, from becoming visible, from
 * filter changes and from event codes 22, 23 and 40.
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
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.MaintenanceOrderActivity;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.ReviewOrderActivity;
import com.bridarex.gps.bycda.activity.orderHelper.SendEvaluate;
import com.bridarex.gps.bycda.adapter.orderHelper.NoFinishListAdapter;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderFilterBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class AllOrder extends BaseLazySupportFragment {
    @Bind(R.id.rv_unfinish)
    RecyclerView mRvAll;
    @Bind(R.id.refresh_view_unfinish)
    SmartRefreshLayout mSrlAll;
    private NoFinishListAdapter mAllListAdapter;

    /**
     * Request state shared by both list calls: the page number, the content search and the filter
     * values. setmFilterBean(MyOrderFilterBean) replaces it as a whole.
     */
    private MyOrderFilterBean mFilterBean = new MyOrderFilterBean();
    /**
     * Handed to the adapter only when a finished load leaves the list with no rows.
     */
    private View mEmptyView;
    /**
     * getData uses it to pick the endpoint, and it is also passed to the adapter.
     */
    private int type;  // 0 所有订单
    private String groupId;
    /**
     * Set in onActivityCreated; before then, setUserVisibleHint does not touch the list.
     */
    boolean isCreated;

    /**
     * initData reads type back from these arguments.
     */
    public static AllOrder getInstance(int type) {
        AllOrder allOrder = new AllOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        allOrder.setArguments(bundle);
        return allOrder;
    }


    /**
     * Refreshes through the listener, which resets the page to 1. If this runs before initData,
     * type is overwritten there from the arguments.
     */
    public void refresOrder(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;
        if (mAllListAdapter != null)
            mAllListAdapter.setType(type);
        if (mSrlAll != null) {
            // Runs the refresh listener set in setListener.
            mSrlAll.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }


    @Override
    protected void initView() {
        mEmptyView = View.inflate(mContext, R.layout.view_empty, null);

        TextView tv_messge = mEmptyView.findViewById(R.id.tv_no_order);
        tv_messge.setText("暂无订单~");
    }

    @Override
    protected void initData() {
        if (getArguments() != null)
            type = getArguments().getInt("type", 0);


        // Starts empty; the loaders add each page straight into the adapter's data list.
        mAllListAdapter = new NoFinishListAdapter(R.layout.item_common_order_layout, new ArrayList<>());
        mRvAll.setLayoutManager(new LinearLayoutManager(mContext));
        mAllListAdapter.setType(type);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isCreated) {
                if (mAllListAdapter != null)
                    mAllListAdapter.setType(type);
                // Skips a new request while a refresh is already running.
                if (!mSrlAll.isRefreshing()) {
                    mSrlAll.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setListener() {

        // Each case reads the row at the clicked position from the adapter's current data.
        mAllListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_checking_order:  //审核详情
                        Bundle bundle_review = new Bundle();
                        bundle_review.putString("orderNo", mAllListAdapter.getData().get(position).getOrderNo());
                        AppUtils.jump2Next(mActivity, ReviewOrderActivity.class, bundle_review, false);
                        break;
                    case R.id.tv_revoke_order:
                        // 撤销订单  确认订单取消
                        UMengUtils.mobClick(mActivity, "myWork_recall");
                        final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
                        mMaterialDialog.setTitle("提示")
                                .setMessage("确定撤销该订单吗？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                        //调用取消接口
                                        final MyOrderBean.DataBean.ListBean revokeItem = mAllListAdapter.getData().get(position);
                                        CDAHttpUtil.revokeOrder(mContext, revokeItem.getOrderNo(), new CDAHttpUtil.SucceedCallBack() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                // Removes the row that was confirmed, if still
                                                // listed, then redraws the whole list.
                                                mAllListAdapter.getData().remove(revokeItem);
                                                mAllListAdapter.notifyDataSetChanged();

                                            }
                                        });
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mMaterialDialog.dismiss();
                                    }
                                });
                        mMaterialDialog.show();
                        break;
                    case R.id.tv_edit_order: // 编辑订单   带着数据 跳转到订单

                        // 服务类型：1 安装  2 维修  3 拆除
                        UMengUtils.mobClick(mContext, "myWork_editor");
                        Bundle bundle_order = new Bundle();
                        bundle_order.putString("orderNo", mAllListAdapter.getData().get(position).getOrderNo());


                        // Picks the editor: InstallOrder for 1, RepairOrderAct for 2 and
                        // RemoveOrderAct for 3; any other value opens nothing. The bundle travels
                        // as sticky event 18, not as extras, so the opened screen can still pick
                        // it up after the post.
                        switch (mAllListAdapter.getData().get(position).getServiceType()) {
                            case 1: //安装
                                bundle_order.putInt("type", 1);
                                EventBusUtil.sendStickyEvent(new MessageEvent<Bundle>(18, bundle_order));
                                AppUtils.jump2Next(mActivity, InstallOrder.class);
                                break;
                            case 2:
                                bundle_order.putInt("type", 2);
                                EventBusUtil.sendStickyEvent(new MessageEvent<Bundle>(18, bundle_order));
                                AppUtils.jump2Next(mActivity, RepairOrderAct.class);

                                break;
                            case 3:
                                bundle_order.putInt("type", 3);
                                EventBusUtil.sendStickyEvent(new MessageEvent<Bundle>(18, bundle_order));
                                AppUtils.jump2Next(mActivity, RemoveOrderAct.class);

                                break;
                        }
                        break;
                    case R.id.tv_evaluate_order:
                        // 评价订单  跳转到 评价界面   ，需要传入参数
                        // 1 师傅id
                        // 2 订单编号  orderNo
                        UMengUtils.mobClick(mActivity, "myWork_evaluate");
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("technicianId", String.valueOf(mAllListAdapter.getData().get(position).getTechnicianId())); //技术人员id
                        bundle1.putString("orderNo", mAllListAdapter.getData().get(position).getOrderNo());
                        // A value of 0 opens SendEvaluate and any other value opens Evaluate; both
                        // get the technician ID as a string and the order number.
                        if (mAllListAdapter.getData().get(position).getIsComment() == 0) {
                            //用户未评价
                            AppUtils.jump2Next(mActivity, SendEvaluate.class, bundle1, false);

                        } else {
                            //已评价过
                            AppUtils.jump2Next(mActivity, Evaluate.class, bundle1, false);
                        }


                        break;
                }
            }
        });

        mAllListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows with status 5 do not open the detail screen.
                if (mAllListAdapter.getData().get(position).getStatus() == 5) return;
                Bundle bundle = new Bundle();
                bundle.putInt("type", mAllListAdapter.getData().get(position).getServiceType());
                bundle.putString("orderNo", mAllListAdapter.getData().get(position).getOrderNo());
                AppUtils.jump2Next(mActivity, MaintenanceOrderActivity.class, bundle, false);
            }
        });


        mSrlAll.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts paging again at 1 and turns load-more back on, since an empty page had
                // turned it off.
                mFilterBean.setPageNum(1);
                mSrlAll.setNoMoreData(false);
                getData(true);
            }
        });


        mSrlAll.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the page number that the last successful load already advanced.
                getData(false);
            }
        });
        // The adapter is attached only after its listeners are set; the first load then starts
        // unless a refresh is already running.
        mRvAll.setAdapter(mAllListAdapter);
        if (!mSrlAll.isRefreshing()) {
            mSrlAll.autoRefresh();
        }

    }

    private void getData(boolean isRefresh) {
        if (type == 0) {
            getAllData(isRefresh);
        } else {
            CDAHttpUtil.getMyOrderList(mContext, groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
                @Override
                public void onSuccess(List<MyOrderBean.DataBean.ListBean> listBeans) {
                    if (isRefresh) {
                        // On refresh, the old rows are cleared so that page 1 replaces them.
                        mAllListAdapter.setNewData(null);
                        mSrlAll.finishRefresh();
                    } else {
                        mSrlAll.finishLoadMore();
                    }
                    // The page moves up after every success, even an empty one. Example: refresh
                    // sets page 1, the load returns, and the page becomes 2, so the next load-more
                    // sends page 2.
                    mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                    mAllListAdapter.getData().addAll(listBeans);
                    // An empty page marks the end and stops load-more until the next refresh.
                    if (listBeans.size() == 0) mSrlAll.setNoMoreData(true);
                    // The empty view is set only when the list has no rows left.
                    if (mAllListAdapter.getData().size() == 0)
                        mAllListAdapter.setEmptyView(mEmptyView);
                    mAllListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    // Only the spinner stops; the data and page number stay unchanged, so a
                    // retried load-more asks for the same page.
                    if (isRefresh)
                        mSrlAll.finishRefresh();
                    else
                        mSrlAll.finishLoadMore();
                }
            });
        }
    }


    /**
     * Handles the reply exactly as the non-zero branch of getData does, but calls getAllOrderList.
     */
    private void getAllData(boolean isRefresh) {
        CDAHttpUtil.getAllOrderList(mContext, groupId, mFilterBean, new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.DataBean.ListBean> listBeans) {
                if (isRefresh) {
                    mAllListAdapter.setNewData(null);
                    mSrlAll.finishRefresh();
                } else {
                    mSrlAll.finishLoadMore();
                }
                mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
                mAllListAdapter.getData().addAll(listBeans);
                if (listBeans.size() == 0) mSrlAll.setNoMoreData(true);
                if (mAllListAdapter.getData().size() == 0)
                    mAllListAdapter.setEmptyView(mEmptyView);
                mAllListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                if (isRefresh)
                    mSrlAll.finishRefresh();
                else
                    mSrlAll.finishLoadMore();
            }
        });
    }


    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 23:
            case 22:
                // Codes 22 and 23 reload page 1 with the current filter, but are ignored until
                // initData has created the adapter.
                if (mAllListAdapter == null) return;
                mFilterBean.setPageNum(1);
                mSrlAll.setNoMoreData(false);
                getData(true);
                break;
            // Code 40 (MyOrder.SEARCH_EVENT + 0) carries a search string that becomes the content
            // filter. Null data is ignored; non-String data throws ClassCastException.
            case 40:
                if (event.getData() == null) return;
                mFilterBean.setPageNum(1);
                // The search text stays in the filter for later refreshes and load-mores until
                // another code 40 changes it.
                mFilterBean.setContent((String) event.getData());
                mSrlAll.setNoMoreData(false);
                getData(true);
                break;

        }
    }

    /**
     * All-empty arguments reset the filter to type 0, service type 0, no dates, no overtime filter
     * and status 6. Otherwise type becomes 1 and the dates are always overwritten. Empty
     * serviceType keeps its previous value; empty isOvertimes and status reset to 0 and 6. Non-numeric text throws
     * NumberFormatException.
     */
    public void setmFilterBean(String serviceType, String startTime, String endTime, String isOvertimes, String status) {
        if (TextUtils.isEmpty(serviceType) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)
                && TextUtils.isEmpty(isOvertimes) && TextUtils.isEmpty(status)) {
            mFilterBean.setType(0);
            mFilterBean.setServiceType(0);
            mFilterBean.setStartTime("");
            mFilterBean.setEndTime("");
            mFilterBean.setIsOvertimes(0);
            mFilterBean.setStatus(6);
        } else {
            mFilterBean.setType(1);
            mFilterBean.setStartTime(startTime);
            mFilterBean.setEndTime(endTime);
            if (!TextUtils.isEmpty(serviceType)) {
                mFilterBean.setServiceType(Integer.parseInt(serviceType));
            }
            mFilterBean.setIsOvertimes(TextUtils.isEmpty(isOvertimes) ? 0 : Integer.parseInt(isOvertimes));
            mFilterBean.setStatus(TextUtils.isEmpty(status) ? 6 : Integer.parseInt(status));
        }
        // No new request starts while a refresh is running; the changed filter then goes out with
        // the next request.
        if (!mSrlAll.isRefreshing()) {
            mSrlAll.autoRefresh();
        }
    }

    /**
     * Returns the live filter object, so a caller's changes reach the next request.
     */
    public MyOrderFilterBean getmFilterBean() {
        return mFilterBean;
    }

    /**
     * Swaps in the filter without refreshing; paging goes on from the new object's page number.
     */
    public void setmFilterBean(MyOrderFilterBean mFilterBean) {
        this.mFilterBean = mFilterBean;
    }
}
