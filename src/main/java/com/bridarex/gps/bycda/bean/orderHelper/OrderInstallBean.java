/*
 * Gathers the content of an order being submitted or edited. Callers fill it through setters
 * covering order number, service type, group, region, address and coordinates, and contact.
 * Further setters cover publishing and technician choice, vehicle details, per-kind device counts,
 * and a list of per-device service items held in nested DataBean objects. Only carId and carVin
 * have getters, so the object is built up and passed on whole rather than read back field by
 * field. Fields never set keep Java defaults: 0 for ints, null for strings and for the item list.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 提交/编辑订单的内容
 */
public class OrderInstallBean {
    private String orderNo;
    private int serviceType;
    /**
     * groupId is a String here, while SelfHelpRemoveReq keeps its groupId as an int, so a value
     * carried between the two needs converting.
     */
    private String groupId;
    private String groupCompany;
    private String province;
    private int provinceId;
    private String city;
    private int cityId;
    private String area;
    private int areaId;
    private String serviceAddress;
    private String serviceAddressLat;
    private String serviceAddressLon;
    /**
     * The local draft keeps a single contacts string and a remark, while this bean has
     * contactPerson, contactTel and orderRemark, so the names do not line up one to one when
     * copying.
     */
    private String contactPerson;
    private String contactTel;
    private int publishType;
    private int technicianId;
    private String technicianName;
    private String installMode;
    private int needToAudit;
    private String orderRemark;
    /**
     * An int here, unlike the String field of the same name in OrderInfoLocalBean.DataBean.
     */
    private int uninstallReson;
    private int carId;
    private String carNum;
    private String carVin;
    private String carOwnerName;
    private String carBrand;
    private String carType;
    private String carModel;
    /**
     * Three provider and count pairs, one each for wireline, wireless and other devices; a count
     * left unset reads as 0, the same as an explicit zero.
     */
    private String wirelineDeviceProvider;
    private int wirelineDeviceCount;
    private String wirelessDeviceProvider;
    private int wirelessDeviceCount;
    private String otherDeviceProvider;
    private int otherDeviceCount;
    /**
     * Per-device service items; null until setAppointServiceItemVo runs, which differs from an
     * empty list.
     */
    private List<DataBean> appointServiceItemVo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupCompany(String groupCompany) {
        this.groupCompany = groupCompany;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public void setServiceAddressLat(String serviceAddressLat) {
        this.serviceAddressLat = serviceAddressLat;
    }

    public void setServiceAddressLon(String serviceAddressLon) {
        this.serviceAddressLon = serviceAddressLon;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setTechnicianId(int technicianId) {
        this.technicianId = technicianId;
    }

    public void setTechnicianName(String technicianName) {
        this.technicianName = technicianName;
    }

    public void setInstallMode(String installMode) {
        this.installMode = installMode;
    }

    public void setNeedToAudit(int needToAudit) {
        this.needToAudit = needToAudit;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setUninstallReson(int uninstallReson) {
        this.uninstallReson = uninstallReson;
    }

    /**
     * Together with getCarVin, the only getter in the class. carId reads 0 when setCarId has not
     * been called.
     */
    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public void setCarOwnerName(String carOwnerName) {
        this.carOwnerName = carOwnerName;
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

    public void setWirelineDeviceProvider(String wirelineDeviceProvider) {
        this.wirelineDeviceProvider = wirelineDeviceProvider;
    }

    public void setWirelineDeviceCount(int wirelineDeviceCount) {
        this.wirelineDeviceCount = wirelineDeviceCount;
    }

    public void setWirelessDeviceProvider(String wirelessDeviceProvider) {
        this.wirelessDeviceProvider = wirelessDeviceProvider;
    }

    public void setWirelessDeviceCount(int wirelessDeviceCount) {
        this.wirelessDeviceCount = wirelessDeviceCount;
    }

    public void setOtherDeviceProvider(String otherDeviceProvider) {
        this.otherDeviceProvider = otherDeviceProvider;
    }

    public void setOtherDeviceCount(int otherDeviceCount) {
        this.otherDeviceCount = otherDeviceCount;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show up in this
     * bean.
     */
    public void setAppointServiceItemVo(List<DataBean> appointServiceItemVo) {
        this.appointServiceItemVo = appointServiceItemVo;
    }

    /**
     * One service item per device: serial, type, provider, mounting position, a numeric reason and
     * free-text detail. These are the same fields as RemoveDeviceBean.DataBean, minus its select
     * flag, deviceId and days, so a chosen device can be copied across field by field.
     */
    public static class DataBean {
        private String deviceSn;
        private int deviceType;
        private String deviceProvider;
        private String devicePosition;
        private int serviceReson;
        private String resonDetail;

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceProvider(String deviceProvider) {
            this.deviceProvider = deviceProvider;
        }

        public void setDevicePosition(String devicePosition) {
            this.devicePosition = devicePosition;
        }

        public void setServiceReson(int serviceReson) {
            this.serviceReson = serviceReson;
        }

        public void setResonDetail(String resonDetail) {
            this.resonDetail = resonDetail;
        }
    }
}
