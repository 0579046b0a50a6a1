/*
 * Screen for picking one technician in an area. initData reads the areaId extra, sets up the list
 * with pinyin section headers and a side index bar, then loads the unfiltered list. Tapping a row
 * makes it the only selected item and fills the summary panel, which records the chosen name and
 * id. A keyboard search reloads the list filtered by the typed text, and emptying the field
 * reloads it unfiltered; every reload drops the current selection. Confirm posts the name and id
 * on the event bus as a message with code 8 and closes, or shows a toast if nothing is selected.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.orderHelper.SelectTechAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.TechnicianBean;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class SelectTechActivity extends BaseActivity {

    @Bind(R.id.ll_statusbar_technician)
    LinearLayout mLlStatus;

    @Bind(R.id.rv_technician)
    RecyclerView mRvTechnician;

    @Bind(R.id.layout_select)
    RelativeLayout mRlSelect;
    @Bind(R.id.tv_name_technician)
    TextView mTvName;
    @Bind(R.id.cb_select_technician)
    CheckBox mCbTechnician;
    @Bind(R.id.tv_start_count_technician)
    TextView mTvStartCount;
    @Bind(R.id.rb_efficiency_technician)
    ScaleRatingBar mSrbTechnician;
    @Bind(R.id.tv_alway_technician)
    TextView mTvAlways;

    @Bind(R.id.et_technician)
    MyEditText mEtTechnician;

    /**
     * Created in initData; setListener dereferences it, so initData has to run first.
     */
    private SelectTechAdapter mAdapter = null;
    private IndexBar mIndexBar;//拼音导航指示条
    /**
     * The same list object is given to the header decoration and the index bar, so their grouping
     * follows the loaded technicians.
     */
    private List<BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();//汉字转成拼音的源数据
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;
    /**
     * Null means nothing is selected; confirm tests this field, not the id, to decide whether it
     * may proceed.
     */
    private String mTechnicianName;//选中技师的名字
    /**
     * Zero when nothing is selected; it is reset together with the name on every reload.
     */
    private int mTechnicianId;
    private String mAreaId;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatus;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_tech_layout;
    }

    @Override
    public void initView() {
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);
        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced without a check, so the starting intent must carry extras;
        // areaId scopes every list request.
        mAreaId = getIntent().getExtras().getString("areaId");
        mAdapter = new SelectTechAdapter(R.layout.item_select_tech_layout, new ArrayList());
        mRvTechnician.setAdapter(mAdapter);
        mRvTechnician.setLayoutManager(mManager = new LinearLayoutManager(this));
        // The 25dp header height and 15sp font are converted to pixels from the display metrics;
        // at a density of 2 the header is 50px tall.
        mRvTechnician.addItemDecoration(
                mDecoration = new SuspensionDecoration(this, mSourceDatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()))
                        .setColorTitleBg(0xffefefef)
                        .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                        .setColorTitleFont(getResources().getColor(android.R.color.black))
                        .setHeaderViewCount(0));
        mRvTechnician.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));


        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        // A null name requests the unfiltered list for the area.
        getTechnicianList(null);
    }


    @Override
    public void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag first keeps at most one item selected; notifyDataSetChanged
                // then redraws all rows so the old check disappears.
                for (TechnicianBean.DataBean bean : mAdapter.getData()) {
                    bean.setSelect(false);
                }
                mAdapter.getData().get(position).setSelect(true);
                mAdapter.notifyDataSetChanged();
                mRlSelect.setVisibility(View.VISIBLE);
                setSelectData(mAdapter.getData().get(position));
            }
        });

        mEtTechnician.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action triggers a query; returning false for any other action
                // leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Text is trimmed, so a field of only spaces sends an empty string rather than
                    // null.
                    getTechnicianList(mEtTechnician.getText().toString().trim());
                    return true;
                } else {
                    return false;
                }
            }
        });

        mEtTechnician.addTextChangedListener(new SearchWatcher());
    }


    private void getTechnicianList(String name) {
        CDAHttpUtil.getTechnicianList(this, mAreaId, name, new CDAHttpUtil.SucceedCallBack<List<TechnicianBean.DataBean>>() {
            @Override
            public void onSuccess(List<TechnicianBean.DataBean> data) {
                // A new result set invalidates the old selection, so name and id are reset and the
                // summary panel is hidden; confirm then demands a fresh pick.
                mTechnicianName = null;
                mTechnicianId = 0;
                // The list is cleared and refilled in place so the index bar and decoration keep
                // referencing the same list object.
                mSourceDatas.clear();
                mSourceDatas.addAll(data);
                mRlSelect.setVisibility(View.GONE);
                mAdapter.setNewData(data);
                mAdapter.notifyDataSetChanged();
                mIndexBar.getDataHelper().sortSourceDatas(data);
                mIndexBar.setmSourceDatas(mSourceDatas).invalidate();
                mDecoration.setmDatas(mSourceDatas);
            }
        });
    }

    private void setSelectData(TechnicianBean.DataBean bean) {
        mTvName.setText(bean.getNickName());
        // The same composite score is shown as text with a star suffix and also sets the rating
        // bar.
        mTvStartCount.setText(bean.getCompositeScore() + "星");
        mSrbTechnician.setRating(bean.getCompositeScore());
        // An isUse value of 1 shows mTvAlways; any other value hides it.
        mTvAlways.setVisibility(bean.getIsUse() == 1 ? View.VISIBLE : View.GONE);
        // The box is always checked here, since this method only runs after a row tap.
        mCbTechnician.setChecked(true);
        mTechnicianName = bean.getNickName();
        mTechnicianId = bean.getId();
    }


    @OnClick({R.id.ib_back_technician, R.id.tv_confirm_technician})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back_technician:
                finish();
                break;
            case R.id.tv_confirm_technician:
                // The name is the selection test, so a technician with an empty nickname cannot be
                // confirmed.
                if (TextUtils.isEmpty(mTechnicianName)) {
                    ToastUtils.show(this, "请选择技师");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("technicianName", mTechnicianName);
                bundle.putInt("technicianId", mTechnicianId);

                // Code 8 tags this event for its subscribers; the bundle keys must match the ones
                // the receiver reads.
                EventBusUtil.sendEvent(new MessageEvent<Bundle>(8, bundle));
                finish();
                break;
        }
    }

    private class SearchWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s and acts only when it trims to empty, so typing never
            // queries. Clearing the text, or leaving only spaces, reloads the full list, and each
            // such change sends a new request.
            if (TextUtils.isEmpty(mEtTechnician.getText().toString().trim())) {
                getTechnicianList(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
