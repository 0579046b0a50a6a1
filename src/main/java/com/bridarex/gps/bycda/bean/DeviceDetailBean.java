/*
 * Holds the full detail of one device and its bound car as a flat record with getters only, so
 * every value comes from parsing. Device fields (sn, model, alias, online, wifi, times, position)
 * and car fields (carNum, carVin, carId, owner, brand, contract) sit side by side without nesting.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 设备详情
 */
public class DeviceDetailBean {
    /**
     * totalSend and receiveCount are ints that default to 0 when absent, so a count of 0 cannot be
     * told apart from a missing count.
     */
    private int totalSend;
    private int receiveCount;
    private String sn;
    /**
     * online is a String, not a boolean, and its values are passed through exactly as the reply
     * sends them.
     */
    private String online;
    private String groupName;
    private String model;
    private String alias;
    private int wifi;
    private String gpsTime;
    private String updateTime;
    private String beginDate;
    private String endDate;
    /**
     * lat and lon are doubles that default to 0.0, so a device with no position reads as 0,0
     * rather than null.
     */
    private double lat;
    private double lon;
    private String carNum;
    private String carColor;
    private int carGroupId;
    private String carType;
    private String carModel;
    private String carVin;
    /**
     * carId is boxed, so a device with no car keeps carId null. The car's String fields likewise
     * stay null.
     */
    private Integer carId;
    private String carStatus;
    private int speed;
    private String ownerName;
    private String ownerTel;
    private String brand;
    private String salesMan;
    private String contractNo;
    /**
     * Read through getIsCcid. A reflective parser looks for the key "isCcid" by this field name.
     */
    private boolean isCcid;
    private String batteryNotifier;

    public int getTotalSend() {
        return totalSend;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public String getSn() {
        return sn;
    }

    public String getOnline() {
        return online;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getModel() {
        return model;
    }

    public String getAlias() {
        return alias;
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

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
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

    public String getCarColor() {
        return carColor;
    }

    public int getCarGroupId() {
        return carGroupId;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarVin() {
        return carVin;
    }

    public Integer getCarId() {
        return carId;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public int getSpeed() {
        return speed;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public String getBrand() {
        return brand;
    }

    public String getSalesMan() {
        return salesMan;
    }

    public String getContractNo() {
        return contractNo;
    }

    public boolean getIsCcid() {
        return isCcid;
    }

    public String getBatteryNotifier() {
        return batteryNotifier;
    }
}
