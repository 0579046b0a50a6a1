/*
 * Drives pull-to-refresh and pull-up-to-load with a small state machine. dispatchTouchEvent turns
 * finger movement into mPullDownY or mPullUpY while the Pullable child allows it, switches between
 * INIT and a release state as the distance crosses the threshold, and on release starts REFRESHING
 * or LOADING and calls the listener. onLayout shifts the content by the pull distance and places
 * the two text views just above and below the Pullable child. refreshFinish and loadmoreFinish
 * show the result, and after a delay the state returns to INIT and the content moves back.
 */
package com.bridarex.gps.bycda.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.myinterface.Pullable;

/**
 * 下拉刷新、上拉加载的容器。布局中放一个实现了 Pullable 的列表（MyListView 等），
 * 它滚到顶部时下拉超过刷新距离松手即刷新，滚到底部时上拉超过加载距离松手即加载更多；
 * 数据回来后调用 refreshFinish / loadmoreFinish（0 成功，其他失败）收起头部或底部。
 */
public class PullToRefreshLayout extends RelativeLayout {

    // 状态
    private static final int INIT = 0;                  // 初始
    private static final int RELEASE_TO_REFRESH = 1;    // 释放刷新
    private static final int REFRESHING = 2;            // 正在刷新
    private static final int RELEASE_TO_LOAD = 3;       // 释放加载
    private static final int LOADING = 4;               // 正在加载
    /**
     * DONE is set only by finish(), which bypasses changeState so the result text stays visible
     * until the delayed reset.
     */
    private static final int DONE = 5;                  // 操作完毕

    private static final int SUCCEED = 0;
    /** 显示结果后收起的延时 */
    private static final int FINISH_DELAY = 1000;
    /** 手指移动距离与拉动距离之比 */
    private static final float RADIO = 2;

    private int mState = INIT;
    private OnRefreshListener mListener;
    /** 下拉的距离（>=0），上拉的距离（<=0） */
    private float mPullDownY = 0;
    private float mPullUpY = 0;
    private float mRefreshDist;
    private float mLoadmoreDist;
    /**
     * Y of the previous event, so each move adds only its own step to the pull distance.
     */
    private float mLastY;
    /** 多点触控时为 -1，此时不拉动 */
    private int mEvents;

    private TextView mRefreshView;
    private TextView mLoadmoreView;
    private View mPullableView;
    /**
     * Runs autoRefresh and the delayed reset on the main thread, where layout changes are allowed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Both thresholds are 60 dp, e.g. 180 px at density 3, and must be set before the state
        // views are created because createStateView reads mRefreshDist.
        mRefreshDist = 60 * density;
        mLoadmoreDist = 60 * density;
        mRefreshView = createStateView(context);
        mLoadmoreView = createStateView(context);
        // Sets the starting texts of both views.
        changeState(INIT);
    }

    private TextView createStateView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        // Both views get the refresh distance as height, so a pull exactly to the threshold shows
        // a view in full.
        textView.setHeight((int) mRefreshDist);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 可拉动的列表：第一个实现 Pullable 的子控件
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                mPullableView = getChildAt(i);
                break;
            }
        }
        // The state views are added after the search above, at the end of the child list, and
        // onLayout positions them itself.
        addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mLoadmoreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 自动刷新：下一轮消息循环时显示头部并回调 onRefresh
     */
    public void autoRefresh() {
        // Posting makes the listener fire after the current message instead of inside the caller.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The header is put straight at its resting height in REFRESHING, skipping the
                // release state.
                mPullDownY = mRefreshDist;
                mPullUpY = 0;
                changeState(REFRESHING);
                requestLayout();
                if (mListener != null) {
                    mListener.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
    }

    /**
     * 刷新完成
     *
     * @param refreshResult 0 成功，其他失败
     */
    public void refreshFinish(int refreshResult) {
        mRefreshView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        // Any non-zero result shows the failure text; the header moves back either way.
        finish();
    }

    /**
     * 加载更多完成
     *
     * @param loadmoreResult 0 成功，其他失败
     */
    public void loadmoreFinish(int loadmoreResult) {
        mLoadmoreView.setText(loadmoreResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    /**
     * 显示结果一会儿后收起
     */
    private void finish() {
        mState = DONE;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // changeState(INIT) restores the hint texts first, so hide() sees INIT and sets
                // both distances to 0.
                changeState(INIT);
                hide();
            }
        }, FINISH_DELAY);
    }

