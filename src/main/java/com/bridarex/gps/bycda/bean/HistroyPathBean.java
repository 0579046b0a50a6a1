/*
 * Holds one recorded track point: lat and lng, direction, speed, time strings, status and locate.
 * address is the only field with a setter, so it can be filled in or replaced after parsing.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 历史轨迹点
 */
public class HistroyPathBean {
    /**
     * Stays null until it is parsed in or set, so display code has to handle a missing address.
     */
    private String address;
    private String updateTime;
    /**
     * direction is a float and speed an int, and both default to 0 when their keys are absent.
     */
    private float direction;
    private String gpsTime;
    private String status;
    private String locate;
    private int speed;
    private double lat;
    private double lng;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public float getDirection() {
        return direction;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getStatus() {
        return status;
    }

    public String getLocate() {
        return locate;
    }

    public int getSpeed() {
        return speed;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
