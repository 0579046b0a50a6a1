/*
 * Holds one live-tracking snapshot for a device inside a nested DataBean: identity, car details,
 * GPS position and time, speed, heading and status strings. Only getters exist, so unset values
 * read as null, 0 or 0.0.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 实时跟踪
 */
public class TrackingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sn;
        private String alias;
        private String model;
        private String carType;
        private String carBrand;
        /**
         * Here wifi is an int, but TreeDataBean.wifi is a String.
         */
        private int wifi;
        private String gpsTime;
        private String updateTime;
        /**
         * lat and lon are primitives, so an unset position reads as 0.0, 0.0 rather than null;
         * check that the snapshot was filled before plotting it.
         */
        private double lat;
        private double lon;
        private String carNum;
        private String carVin;
        /**
         * A boxed Integer, unlike the int ids elsewhere, so null means no value; assigning it to
         * an int unboxes it and throws NullPointerException when it is null.
         */
        private Integer carId;
        private String gpsModel;
        private String carStatus;
        private double speed;
        /**
         * online, intervalTime and carStatus are strings, not booleans or numbers, so compare them
         * as text.
         */
        private String online;
        private String intervalTime;
        private String batteryNotifier;
        private int iconId;
        /**
         * Heading is the only float field here; unset reads as 0.
         */
        private float direction;
        private String ownerName;
        private int locateType;

        public String getSn() {
            return sn;
        }

        public String getAlias() {
            return alias;
        }

        public String getModel() {
            return model;
        }

        public String getCarType() {
            return carType;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public int getWifi() {
            return wifi;
        }

        public String getGpsTime() {
            return gpsTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getCarVin() {
            return carVin;
        }

        public Integer getCarId() {
            return carId;
        }

        public String getGpsModel() {
            return gpsModel;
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

        public String getIntervalTime() {
            return intervalTime;
        }

        public String getBatteryNotifier() {
            return batteryNotifier;
        }

        public int getIconId() {
            return iconId;
        }

        public float getDirection() {
            return direction;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public int getLocateType() {
            return locateType;
        }
    }
}
