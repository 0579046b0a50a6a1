/*
 * Holds a single road name string, null unless filled in.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 全景道路名
 */
public class StreetViewBean {
    private String rname;

    public String getRname() {
        return rname;
    }
}
