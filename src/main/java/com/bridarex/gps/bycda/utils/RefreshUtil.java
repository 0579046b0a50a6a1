/*
 * Ends the header or footer of a pull-to-refresh layout with a success result (code 0); any type
 * other than 1 or 2 does nothing.
 */
package com.bridarex.gps.bycda.utils;

import com.bridarex.gps.bycda.view.PullToRefreshLayout;

/**
 * 结束下拉刷新/上拉加载
 */
public class RefreshUtil {

    /**
     * type 1 结束刷新，2 结束加载更多（0 表示成功）；首次加载没有刷新控件时 layout 为 null
     */
    public static void finishLoad(PullToRefreshLayout layout, int type) {
        if (layout == null) {
            return;
        }
        if (type == 1) {
            layout.refreshFinish(0);
        } else if (type == 2) {
            layout.loadmoreFinish(0);
        }
    }
}
