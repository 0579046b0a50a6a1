/*
 * Holds a result made of an int code, a String message and a DataBean payload. The payload carries
 * one AlarmBean and one SeparationBean, two flat records of vehicle, device, position and
 * alarm-handling fields. Every class here is a plain mutable holder: each getter returns its field
 * as stored and each setter overwrites it, with no checks, copies or derived values. The nested
 * classes are static, so each can be built and filled alone and then linked through setData,
 * setAlarm and setSeparation in any order. Reads follow the same chain and meet null at any unset
 * link.
 */
package com.bridarex.gps.bycda.bean;

/**
 *车辆脱离
 *
 */

public class SeparetionBean {


    /**
     * Primitive, so a fresh instance reports 0 until setCode runs; nothing here marks any value as
     * success or failure, so callers decide what a code means.
     */
    private int code;
    /**
     * Starts null and stays null unless setMsg is called; getMsg hands back exactly what was last
     * stored, null included.
     */
    private String msg;
    /**
     * Starts null, so a chained read such as getData().getAlarm() throws NullPointerException
     * until a DataBean has been attached with setData.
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
     * Links the two nested records; alarm and separation are independent references, either may be
     * null, and setting one leaves the other untouched.
     */
    public static class DataBean {
        private AlarmBean alarm;
        private SeparationBean separation;

        /**
         * Returns the stored reference itself, so changes made through it show up in this DataBean
         * and in any other holder of the same AlarmBean.
         */
        public AlarmBean getAlarm() {
            return alarm;
        }

        public void setAlarm(AlarmBean alarm) {
            this.alarm = alarm;
        }

        /**
         * Like getAlarm, returns the live reference; a caller that needs both records should
         * null-check each one separately.
         */
        public SeparationBean getSeparation() {
            return separation;
        }

        public void setSeparation(SeparationBean separation) {
            this.separation = separation;
        }

        /**
         * One flat record of 35 fields that holds data only; no method reads one field to set
         * another, so every value comes from whoever fills it.
         */
        public static class AlarmBean {

            /**
             * Kept as text, so no format is enforced; ordering two values with compareTo follows
             * character order, which matches time order only when every value uses the same
             * fixed-width layout.
             */
            private String createTime;
            private String groupName;
            private String model;
            /**
             * carId defaults to 0, so an unset id looks like a real id of 0; the same holds for
             * deviceId and alarmId below.
             */
            private int carId;
            private String gpsTime;
            /**
             * Typed Object, so any value fits and nothing is checked; readers must test with
             * instanceof before casting, and an unset value is null. The same holds for every
             * other Object field in this class.
             */
            private Object alarmStatus;
            private Object nickName;
            private Object reviceTime;
            private String carNum;
            private Object carVin;
            /**
             * A String, not a boolean, so tests must compare text with equals rather than use the
             * value as a condition.
             */
            private String isGps;
            private Object offTimes;
            /**
             * lat and lon are unchecked doubles that start at 0.0, so an unset position reads as
             * the point 0,0; NaN or out-of-range values are stored as given.
             */
            private double lat;
            private int deviceId;
            private double lon;
            private String sn;
            private String ownerName;
            private String status;
            /**
             * An int, so a fractional speed cannot be held; a caller holding 12.7 must convert
             * first, and an int cast truncates it to 12.
             */
            private int speed;
            private Object updateTime;
            private Object processingUserId;
            private String alarmName;
            private Object processingTime;
            private int alarmId;
            /**
             * property, drection, wifi, flag and alarmType are bare ints with no set of allowed
             * values here, so any int is accepted and its meaning lies outside this class.
             */
            private int property;
            private int drection;
            private Object zoneName;
            private Object zoneId;
            private Object alarmRemark;
            private int wifi;
            private int flag;
            private Object processingResult;
            private int alarmType;
            private String brand;
            /**
             * Present only in AlarmBean; as a primitive boolean it reads false until
             * setExpired(true) is called.
             */
            private boolean expired;


            /**
             * Each accessor pair below only reads or writes its own field; none validates, trims
             * or converts, so whatever was set is what is returned.
             */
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

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            /**
             * Uses the is prefix for the boolean and sits among the carId and gpsTime accessors
             * rather than at the end; accessor order has no effect on behaviour.
             */
            public boolean isExpired() {
                return expired;
            }

