/*
 * Animates group expansion and collapse in an expandable list, and reports to a pull container
 * whether the list sits at its top or bottom edge. Expanding marks the group in the adapter, so
 * getChildView starts a grow animation on each child view it builds while the mark lasts, and a
 * delayed task clears the mark. Collapsing shrinks the child views on screen and only then
 * collapses the group. Both animated calls read mAdapter, so an adapter must be set through
 * setAdapter first.
 */
package com.bridarex.gps.bycda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bridarex.gps.bycda.myinterface.Pullable;

/**
 * 带展开、收起动画的 ExpandableListView：子项从组下方向下展开、向上收起。
 * 适配器须继承 AnimatedExpandableListAdapter，实现 getRealChildView / getRealChildrenCount。
 * 放在 PullToRefreshLayout 中时可下拉刷新、上拉加载。
 */
public class AnimatedExpandableListView extends ExpandableListView implements Pullable {

    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Any adapter that is not an AnimatedExpandableListAdapter throws ClassCastException here.
        mAdapter = (AnimatedExpandableListAdapter) adapter;
    }

    /**
     * 展开组，新出现的子项播放展开动画
     */
    public void expandGroupWithAnimation(int groupPos) {
        // The mark is set before expandGroup so the child views built for the new rows see it.
        mAdapter.mExpandingGroup = groupPos;
        expandGroup(groupPos);
        // Clearing the mark after one animation length keeps rows rebuilt later, e.g. by
        // scrolling, from animating again.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.mExpandingGroup = -1;
            }
        }, ANIMATION_DURATION);
    }

    /**
     * 可见的子项播放收起动画，动画结束后收起组
     */
    public void collapseGroupWithAnimation(final int groupPos) {
        boolean animated = false;
        for (int i = 0; i < mAdapter.getRealChildrenCount(groupPos); i++) {
            // Turns each child into a view index on screen; e.g. a child at flat position 7 with
            // first visible position 5 is view 2, and a child off screen gives an index out of
            // range, for which getChildAt returns null.
            int flatPos = getFlatListPosition(getPackedPositionForChild(groupPos, i));
            View child = getChildAt(flatPos - getFirstVisiblePosition());
            if (child != null) {
                child.startAnimation(createAnimation(1f, 0f));
                animated = true;
            }
        }
        // With no child on screen there is nothing to watch, so the group collapses at once.
        if (!animated) {
            collapseGroup(groupPos);
            return;
        }
        // Waits one animation length so the rows finish shrinking before they are removed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
    }

    /**
     * 纵向缩放动画，以顶部为轴
     */
    private static Animation createAnimation(float fromY, float toY) {
        Animation animation = new ScaleAnimation(1f, 1f, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    @Override
    public boolean canPullDown() {
        // An empty list counts as being at both edges, so pulling works when there is no data.
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // At the top only when the first row is the first item and its top edge is not above the
        // list's top.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // At the bottom only when the last visible row is the last item and its bottom edge is
        // within the list's height.
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }

    /**
     * 带动画的适配器：子项由 getRealChildView / getRealChildrenCount 提供
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /** 正在展开的组，-1 表示没有 */
        private int mExpandingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Only children of the marked group animate, growing from zero height.
            if (groupPosition == mExpandingGroup) {
                view.startAnimation(createAnimation(0f, 1f));
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // Made final so subclasses supply counts and views only through the getReal methods
            // the animation wraps.
            return getRealChildrenCount(groupPosition);
        }
    }
}
