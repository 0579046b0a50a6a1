/*
 * Maps the response listing devices that can be shared, with a selection flag kept on each device.
 */
package com.bridarex.gps.bycda.share.bean;

import java.util.List;

/**
 * 车辆上可分享的设备(成功码为 1000)
 */
public class DeviceBean {
    /**
     * OkHttpHelper also treats 1000 as success, so such replies reach onSuccess.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int deviceId;
        private String deviceSn;
        private int deviceType;
        private String alias;
        /**
         * The only field with a setter, so it is the one changed after parsing; it is false unless
         * the response or the caller sets it.
         */
        private boolean check;

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getAlias() {
            return alias;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
