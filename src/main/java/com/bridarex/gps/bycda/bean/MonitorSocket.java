/*
 * Holds a msg string plus a list of per-device entries, each flattening car, owner, device and
 * latest-position data into one record. Every field has only a getter, so entries change only when
 * a new reply is parsed.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 监控页设备列表
 */
public class MonitorSocket {
    /**
     * Stays null unless a list is parsed in, and an empty array gives an empty list, so callers
     * must handle both cases before iterating.
     */
    private List<DataBean> data;
    private String msg;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String carNum;
        private String carVin;
        private String brand;
        private String carType;
        private String ownerName;
        private Integer carId;
        private String sn;
        private int wifi;
        private double lat;
        private double lon;
        private String gpsTime;
        private String carStatus;
        /**
         * speed is a double here, while DeviceDetailBean and HistroyPathBean keep speed as an int.
         */
        private double speed;
        private String online;
        private String batteryNotifier;
        private String updateTime;
        private String model;
        /**
         * intervalTime and gpsModel are Strings passed through as sent, and nothing here parses
         * them into numbers.
         */
        private String intervalTime;
        private String gpsModel;
        /**
         * deviceId and iconId default to 0 when their keys are absent.
         */
        private int deviceId;
        private int iconId;
        /**
         * direction is a float that defaults to 0, so a missing heading reads the same as a
         * heading of 0.
         */
        private float direction;
        private String carColor;
        private String alias;

        public String getCarNum() {
            return carNum;
        }

        public String getCarVin() {
            return carVin;
        }

        public String getBrand() {
            return brand;
        }

        public String getCarType() {
            return carType;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public Integer getCarId() {
            return carId;
        }

        public String getSn() {
            return sn;
        }

        public int getWifi() {
            return wifi;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getGpsTime() {
            return gpsTime;
        }

        public String getCarStatus() {
            return carStatus;
        }

        public double getSpeed() {
            return speed;
        }

        public String getOnline() {
            return online;
        }

        public String getBatteryNotifier() {
            return batteryNotifier;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getModel() {
            return model;
        }

        public String getIntervalTime() {
            return intervalTime;
        }

        public String getGpsModel() {
            return gpsModel;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getIconId() {
            return iconId;
        }

        public float getDirection() {
            return direction;
        }

        public String getCarColor() {
            return carColor;
        }

        public String getAlias() {
            return alias;
        }
    }
}
