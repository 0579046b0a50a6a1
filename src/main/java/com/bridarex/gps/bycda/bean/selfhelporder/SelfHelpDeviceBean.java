/*
 * Lists the devices on a vehicle for self-service repair or removal. Each entry carries the
 * device's ids, serial, model, supplier, type, group, alias, status, GPS data, mounting position
 * and installConfirm text, all read-only. It also has an editStatus that the caller sets locally
 * to mark the device as handled. Many names overlap SelfHelpRemoveReq.DeviceListBean, which takes
 * such values through setters.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

import java.util.List;

/**
 * 车辆上的设备(自助维修/拆除)
 */
public class SelfHelpDeviceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * id and deviceId are separate ints; SelfHelpRemoveReq.DeviceListBean keeps deviceId as a
         * String, so copying it needs conversion.
         */
        private int id;
        private int deviceId;
        private String deviceSn;
        private String deviceModel;
        private String deviceSupplier;
        private int deviceType;
        private String deviceGroup;
        private int groupId;
        private String alias;
        private String deviceStatus;
        private String gpsTime;
        private String gpsAddress;
        private String devicePosition;
        private String installConfirm;
        /**
         * 本地状态,1 为已处理
         */
        private int editStatus;

        public int getId() {
            return id;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getDeviceSupplier() {
            return deviceSupplier;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getDeviceGroup() {
            return deviceGroup;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getAlias() {
            return alias;
        }

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public String getGpsTime() {
            return gpsTime;
        }

        public String getGpsAddress() {
            return gpsAddress;
        }

        public String getDevicePosition() {
            return devicePosition;
        }

        public String getInstallConfirm() {
            return installConfirm;
        }

        public int getEditStatus() {
            return editStatus;
        }

        public void setEditStatus(int editStatus) {
            this.editStatus = editStatus;
        }
    }
}
