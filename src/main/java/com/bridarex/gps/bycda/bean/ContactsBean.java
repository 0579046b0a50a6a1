/*
 * Holds one contact's name, phone and last-use time as Strings, filled through setters. Nothing
 * here checks phone format or empty values.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 常用联系人(本地数据库)
 */
public class ContactsBean {
    private String name;
    private String phone;
    private String lastUseTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }
}