            public void setExpired(boolean expired) {
                this.expired = expired;
            }

            public String getGpsTime() {
                return gpsTime;
            }

            public void setGpsTime(String gpsTime) {
                this.gpsTime = gpsTime;
            }

            /**
             * Returns whatever object was stored, with no copy, so a mutable value changed by the
             * caller changes here too.
             */
            public Object getAlarmStatus() {
                return alarmStatus;
            }

            public void setAlarmStatus(Object alarmStatus) {
                this.alarmStatus = alarmStatus;
            }

            public Object getNickName() {
                return nickName;
            }

            public void setNickName(Object nickName) {
                this.nickName = nickName;
            }

            public Object getReviceTime() {
                return reviceTime;
            }

            public void setReviceTime(Object reviceTime) {
                this.reviceTime = reviceTime;
            }

            public String getCarNum() {
                return carNum;
            }

            public void setCarNum(String carNum) {
                this.carNum = carNum;
            }

            public Object getCarVin() {
                return carVin;
            }

            public void setCarVin(Object carVin) {
                this.carVin = carVin;
            }

            public String getIsGps() {
                return isGps;
            }

            public void setIsGps(String isGps) {
                this.isGps = isGps;
            }

            public Object getOffTimes() {
                return offTimes;
            }

            public void setOffTimes(Object offTimes) {
                this.offTimes = offTimes;
            }

            /**
             * Returns the stored lat value as is; no rounding or conversion happens in this class.
             */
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Returns the stored int, or 0 if setSpeed was never called.
             */
            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getProcessingUserId() {
                return processingUserId;
            }

            public void setProcessingUserId(Object processingUserId) {
                this.processingUserId = processingUserId;
            }

            public String getAlarmName() {
                return alarmName;
            }

            public void setAlarmName(String alarmName) {
                this.alarmName = alarmName;
            }

            public Object getProcessingTime() {
                return processingTime;
            }

            public void setProcessingTime(Object processingTime) {
                this.processingTime = processingTime;
            }

            /**
             * Returns 0 when no alarm id has been set, since the field is a primitive.
             */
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

            /**
             * The getter and setter keep the field's spelling, getDrection and setDrection, so
             * callers must use that name.
             */
            public int getDrection() {
                return drection;
            }

            public void setDrection(int drection) {
                this.drection = drection;
            }

            public Object getZoneName() {
                return zoneName;
            }

            public void setZoneName(Object zoneName) {
                this.zoneName = zoneName;
            }

            public Object getZoneId() {
                return zoneId;
            }

            public void setZoneId(Object zoneId) {
                this.zoneId = zoneId;
            }

            public Object getAlarmRemark() {
                return alarmRemark;
            }

            public void setAlarmRemark(Object alarmRemark) {
                this.alarmRemark = alarmRemark;
            }

            public int getWifi() {
                return wifi;
            }

            public void setWifi(int wifi) {
                this.wifi = wifi;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public Object getProcessingResult() {
                return processingResult;
            }

            public void setProcessingResult(Object processingResult) {
                this.processingResult = processingResult;
            }

            /**
             * The brand and alarmType accessors come in reverse field order; as with the rest,
             * each simply returns or replaces one field.
             */
            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public int getAlarmType() {
                return alarmType;
            }

            public void setAlarmType(int alarmType) {
                this.alarmType = alarmType;
            }
        }

        /**
         * Declares the same 34 fields as AlarmBean, with the same types and names, but without
         * expired. The two classes share no base type, so a field added to one does not appear in
         * the other, and code cannot treat them as one type without converting.
         */
        public static class SeparationBean {


