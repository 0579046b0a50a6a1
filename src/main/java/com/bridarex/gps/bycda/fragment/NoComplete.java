/*
 * Shows a vertically scrolling, divided list of task entries fetched ten per page through
 * CDAHttpUtil.getMyTask, with pull-down refresh and load-more driven by MyListener. The whole view
 * tree is built once in onCreate and returned by onCreateView. The first refresh waits until the
 * fragment is both created and visible. Every reset (a pull refresh, or onResume when the
 * application flag is set) clears the list and bumps mLoadGeneration before fetching page 1, so
 * getData drops answers to requests made before the reset. The paging state in mCurrentPage and
 * mCount is static, so it is shared by every instance of this class.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.CompleteAdapter;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.MyTaskBean;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.RefreshUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.widget.MyRecyclerView;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoComplete extends BaseNoFragment {

    private RecyclerView mRv;
    private View mRootView;
    private CompleteAdapter mAdapter;
    /**
     * Cleared only by init and appended to by each successful page; notifyDataSetChanged follows
     * every change.
     */
    private List<MyTaskBean.DataBean.ListBean> mList = new ArrayList<>();
    private Gson mGson = new Gson();
    private LinearLayoutManager mLlManager;
    private int mLastVisibleIndex;//最后一个可见条目
    /**
     * Holds the list size recorded when the next page was requested. If that page comes back
     * empty, the size still equals mCount, so onLoadMore takes its no-more-data branch. It is
     * reset to 0 by init and by a failed page, so loading can be tried again.
     */
    private static int mCount;//判断是否已加载所有数据
    /**
     * Set to 1 by onRefresh and to 2 by onLoadMore; getData hands it to RefreshUtil.finishLoad.
     */
    private int GET_DATE_TYPE;//获取数据类型
    private PullToRefreshLayout mPrl;
    private static int mCurrentPage = 1;
    /**
     * Set in onCreateView. Together with isLoadDataCompleted it lets setUserVisibleHint start the
     * first refresh only after the view exists, and only once.
     */
    private boolean isViewCreated;//布局是否完成加载
    private boolean isLoadDataCompleted;//数据是否加载完毕
    private RelativeLayout mLayout;
    private RelativeLayout mRlNoData;
    /**
     * getData captures this value when a request starts; a response compares it against the
     * current value.
     */
    private int mLoadGeneration;//每次重置列表时递增

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view and adapter are built here, before onCreateView, so onCreateView only has to
        // return mRootView.
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewCreated = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already visible here, the first load starts now; setting
        // isLoadDataCompleted first stops setUserVisibleHint from starting it again.
        if (getUserVisibleHint()) {
            isLoadDataCompleted = true;
            mPrl.autoRefresh();//刷新数据
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.stopLocation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts the first load when the fragment becomes visible after its view was created and
        // no first load has started; later visibility changes do nothing.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            isLoadDataCompleted = true;
            mPrl.autoRefresh();//刷新数据
        }
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.fragment_complete, null);
        mLayout = (RelativeLayout) mRootView.findViewById(R.id.ll_main_complete);
        mRv = ((MyRecyclerView) mRootView.findViewById(R.id.rv_complete));
        mPrl = ((PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view));
        mRlNoData = (RelativeLayout) mRootView.findViewById(R.id.rl_complete);

        mPrl.setOnRefreshListener(new MyListener());
        mAdapter = new CompleteAdapter(mActivity, mContext, mLayout, mList);
        mLlManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(mLlManager);//指定LayoutManager的时候就已经在为RecyclerView指定Orientation了

        mLlManager.setOrientation(LinearLayoutManager.VERTICAL);//设置垂直排列
        mRv.setAdapter(mAdapter);
        mRv.setItemAnimator(new DefaultItemAnimator());
        //分割线
        mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity)
                .color(getResources().getColor(R.color.line))
                .size(getResources().getDimensionPixelSize(R.dimen.x8))
                .build());
    }

    private void getData(final int currentPage, final PullToRefreshLayout prl) {
        // Captured now so the callback can tell whether init ran while the request was in flight.
        final int generation = mLoadGeneration;
        final int type = GET_DATE_TYPE;
        CDAHttpUtil.getMyTask(mActivity, currentPage, 10, 1, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A reset happened after this request began, so its data belongs to a list that
                // was cleared. Only the loading indicator is finished, using the type the request
                // was made with.
                if (generation != mLoadGeneration) {
                    RefreshUtil.finishLoad(prl, type);
                    return;
                }
                final MyTaskBean mBean = mGson.fromJson(result, MyTaskBean.class);
                mList.addAll(mBean.getData().getList());

                mRlNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();

                RefreshUtil.finishLoad(prl, GET_DATE_TYPE);
            }

            @Override
            public void onFailure() {
                if (generation != mLoadGeneration) {
                    RefreshUtil.finishLoad(prl, type);
                    return;
                }
                // Undoes onLoadMore's page increment and clears mCount, so the next load-more asks
                // for the same page again; for example, a failed page 3 sets mCurrentPage back to
                // 2.
                if (currentPage > 1) {
                    mCurrentPage = currentPage - 1;
                    mCount = 0;
                }
                RefreshUtil.finishLoad(prl, GET_DATE_TYPE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is application-wide and is cleared first, so each request for a refresh reloads
        // once. prl is null because no pull gesture is in progress.
        if (MyApplication.mIsNeedToRefresh) {
            MyApplication.mIsNeedToRefresh = false;
            init();
            mAdapter.notifyDataSetChanged();
            getData(1, null);
        }
    }

    private void init() {
        mLoadGeneration++;
        mCurrentPage = 1;
        mCount = 0;
        mList.clear();
    }


    private class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout prl) {
            GET_DATE_TYPE = 1;
            init();
            mAdapter.notifyDataSetChanged();
            getData(1, prl);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout prl) {
            //得到最后一个可见item的索引
            mLastVisibleIndex = mLlManager.findLastVisibleItemPosition();
            // 到达底部了,且没加载完
            if (mLastVisibleIndex == mList.size() - 1 && mCount < mList.size()) {
                // Reached only when the last visible row is the last item and the list has grown
                // since the previous load-more. For example, with 10 items and mCount 0, page 2 is
                // requested and mCount becomes 10. If page 2 adds nothing, the next pull sees 10
                // against 10 and goes to the else branch.
                GET_DATE_TYPE = 2;
                mCurrentPage++;
                mCount = mList.size();
                getData(mCurrentPage, prl);
            } else {
                // 已经全部加载完毕
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.show(mContext, "没有更多数据");
                        prl.loadmoreFinish(0);
                    }
                };
                // After a one-second delay, the no-more-data toast is shown and the load-more is
                // finished with 0, on the Handler bound to the calling thread's looper.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }


}
