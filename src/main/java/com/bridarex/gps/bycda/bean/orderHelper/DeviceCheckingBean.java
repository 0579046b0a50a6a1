/*
 * Holds a device-inspection result inside a nested DataBean that is Serializable. Unlike most
 * beans here, it has setters for almost every field, so the result can be edited after loading.
 * Only deviceModel and online are read-only. Besides status and location data, it carries install
 * photos as both installImg and installImgServer, plus a list of extra image records.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import com.bridarex.gps.bycda.bean.selfhelporder.UploadDeviceImgBean;

import java.io.Serializable;
import java.util.List;

/**
 * 设备检测
 */
public class DeviceCheckingBean {
    /**
     * The outer wrapper is not Serializable; only DataBean is.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding,
     * removing or retyping fields changes it, and previously serialized instances then fail to
     * deserialize.
     */
    public static class DataBean implements Serializable {
        /**
         * deviceStatus is a numeric code and deviceStatusLabel holds text. Each has its own
         * setter, so updating one does not update the other.
         */
        private int deviceStatus;
        private String exceptionMsg;
        private int deviceType;
        /**
         * installImg and installImgServer are separate strings with separate setters; nothing here
         * keeps them in step.
         */
        private String installImg;
        private String deviceSn;
        private String installLocation;
        private String deviceModel;
        private String installImgServer;
        /**
         * When a DataBean is written through Java serialization, every element of this list must
         * also be serializable, or writing fails with NotSerializableException.
         */
        private List<UploadDeviceImgBean> otherList;
        private String alias;
        /**
         * groupId and group are both Strings, and sameGroup is an int beside them; all three have
         * setters, and none is derived from the others.
         */
        private String groupId;
        private int sameGroup;
        private String group;
        private String checkTime;
        private String deviceLocation;
        private String deviceStatusLabel;
        private String lastLocationTime;
        private String lastUploadTime;
        /**
         * Read-only and primitive, so an unset value reads as 0.
         */
        private int online;

        public int getDeviceStatus() {
            return deviceStatus;
        }

        public void setDeviceStatus(int deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public String getExceptionMsg() {
            return exceptionMsg;
        }

        public void setExceptionMsg(String exceptionMsg) {
            this.exceptionMsg = exceptionMsg;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public String getInstallImg() {
            return installImg;
        }

        public void setInstallImg(String installImg) {
            this.installImg = installImg;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getInstallLocation() {
            return installLocation;
        }

        public void setInstallLocation(String installLocation) {
            this.installLocation = installLocation;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getInstallImgServer() {
            return installImgServer;
        }

        public void setInstallImgServer(String installImgServer) {
            this.installImgServer = installImgServer;
        }

        public List<UploadDeviceImgBean> getOtherList() {
            return otherList;
        }

        public void setOtherList(List<UploadDeviceImgBean> otherList) {
            this.otherList = otherList;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getSameGroup() {
            return sameGroup;
        }

        public void setSameGroup(int sameGroup) {
            this.sameGroup = sameGroup;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public String getDeviceLocation() {
            return deviceLocation;
        }

        public void setDeviceLocation(String deviceLocation) {
            this.deviceLocation = deviceLocation;
        }

        public String getDeviceStatusLabel() {
            return deviceStatusLabel;
        }

        public void setDeviceStatusLabel(String deviceStatusLabel) {
            this.deviceStatusLabel = deviceStatusLabel;
        }

        public String getLastLocationTime() {
            return lastLocationTime;
        }

        public void setLastLocationTime(String lastLocationTime) {
            this.lastLocationTime = lastLocationTime;
        }

        public String getLastUploadTime() {
            return lastUploadTime;
        }

        public void setLastUploadTime(String lastUploadTime) {
            this.lastUploadTime = lastUploadTime;
        }

        public int getOnline() {
            return online;
        }
    }
}
