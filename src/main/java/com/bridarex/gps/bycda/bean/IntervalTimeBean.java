/*
 * Pairs a time string with an hour count and a select flag. All three have setters, so options can
 * be built in code.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 定位间隔选项
 */
public class IntervalTimeBean {
    private boolean select;
    private String time;
    private int hour;

    /**
     * The select flag is read through getSlect, which is its only getter.
     */
    public boolean getSlect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }
}
