/*
 * Holds a list of per-device entries for an order, each with a type, id, provider, serial, status
 * and repair scheme.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 订单设备状态
 */
public class OrderCheckBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int deviceType;
        /**
         * The only boxed field, so null marks a device with no id; unboxing it into an int throws
         * NullPointerException when it is null.
         */
        private Integer deviceId;
        private String deviceProvider;
        private String deviceSn;
        private int status;
        private int repairScheme;

        public int getDeviceType() {
            return deviceType;
        }

        public Integer getDeviceId() {
            return deviceId;
        }

        public String getDeviceProvider() {
            return deviceProvider;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public int getStatus() {
            return status;
        }

        public int getRepairScheme() {
            return repairScheme;
        }
    }
}
