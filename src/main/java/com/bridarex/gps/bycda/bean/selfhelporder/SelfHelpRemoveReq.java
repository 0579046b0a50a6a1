/*
 * Builds the content of a self-service removal submission. Setters fill the source, group,
 * technician, vehicle details, owner contact, a numeric removal reason and a remark. A final
 * setter supplies a list of DeviceListBean entries, one per device. There are no getters, so the
 * object is filled and then passed on whole. Fields never set keep Java defaults, 0 for ints and
 * null for strings and for the list.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

import java.util.List;

/**
 * 自助拆除提交内容
 */
public class SelfHelpRemoveReq {
    /**
     * Only a number here; nothing in the class limits its range.
     */
    private int source;
    private int groupId;
    private int technicianId;
    private String technicianName;
    /**
     * carId is an int at this level but a String inside each DeviceListBean, so the same vehicle
     * id must be converted when copied into the device entries.
     */
    private int carId;
    private String carNum;
    private String carVin;
    private String carBrand;
    private String carType;
    private String carModel;
    private String carColor;
    private String carOwnerName;
    private String carOwnerTel;
    /**
     * An int reason, matching OrderInstallBean's field of the same name rather than the String one
     * in the local draft.
     */
    private int uninstallReson;
    private String orderRemark;
    private List<DeviceListBean> deviceList;

    public void setSource(int source) {
        this.source = source;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setTechnicianId(int technicianId) {
        this.technicianId = technicianId;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public void setCarOwnerTel(String carOwnerTel) {
        this.carOwnerTel = carOwnerTel;
    }

    public void setUninstallReson(int uninstallReson) {
        this.uninstallReson = uninstallReson;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    /**
     * Keeps the caller's list reference, so entries added to that list after this call still
     * appear in the request; null until set.
     */
    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * One device in the request. carId, carVin and groupId repeat values from the vehicle level
     * for each device. carId and deviceId are Strings here, although the top level and
     * SelfHelpDeviceBean hold them as ints.
     */
    public static class DeviceListBean {
        private int id;
        private String carId;
        private String carVin;
        private String deviceId;
        private String deviceSn;
        private String deviceModel;
        private String deviceSupplier;
        private int deviceType;
        private String deviceGroup;
        private int groupId;
        /**
         * An int flag that stays 0 unless setIsRemoved runs.
         */
        private int isRemoved;
        /**
         * Holds text, not image bytes; whatever string the setter receives is stored unchanged.
         */
        private String deviceVinImg;

        public void setId(int id) {
            this.id = id;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public void setCarVin(String carVin) {
            this.carVin = carVin;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setDeviceSupplier(String deviceSupplier) {
            this.deviceSupplier = deviceSupplier;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceGroup(String deviceGroup) {
            this.deviceGroup = deviceGroup;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setIsRemoved(int isRemoved) {
            this.isRemoved = isRemoved;
        }

        public void setDeviceVinImg(String deviceVinImg) {
            this.deviceVinImg = deviceVinImg;
        }
    }
}
