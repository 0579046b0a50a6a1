/*
 * Lists the devices found on a vehicle so the user can pick which to remove or repair. Each entry
 * pairs a local select flag with device details. The detail fields have setters, so a screen can
 * fill in position and reason before the entry is copied onward, while deviceId and days are
 * read-only.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 车辆上的设备(拆除/维修选择)
 */
public class RemoveDeviceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Starts false; setSelect is the only method here that changes it.
         */
        private boolean select;
        /**
         * Boxed Integer, so unlike the int fields it can be null. Unboxing it into an int without
         * a check throws NullPointerException.
         */
        private Integer deviceId;
        private String deviceSn;
        private int deviceType;
        private String deviceProvider;
        private String devicePosition;
        /**
         * serviceReson is a number and resonDetail is free text; they start as 0 and null until
         * their setters run.
         */
        private int serviceReson;
        private String resonDetail;
        /**
         * Only a getter exists, so days keeps whatever value it was filled with.
         */
        private int days;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public Integer getDeviceId() {
            return deviceId;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceProvider() {
            return deviceProvider;
        }

        public void setDeviceProvider(String deviceProvider) {
            this.deviceProvider = deviceProvider;
        }

        public String getDevicePosition() {
            return devicePosition;
        }

        public void setDevicePosition(String devicePosition) {
            this.devicePosition = devicePosition;
        }

        public int getServiceReson() {
            return serviceReson;
        }

        public void setServiceReson(int serviceReson) {
            this.serviceReson = serviceReson;
        }

        public String getResonDetail() {
            return resonDetail;
        }

        public void setResonDetail(String resonDetail) {
            this.resonDetail = resonDetail;
        }

        public int getDays() {
            return days;
        }
    }
}
