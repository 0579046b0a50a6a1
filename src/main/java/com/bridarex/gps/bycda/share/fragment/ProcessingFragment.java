/*
 * Shows a paged list of received shares for the state string given at creation, with
 * pull-to-refresh and load-more. Resuming, or a visibility change after initData, calls
 * autoRefresh, whose listener resets the page and calls getData; load-more advances the page and
 * calls getData too. The response callback reports the total to an optional OnCountListener, then
 * replaces or extends mList. It also turns off load-more on the last page, shows the empty view
 * when mList ends up empty, and closes whichever indicator is open.
 */
package com.bridarex.gps.bycda.share.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.adapter.ReceiveShareAdapter;
import com.bridarex.gps.bycda.share.bean.ReceiveShareBean;
import com.bridarex.gps.bycda.share.listener.OnCountListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  正在处理的收到的分享
 *
 */

public class ProcessingFragment extends BaseFragment {

    @Bind(R.id.rv_share)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_share)
    SmartRefreshLayout refreshLayout;

    /**
     * getData only clears and appends to this list, never reassigns it, and then notifies the
     * adapter it was given to.
     */
    private List<ReceiveShareBean.DataBean.ListBean> mList = new ArrayList<>();
    private String state; //处理的状态
    /**
     * 1-based page sent as currentPage: refresh sets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int page = 1;
    private AppData appData;
    private ReceiveShareAdapter adapter;
    private OnCountListener listener;
    private boolean isCreate = false; //是否已经加载了
    /**
     * The callbacks read this when the reply arrives, so it reflects the latest refresh or
     * load-more event.
     */
    private boolean isRefresh = true; //是否是刷新事件


    /**
     * The state travels in the arguments bundle under the key "state" and is read back in
     * initData.
     */
    public static ProcessingFragment newInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        ProcessingFragment fragment = new ProcessingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

        adapter = new ReceiveShareAdapter(mList, mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {

        state = getArguments().getString("state");
        appData = AppData.GetInstance(mActivity);


        isCreate = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_processing;
    }


    @Override
    protected boolean isEmptyLayout() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener set in setListener, so each resume reloads from
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisibleToUser is not checked, so once set up, becoming hidden also triggers a reload.
        if (isCreate) {
            refreshLayout.autoRefresh();
        }

    }

    public ProcessingFragment setCountListener(OnCountListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                // Re-enables load-more, which reaching the last page turned off.
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });

    }


    /**
     * 获取分享信息
     */

    private void getData() {

        OkHttpHelper httpHelper = OkHttpHelper.getInstance(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("currentPage", page);
        params.put("showCount", 10);
        // The car and device search fields are always sent empty.
        params.put("carVin", "");
        params.put("carOwnerName", "");
        params.put("carNum", "");
        params.put("deviceSn", "");
        params.put("isEnd", state);   //N 表示正在进行

        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.RECEIVE_SHARE_LIST, params, new SpotsCallback<ReceiveShareBean>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, ReceiveShareBean bean) {

                // Missing data or page counts as 0. Example: totalResult 23 with state "N" calls
                // count("23", ""), with "Y" calls count("", "23"), and any other state passes two
                // empty strings.
                int totalNum = bean.getData() != null && bean.getData().getPage() != null
                        ? bean.getData().getPage().getTotalResult() : 0;

                if (listener != null) {

                    String count = "";
                    String count2 = "";

                    if (state.equals("N")) {
                        count = String.valueOf(totalNum);
                    }

                    if (state.equals("Y")) {
                        count2 = String.valueOf(totalNum);
                    }

                    listener.count(count, count2);
                }

                // Clearing waits for a successful reply, so a failed refresh keeps the old rows.
                if (isRefresh && !mList.isEmpty()) { //如果是刷新，先把空间里面的数据 给清空
                    mList.clear();
                }

                ReceiveShareBean.DataBean data = bean.getData();

                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    List<ReceiveShareBean.DataBean.ListBean> list = data.getList();
                    mList.addAll(list);

                    adapter.notifyDataSetChanged();

                    // This needs an exact match: 23 results at 10 per page give totalPage 3, and
                    // reaching page 3 turns load-more off.
                    if (data.getPage() != null && data.getPage().getCurrentPage() == data.getPage().getTotalPage()) {
                        refreshLayout.setNoMoreData(true);
                    }

                }

                // mEmptyText and mEmptyLayout are inherited from BaseFragment; the empty view is
                // attached only once the list is empty.
                if (mList.isEmpty()) {
                    mEmptyText.setText("暂无收到的分享");
                    adapter.setEmptyView(mEmptyLayout);
                    adapter.notifyDataSetChanged();
                }

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // Only load-more rolls the page back; a failed refresh leaves it at 1.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


}
