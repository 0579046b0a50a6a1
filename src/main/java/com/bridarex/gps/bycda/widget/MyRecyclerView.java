/*
 * RecyclerView that implements Pullable by asking whether it can scroll any further in each
 * direction.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bridarex.gps.bycda.myinterface.Pullable;

/**
 * PullToRefreshLayout 中的 RecyclerView：不能再向上滚时可下拉刷新，不能再向下滚时可上拉加载
 */
public class MyRecyclerView extends RecyclerView implements Pullable {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // -1 asks about scrolling toward the top; false means the list is at the top or too short
        // to scroll, so an empty list allows both pulls.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
