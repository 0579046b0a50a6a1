/*
 * Carries one alarm record for a vehicle list: position, speed, identifiers, zone and processing
 * details, with its time stamps kept as strings. A selection flag, set on the client side, rides
 * along with the record. Every accessor reads or writes a single field with no conversion or
 * validation. Unset strings and Objects stay null, while int and double fields read as zero. The
 * selection flag starts false and changes only through setIsCheck, apart from any other field.
 */
package com.bridarex.gps.bycda.bean;

public class AlarmListBean {
    private String createTime;
    private String groupName;
    /**
     * Boxed Integer, unlike the int deviceId and alarmId, so a car id can be absent and getCarId
     * may return null. Unboxing that null into an int throws a NullPointerException.
     */
    private Integer carId;
    private String model;
    private String gpsTime;
    private String alarmStatus;
    private String nickName;
    /**
     * Kept under the name reviceTime as written. The accessors getReviceTime and setReviceTime use
     * the same spelling, so callers must too.
     */
    private String reviceTime;
    private String carNum;
    private String carVin;
    private String offTimes;
    /**
     * Latitude and longitude default to 0.0 when never set. That is itself a valid coordinate, so
     * an unset position cannot be told apart from one at 0,0 by value alone.
     */
    private double lat;
    private int deviceId;
    private double lon;
    private String sn;
    private String ownerName;
    /**
     * Primitive int, so a record that never received a speed reads as 0, the same as a stationary
     * one.
     */
    private int speed;
    private String updateTime;
    private String alarmName;
    private String processingTime;
    private int alarmId;
    private int property;
    private int drection;
    private String zoneName;
    /**
     * Declared as Object, so it holds whatever the setter receives. Callers must check its runtime
     * type before casting.
     */
    private Object zoneId;

    public String getAlarmRemark() {
        return alarmRemark;
    }

    public void setAlarmRemark(String alarmRemark) {
        this.alarmRemark = alarmRemark;
    }

    /**
     * Declared after its accessors. Java field order does not matter, so the getter and setter
     * above still read and write this field.
     */
    private String alarmRemark;
    private int wifi;
    /**
     * Selection state, false on construction and changed only through setIsCheck.
     */
    private boolean IsCheck = false;
    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    /**
     * Untyped like zoneId. Nothing in this class reads or interprets it beyond storing and
     * returning it.
     */
    private Object flag;
    private String processingResult;
    private int alarmType;
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getCarId() {
        return carId;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public void setGpsTime(String gpsTime) {
        this.gpsTime = gpsTime;
    }

    public String getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(String alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReviceTime() {
        return reviceTime;
    }

    public void setReviceTime(String reviceTime) {
        this.reviceTime = reviceTime;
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

    /**
     * Returns the String field typed as Object, so a caller needs a cast or toString() to use it
     * as text. Calling toString() on an unset value throws because the field is then null.
     */
    public Object getOffTimes() {
        return offTimes;
    }

    public void setOffTimes(String offTimes) {
        this.offTimes = offTimes;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Also returns its String field typed as Object, like getOffTimes and getZoneName. The setter
     * still accepts only a String.
     */
    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getDrection() {
        return drection;
    }

    public void setDrection(int drection) {
        this.drection = drection;
    }

    /**
     * The getter's Object return type hides the String field, so comparisons must go through
     * equals on a cast or converted value.
     */
    public Object getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public Object getZoneId() {
        return zoneId;
    }

    /**
     * Accepts any Object, including null, with no type check.
     */
    public void setZoneId(Object zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Primitive int, so it reads 0 until set. CarnumToDevice holds its wifi value as a String, so
     * moving the value between the two needs a conversion.
     */
    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public String getProcessingResult() {
        return processingResult;
    }

    public void setProcessingResult(String processingResult) {
        this.processingResult = processingResult;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }
    //设置是否选中
    public void setIsCheck(boolean IsCheck) {
        this.IsCheck = IsCheck;
    }
    /**
     * Reads the selection flag. Because the field is a primitive boolean it can never be null
     * here.
     */
    public boolean getIsCheck() {
        return IsCheck;
    }

}
