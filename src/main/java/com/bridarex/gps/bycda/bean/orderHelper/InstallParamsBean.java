/*
 * Carries the parameters of one vehicle install order: the contract number, vehicle identity and
 * owner contact details, service address, group data, a fund provider id, a source, and a list of
 * devices. Each device in that list is a Devices object. The class and its nested Devices both
 * implement Serializable, so a whole order, devices included, can go through Java object
 * serialization. Every member is a plain getter or setter with no checks, so any value, null
 * included, is stored as given.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.io.Serializable;
import java.util.List;

public class InstallParamsBean implements Serializable {

    private String contractNo;
    private String carId;
    private String carNum;
    private String carColor;
    private String carOwnerName;
    private String carOwnerTel;
    /**
     * The only primitive field, so it reads 0 until set, while every other field reads null.
     */
    private int fundProviderId;
    private String serviceAddress;
    private String carType;
    private String groupId;
    private String groupCompany;
    private String source;
    private String carVin;
    private String carBrand;
    private String carModel;
    /**
     * Serializing this bean also serializes the list and each element in it, so the list and every
     * element must be serializable; Devices is, and a list that is null is written as null.
     */
    private List<Devices> deviceList;


    public int getFundProviderId() {
        return fundProviderId;
    }

    public void setFundProviderId(int fundProviderId) {
        this.fundProviderId = fundProviderId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller who changes it also changes this
     * bean; it is null until setDeviceList is called.
     */
    public List<Devices> getDeviceList() {
        return deviceList;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    /**
     * Keeps the caller's own list reference, so later changes the caller makes to that list show
     * up here.
     */
    public void setDeviceList(List<Devices> deviceList) {
        this.deviceList = deviceList;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupCompany() {
        return groupCompany;
    }

    public void setGroupCompany(String groupCompany) {
        this.groupCompany = groupCompany;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarOwnerName() {
        return carOwnerName;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
    }

    public String getCarOwnerTel() {
        return carOwnerTel;
    }

    public void setCarOwnerTel(String carOwnerTel) {
        this.carOwnerTel = carOwnerTel;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarType() {
        return carType;
    }


    /**
     * Describes one device on the order with seven String fields. Being static, it can be built
     * without an outer instance, and it holds no hidden reference to one, so serializing a device
     * does not pull in the whole order.
     */
    public static class Devices implements Serializable {

        private String deviceSupplier;
        private String deviceType;
        private String deviceModel;
        private String devicePosition;
        private String imgUrl;
        private String vinDeviceImg;
        private String deviceSn;

        public String getDeviceSupplier() {
            return deviceSupplier;
        }

        public void setDeviceSupplier(String deviceSupplier) {
            this.deviceSupplier = deviceSupplier;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getDevicePosition() {
            return devicePosition;
        }

        public void setDevicePosition(String devicePosition) {
            this.devicePosition = devicePosition;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getVinDeviceImg() {
            return vinDeviceImg;
        }

        public void setVinDeviceImg(String vinDeviceImg) {
            this.vinDeviceImg = vinDeviceImg;
        }

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }
    }
}
