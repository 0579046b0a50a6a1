/*
 * Shows a technician's two average scores and a paged list of reviews, filtered by one of four
 * grade buttons. initData reads technicianId from the intent extras, builds the adapter with a
 * "load more" footer whose click moves to the next page, and requests page 1. getEvaluateList
 * sends the technician, filter status and page to CDAHttpUtil.getEvaluateList, and its callback
 * refreshes the score bars, grade labels and counts and appends the page to the list. A filter
 * click sets mEvaluateStatus and calls reGetData, which resets the page, bumps mRequestGeneration
 * and empties the list before fetching again, so late replies from the previous filter are
 * dropped.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.orderHelper.EvaluateAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.orderHelper.EvaluateListBean;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;

/**
 * 查看评价
 */
public class Evaluate extends BaseActivity {
    @Bind(R.id.rb_service_evaluate)
    ScaleRatingBar mRbService;
    @Bind(R.id.rb_efficiency_evaluate)
    ScaleRatingBar mRbEfficiencyEvaluate;
    @Bind(R.id.tv_service_evaluate)
    TextView mTvService;
    @Bind(R.id.tv_efficiency_evaluate)
    TextView mTvEfficiency;
    @Bind(R.id.btn1)
    RadioButton mBtAll;
    @Bind(R.id.btn2)
    RadioButton mBtHigh;
    @Bind(R.id.btn3)
    RadioButton mBtMiddle;
    @Bind(R.id.btn4)
    RadioButton mBtLow;
    @Bind(R.id.rv_evaluate)
    RecyclerView mRvEvaluate;
    private EvaluateAdapter mEvaluateAdapter;
    /**
     * One-based page number sent with each request; the footer click increments it and reGetData
     * resets it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Incremented whenever the list is reloaded, so that answers to earlier requests are ignored.
     */
    private int mRequestGeneration;
    /**
     * 评价状态
     */
    final private int EVALUATE_ALL = 1;    //全部
    /**
     * These status values are sent unchanged as the status argument of the list request.
     */
    final private int EVALUATE_HIGH = 5;   //好评
    final private int EVALUATE_MIDDLE = 4; //中评
    final private int EVALUATE_LOW = 3;    //差评
    /**
     * 当前的状态
     */
    private int mEvaluateStatus;

    /**
     * Footer appended below the reviews; the click on its loading_more text fetches the next page.
     */
    private View mLoadingView;

    private TextView mLoadingBtn;


    /**
     * 技师id
     */
    private String mTechnicianId;

    @Override
    protected LinearLayout getStatusBarContent() {
        // Returns null, whereas EvaluateSuccessActivity returns its status-bar layout here.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras mTechnicianId stays null and is still passed to the request.
        if (bundle != null) {
            mTechnicianId = bundle.getString("technicianId");
        }
        mEvaluateStatus = EVALUATE_ALL;
        mLoadingView = LayoutInflater.from(mGloabContext).inflate(R.layout.item_loading_more_layout, null);
        mLoadingBtn = (TextView) mLoadingView.findViewById(R.id.loading_more);
        mLoadingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the page changes here, not the generation, so the reply is appended below
                // the pages already shown.
                mCurrentPage++;
                getEvaluateList();
            }
        });
        mEvaluateAdapter = new EvaluateAdapter(this, new ArrayList<EvaluateListBean.DataBean.ListBean>());
        mEvaluateAdapter.setFragmentManager(getSupportFragmentManager());
        mEvaluateAdapter.bindToRecyclerView(mRvEvaluate);
        mEvaluateAdapter.addFooterView(mLoadingView);
        mRvEvaluate.setAdapter(mEvaluateAdapter);
        mRvEvaluate.setNestedScrollingEnabled(false);//禁用嵌套滚动
        mRvEvaluate.setLayoutManager(new LinearLayoutManager(this));
        getEvaluateList();
    }

    @Override
    public void initView() {
    }


    @Override
    public void setListener() {
    }

    /**
     * 获取评价列表
     */
    private void getEvaluateList() {
        // Captures the generation at send time; the callback compares it against the field to tell
        // whether a reload happened meanwhile.
        final int generation = mRequestGeneration;
        CDAHttpUtil.getEvaluateList(mGloabContext, mTechnicianId, mEvaluateStatus, mCurrentPage, new CDAHttpUtil.SucceedCallBack<EvaluateListBean.DataBean>() {
            @Override
            public void onSuccess(EvaluateListBean.DataBean dataBean) {
                // Example: a page requested under "all" captures generation 0; the user taps btn2,
                // making it 1; the late reply is discarded instead of being appended to the "好评"
                // list.
                if (generation != mRequestGeneration) {
                    return;
                }
                // A reply without a list leaves both the header and the list untouched.
                if (dataBean.getList() == null) {
                    return;
                }
                //设置评分
                mRbService.setRating(dataBean.getStat().getServiceScore());
                mRbEfficiencyEvaluate.setRating(dataBean.getStat().getEfficiencyScore());
                int serviceScore = dataBean.getStat().getServiceScore();
                int efficiencyScore = dataBean.getStat().getEfficiencyScore();
                // The score is an int, so the label is the integer, ".0" and a grade, e.g. 4 gives
                // "4.0中".
                mTvService.setText(serviceScore + ".0" + getGrade(serviceScore));
                mTvEfficiency.setText(efficiencyScore + ".0" + getGrade(efficiencyScore));
                //全部，好评，中评，差评
                mBtAll.setText("全部" + dataBean.getStat().getAll());
                mBtHigh.setText("好评" + dataBean.getStat().getPraise());
                mBtMiddle.setText("中评" + dataBean.getStat().getMiddle());
                mBtLow.setText("差评" + dataBean.getStat().getBad());
                // Appends rather than replaces, so page 2 follows page 1; a filter change relies
                // on reGetData having emptied the list first.
                mEvaluateAdapter.getData().addAll(dataBean.getList());
                mEvaluateAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.ib_back_evaluate, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4})
    public void onViewClicked(View view) {
        // Tapping the filter that is already selected still reloads from page 1.
        switch (view.getId()) {
            case R.id.ib_back_evaluate:
                finish();
                break;
            case R.id.btn1:
                mEvaluateStatus = EVALUATE_ALL;
                reGetData();
                break;
            case R.id.btn2:
                mEvaluateStatus = EVALUATE_HIGH;
                reGetData();
                break;
            case R.id.btn3:
                mEvaluateStatus = EVALUATE_MIDDLE;
                reGetData();
                break;
            case R.id.btn4:
                mEvaluateStatus = EVALUATE_LOW;
                reGetData();
                break;
        }

    }

    /**
     * 切换评价等级时重新获取数据
     */
    private void reGetData() {
        mCurrentPage = 1;
        // The bump comes before the list is emptied and the new request is sent, so a reply still
        // in flight for the old filter cannot land in the new list.
        mRequestGeneration++;
        mEvaluateAdapter.setNewData(null);
        getEvaluateList();
    }


    /**
     * 获取等级
     */
    private String getGrade(int score) {
        // Because score is an int, 5 and above give 好, 3 and 4 give 中, and 2 and below give 差;
        // every int reaches one of these three branches.
        double scoreD = score;
        if (scoreD >= 4.5) {
            return "好";
        }
        if (score >= 3 && scoreD <= 4.4) {
            return "中";
        }
        if (scoreD <= 2.9) {
            return "差";
        }

        return "";
    }
}
