/*
 * Shows a paged list of shares the user sent, filtered by a state string, where each row can be
 * edited or ended. Resuming, or a visibility change after initData, calls autoRefresh. The refresh
 * and load-more listeners set the page and call getData with a flag that tells its callback
 * whether to replace or append the adapter's data. Ending a share goes through a confirmation
 * dialog, after which closeShare posts the request and reloads page 1 on the success code. An
 * optional OnCountListener receives the total count after each successful list response.
 */
package com.bridarex.gps.bycda.share.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.activity.ShareEditActivity;
import com.bridarex.gps.bycda.share.adapter.SendShareAdapter;
import com.bridarex.gps.bycda.share.bean.SendShareListBean;
import com.bridarex.gps.bycda.share.listener.OnCountListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *  正在进行的发出去的分享
 */
public class SendProcessingFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @Bind(R.id.rv_share)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_share)
    SmartRefreshLayout refreshLayout;

    private String state; //处理的 状态
    /**
     * 1-based page sent as currentPage: refresh sets it to 1, load-more increments it before the
     * request, and a failed load-more decrements it.
     */
    private int page = 1;
    private AppData appData;
    private SendShareAdapter adapter;
    /**
     * Set at the end of initData so that setUserVisibleHint only triggers a reload once the
     * arguments and appData are ready.
     */
    private boolean isCreate = false; //是否已经加载了
    private OnCountListener listener;


    public static SendProcessingFragment newInstance(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);

        SendProcessingFragment fragment = new SendProcessingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {

        adapter = new SendShareAdapter(mContext);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        adapter.bindToRecyclerView(recyclerView);

        // The empty view is built once here with its own text and stays attached to the adapter,
        // which shows it while the data list is empty.
        View emptyView = View.inflate(mActivity, R.layout.view_empty, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_no_order);
        textView.setText("暂无发出的分享");
        adapter.setEmptyView(emptyView);

    }

    @Override
    protected void initData() {

        state = getArguments().getString("state");
        appData = AppData.GetInstance(mContext);

        isCreate = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_processing;
    }

    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    public void setListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Re-enables load-more, which the last page of an earlier load turned off.
                refreshLayout.setNoMoreData(false);
                getData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData(false);
            }
        });

    }

    /**
     * The callback captures isFresh, so each response knows whether it answers a refresh or a
     * load-more, even if another request has started since.
     */
    private void getData(final boolean isFresh) {

        OkHttpHelper httpHelper = OkHttpHelper.getInstance(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("currentPage", String.valueOf(page));
        params.put("showCount", 10);//每页显示数量
        params.put("isEnd", state);


        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.SEND_SHARE_LIST, params, new SpotsCallback<SendShareListBean>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, SendShareListBean bean) {

                // A missing page counts as 0. Example: totalResult 7 with state "Y" calls
                // count("", "7"); state "N" would call count("7", "").
                int totalNum = bean.getData().getPage() != null ? bean.getData().getPage().getTotalResult() : 0;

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

                List<SendShareListBean.DataBean.ListBean> list = bean.getData().getList();

                if (isFresh) {
                    // setNewData(null) gives the adapter an empty list, so a refresh replaces the
                    // rows instead of appending to them.
                    adapter.setNewData(null);
                    // The ViewBinder's unbind sets refreshLayout to null, so a reply arriving
                    // after the view is gone skips the indicator calls.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }

                // Appends straight into the adapter's list; the single notifyDataSetChanged below
                // redraws after the no-more-data check.
                adapter.getData().addAll(list);

                SendShareListBean.DataBean data = bean.getData();
                // Current page at or past the total pages disables load-more. For example, 10
                // results at 10 per page give one page.
                if (data.getPage() != null && data.getPage().getCurrentPage() >= data.getPage().getTotalPage()) {
                    if (refreshLayout != null) {
                        refreshLayout.setNoMoreData(true);
                    }
                }

                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (isFresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }

                } else {
                    // Undoes the increment from onLoadMore so the next load-more asks for the same
                    // page again; a failed refresh leaves page at 1.
                    page--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    public SendProcessingFragment setCountListener(OnCountListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Handles taps on child views of a row. tv_edit opens ShareEditActivity with the row's item as
     * the "item" extra, tv_end asks for confirmation before ending that share, and other ids are
     * ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {

            case R.id.tv_edit:
                // Passing the item as an intent extra requires ListBean to be Serializable or
                // Parcelable.
                SendShareListBean.DataBean.ListBean item = this.adapter.getItem(position);
                startActivity(new Intent(mActivity, ShareEditActivity.class).putExtra("item", item));

                break;

            case R.id.tv_end:
                showDialog(this.adapter.getItem(position).getId());

                break;


        }


    }

    /**
     * 结束分享 提示
     */

    private void showDialog(final int shareID) {
        // The confirm button records an analytics event and then calls closeShare; the cancel
        // button has no listener, so it only dismisses the dialog.
        new android.app.AlertDialog.Builder(mContext)
                .setMessage("确定要立即结束分享吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UMengUtils.mobClick(mContext, "home_share_give_end");

                closeShare(shareID);

            }
        }).setNegativeButton("取消", null).create().show();

    }

    /**
     * 结束分享的请求
     */

    private void closeShare(int shareID) {
        // The reply is read as a raw JSON string. Only code 10000000 refreshes the list and shows
        // a toast, and this method ignores any other code.
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(mContext);

        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("shareId", shareID);


        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.END_SHARE, params, new SpotsCallback<String>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, String bean) {

                try {
                    JSONObject jsonObject = new JSONObject(bean);
                    int code = jsonObject.getInt("code");
                    if (code == 10000000) { //刷新分享列表
                        // Resets the page first, because getData(true) does not, so that later
                        // load-more continues from page 2.
                        page = 1;
                        getData(true);

                        ToastUtils.showShort(mContext, "结束分享成功");
                    }


                } catch (Exception e) {
                    // A body that is not JSON, or that lacks an int "code", ends up here and is
                    // only logged.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);

            }
        });

    }


}
