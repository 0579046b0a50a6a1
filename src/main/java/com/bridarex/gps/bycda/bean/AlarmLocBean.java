/*
 * Carries an alarm-location record in which every field is named exactly as its JSON key, so
 * reflective parsing needs no renaming. The class has only getters, so callers can read each
 * record but not change it.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 报警定位信息
 */
public class AlarmLocBean {
    private String alarmContent;
    private double lat;
    private double lon;
    /**
     * deviceId is an int here, so a missing key reads as 0. AlarmInfoBean keeps the same key as a
     * String, where it would stay null.
     */
    private int deviceId;
    private String sn;
    private String alarmName;
    private String carNum;
    private String carVin;
    /**
     * carId is boxed, so an absent carId is null rather than 0, and callers must check it before
     * unboxing.
     */
    private Integer carId;
    private String createTime;
    private String ownerName;
    private String nickName;
    private String processingResult;
    private String reviceTime;
    private int wifi;

    public String getAlarmContent() {
        return alarmContent;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getSn() {
        return sn;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getCarVin() {
        return carVin;
    }

    public Integer getCarId() {
        return carId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProcessingResult() {
        return processingResult;
    }

    public String getReviceTime() {
        return reviceTime;
    }

    public int getWifi() {
        return wifi;
    }
}
