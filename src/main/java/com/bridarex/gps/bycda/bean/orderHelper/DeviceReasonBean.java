/*
 * Holds one selectable reason: a text status, an id that can be set but has no getter here, and a
 * check flag that starts false and has no setter.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 维修原因选项
 */
public class DeviceReasonBean {
    private String status;
    private int id;
    private boolean check;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheck() {
        return check;
    }
}
