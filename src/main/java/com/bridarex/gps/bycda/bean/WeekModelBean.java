/*
 * Pairs a week label string with a boolean selection flag, each with a getter and setter.
 */
package com.bridarex.gps.bycda.bean;

public class WeekModelBean {
    private String week;
    private boolean isSelect;

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return this.week;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Returns the flag stored by setIsSelect, which is false until that setter runs.
     */
    public boolean getIsSlect() {
        return this.isSelect;
    }

}
