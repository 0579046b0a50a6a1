/*
 * Carries the device and car details returned by a serial-number lookup, wrapped in one data
 * object that stays null if nothing set it.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 扫码查询设备
 */
public class QuerySnBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * deviceId, wifi and carId are primitives, so a missing value reads as 0 and looks the
         * same as a real 0.
         */
        private int deviceId;
        private int wifi;
        private String model;
        private int carId;
        private String carVin;
        private String carNum;
        private String ownerName;
        private String batteryNotifier;

        public int getDeviceId() {
            return deviceId;
        }

        public int getWifi() {
            return wifi;
        }

        public String getModel() {
            return model;
        }

        public int getCarId() {
            return carId;
        }

        public String getCarVin() {
            return carVin;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getBatteryNotifier() {
            return batteryNotifier;
        }
    }
}