    private void changeState(int state) {
        mState = state;
        switch (state) {
            case INIT:
                mRefreshView.setText("下拉刷新");
                mLoadmoreView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                mRefreshView.setText("释放立即刷新");
                break;
            case REFRESHING:
                mRefreshView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                mLoadmoreView.setText("释放立即加载");
                break;
            case LOADING:
                mLoadmoreView.setText("正在加载...");
                break;
        }
    }

    /**
     * 松手或操作结束后回到停留位置：刷新、加载中停在头部、底部的高度，否则收起
     */
    private void hide() {
        // While REFRESHING or LOADING the header or footer stays at its threshold, e.g. mPullDownY
        // stays 180 px at density 3; in any other state both distances go to 0.
        mPullDownY = mState == REFRESHING ? mRefreshDist : 0;
        mPullUpY = mState == LOADING ? -mLoadmoreDist : 0;
        requestLayout();
    }

    private boolean canPullDown() {
        // Without a Pullable child nothing can be pulled.
        return mPullableView != null && ((Pullable) mPullableView).canPullDown();
    }

    private boolean canPullUp() {
        return mPullableView != null && ((Pullable) mPullableView).canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // A new gesture enables pulling again after any multi-touch.
                mEvents = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Marks the next move to be skipped, so the change of active finger does not turn
                // into a jump in the pull distance.
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEvents == 0) {
                    // Halves the finger movement; e.g. 40 px of finger travel adds 20 px of pull,
                    // so at density 3 a 360 px drag reaches the 180 px threshold.
                    float dy = (ev.getY() - mLastY) / RADIO;
                    // Once the header shows, every move, up or down, changes it; a new downward
                    // pull needs the list at its top and no load running.
                    if (mPullDownY > 0 || (dy > 0 && canPullDown() && mState != LOADING)) {
                        // 下拉
                        mPullDownY = Math.max(0, mPullDownY + dy);
                        // Only INIT and RELEASE_TO_REFRESH swap here, so while REFRESHING or DONE
                        // dragging keeps the current text.
                        if (mState == INIT && mPullDownY >= mRefreshDist) {
                            changeState(RELEASE_TO_REFRESH);
                        } else if (mState == RELEASE_TO_REFRESH && mPullDownY < mRefreshDist) {
                            changeState(INIT);
                        }
                    } else if (mPullUpY < 0 || (dy < 0 && canPullUp() && mState != REFRESHING)) {
                        // 上拉
                        mPullUpY = Math.min(0, mPullUpY + dy);
                        if (mState == INIT && -mPullUpY >= mLoadmoreDist) {
                            changeState(RELEASE_TO_LOAD);
                        } else if (mState == RELEASE_TO_LOAD && -mPullUpY < mLoadmoreDist) {
                            changeState(INIT);
                        }
                    }
                } else {
                    // This move is only used to pick up the new position in mLastY below.
                    mEvents = 0;
                }
                mLastY = ev.getY();
                // Nothing is pulled out otherwise, so the move reaches the list unchanged.
                if (mPullDownY > 0 || mPullUpY < 0) {
                    requestLayout();
                    // 拉动时不让列表响应点击、滚动
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing past a threshold starts the operation; releasing before it leaves INIT
                // and the view moves back.
                if (mState == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (mState == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // In DONE the delayed runnable from finish() owns the reset; otherwise hide()
                // keeps the header or footer at its threshold or moves it back.
                if (mState != DONE) {
                    hide();
                }
                break;
        }
        // Events are passed on, possibly turned into a cancel, and true is returned so this layout
        // keeps getting the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Normally only one distance is non-zero; e.g. mPullDownY 90 moves the content down 90 px
        // and mPullUpY -90 moves it up 90 px.
        int offset = (int) (mPullDownY + mPullUpY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The two state views are skipped because they are placed explicitly below.
            if (child != mRefreshView && child != mLoadmoreView) {
                child.offsetTopAndBottom(offset);
            }
        }
        // The header fills the strip just above the shifted Pullable child and the footer the
        // strip just below it, so they come into view as the content moves.
        int top = mPullableView != null ? mPullableView.getTop() : offset;
        int bottom = mPullableView != null ? mPullableView.getBottom() : getHeight() + offset;
        mRefreshView.layout(0, top - mRefreshView.getMeasuredHeight(), getWidth(), top);
        mLoadmoreView.layout(0, bottom, getWidth(), bottom + mLoadmoreView.getMeasuredHeight());
    }

    /**
     * 刷新、加载更多的回调
     */
    public interface OnRefreshListener {
        /**
         * Called on release past the threshold or from autoRefresh; the work must end with
         * refreshFinish or loadmoreFinish, or the layout stays in REFRESHING or LOADING.
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
