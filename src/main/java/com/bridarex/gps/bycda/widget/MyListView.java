/*
 * ListView that answers the Pullable questions by inspecting its first and last attached children
 * against its own edges.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.bridarex.gps.bycda.myinterface.Pullable;

/**
 * PullToRefreshLayout 中的列表：滚到顶部可下拉刷新，滚到底部可上拉加载
 */
public class MyListView extends ListView implements Pullable {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            // 没有数据时可以下拉
            return true;
        }
        // A top below 0 means the first item is partly scrolled out, so a pull would compete with
        // normal scrolling.
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        // An empty list allows pulling up too, matching canPullDown.
        if (getCount() == 0) {
            return true;
        }
        // Child indices count from the first visible position, so this picks the last attached
        // child; e.g. with positions 5 to 9 visible, the index is 4.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
    }
}
