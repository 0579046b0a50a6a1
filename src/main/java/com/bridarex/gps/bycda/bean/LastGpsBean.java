/*
 * Wraps one response as a numeric code, a msg string and a nested DataBean record that carries a
 * device's latest position fix with its vehicle, owner, alarm and signal details. The outer class
 * and DataBean are plain mutable holders: every accessor reads or writes a single field without
 * checks, so an instance can be filled in any order. Reading a position means calling getData(),
 * which is null until setData is called, and then DataBean's getters.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 最后的Gps
 */
public class LastGpsBean {

    /**
     * Stays 0 until setCode is called; nothing here interprets the value, so callers decide which
     * codes mean success.
     */
    private int code;
    private String msg;
    /**
     * Null on a new instance; getData() hands back this same object, so changes made through it
     * are seen by every holder of the wrapper.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be created and filled without an outer LastGpsBean
     * instance and holds no reference to one.
     */
    public static class DataBean {
        /**
         * alarmId is declared first, but its accessors come after getDirection; like the other
         * Object fields it may hold any type or null.
         */
        private Object alarmId;
        private int deviceId;
        /**
         * lat and lon are doubles that default to 0.0, so a record whose coordinates were never
         * set reports the point 0.0, 0.0 rather than a missing value.
         */
        private double lat;
        private double lon;
        /**
         * Times such as gpsTime, updateTime and createTime are kept as raw Strings; nothing here
         * parses them or checks their format, so comparing or sorting them is up to the caller.
         */
        private String gpsTime;
        private String updateTime;
        /**
         * speed and altitude are stored as doubles with no range check, so negative or fractional
         * values pass through unchanged.
         */
        private double speed;
        private double altitude;
        /**
         * direction is an int that defaults to 0; nothing here limits it to a range.
         */
        private int direction;
        private int receiveCount;
        private int wifiReceiveCount;
        private String createTime;
        private String parkingTime;
        private int lineDelocali;
        private String status;
        private int showAlarm;
        private int sendTimes;
        private String alarmTime;
        private String plam;
        /**
         * battery is a String rather than a number, so any arithmetic on it needs the caller to
         * parse it first.
         */
        private String battery;
        private String sn;
        private int deviceTypeId;
        private int carId;
        private int groupId;
        /**
         * alarmType, like gsmSignal, ownerTel and the wifi position fields, is typed Object, so
         * its getter returns whatever was set, possibly null, and callers need an instanceof check
         * before casting.
         */
        private Object alarmType;
        private int simcardId;
        private int deviceConfigId;
        private int property;
        private int wifi;
        private int second;
        private Object gsmSignal;
        private int gpsSignal;
        private String brand;
        private String carType;
        private String carNum;
        private String installTime;
        private String endDate;
        private String ownerName;
        private Object ownerTel;
        private int enable;
        private String carVin;
        private String nextReportTime;
        private int iconId;
        private String gsmTime;
        private Object wifiTime;
        /**
         * gsmLat and gsmLng are doubles that default to 0.0, while wifiLat and wifiLng are Object
         * and default to null, so a missing GSM position and a missing wifi position read
         * differently.
         */
        private double gsmLat;
        private double gsmLng;
        private Object wifiLat;
        private Object wifiLng;
        private String model;
        private Object flag;
        private Object heartbeat;
        private Object updateAlarmflag;

        /**
         * Each setter below simply overwrites its field, so a later call replaces an earlier one
         * and no history is kept.
         */
        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public double getLat() {
            return lat;
        }

        /**
         * Accepts any double, including NaN or values outside -90 to 90, because no validation is
         * done.
         */
        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        /**
         * As with setLat, any double, including values outside -180 to 180, is stored without a
         * check.
         */
        public void setLon(double lon) {
            this.lon = lon;
        }

        public String getGpsTime() {
            return gpsTime;
        }

