/*
 * One node of an order's progress timeline: a time string, a state label and an int icon value,
 * each with a getter and setter.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 订单进度节点
 */
public class TimeLineBean {
    private String time;
    private String state;
    /**
     * Stays 0 until setIconRes runs.
     */
    private int iconRes;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
