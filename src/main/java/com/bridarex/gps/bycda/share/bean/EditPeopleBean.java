/*
 * Holds a share receiver's user id and phone, both as strings, for the share editing screen.
 */
package com.bridarex.gps.bycda.share.bean;

/**
 * 编辑分享时的接收人
 */
public class EditPeopleBean {
    private String userId;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
