/*
 * Holds one int answer in data, which reads as 0 when unset.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 下单是否需要审核
 */
public class NeedAuditBean {
    private int data;

    public int getData() {
        return data;
    }
}
