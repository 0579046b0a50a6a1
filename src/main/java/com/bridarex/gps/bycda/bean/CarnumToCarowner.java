/*
 * Pairs a car (VIN, car number, owner name) with its attached device (deviceId, sn, model, alias,
 * wifi) in one flat record. isSelect is the only field that can change after parsing.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 车辆及其关联设备
 */
public class CarnumToCarowner {
    private String carVin;
    private String carNum;
    private String ownerName;
    /**
     * Read and written through getIsSelect and setIsSelect. Reflective parsers look for the key
     * "isSelect" by this field name, and the flag defaults to false.
     */
    private boolean isSelect;
    private int deviceId;
    private String sn;
    private int wifi;
    private String model;
    private String alias;

    public String getCarVin() {
        return carVin;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getSn() {
        return sn;
    }

    public int getWifi() {
        return wifi;
    }

    public String getModel() {
        return model;
    }

    public String getAlias() {
        return alias;
    }
}
