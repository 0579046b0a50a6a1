/*
 * Holds a count and a float percent that are set separately; nothing computes or checks one
 * against the other.
 */
package com.bridarex.gps.bycda.bean;

public class Statistics {

    int count;
    float percent;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public float getPercent() {
        return percent;
    }
}
