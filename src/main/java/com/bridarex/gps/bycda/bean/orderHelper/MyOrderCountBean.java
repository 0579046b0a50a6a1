/*
 * Holds four order tallies under data: all, un, overtime and isNotuditing. Each is a primitive int
 * that reads as 0 when unset.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 订单数量
 */
public class MyOrderCountBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int all;
        private int un;
        private int overtime;
        private int isNotuditing;

        public int getAll() {
            return all;
        }

        public int getUn() {
            return un;
        }

        public int getOvertime() {
            return overtime;
        }

        public int getIsNotuditing() {
            return isNotuditing;
        }
    }
}
