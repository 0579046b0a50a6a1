/*
 * Carries a self-service installation photo request and its upload result in one plain object.
 * Picture type, position, device and vehicle details describe what to photograph, and url holds
 * the upload result. Every field has both a getter and a setter, so one instance can be filled for
 * the request and later given its url.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 自助安装拍照请求(事件25/32)及上传结果(事件33)
 */
public class PictureMessageBean {
    private int pictureType;
    private int position;
    private String deviceSn;
    /**
     * Spelled devicePostion, unlike devicePosition in the other beans; the getter and setter keep
     * the same spelling.
     */
    private String devicePostion;
    private String carModel;
    private String carVin;
    private String carNum;
    /**
     * Null until setUrl runs.
     */
    private String url;

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDevicePostion() {
        return devicePostion;
    }

    public void setDevicePostion(String devicePostion) {
        this.devicePostion = devicePostion;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
