/*
 * Shows a pull-to-refresh RecyclerView of task entries fetched page by page from
 * CDAHttpUtil.getMyTask. The view tree and adapter are built once in onCreate, and onCreateView
 * only returns that prebuilt root. The first automatic refresh fires once, from onActivityCreated
 * or from setUserVisibleHint, whichever sees the fragment visible with its view created. After
 * that the listener clears and reloads on pull-down or appends the next page on pull-up, and
 * GET_DATE_TYPE tells the shared callback which case has finished.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;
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
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.RefreshUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Complete extends BaseNoFragment {

	/**
	 * Static, so this page counter and mCount are shared by every Complete instance until init
	 * resets them.
	 */
	private static int mCurrentPage = 1;
	/**
	 * Holds the list size from when the last load-more began. If a page adds no rows, the size
	 * stays equal to this value, and further load-more requests are blocked.
	 */
	private static int mCount = 0;
	private List<MyTaskBean.DataBean.ListBean> mList = new ArrayList<>();
	private RecyclerView mRv;
	private LinearLayoutManager mLlManager;
	private RelativeLayout mLayout;
	private int mLastVisibleIndex;
	private CompleteAdapter mAdapter;
	private Gson mGson = new Gson();
	/**
	 * Set to 1 during a pull-down refresh and 2 during a load-more. It is passed to
	 * RefreshUtil.finishLoad and checked on failure.
	 */
	private int GET_DATE_TYPE;
	/**
	 * 下拉刷新以及无数据的时候显示的布局
	 */
	private PullToRefreshLayout mPrl;
	private RelativeLayout mRlNoData;
	private View mRootView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Marks the view as ready, so a later setUserVisibleHint(true) may start the first load.
		isViewCreated = true;
		return mRootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers a fragment that is already visible when its activity is created, because
		// setUserVisibleHint may have run before the view existed.
		if (getUserVisibleHint()) {
			isLoadDataCompleted = true;
			mPrl.autoRefresh();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the adapter's location work. mAdapter is assigned in onCreate, so it is set by the
		// time this runs.
		mAdapter.stopLocation();
	}

	private boolean isViewCreated;
	private boolean isLoadDataCompleted;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isLoadDataCompleted makes the automatic first refresh happen only once, even if
		// visibility changes again.
		if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {

			isLoadDataCompleted = true;
			/**
			 * 手动刷新数据
			 */
			mPrl.autoRefresh();
		}
	}

	private void initView() {
		// Inflated without a parent because onCreateView hands back this same view.
		mRootView = View.inflate(mContext, R.layout.fragment_complete, null);
		mLayout = (RelativeLayout) mRootView.findViewById(R.id.ll_main_complete);
		mRv = (RecyclerView) mRootView.findViewById(R.id.rv_complete);
		mPrl = (PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view);
		mRlNoData = (RelativeLayout) mRootView.findViewById(R.id.rl_complete);
		mPrl.setOnRefreshListener(new MyListener());
		mAdapter = new CompleteAdapter(mActivity, mContext, mLayout, mList);
		mLlManager = new LinearLayoutManager(mActivity);
		mRv.setLayoutManager(mLlManager);
		/**
		 * 设置为垂直方向
		 */
		mLlManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRv.setAdapter(mAdapter);
		mRv.setItemAnimator(new DefaultItemAnimator());
		/**
		 * 分割线
		 */
		mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mActivity).color(getResources().getColor(R.color.line))
				.size(getResources().getDimensionPixelSize(R.dimen.x8))
				.build());
	}

	/**
	 * 获取数据
	 *
	 * @param page
	 */
	private void getData(int page, final PullToRefreshLayout layout) {
		// Requests the given page, with 10 and 2 as fixed arguments. Results are appended to
		// mList, so a refresh must clear the list before calling this.
		CDAHttpUtil.getMyTask(mActivity, page, 10, 2, new CDAHttpUtil.SimpleCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				MyTaskBean myTaskBean = mGson.fromJson(t, MyTaskBean.class);
				mList.addAll(myTaskBean.getData().getList());
				// The empty-state layout appears only when nothing at all is loaded, not when an
				// appended page comes back empty.
				mRlNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
				mAdapter.notifyDataSetChanged();
				RefreshUtil.finishLoad(layout, GET_DATE_TYPE);
			}

			@Override
			public void onFailure() {
				// A failed load-more undoes the page increment and resets mCount to 0, so the next
				// pull-up retries the same page.
				if (GET_DATE_TYPE == 2) {
					mCurrentPage--;
					mCount = 0;
				}
				RefreshUtil.finishLoad(layout, GET_DATE_TYPE);
			}
		});
	}


	/**
	 * 初始化参数
	 */
	private void init() {
		mCurrentPage = 1;
		mCount = 0;
		mList.clear();
	}


	/**
	 * 上拉加载下拉刷新监听类
	 */
	private class MyListener implements PullToRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			GET_DATE_TYPE = 1;
			init();
			// Notifies right after clearing, so the RecyclerView does not keep positions for
			// removed rows while the request runs.
			mAdapter.notifyDataSetChanged();
			getData(1, pullToRefreshLayout);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			mLastVisibleIndex = mLlManager.findLastVisibleItemPosition();
			//加载下一页数据的条件是listView控件的最后一项的索引值 == Adapter的最后一项索引值并且lastvisibleitemindex大于之前的一条数据
			if (mLastVisibleIndex == mList.size() - 1 && mCount < mList.size()) {
				GET_DATE_TYPE = 2;
				mCurrentPage++;
				mCount = mList.size();
				getData(mCurrentPage, pullToRefreshLayout);
			} else {
				// Waits one second, then shows the no-more-data toast and closes the load-more
				// footer with 0.
				MainLooper.getInstance().postDelayed(new Runnable() {
					public void run() {
						ToastUtils.show(mContext, "没有更多数据");
						pullToRefreshLayout.loadmoreFinish(0);
					}
				}, 1000);
			}

		}
	}

}
