/*
 * Holds one status number saying whether a vehicle may have self-service repair or removal;
 * getData returns null if the object was never filled.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

/**
 * 车辆能否自助维修/拆除
 */
public class CheckDispacthBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
