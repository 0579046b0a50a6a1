/*
 * Shows a paged, pull-to-refresh order list with a status filter, loaded through CDAHttpUtil into
 * a CheckingAdapter. A load can be triggered by the pull gesture, by becoming visible, by
 * refresOrder, by filter changes in setmFilterBean, or by event-bus codes 41 and 23. Each of these
 * restarts at page 1 and ends in getData. On success, getData appends the page and advances the
 * page number. mFilterBean, type and groupId are shared state that every request reads, so they
 * must be set before a refresh starts.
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
import com.bridarex.gps.bycda.activity.orderHelper.MyOrder;
import com.bridarex.gps.bycda.activity.orderHelper.ReviewOrderActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.CheckingAdapter;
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

public class Checking extends BaseLazySupportFragment {

  @Bind(R.id.rv_checking) RecyclerView mRvChecking;
  @Bind(R.id.refresh_view_checking) SmartRefreshLayout mSrlChecking;
  private View mEmptyView;
  private CheckingAdapter mCheckingListAdapter;
  /**
   * Holds the request parameters shared by every call: page number, status, keyword and filter
   * fields. It lives as long as the fragment, so a keyword or filter stays until replaced.
   */
  private MyOrderFilterBean mFilterBean = new MyOrderFilterBean();

  private int type;
  private String groupId;
  /**
   * Set only in onActivityCreated; setUserVisibleHint checks it so it does not refresh before
   * then.
   */
  boolean isCreated;

  public static Checking getInstance(int type) {
    Checking checking = new Checking();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    checking.setArguments(bundle);
    return checking;
  }

  /**
   * Changes the group and list type, then starts a refresh only if the layout is bound and idle.
   * The refresh listener resets paging, so the new group loads from page 1.
   */
  public void refresOrder(String groupId, int type) {
    this.groupId = groupId;
    this.type = type;
    if (mCheckingListAdapter != null) {
      mCheckingListAdapter.setType(type);
    }
    if (mSrlChecking != null && !mSrlChecking.isRefreshing()) {
      mSrlChecking.autoRefresh();
    }
  }

  @Override public void onResume() {
    super.onResume();
    Logger.i("订单调试 ==onResume=isCreated=" + isCreated);
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    Logger.i("订单调试 ==setUserVisibleHint=isCreated=" + isCreated);
    Logger.i("订单调试 ==setUserVisibleHint=isVisibleToUser=" + isVisibleToUser);
    // setUserVisibleHint can arrive before the fragment is created, so becoming visible re-applies
    // the type and refreshes only after onActivityCreated.
    if (isVisibleToUser && isCreated) {
      if (mCheckingListAdapter != null) {
        mCheckingListAdapter.setType(type);
      }
      if (!(mSrlChecking.isRefreshing())) {
        mSrlChecking.autoRefresh();
      }
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    isCreated = true;
    Logger.i("订单调试 ==onActivityCreated=isCreated=" + isCreated);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_checking;
  }

  @Override protected void initView() {
    if (getArguments() != null) {
      type = getArguments().getInt("type", 0);
    }
    Logger.i("订单调试 ==initView=isCreated=" + isCreated);
    // Status 2 is the starting filter; setmFilterBean restores the same value when every filter is
    // cleared.
    mFilterBean.setStatus(2);
    // Built once here and attached only when a load leaves the list with no items.
    mEmptyView = View.inflate(mContext, R.layout.view_empty, null);
    TextView tvEmpty = mEmptyView.findViewById(R.id.tv_no_order);
    tvEmpty.setText("暂无待审核订单~");
  }

  @Override protected void initData() {
    Logger.i("订单调试 ==initData=isCreated=" + isCreated);
    mCheckingListAdapter = new CheckingAdapter(R.layout.item_common_order_layout, new ArrayList<>());
    mCheckingListAdapter.bindToRecyclerView(mRvChecking);
    mRvChecking.setLayoutManager(new LinearLayoutManager(mContext));
    mCheckingListAdapter.setType(type);
  }

  /**
   * Needs initData to have run first, because it uses mCheckingListAdapter. It ends by starting
   * the first load.
   */
  @Override public void setListener() {
    Logger.i("订单调试 ==setListener=isCreated=" + isCreated);
    mSrlChecking.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts paging: it requests page 1 and clears no-more-data, so load-more
        // works again after an earlier empty page.
        mFilterBean.setPageNum(1);
        mSrlChecking.setNoMoreData(false);
        getData(true);
      }
    });
    mSrlChecking.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshLayout) {
        getData(false);
      }
    });
    // Opens the order details, passing that row's service type and order number.
    mCheckingListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mCheckingListAdapter.getData().get(position).getServiceType());
        bundle.putString("orderNo", mCheckingListAdapter.getData().get(position).getOrderNo());
        AppUtils.jump2Next(mActivity, MaintenanceOrderActivity.class, bundle, false);
      }
    });
    mCheckingListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.tv_checking_order:
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", mCheckingListAdapter.getData().get(position).getOrderNo());
            AppUtils.jump2Next(mActivity, ReviewOrderActivity.class, bundle, false);
            break;
        }
      }
    });
    mRvChecking.setAdapter(mCheckingListAdapter);
    if (!(mSrlChecking.isRefreshing())) {
      mSrlChecking.autoRefresh();
    }
  }

  private void getData(boolean isRefresh) {
    // Type 0 uses the all-orders request; any other type uses the my-orders request with the same
    // filter and group.
    if (type == 0) {
      getAllData(isRefresh);
      return;
    }
    CDAHttpUtil.getMyOrderList(mContext, groupId, mFilterBean,
        new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
          @Override public void onSuccess(List<MyOrderBean.DataBean.ListBean> response) {
            // Skips the update if the adapter has not been created yet.
            if (mCheckingListAdapter == null) {
              return;
            }
            if (isRefresh) {
              // On refresh the old rows are cleared before the new page is appended; load-more
              // keeps them.
              mCheckingListAdapter.setNewData(null);
              mSrlChecking.finishRefresh();
            } else {
              mSrlChecking.finishLoadMore();
            }
            // The page number advances after each success, so the next load-more asks for the
            // following page: a refresh sends page 1 and leaves 2 for the next call.
            mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
            mCheckingListAdapter.getData().addAll(response);
            // An empty page marks the end of data, which stops further load-more until the next
            // refresh clears the flag.
            if (response.size() == 0) {
              mSrlChecking.setNoMoreData(true);
            }
            if (mCheckingListAdapter.getData().size() == 0) {
              mCheckingListAdapter.setEmptyView(mEmptyView);
            }
            mCheckingListAdapter.notifyDataSetChanged();
          }

          // On failure only the indicator stops; the page number is kept, so a retry asks for the
          // same page.
          @Override public void onFailure() {
            if (isRefresh) {
              mSrlChecking.finishRefresh();
            } else {
              mSrlChecking.finishLoadMore();
            }
          }
        });
  }

  /**
   * Same handling as getData but calls getAllOrderList, so the paging and clearing rules must be
   * kept in step between the two.
   */
  private void getAllData(boolean isRefresh) {

    CDAHttpUtil.getAllOrderList(mContext, groupId, mFilterBean,
        new CDAHttpUtil.SimpleCallBack<List<MyOrderBean.DataBean.ListBean>>() {
          @Override public void onSuccess(List<MyOrderBean.DataBean.ListBean> response) {
            if (mCheckingListAdapter == null) {
              return;
            }
            if (isRefresh) {
              mCheckingListAdapter.setNewData(null);
              mSrlChecking.finishRefresh();
            } else {
              mSrlChecking.finishLoadMore();
            }
            mFilterBean.setPageNum(mFilterBean.getPageNum() + 1);
            mCheckingListAdapter.getData().addAll(response);
            if (response.size() == 0) {
              mSrlChecking.setNoMoreData(true);
            }
            if (mCheckingListAdapter.getData().size() == 0) {
              mCheckingListAdapter.setEmptyView(mEmptyView);
            }
            mCheckingListAdapter.notifyDataSetChanged();
          }

          @Override public void onFailure() {
            if (isRefresh) {
              mSrlChecking.finishRefresh();
            } else {
              mSrlChecking.finishLoadMore();
            }
          }
        });
  }

  /**
   * Asks the host to reload order counts each time the fragment becomes visible. The host activity
   * must be MyOrder, otherwise the cast throws ClassCastException.
   */
  @Override public void onSupportVisible() {
    super.onSupportVisible();
    Logger.i("订单调试 ==onSupportVisible=isCreated=" + isCreated);
    ((MyOrder) mActivity).getOrderCount();
  }

  @Override protected boolean isRegisterEventBus() {
    return true;
  }

  @Override protected void receiveEvent(MessageEvent event) {
    super.receiveEvent(event);
    switch (event.getCode()) {
      case 41:
        // 按关键字搜索（MyOrder.SEARCH_EVENT + 1）
        if (event.getData() == null) return;
        mFilterBean.setPageNum(1);
        mSrlChecking.setNoMoreData(false);
        // The keyword stays in mFilterBean, so later refreshes, page loads and filter changes keep
        // searching with it.
        mFilterBean.setContent((String) event.getData());
        getData(true);
        break;
      case 23:
        // 刷新列表
        mFilterBean.setPageNum(1);
        mSrlChecking.setNoMoreData(false);
        getData(true);
        break;
    }
  }

  /**
   * An empty string means not set. If all five are empty, the filter returns to its defaults;
   * otherwise type becomes 1 and each nonempty numeric field is parsed and stored.
   */
  public void setmFilterBean(String serviceType, String startTime, String endTime,
      String isOvertimes, String status) {
    if (TextUtils.isEmpty(serviceType)
        && TextUtils.isEmpty(startTime)
        && TextUtils.isEmpty(endTime)
        && TextUtils.isEmpty(isOvertimes)
        && TextUtils.isEmpty(status)) {

      //还原初始状态
      mFilterBean.setType(0);
      mFilterBean.setServiceType(0);
      mFilterBean.setStartTime("");
      mFilterBean.setEndTime("");
      mFilterBean.setIsOvertimes(0);
      mFilterBean.setStatus(2);
    } else {
      mFilterBean.setType(1);
      // 设置参数
      mFilterBean.setStartTime(startTime);
      mFilterBean.setEndTime(endTime);
      if (!TextUtils.isEmpty(serviceType)) {
        // Integer.parseInt throws NumberFormatException for non-numeric text, so callers must pass
        // digits.
        mFilterBean.setServiceType(Integer.parseInt(serviceType));
      }
      if (!TextUtils.isEmpty(isOvertimes)) {
        mFilterBean.setIsOvertimes(Integer.parseInt(isOvertimes));
      }
      if (!TextUtils.isEmpty(status)) {
        mFilterBean.setStatus(Integer.parseInt(status));
      }
    }

    // Unlike the other triggers, this does not check isRefreshing first. The refresh listener
    // reloads from page 1 with the new filter.
    mSrlChecking.autoRefresh();
  }
}
