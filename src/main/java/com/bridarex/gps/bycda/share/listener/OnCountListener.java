/*
 * A single callback that reports the in-progress and expired counts as strings.
 */
package com.bridarex.gps.bycda.share.listener;

/**
 * 分享列表数量回调：进行中、已过期的条数，空字符串表示该项不变
 */
public interface OnCountListener {
    void count(String processingCount, String expiredCount);
}
