/*
 * Holds the state of one device-removal step of a self-help order in mutable fields, each with a
 * getter and setter. The fields cover a flag; the current device's serial, image, type, model,
 * supplier and position; a repair scheme; the matching old-device values; a service reason code
 * with its text; and two more image strings. No method checks or converts a value, so the class
 * carries whatever callers set. Int fields start at 0 and String fields at null until set, so a
 * reader cannot tell an unset int from one set to 0.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

public class SelfHelpRemoveDeviceCache {
    /**
     * Kept as an int rather than a boolean, and nothing here limits it to 0 or 1, so callers
     * decide which values mean removed.
     */
    private int isRemove;
    private String deviceSn;
    private String deviceImg;
    private int deviceType;
    private String deviceModel;
    private String deviceSupplier;
    private String devicePosition;
    private int repairScheme;
    /**
     * The old-prefixed fields mirror the serial, position, type, model and supplier above for a
     * second device, so both sets can be held at once. Setting one set never changes the other.
     */
    private String oldDeviceSn;
    private String oldPosition;
    private int oldDeviceType;
    private String oldDeviceModel;
    private String oldDeviceSupplier;
    /**
     * A numeric code whose meaning callers give. serviceResonText is stored on its own, so the
     * code and the text can disagree unless callers set both together.
     */
    private int serviceReson;
    /**
     * Each image field is a plain String, and nothing here says whether it holds a path, a URL or
     * encoded data.
     */
    private String newDeviceImg;
    private String deviceVinImg;
    private String serviceResonText;


    public int getOldDeviceType() {
        return oldDeviceType;
    }

    public void setOldDeviceType(int oldDeviceType) {
        this.oldDeviceType = oldDeviceType;
    }

    public String getOldDeviceModel() {
        return oldDeviceModel;
    }

    public void setOldDeviceModel(String oldDeviceModel) {
        this.oldDeviceModel = oldDeviceModel;
    }

    public String getDeviceSupplier() {
        return deviceSupplier;
    }

    public void setDeviceSupplier(String deviceSupplier) {
        this.deviceSupplier = deviceSupplier;
    }

    public String getOldDeviceSupplier() {
        return oldDeviceSupplier;
    }

    public void setOldDeviceSupplier(String oldDeviceSupplier) {
        this.oldDeviceSupplier = oldDeviceSupplier;
    }

    public int getServiceReson() {
        return serviceReson;
    }

    public void setServiceReson(int serviceReson) {
        this.serviceReson = serviceReson;
    }

    public String getDeviceVinImg() {
        return deviceVinImg;
    }

    public void setDeviceVinImg(String deviceVinImg) {
        this.deviceVinImg = deviceVinImg;
    }

    public String getNewDeviceImg() {
        return newDeviceImg;
    }

    public void setNewDeviceImg(String newDeviceImg) {
        this.newDeviceImg = newDeviceImg;
    }

    public String getOldDeviceSn() {
        return oldDeviceSn;
    }

    public void setOldDeviceSn(String oldDeviceSn) {
        this.oldDeviceSn = oldDeviceSn;
    }

    public String getOldPosition() {
        return oldPosition;
    }

    public void setOldPosition(String oldPosition) {
        this.oldPosition = oldPosition;
    }

    public int getRepairScheme() {
        return repairScheme;
    }

    public void setRepairScheme(int repairScheme) {
        this.repairScheme = repairScheme;
    }

    public String getDevicePosition() {
        return devicePosition;
    }

    public void setDevicePosition(String devicePosition) {
        this.devicePosition = devicePosition;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsRemove() {
        return isRemove;
    }

    public void setIsRemove(int isRemove) {
        this.isRemove = isRemove;
    }

    public String getDeviceImg() {
        return deviceImg;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getServiceResonText() {
        return serviceResonText;
    }

    public void setServiceResonText(String serviceResonText) {
        this.serviceResonText = serviceResonText;
    }
}
