/*
 * Links a car, by car id and car number, to a device id, together with the device's model, wifi
 * value, sn, owner name and subscribe value, all held as strings. A selection flag that starts at
 * true rides along with each record. Accessors store and return their fields unchanged.
 */
package com.bridarex.gps.bycda.bean;

public class CarnumToDevice {

    private String carId;
    private  String  carNum;
    /**
     * Every identifier here, including carId and deviceID, is a String, so numeric ids from other
     * classes must be converted before they are stored.
     */
    private String deviceID;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    private String model;
    private String wifi;
    private String sn;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    private String ownerName;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }



    private String subscribe;


    /**
     * Empty no-argument constructor. All string fields start null and the selection flag starts
     * true.
     */
    public CarnumToDevice() {

    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * Boxed Boolean set to true at construction. The setter takes a primitive boolean, so the
     * field can never become null and getIsSelect never returns null.
     */
    private Boolean isSelect=true;
    public void setIsSelect(boolean IsSelect) {
        isSelect = IsSelect;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }

}