            /**
             * As in AlarmBean, the time fields are plain Strings with no parsing or format check.
             */
            private String createTime;
            private String groupName;
            private String model;
            /**
             * Primitive ids default to 0 here as well, for carId, deviceId and alarmId.
             */
            private int carId;
            private String gpsTime;
            /**
             * Object fields take any value and start null; cast only after an instanceof test.
             */
            private Object alarmStatus;
            private Object nickName;
            private Object reviceTime;
            private String carNum;
            private Object carVin;
            /**
             * isGps is text here too, to be compared with equals.
             */
            private String isGps;
            private Object offTimes;
            /**
             * lat and lon start at 0.0 and accept any double, NaN included.
             */
            private double lat;
            private int deviceId;
            private double lon;
            private String sn;
            private String ownerName;
            private String status;
            /**
             * speed holds whole numbers only, like its AlarmBean counterpart.
             */
            private int speed;
            private Object updateTime;
            private Object processingUserId;
            private String alarmName;
            private Object processingTime;
            private int alarmId;
            /**
             * property, drection, wifi, flag and alarmType accept any int; no allowed range is
             * defined in this class.
             */
            private int property;
            private int drection;
            private Object zoneName;
            private Object zoneId;
            private Object alarmRemark;
            private int wifi;
            private int flag;
            private Object processingResult;
            private int alarmType;
            /**
             * The list ends at brand: unlike AlarmBean there is no expired flag, so no isExpired
             * or setExpired exists on this class.
             */
            private String brand;

            /**
             * Accessors mirror those of AlarmBean one for one, each reading or replacing only its
             * own field.
             */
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

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            public String getGpsTime() {
                return gpsTime;
            }

            public void setGpsTime(String gpsTime) {
                this.gpsTime = gpsTime;
            }

            /**
             * Hands back the stored object unchanged, or null if it was never set.
             */
            public Object getAlarmStatus() {
                return alarmStatus;
            }

            public void setAlarmStatus(Object alarmStatus) {
                this.alarmStatus = alarmStatus;
            }

            public Object getNickName() {
                return nickName;
            }

            public void setNickName(Object nickName) {
                this.nickName = nickName;
            }

            public Object getReviceTime() {
                return reviceTime;
            }

            public void setReviceTime(Object reviceTime) {
                this.reviceTime = reviceTime;
            }

            public String getCarNum() {
                return carNum;
            }

            public void setCarNum(String carNum) {
                this.carNum = carNum;
            }

            public Object getCarVin() {
                return carVin;
            }

            public void setCarVin(Object carVin) {
                this.carVin = carVin;
            }

            public String getIsGps() {
                return isGps;
            }

            public void setIsGps(String isGps) {
                this.isGps = isGps;
            }

            public Object getOffTimes() {
                return offTimes;
            }

            public void setOffTimes(Object offTimes) {
                this.offTimes = offTimes;
            }

            /**
             * No range check on the way in or out, so a value set here comes back exactly.
             */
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getSpeed() {
                return speed;
            }

            public void setSpeed(int speed) {
                this.speed = speed;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getProcessingUserId() {
                return processingUserId;
            }

            public void setProcessingUserId(Object processingUserId) {
                this.processingUserId = processingUserId;
            }

            public String getAlarmName() {
                return alarmName;
            }

            public void setAlarmName(String alarmName) {
                this.alarmName = alarmName;
            }

            public Object getProcessingTime() {
                return processingTime;
            }

            public void setProcessingTime(Object processingTime) {
                this.processingTime = processingTime;
            }

            /**
             * Yields 0 for a record whose alarmId was never set.
             */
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

            public Object getZoneName() {
                return zoneName;
            }

            public void setZoneName(Object zoneName) {
                this.zoneName = zoneName;
            }

            public Object getZoneId() {
                return zoneId;
            }

            public void setZoneId(Object zoneId) {
                this.zoneId = zoneId;
            }

            public Object getAlarmRemark() {
                return alarmRemark;
            }

            public void setAlarmRemark(Object alarmRemark) {
                this.alarmRemark = alarmRemark;
            }

            public int getWifi() {
                return wifi;
            }

            public void setWifi(int wifi) {
                this.wifi = wifi;
            }

            public int getFlag() {
                return flag;
            }

            public void setFlag(int flag) {
                this.flag = flag;
            }

            public Object getProcessingResult() {
                return processingResult;
            }

            public void setProcessingResult(Object processingResult) {
                this.processingResult = processingResult;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            /**
             * Last accessor of the class; setAlarmType below overwrites the previous value with no
             * check.
             */
            public int getAlarmType() {
                return alarmType;
            }

            public void setAlarmType(int alarmType) {
                this.alarmType = alarmType;
            }
        }
    }
}
