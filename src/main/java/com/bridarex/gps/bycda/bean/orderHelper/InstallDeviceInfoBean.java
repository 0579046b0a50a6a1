/*
 * Mutable entry for one device line in an install order: a count, a numeric type and a provider
 * string, each with a getter and setter. Nothing here bounds count, so zero or negative values
 * pass through unchanged.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 安装单设备条目
 */
public class InstallDeviceInfoBean {
    private int count;
    private int deviceType;
    private String deviceProvide;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceProvide() {
        return deviceProvide;
    }

    public void setDeviceProvide(String deviceProvide) {
        this.deviceProvide = deviceProvide;
    }
}