        public void setGpsTime(String gpsTime) {
            this.gpsTime = gpsTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public double getSpeed() {
            return speed;
        }

        public void setSpeed(double speed) {
            this.speed = speed;
        }

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public Object getAlarmId() {
            return alarmId;
        }

        public void setAlarmId(Object alarmId) {
            this.alarmId = alarmId;
        }

        /**
         * receiveCount and wifiReceiveCount are plain ints that can be set to negative values;
         * nothing here counts or increments them.
         */
        public int getReceiveCount() {
            return receiveCount;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;
        }

        public int getWifiReceiveCount() {
            return wifiReceiveCount;
        }

        public void setWifiReceiveCount(int wifiReceiveCount) {
            this.wifiReceiveCount = wifiReceiveCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * parkingTime is a String like the other times and is returned exactly as it was set, null
         * included.
         */
        public String getParkingTime() {
            return parkingTime;
        }

        public void setParkingTime(String parkingTime) {
            this.parkingTime = parkingTime;
        }

        public int getLineDelocali() {
            return lineDelocali;
        }

        public void setLineDelocali(int lineDelocali) {
            this.lineDelocali = lineDelocali;
        }

        /**
         * status is free text; this class enforces no set of allowed values.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getShowAlarm() {
            return showAlarm;
        }

        public void setShowAlarm(int showAlarm) {
            this.showAlarm = showAlarm;
        }

        public int getSendTimes() {
            return sendTimes;
        }

        public void setSendTimes(int sendTimes) {
            this.sendTimes = sendTimes;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public void setAlarmTime(String alarmTime) {
            this.alarmTime = alarmTime;
        }

        public String getPlam() {
            return plam;
        }

        public void setPlam(String plam) {
            this.plam = plam;
        }

        public String getBattery() {
            return battery;
        }

        public void setBattery(String battery) {
            this.battery = battery;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public int getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(int deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public Object getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(Object alarmType) {
            this.alarmType = alarmType;
        }

        public int getSimcardId() {
            return simcardId;
        }

        public void setSimcardId(int simcardId) {
            this.simcardId = simcardId;
        }

        public int getDeviceConfigId() {
            return deviceConfigId;
        }

        public void setDeviceConfigId(int deviceConfigId) {
            this.deviceConfigId = deviceConfigId;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getWifi() {
            return wifi;
        }

        public void setWifi(int wifi) {
            this.wifi = wifi;
        }

        /**
         * second is an int here, unlike DeviceSettingBean.second, which is an Object, so the two
         * cannot be assigned to each other without conversion.
         */
        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public Object getGsmSignal() {
            return gsmSignal;
        }

        public void setGsmSignal(Object gsmSignal) {
            this.gsmSignal = gsmSignal;
        }

        public int getGpsSignal() {
            return gpsSignal;
        }

        public void setGpsSignal(int gpsSignal) {
            this.gpsSignal = gpsSignal;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarNum() {
            return carNum;
        }

        public void setCarNum(String carNum) {
            this.carNum = carNum;
        }

        public String getInstallTime() {
            return installTime;
        }

        public void setInstallTime(String installTime) {
            this.installTime = installTime;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public Object getOwnerTel() {
            return ownerTel;
        }

        public void setOwnerTel(Object ownerTel) {
            this.ownerTel = ownerTel;
        }

        /**
         * enable is an int, not a boolean, so any int value can be stored and callers must decide
         * which values count as enabled.
         */
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public String getCarVin() {
            return carVin;
        }

        public void setCarVin(String carVin) {
            this.carVin = carVin;
        }

        public String getNextReportTime() {
            return nextReportTime;
        }

        public void setNextReportTime(String nextReportTime) {
            this.nextReportTime = nextReportTime;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public String getGsmTime() {
            return gsmTime;
        }

        public void setGsmTime(String gsmTime) {
            this.gsmTime = gsmTime;
        }

        public Object getWifiTime() {
            return wifiTime;
        }

        public void setWifiTime(Object wifiTime) {
            this.wifiTime = wifiTime;
        }

        public double getGsmLat() {
            return gsmLat;
        }

        public void setGsmLat(double gsmLat) {
            this.gsmLat = gsmLat;
        }

        public double getGsmLng() {
            return gsmLng;
        }

        public void setGsmLng(double gsmLng) {
            this.gsmLng = gsmLng;
        }

        public Object getWifiLat() {
            return wifiLat;
        }

        public void setWifiLat(Object wifiLat) {
            this.wifiLat = wifiLat;
        }

        public Object getWifiLng() {
            return wifiLng;
        }

        public void setWifiLng(Object wifiLng) {
            this.wifiLng = wifiLng;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public Object getFlag() {
            return flag;
        }

        public void setFlag(Object flag) {
            this.flag = flag;
        }

        public Object getHeartbeat() {
            return heartbeat;
        }

        public void setHeartbeat(Object heartbeat) {
            this.heartbeat = heartbeat;
        }

        public Object getUpdateAlarmflag() {
            return updateAlarmflag;
        }

        /**
         * Like all the other setters, it stores the reference as given, so a mutable object passed
         * in is shared with the caller.
         */
        public void setUpdateAlarmflag(Object updateAlarmflag) {
            this.updateAlarmflag = updateAlarmflag;
        }
    }
}
