/*
 * Lets the user pick a car in three steps, brand then series then model, and hands the choice back
 * through an event bus before closing. Brands are fetched in initData, turned into MeiTuanBean
 * rows with an index letter, sorted, and shown in a list with sticky letter headers and a side
 * index bar. Tapping a brand fetches its series and slides in a series panel. Tapping a series
 * fetches its models and slides in a model panel. Tapping a model sends the three names as a
 * bundle in event 6 and finishes. Horizontal drags on the overlay move or hide the panels, and two
 * hide buttons close either both panels or only the model panel.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.orderHelper.CarAdapter;
import com.bridarex.gps.bycda.adapter.orderHelper.CarModelAdapter;
import com.bridarex.gps.bycda.adapter.orderHelper.CityAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.CarBrandBean;
import com.bridarex.gps.bycda.bean.CarModelBean;
import com.bridarex.gps.bycda.bean.CarSeriesBean;
import com.bridarex.gps.bycda.bean.MeiTuanBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.myinterface.OnItemClickListener;
import com.bridarex.gps.bycda.myinterface.OnTouchEvent;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.widget.MyFrameLayout;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectCarBrand extends BaseActivity {
    /**
     * Brand rows shown in mRv; setDatas replaces this with a new list, and the brand click handler
     * reads whichever list was built last.
     */
    private List<MeiTuanBean> mBodyDatas;
    private SuspensionDecoration mDecoration;
    private LinearLayoutManager mManager;
    private CityAdapter mAdapter;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private Context mContext;
    /**
     * Holds the same rows as mBodyDatas and is shared by reference with the section-header
     * decoration and the index bar.
     */
    private List<BaseIndexPinyinBean> mSourceDatas;
    private RecyclerView mRv,mCarModelRv,mCarSeriesRv;
    private MyFrameLayout mCarTypeLayout;
    private CarAdapter mCarAdapter;
    /**
     * Series rows held by mCarAdapter; they are cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    private List<CarSeriesBean.DataBean> mCaryDatas;
    /**
     * Model rows held by mCarModelAdapter, refilled in place like the series list.
     */
    private List<CarModelBean.DataBean> mCarModelDatas;
    private CarModelAdapter mCarModelAdapter;
    @Bind(R.id.car_seris_layout)
    LinearLayout car_seris_layout;
    @Bind(R.id.car_model_layout)
    LinearLayout car_model_layout;
    @Bind(R.id.car_seris_hide_btn)
    TextView car_seris_hide_btn;
    @Bind(R.id.car_model_hide_btn)
    TextView car_model_hide_btn;
    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;

    /**
     * Names of the current brand, series and model, set by the three click handlers and sent
     * together when a model is tapped; a value from an earlier pick stays until it is overwritten.
     */
    private String mBrand,mSerise,mModel;

    @Override
    protected LinearLayout getStatusBarContent() {
        // Gives BaseActivity the bound status bar layout.
        return mLlStatusBar;
    }

    private ImageView mIvBack;
    @Override
    public void initView() {
        mIvBack = (ImageButton) findViewById(R.id.ib_back_about);
        mRv = (RecyclerView) findViewById(R.id.car_brand);
        mCarModelRv = (RecyclerView) findViewById(R.id.car_series);
        mCarSeriesRv = (RecyclerView) findViewById(R.id.car_type);
        mCarTypeLayout = (MyFrameLayout) findViewById(R.id.car_layout);
        mContext = this;
        mCarModelDatas = new ArrayList<>();
        mCaryDatas = new ArrayList<>();
        mSourceDatas = new ArrayList<>();
        // mBodyDatas is still null at this point; the brand rows reach the adapter later through
        // setDatas.
        mAdapter = new CityAdapter(this, mBodyDatas);
        mRv.setAdapter(mAdapter);

        //item点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // getCityId holds the brand id copied in setDatas, so the series request starts
                // before the selection marks are redrawn.
                int brandId = mBodyDatas.get(position).getCityId();
                getCarSeriesList(brandId);
                int size = mBodyDatas.size();
                // Single selection: the tapped row is marked, every other row is cleared, and the
                // whole list is redrawn.
                for(int i = 0;i<size;i++){
                    MeiTuanBean meiTuanBean = mBodyDatas.get(i);
                    if(position == i){
                        meiTuanBean.setSelected(true);
                        mBrand = meiTuanBean.getCity();
                    }else {
                        meiTuanBean.setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Sticky letter headers: 45dp height and 16sp font size are converted to pixels for the
        // current display.
        mRv.addItemDecoration(mDecoration = new SuspensionDecoration(this, mSourceDatas)
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        45, getResources().getDisplayMetrics()))
                .setColorTitleBg(0xFFefefef)
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        16, getResources().getDisplayMetrics()))
                .setColorTitleFont(mContext.getResources().getColor(android.R.color.black)));
        mRv.setLayoutManager(mManager = new LinearLayoutManager(this));

        mTvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) findViewById(R.id.indexBar);//IndexBar
        // mManager was created just above, so the bar receives the brand list's layout manager and
        // can scroll that list when pressed.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

        //车系
        mCarAdapter = new CarAdapter(this,mCaryDatas);
        // Series rows go into mCarSeriesRv through CarAdapter; models use mCarModelRv further
        // down.
        mCarSeriesRv.setAdapter(mCarAdapter);
        mCarSeriesRv.setLayoutManager(new LinearLayoutManager(this));

        mCarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The placeholder row has id -1, so tapping it requests models for series -1.
                int serisId = mCaryDatas.get(position).getId();
                getCarModelList(serisId);
                int size = mCaryDatas.size();
                for(int i = 0;i<size;i++){
                    CarSeriesBean.DataBean dataBean = mCaryDatas.get(i);
                    if(position == i){
                        dataBean.setSelect(true);
                        mSerise = dataBean.getSeriesName();
                    }else {
                        dataBean.setSelect(false);
                    }
                }
            mCarAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mCarModelAdapter = new CarModelAdapter(this,mCarModelDatas);
        mCarModelRv.setAdapter(mCarModelAdapter);
        mCarModelRv.setLayoutManager(new LinearLayoutManager(this));

        mCarModelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                int size = mCarModelDatas.size();
                for(int i = 0;i <size;i++){
                    CarModelBean.DataBean dataBean = mCarModelDatas.get(i);
                    if(position ==i){
                        dataBean.setSelected(true);
                        mModel = dataBean.getModelName();
                    }else {
                        dataBean.setSelected(false);
                    }
                }
            mCarModelAdapter.notifyDataSetChanged();
                // The three names travel under the keys brand, serise and model in a MessageEvent
                // with code 6. finish follows directly, so the activity closes right after
                // posting.
                Bundle bundle = new Bundle();
                bundle.putString("brand",mBrand);
                bundle.putString("serise",mSerise);
                bundle.putString("model",mModel);
                EventBusUtil.sendEvent(new MessageEvent<Bundle>(6,bundle));
                finish();
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // Only brands load up front; series and models load when a row is tapped.
        getCardBrand();
    }

    /**
     * Drag state for the series/model overlay. The model panel's bounds are read once, on the first
     * move after it has been laid out, and later layout changes are not picked up.
     */
    private boolean isInit = false;
    /**
     * Bounds of car_model_layout captured once; drag offsets are added to them and a short release
     * restores them.
     */
    private int left,right,bottom;
    /**
     * Raw x of the last down event; each move measures its offset from this point, not from the
     * previous move.
     */
    private int mLastX = 0;
    /** 最小移动距离 */
    private int mMinDistance = 20;
    /** 最大移动距离：当手指移动超过这个距离时，直接切换 */
    private int mMaxDistance = 300;
    /**
     * Set once a move reaches mMinDistance; a release without it is treated as a tap and hides
     * both panels.
     */
    private boolean isFling = false;
    /**
     * Set by the start callback of a hide animation to block a second hideCarModel; only
     * hideCarSeris clears it, when its animation ends.
     */
    private boolean isHiding = false;
    @Override
    public void setListener() {
        mIvBack.setOnClickListener(v->finish());
        car_seris_hide_btn.setOnClickListener(v->hideCarModel());
        car_model_hide_btn.setOnClickListener(v->hideOnlyCarModel());
        mCarTypeLayout.setOnTouchEvent(new OnTouchEvent() {
            @Override
            public void downEvent(MotionEvent event) {
                mLastX = (int) event.getRawX();
                isFling = false;
            }

            @Override
            public void moveEvent(MotionEvent event) {
                // Layout bounds are only valid after layout has run, so they are captured lazily
                // on the first move once the panel has a width, rather than in initView.
                if(!isInit && car_model_layout.getWidth()>0){
                    isInit = true;
                    left = car_model_layout.getLeft();
                    right = car_model_layout.getRight();
                    bottom = car_model_layout.getBottom();
                }

                int rawX = (int) event.getRawX();
                // Example: down at x=100 and a move to x=180 gives moveX 80, which is at least 20,
                // and distance +80, so the panel is laid out 80px right of its captured bounds. A
                // move to x=420 gives 320, which is at least 300, so both panels are hidden.
                final int moveX = Math.abs(rawX - mLastX);
                if(moveX>=mMinDistance){
                    isFling = true;
                    int distance = rawX - mLastX;
                    // Only rightward drags move or hide the panel; a leftward drag past the
                    // minimum sets isFling but leaves the layout alone.
                    if(distance>0){
                        if(moveX>=mMaxDistance){
                            hideCarModel();
                        }else {
                            // The layout change is posted through MainLooper.getInstance() instead
                            // of being applied inside the touch callback.
                            MainLooper.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The panel's top is set to 0, not to a captured top.
                                    car_model_layout.layout(left+moveX,0,
                                            right+moveX,bottom);
                                }
                            });
                        }
                    }

                }else {
                    if(moveX>=mMaxDistance){
                        isFling = true;
                        hideCarModel();
                    }
                }
            }

            @Override
            public void upEvent(MotionEvent event) {
                // A release with no qualifying move counts as a tap on the overlay and closes both
                // panels.
                if(!isFling){
                    isFling = false;
                    hideCarModel();
                }else {
                    isFling = false;
                    int rawX = (int) event.getRawX();
                    int moveX = Math.abs(rawX - mLastX);
                    // A release less than mMaxDistance from the down point snaps the panel back to
                    // its captured bounds; at or beyond that distance no restore is posted.
                    if(moveX<mMaxDistance){
                        MainLooper.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                car_model_layout.layout(left,0,
                                        right,bottom);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Closes both panels. If the model panel is visible, it slides out first and its end callback
     * starts hideCarSeris; otherwise hideCarSeris runs at once. isHiding is only set in the
     * animation's start callback, so a call made before that callback still passes the guard.
     */
    private void hideCarModel(){

        if(isHiding){
            return;
        }

        if(car_model_layout.getVisibility()==View.VISIBLE){
            Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.car_slide_out);
            car_model_layout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isHiding = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideCarSeris();
                    // The model panel is set to GONE right after hideCarSeris starts the overlay
                    // animation; hideCarSeris sets it to GONE again when its own animation ends.
                    car_model_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }else {
            hideCarSeris();
        }
    }

    /**
     * Slides out the whole overlay. When the animation ends, it hides the overlay and both panels
     * and clears isHiding so hideCarModel can run again.
     */
    private void hideCarSeris() {
        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.car_slide_out);
        mCarTypeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCarTypeLayout.setVisibility(View.GONE);
                car_seris_layout.setVisibility(View.GONE);
                car_model_layout.setVisibility(View.GONE);
                isHiding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * A separate guard for hideOnlyCarModel, so hiding only the model panel neither blocks nor is
     * blocked by hideCarModel.
     */
    private boolean isHideOnly = false;
    /**
     * Slides out only the model panel and leaves the series list open for another pick.
     */
    private void hideOnlyCarModel() {

        if(isHideOnly){
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.car_slide_out);
            car_model_layout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                isHideOnly = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                car_model_layout.setVisibility(View.GONE);
                isHideOnly = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_carbrand_layout;
    }

    private void getCardBrand(){
        // Only a success callback is given, so the brand list is built only from a successful
        // result.
        CDAHttpUtil.getCarBrand(mContext, new CDAHttpUtil.SucceedCallBack<List<CarBrandBean.DataBean>>() {
            @Override
            public void onSuccess(List<CarBrandBean.DataBean> list) {
                setDatas(list);
            }
        });
    }

    private void getCarSeriesList(int brandId) {
        CDAHttpUtil.getCarSeries(mContext, brandId, new CDAHttpUtil.SucceedCallBack<List<CarSeriesBean.DataBean>>() {
            @Override
            public void onSuccess(List<CarSeriesBean.DataBean> list) {
                // An "其他" row with id -1 and group "#" is always put first, so a null or empty
                // result still leaves one row to pick.
                mCaryDatas.clear();
                CarSeriesBean.DataBean qita = new CarSeriesBean.DataBean();
                qita.setId(-1);
                qita.setSeriesGroupName("#");
                qita.setSeriesName("其他");
                mCaryDatas.add(qita);
                if(list!=null&&!list.isEmpty()){
                    mCaryDatas.addAll(list);
                }

                // Showing the overlay and series panel, starting the slide-in and refreshing the
                // adapter are posted together through MainLooper.getInstance().
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.car_slide_in);
                        mCarTypeLayout.setVisibility(View.VISIBLE);
                        mCarTypeLayout.startAnimation(animation);

                        car_seris_layout.setVisibility(View.VISIBLE);
                        mCarAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void getCarModelList(int seriesId){
        CDAHttpUtil.getCarModel(mContext, seriesId, new CDAHttpUtil.SucceedCallBack<List<CarModelBean.DataBean>>() {
            @Override
            public void onSuccess(List<CarModelBean.DataBean> list) {
                // Same pattern as the series list: the model list is refilled in place, and an
                // "其他" row with id -1 and year "#" goes first.
                mCarModelDatas.clear();
                CarModelBean.DataBean qita = new CarModelBean.DataBean();
                qita.setModelName("其他");
                qita.setModelYear("#");
                qita.setId(-1);
                mCarModelDatas.add(qita);
                if(list!=null&&!list.isEmpty()){
                    mCarModelDatas.addAll(list);
                }
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The slide-in runs only when the model panel is hidden, so picking
                        // another series while it is open only refreshes its rows.
                        if(car_model_layout.getVisibility()!=View.VISIBLE){
                            Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.car_slide_in);
                            car_model_layout.setVisibility(View.VISIBLE);
                            car_model_layout.startAnimation(animation);
                        }
                        mCarModelAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Builds the brand rows. An "其他" row with id -1 and index "#" comes first, then one row per
     * brand carrying its name, id and initial, with the initial used as both pinyin and index
     * letter. The work is posted to the decor view's queue with zero delay.
     */
    private void setDatas(List<CarBrandBean.DataBean> list){

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBodyDatas = new ArrayList<MeiTuanBean>();
                MeiTuanBean meiTuanBean = new MeiTuanBean();
                meiTuanBean.setCity("其他");
                meiTuanBean.setCityId(-1);
                meiTuanBean.setPinyin("#");
                meiTuanBean.setBaseIndexPinyin("#");
                mBodyDatas.add(meiTuanBean);
                for (int i = 0; i < list.size(); i++){
                    MeiTuanBean bean = new MeiTuanBean();
                    bean.setCity(list.get(i).getName());
                    bean.setCityId(Integer.valueOf(list.get(i).getId()));
                    bean.setPinyin(list.get(i).getInitial());
                    bean.setBaseIndexPinyin(list.get(i).getInitial());
                    mBodyDatas.add(bean);
                }

                // Sorting before the adapter, index bar and decoration receive the rows keeps list
                // order, header letters and index letters in step.
                mIndexBar.getDataHelper().sortSourceDatas(mBodyDatas);
                mAdapter.setDatas(mBodyDatas);
                // mSourceDatas is the instance the decoration received in initView; it is filled
                // here and then passed again to the index bar and the decoration.
                mSourceDatas.addAll(mBodyDatas);
                mIndexBar.setmSourceDatas(mSourceDatas).invalidate();
                mDecoration.setmDatas(mSourceDatas);
            }
        },0);

    }
}
