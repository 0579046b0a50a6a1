/*
 * Wraps one response as a numeric code, a msg and a nested DataBean record that sets three
 * locations for an order side by side: the device's reported position, the install position and
 * the order's own position, each with its text, latitude, longitude and time. All members are
 * plain fields with getters and setters and no logic, and getData() is null until setData runs.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 地址对比bean
 */
public class SameAddBean {

    /**
     * code defaults to 0; nothing here gives any value a meaning.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The field is a String but this getter's declared return type is Object, so a caller needs a
     * cast to use the result as a String, while setMsg still takes a String.
     */
    public Object getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static nested class, so it is built and filled independently of the outer wrapper.
     */
    public static class DataBean {

        private String orderNo;
        private String deviceSn;
        private String deviceAdd;
        /**
         * Coordinates here are Strings, not numbers, so comparing positions needs parsing first,
         * and the setters do not reject an empty or non-numeric string.
         */
        private String deviceAddLat;
        private String deviceAddLon;
        private String locationType;
        /**
         * locationType and locationTime are free-form Strings; no set of types or time format is
         * checked.
         */
        private String locationTime;
        private String installAdd;
        private String installAddLat;
        private String installAddLon;
        private String installTime;
        private String orderAdd;
        /**
         * orderAddLon is declared, and its accessors placed, before orderAddLat, the reverse of
         * the deviceAdd and installAdd pairs; the order has no effect on behaviour.
         */
        private String orderAddLon;
        private String orderAddLat;
        private String orderTime;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getDeviceAdd() {
            return deviceAdd;
        }

        public void setDeviceAdd(String deviceAdd) {
            this.deviceAdd = deviceAdd;
        }

        public String getDeviceAddLat() {
            return deviceAddLat;
        }

        public void setDeviceAddLat(String deviceAddLat) {
            this.deviceAddLat = deviceAddLat;
        }

        public String getDeviceAddLon() {
            return deviceAddLon;
        }

        public void setDeviceAddLon(String deviceAddLon) {
            this.deviceAddLon = deviceAddLon;
        }

        public String getLocationType() {
            return locationType;
        }

        public void setLocationType(String locationType) {
            this.locationType = locationType;
        }

        public String getLocationTime() {
            return locationTime;
        }

        public void setLocationTime(String locationTime) {
            this.locationTime = locationTime;
        }

        public String getInstallAdd() {
            return installAdd;
        }

        public void setInstallAdd(String installAdd) {
            this.installAdd = installAdd;
        }

        public String getInstallAddLat() {
            return installAddLat;
        }

        public void setInstallAddLat(String installAddLat) {
            this.installAddLat = installAddLat;
        }

        public String getInstallAddLon() {
            return installAddLon;
        }

        public void setInstallAddLon(String installAddLon) {
            this.installAddLon = installAddLon;
        }

        public String getInstallTime() {
            return installTime;
        }

        public void setInstallTime(String installTime) {
            this.installTime = installTime;
        }

        public String getOrderAdd() {
            return orderAdd;
        }

        public void setOrderAdd(String orderAdd) {
            this.orderAdd = orderAdd;
        }

        public String getOrderAddLon() {
            return orderAddLon;
        }

        public void setOrderAddLon(String orderAddLon) {
            this.orderAddLon = orderAddLon;
        }

        public String getOrderAddLat() {
            return orderAddLat;
        }

        public void setOrderAddLat(String orderAddLat) {
            this.orderAddLat = orderAddLat;
        }

        public String getOrderTime() {
            return orderTime;
        }

        /**
         * Like the rest of the setters, it stores the given String unchanged, null included.
         */
        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }
    }
}
