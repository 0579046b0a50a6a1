/*
 * Wraps push-notification settings as one data object holding three int flags, exposed only
 * through getters.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 订单推送设置
 */
public class OrderPushBean {
    /**
     * No setter exists, so getData returns null unless the object is filled by means other than
     * these methods.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type30;
        private int type31;
        private int type36;

        public int getType30() {
            return type30;
        }

        public int getType31() {
            return type31;
        }

        public int getType36() {
            return type36;
        }
    }
}
