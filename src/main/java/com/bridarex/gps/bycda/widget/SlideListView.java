/*
 * Slides a list row left to uncover its last child as a menu, and tells a pull-to-refresh
 * container whether the list is at its top or bottom. onTouchEvent follows one row per gesture:
 * ACTION_DOWN picks the row and menu width, ACTION_MOVE takes over a mostly sideways drag and
 * scrolls the row, and lifting starts a Scroller that computeScroll plays out on that row. Sliding
 * stays off while the mode is MOD_FORBID.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Scroller;

import com.bridarex.gps.bycda.myinterface.Pullable;

/**
 * 可侧滑的列表：MOD_RIGHT 模式下条目向左滑出右侧菜单（条目布局的最后一个子控件，如取消按钮），
 * 滑过菜单宽度一半松手则展开，否则收回。同时可放在 PullToRefreshLayout 中下拉刷新、上拉加载。
 */
public class SlideListView extends ListView implements Pullable {

    /** 禁止侧滑（默认） */
    private static final int MOD_FORBID = 0;
    /** 向左滑出右侧菜单 */
    public static final int MOD_RIGHT = 1;

    private int mMode = MOD_FORBID;
    private Scroller mScroller;
    private int mTouchSlop;
    /** 当前滑动的条目 */
    private View mItemView;
    /** 右侧菜单宽度 */
    private int mRightLength;
    private int mDownX;
    private int mDownY;
    /** 按下时条目已滑开的距离 */
    private int mDownScrollX;
    private boolean isSliding = false;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置侧滑模式
     */
    public void initSlideMode(int mode) {
        mMode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == MOD_FORBID) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mDownX = x;
                mDownY = y;
                isSliding = false;
                int position = pointToPosition(x, y);
                // pointToPosition gives an adapter position, so subtracting the first visible
                // position yields the child index.
                View itemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // 按到别的条目时，先收回已展开的条目
                if (mItemView != null && mItemView != itemView && mItemView.getScrollX() != 0) {
                    mItemView.scrollTo(0, 0);
                }
                mItemView = itemView;
                mRightLength = 0;
                // A row that is not a ViewGroup, or that has only one child, keeps width 0, which
                // disables sliding in ACTION_MOVE.
                if (mItemView instanceof ViewGroup && ((ViewGroup) mItemView).getChildCount() > 1) {
                    ViewGroup group = (ViewGroup) mItemView;
                    mRightLength = group.getChildAt(group.getChildCount() - 1).getWidth();
                }
                // Dragging resumes from the row's existing offset, so an open row can be dragged
                // shut.
                mDownScrollX = mItemView == null ? 0 : mItemView.getScrollX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mItemView == null || mRightLength == 0) {
                    break;
                }
                int dx = mDownX - x;
                // The slide takes over only after sideways travel passes the touch slop and
                // exceeds vertical travel; otherwise the list scrolls.
                if (!isSliding && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)) {
                    isSliding = true;
                    // 交给侧滑处理，取消列表自身的点击和滚动
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isSliding) {
                    // dx grows with a leftward drag, and the offset is clamped to 0..menu width;
                    // e.g. menu 200, row open at 200, finger moved 50 px right gives 150.
                    int scrollX = Math.max(0, Math.min(mRightLength, mDownScrollX + dx));
                    mItemView.scrollTo(scrollX, 0);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSliding) {
                    isSliding = false;
                    int scrollX = mItemView.getScrollX();
                    // Beyond half the menu the row settles open, else shut: with menu 200, offset
                    // 120 goes to 200 and offset 90 to 0, taking one millisecond per pixel.
                    int target = scrollX > mRightLength / 2 ? mRightLength : 0;
                    mScroller.startScroll(scrollX, 0, target - scrollX, 0, Math.abs(target - scrollX));
                    postInvalidate();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Moves the remembered row one step per frame until the Scroller finishes.
        if (mScroller.computeScrollOffset() && mItemView != null) {
            mItemView.scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // An empty list allows pulling; otherwise the first item must be shown with its top not
        // above the list's top.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // Likewise, the last item must be shown with its bottom within the measured height.
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }
}
