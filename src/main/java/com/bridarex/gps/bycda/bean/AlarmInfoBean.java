/*
 * Holds one alarm record read from JSON. Gson annotations give several fields names that differ
 * from their keys, so screens can use one naming set. Only the car number, VIN and owner have
 * setters; every other value is set only by reflective parsing.
 */
package com.bridarex.gps.bycda.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 报警定位页的报警记录(由 DataUtil 从报警定位接口的 data 生成；接口键名与 AlarmLocBean 相同)
 */
public class AlarmInfoBean {
    /**
     * Fields without an annotation, such as expired, nickName, isGps, alarmContent and model, are
     * matched by their own names as keys.
     */
    private boolean expired;
    @SerializedName("deviceId")
    private String processDeviceId;
    private double lat;
    @SerializedName("lon")
    private double lng;
    private String carNum;
    private String carVin;
    /**
     * carId is boxed, so a missing carId stays null. The int fields wifi and isGps fall back to 0
     * when their keys are absent.
     */
    private Integer carId;
    private String sn;
    @SerializedName("ownerName")
    private String carOwner;
    private int wifi;
    @SerializedName("processingResult")
    private String processResult;
    @SerializedName("alarmName")
    private String alarmType;
    @SerializedName("createTime")
    private String alarmTime;
    @SerializedName("reviceTime")
    private String reciverTime;
    private String nickName;
    private int isGps;
    private String alarmContent;
    private String model;

    public boolean isExpired() {
        return expired;
    }

    public String getProcessDeviceId() {
        return processDeviceId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCarNum() {
        return carNum;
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

    public Integer getCarId() {
        return carId;
    }

    public String getSn() {
        return sn;
    }

    public String getCarOwner() {
        return carOwner;
    }

    public void setCarOwner(String carOwner) {
        this.carOwner = carOwner;
    }

    public int getWifi() {
        return wifi;
    }

    public String getProcessResult() {
        return processResult;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getReciverTime() {
        return reciverTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getIsGps() {
        return isGps;
    }

    public String getAlarmContent() {
        return alarmContent;
    }

    public String getModel() {
        return model;
    }
}
