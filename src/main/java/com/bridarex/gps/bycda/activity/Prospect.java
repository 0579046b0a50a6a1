/*
 * Shows a paged server list with pull-to-refresh and load-more, two counters, a badge and two
 * one-time full-screen guide popups. onCreate binds views, builds the adapter and the popups,
 * registers listeners and then asks the refresh view to refresh. MyListener.onRefresh resets state
 * through init() and calls getData for page 1, and onLoadMore calls it for the next page. getData
 * appends each page to mList, toggles the empty view, finishes the indicator according to
 * GET_DATE_TYPE and refreshes the counters through getNumber. A tap on a row's right-side area
 * cancels that item on the server and reloads from page 1.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.NoPhotographBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.RefreshUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.SlideListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Prospect extends BaseNoActivity {

    @Bind(R.id.rl_prospect_main)
    RelativeLayout mRlMain;
    @Bind(R.id.ll_prospect_statusbar)
    LinearLayout mLayout;
    @Bind(R.id.lv_prospect)
    SlideListView mLv;
    @Bind(R.id.tv_number_no_prospect)
    TextView mTvNumNo;
    @Bind(R.id.tv_number_yes_prospect)
    TextView mTvNumYes;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout mRv;
    @Bind(R.id.rl_prospect)
    RelativeLayout mRlNoData;
    @Bind(R.id.bageview)
    View mBageView;

    /**
     * Backing list for MyAdapter. Each page is appended, and init() clears it.
     */
    private List<NoPhotographBean.DataBean.ListBean> mList = new ArrayList<>();
    private Gson mGson = new Gson();
    /**
     * Static, so the page number is shared by every Prospect instance in the process.
     */
    private static int mCurrentPage = 1;
    /**
     * List size when the last load-more was started. Further load-more requests only go out once
     * the list has grown past it.
     */
    private static int mCount = 0;
    /**
     * 1 while refreshing, 2 while loading more. Passed to RefreshUtil.finishLoad and checked in
     * onFailure.
     */
    private int GET_DATE_TYPE;
    private int mLastVisibleIndex;
    private MyAdapter mAdapter;
    private View mNoPhotoView;
    private View mIsPhotoView;
    private PopupWindow mNoPhotoWin;
    private PopupWindow mIsPhotoWin;
    private RelativeLayout mRlNoPhotoClose;
    private RelativeLayout mRlIsPhotoClose;
    /**
     * Read from AppData, and cleared there once each guide is shown, so each guide appears only
     * once.
     */
    private boolean mIsNeedToShowIsPhotoWin;
    private boolean mIsNeedToShowNoPhotoWin;
    private AppData mAppData;
    private MyPopWin mMyWin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prospect);
        // Binding must follow setContentView and precede initView, which uses mLayout, mLv and
        // mRv.
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        // Runs after initView has registered MyListener on mRv.
        mRv.autoRefresh();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this,mLayout);
        // The guide layouts are inflated without a parent because initData turns them into popup
        // contents.
        mNoPhotoView = View.inflate(this, R.layout.view_guide_nophoto, null);
        mIsPhotoView = View.inflate(this, R.layout.view_guide_isphoto, null);
        mRlNoPhotoClose = (RelativeLayout) mNoPhotoView.findViewById(R.id.guideview_rl_nophoto);
        mRlIsPhotoClose = (RelativeLayout) mIsPhotoView.findViewById(R.id.guideview_rl_isphoto);
        mLv.initSlideMode(SlideListView.MOD_RIGHT);
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
        mRv.setOnRefreshListener(new MyListener());
    }

    private void initData() {
        mAppData = AppData.GetInstance(this);
        mMyWin = new MyPopWin(this);
        mIsNeedToShowNoPhotoWin = mAppData.getIsNeedToShowNoPhotoWin();
        mIsNeedToShowIsPhotoWin = mAppData.getIsNeedToShowIsPhotoWin();
        // Needs the views inflated in initView, so initData must run after it.
        mNoPhotoWin = mMyWin.getAllScreenWindow(mNoPhotoView);
        mIsPhotoWin = mMyWin.getAllScreenWindow(mIsPhotoView);

        mIsNeedToShowIsPhotoWin = mAppData.getIsNeedToShowIsPhotoWin();
        mIsNeedToShowNoPhotoWin = mAppData.getIsNeedToShowNoPhotoWin();
    }

    private void initListener() {
        // Dismissing the no-photo guide chains into the is-photo guide. That guide is shown only
        // while the stored flag is still set, and the flag is cleared first.
        mNoPhotoWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mIsNeedToShowIsPhotoWin) {
                    mAppData.setIsNeedToShowIsPhotoWin(false);
                    mMyWin.showWindowWithOutAlpha(mIsPhotoWin, mRlMain);
                }
            }
        });

        mRlNoPhotoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoPhotoWin.dismiss();
            }
        });
        mRlIsPhotoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPhotoWin.dismiss();
            }
        });
    }

    /**
     * The back arrow closes the screen. The complete bar logs an event and opens the Photo screen.
     */
    @OnClick({R.id.iv_prospect_arr, R.id.ll_prospect_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_prospect_arr:
                finish();
                break;
            case R.id.ll_prospect_complete:
                UMengUtils.mobClick(this, "photograph_yes");
                AppUtils.jump2Next(this, Photo.class);
                break;
        }
    }

    /**
     * pullToRefreshLayout is null when called from cancle. The request asks for pages of 10 items.
     */
    private void getData(final PullToRefreshLayout pullToRefreshLayout, int current_page) {
        CDAHttpUtil.taskCheckList(this, 1, current_page, 10, 1, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                NoPhotographBean bean = mGson.fromJson(s, NoPhotographBean.class);
                // Pages are appended, so after a refresh, which clears mList first, the list holds
                // page 1 only.
                mList.addAll(bean.getData().getList());
                //根据数据显示暂无数据的视图
                mRlNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
                RefreshUtil.finishLoad(pullToRefreshLayout, GET_DATE_TYPE);
                // The counters are fetched again after every successful page.
                getNumber();

                // Shown after the first successful load. Both the in-memory and the stored flag
                // are cleared so it does not reappear.
                if (mIsNeedToShowNoPhotoWin) {
                    mIsNeedToShowNoPhotoWin = false;
                    mAppData.setIsNeedToShowNoPhotoWin(false);
                    mMyWin.showWindowWithOutAlpha(mNoPhotoWin, mRlMain);
                }
            }

            @Override
            public void onFailure() {
                // A failed load-more steps the page back. After a failed refresh the list stays
                // empty, because init() already cleared it.
                if (GET_DATE_TYPE == 2) {
                    mCurrentPage--;
                    // Resetting mCount lets the next load-more retry. Example: if the page 3
                    // request fails, mCurrentPage drops back to 2 and mCount to 0, so the next
                    // pull at the bottom requests page 3 again.
                    mCount = 0;
                }
                RefreshUtil.finishLoad(pullToRefreshLayout, GET_DATE_TYPE);
            }
        });
    }

    /**
     * Updates the two counters and shows the badge only when bageNumber is nonzero.
     */
    private void getNumber() {
        CDAHttpUtil.getExamineNumbers(this, 1, new CDAHttpUtil.ExamineNumCallBack() {
            @Override
            public void onSuccess(int numberNo, int numberYes, int bageNumber, int bageCount) {
                // The int is turned into a String because TextView.setText(int) would treat it as
                // a string resource id.
                mTvNumNo.setText(numberNo + "");
                mTvNumYes.setText(numberYes + "");
                mBageView.setVisibility(bageNumber == 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? 0 : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mList == null ? 0 : position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A row layout is inflated and its children looked up only for new rows. Recycled rows
            // reuse the ViewHolder stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(Prospect.this, R.layout.layout_list_item, null);
                viewHolder.tvTag = ((TextView) convertView.findViewById(R.id.tv_data_tag_item));
                viewHolder.tvName = ((TextView) convertView.findViewById(R.id.tv_name_item));
                viewHolder.tvTime = ((TextView) convertView.findViewById(R.id.tv_date_item));
                viewHolder.tvCarNum = ((TextView) convertView.findViewById(R.id.tv_carnum_item));
                viewHolder.tvAddress = ((TextView) convertView.findViewById(R.id.tv_address_item));
                viewHolder.rlCancle = (RelativeLayout) convertView.findViewById(R.id.rl_right_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The principal's mobile is shown instead when the name is null or empty.
            String principalName = mList.get(position).getPrincipalName();
            String principalMobile = mList.get(position).getPrincipalMobile();
            // A "+0800" offset is appended to the raw create time before AppUtils.getTimeDisplay
            // formats it.
            viewHolder.tvTag.setText(AppUtils.getTimeDisplay(mList.get(position).getCreateTime()+"+0800", Prospect.this, 2));
            viewHolder.tvName.setText("负责人: "+(principalName == null || "".equals(principalName) ? principalMobile : principalName));
            viewHolder.tvTime.setText(mList.get(position).getCreateTime());
            viewHolder.tvCarNum.setText("车牌号: "+mList.get(position).getCarNum());
            viewHolder.tvAddress.setText(mList.get(position).getAddress());
            // A new listener is set on every bind, so a recycled row cancels the item at its
            // current position and not its old one.
            viewHolder.rlCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancle(mList.get(position).getId());
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView tvTag, tvName, tvTime, tvCarNum, tvAddress;
            RelativeLayout rlCancle;
        }
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            GET_DATE_TYPE = 1;
            // The cleared list is shown right away, so stale rows don't stay on screen while page
            // 1 loads.
            init();
            mAdapter.notifyDataSetChanged();
            getData(pullToRefreshLayout, 1);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            mLastVisibleIndex = mLv.getLastVisiblePosition();
            // 判断是否滚动到底部
            if (mLastVisibleIndex == mList.size() - 1 && mCount < mList.size()) {
                GET_DATE_TYPE = 2;
                // 加载更多功能的代码
                mCurrentPage++;
                mCount = mList.size();
                getData(pullToRefreshLayout, mCurrentPage);
            } else {
                // The no-more-data path waits 1000 ms, then shows a toast and ends the load-more
                // indicator.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.show(Prospect.this, "没有更多数据");
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        }

    }

    /**
     * On success, init() resets mCurrentPage to 1, so page 1 is fetched with no refresh layout.
     * GET_DATE_TYPE keeps whatever the last pull set.
     */
    private void cancle(int id) {
        UMengUtils.mobClick(this, "photograph_no_cancel");
        CDAHttpUtil.cancelTask(this, id, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                init();
                mAdapter.notifyDataSetChanged();
                getData(null, mCurrentPage);
            }
        });
    }

    /**
     * Resets paging and empties the list. The callers notify the adapter afterwards.
     */
    private void init() {
        mCurrentPage = 1;
        mCount = 0;
        mList.clear();
    }

    /**
     * The counters refresh on every resume. A refresh runs only when the global flag is set, and
     * the flag is cleared first so it fires once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNumber();
        if (MyApplication.mIsProspectNeedToRefresh){
            MyApplication.mIsProspectNeedToRefresh = false;
            mRv.autoRefresh();
        }
    }
}
