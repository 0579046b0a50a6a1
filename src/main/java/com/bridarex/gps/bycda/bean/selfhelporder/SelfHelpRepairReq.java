/*
 * Carries one self-help repair order as it is submitted: the vehicle, its owner, the technician
 * and group, plus one DeviceListBean per device in the order. Callers fill it only through
 * setters, and there are no getters, so the values can be read back only by field access such as
 * reflection-based serialization. Any field never set keeps its Java default: 0 for the int fields
 * and null for the String fields and the list.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

import java.util.List;

/**
 * 自助维修提交内容
 */
public class SelfHelpRepairReq {
    /**
     * Stays 0 unless setSource is called; the same holds for groupId, technicianId and carId, so a
     * missing value cannot be told apart from a real 0.
     */
    private int source;
    private int groupId;
    private int technicianId;
    private String technicianName;
    private int carId;
    private String carNum;
    private String carVin;
    private String carBrand;
    private String carType;
    private String carModel;
    private String carColor;
    private String carOwnerName;
    private String carOwnerTel;
    private String orderRemark;
    /**
     * Stored as the caller's list object, so changes the caller makes to that list afterwards are
     * seen here; it stays null, not empty, when never set.
     */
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

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setDeviceList(List<DeviceListBean> deviceList) {
        this.deviceList = deviceList;
    }

    /**
     * One device in the order: a set of old* fields and a matching set of new ones for serial
     * number, model, supplier, type and position, then the repair details and photos.
     */
    public static class DeviceListBean {
        private String deviceGroup;
        private String oldDeviceSn;
        private String oldDeviceModel;
        private String oldDeviceSupplier;
        /**
         * Both type fields are plain ints with no range check; unset means 0.
         */
        private int oldDeviceType;
        private String oldDevicePosition;
        private String deviceSn;
        private String deviceModel;
        private String deviceSupplier;
        private int deviceType;
        private String devicePosition;
        /**
         * Coded as ints with no checks here; these setters accept whatever value they are given.
         */
        private int repairScheme;
        private int serviceReson;
        /**
         * Both image fields are plain strings passed through unchanged; nothing here checks
         * whether they are full addresses or file names.
         */
        private String imgUrl;
        private String vinDeviceImg;

        public void setDeviceGroup(String deviceGroup) {
            this.deviceGroup = deviceGroup;
        }

        public void setOldDeviceSn(String oldDeviceSn) {
            this.oldDeviceSn = oldDeviceSn;
        }

        public void setOldDeviceModel(String oldDeviceModel) {
            this.oldDeviceModel = oldDeviceModel;
        }

        public void setOldDeviceSupplier(String oldDeviceSupplier) {
            this.oldDeviceSupplier = oldDeviceSupplier;
        }

        public void setOldDeviceType(int oldDeviceType) {
            this.oldDeviceType = oldDeviceType;
        }

        public void setOldDevicePosition(String oldDevicePosition) {
            this.oldDevicePosition = oldDevicePosition;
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

        public void setDevicePosition(String devicePosition) {
            this.devicePosition = devicePosition;
        }

        public void setRepairScheme(int repairScheme) {
            this.repairScheme = repairScheme;
        }

        public void setServiceReson(int serviceReson) {
            this.serviceReson = serviceReson;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setVinDeviceImg(String vinDeviceImg) {
            this.vinDeviceImg = vinDeviceImg;
        }
    }
}
