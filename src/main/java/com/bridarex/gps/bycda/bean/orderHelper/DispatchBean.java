/*
 * Wraps an order status, order number and service type under data; all three read as 0 or null
 * when unset, and data itself is null until filled.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 车辆是否已有订单
 */
public class DispatchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String orderNo;
        private int serviceType;

        public int getStatus() {
            return status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getServiceType() {
            return serviceType;
        }
    }
}
