/*
 * Describes one device-model option. isCheck is the only mutable field and is toggled by callers,
 * while id, alias and wifi stay as parsed.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 设备型号
 */
public class DeviceTypeBean {
    private boolean isCheck;
    private int id;
    private String alias;
    private int wifi;

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public int getWifi() {
        return wifi;
    }
}
