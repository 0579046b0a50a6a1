/*
 * Carries one device record with its car, owner, install and service details, picture links and a
 * set of wiring values. Only carNum, sn, model, ownerName, installPosition, remark, deviceImgUrl,
 * connectionIntallImgUrl and obligateUrl are Strings, and deviceId and wifi are ints. Every other
 * field is typed Object, so its getter hands back exactly whatever its setter was given. Each
 * accessor copies one value in or out with no checks. A selection flag, true by default, sits
 * beside the record and changes through setIsSelect.
 */
package com.bridarex.gps.bycda.bean;

public class DemolishBean {

    /**
     * acc1 and acc2, like the oil, vdd and gnd fields below, are untyped Object values. A number
     * and a piece of text would both fit, so check with instanceof before casting.
     */
    private Object acc1;
    private Object acc2;
    /**
     * beginDate, endDate, deviceBeginDate and installDate are Object rather than Date or String.
     * Their form depends entirely on what was passed to each setter, and no parsing or ordering
     * between them is done here.
     */
    private Object beginDate;
    private Object brand;
    /**
     * carId is Object here, while AlarmListBean holds it as Integer and CarnumToDevice as String.
     * Moving a car id between these classes needs an explicit conversion each time.
     */
    private Object carId;
    private Object carName;
    /**
     * One of the few String fields, so carNum, sn and model can be used as text directly without a
     * cast.
     */
    private String carNum;
    private Object carType;
    private Object carVin;
    private Object cause;
    private Object color;
    private String connectionIntallImgUrl;
    private Object connectionType;
    private Object createTime;
    private Object createUserId;
    private Object dbServer;
    private Object deviceBeginDate;
    /**
     * deviceId and wifi are primitive ints and read as 0 when never set. The Object fields instead
     * read as null.
     */
    private int deviceId;
    private String deviceImgUrl;
    private Object endDate;
    /**
     * Typed Object, unlike the three String link fields. It cannot be concatenated or parsed as
     * text without a cast or toString().
     */
    private Object fastdfsUrl;
    private Object gnd;
    private Object gnd1;
    private Object gnd2;
    private Object groupId;
    private Object groupName;
    /**
     * id and oldId are both Object. The class neither relates them nor checks that they differ.
     */
    private Object id;
    private Object installDate;
    private String installPosition;
    private String model;
    private Object nickName;
    private String obligateUrl;
    private Object oil1;
    private Object oil2;
    private Object oilPump;
    private Object oldId;
    private String ownerName;
    private Object property;
    private String remark;
    private Object salesMan;
    private Object salesType;
    /**
     * serviceChargingType and serviceChargingTime are stored separately as Object values. Setting
     * one never fills or checks the other.
     */
    private Object serviceChargingTime;
    private Object serviceChargingType;
    private String sn;
    private Object time;
    private Object type;
    private Object updateTime;
    private Object userId;
    private Object userName;
    private Object vdd;
    private Object vdd1;
    private Object vdd2;
    /**
     * wifi is an int here and in AlarmListBean but a String in CarnumToDevice. Copying from the
     * String form means parsing, which throws on non-numeric text.
     */
    private int wifi;

    /**
     * Accessors are listed in a different order from the fields. Each pair still reads and writes
     * only its own field.
     */
    public Object getFastdfsUrl() {
        return fastdfsUrl;
    }

    public void setFastdfsUrl(Object fastdfsUrl) {
        this.fastdfsUrl = fastdfsUrl;
    }

    public Object getProperty() {
        return property;
    }

    public void setProperty(Object property) {
        this.property = property;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public Object getCarId() {
        return carId;
    }

    public void setCarId(Object carId) {
        this.carId = carId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getNickName() {
        return nickName;
    }

    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getGroupId() {
        return groupId;
    }

    public void setGroupId(Object groupId) {
        this.groupId = groupId;
    }

    public Object getCause() {
        return cause;
    }

    /**
     * Accepts any Object, including null. No check ties the cause to remark or to any other field.
     */
    public void setCause(Object cause) {
        this.cause = cause;
    }

    public Object getDbServer() {
        return dbServer;
    }

    public void setDbServer(Object dbServer) {
        this.dbServer = dbServer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Object getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Object createUserId) {
        this.createUserId = createUserId;
    }

    public Object getGroupName() {
        return groupName;
    }

    public void setGroupName(Object groupName) {
        this.groupName = groupName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public Object getCreateTime() {
        return createTime;
    }

    /**
     * createTime and updateTime are Object here but Strings in AlarmSettingBean. Formatting or
     * comparing them needs a type check first.
     */
    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getCarName() {
        return carName;
    }

    public void setCarName(Object carName) {
        this.carName = carName;
    }

    public Object getCarVin() {
        return carVin;
    }

    public void setCarVin(Object carVin) {
        this.carVin = carVin;
    }

    public Object getBrand() {
        return brand;
    }

    public void setBrand(Object brand) {
        this.brand = brand;
    }

    public Object getCarType() {
        return carType;
    }

    public void setCarType(Object carType) {
        this.carType = carType;
    }

    public Object getColor() {
        return color;
    }

    public void setColor(Object color) {
        this.color = color;
    }

    public Object getServiceChargingType() {
        return serviceChargingType;
    }

    public void setServiceChargingType(Object serviceChargingType) {
        this.serviceChargingType = serviceChargingType;
    }

    public Object getServiceChargingTime() {
        return serviceChargingTime;
    }

    public void setServiceChargingTime(Object serviceChargingTime) {
        this.serviceChargingTime = serviceChargingTime;
    }

    public Object getDeviceBeginDate() {
        return deviceBeginDate;
    }

    public void setDeviceBeginDate(Object deviceBeginDate) {
        this.deviceBeginDate = deviceBeginDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public Object getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Object beginDate) {
        this.beginDate = beginDate;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public Object getId() {
        return id;
    }

    /**
     * The id passed in is stored as given. Nothing here prevents null or checks it against carId
     * or deviceId.
     */
    public void setId(Object id) {
        this.id = id;
    }

    public Object getTime() {
        return time;
    }

    public void setTime(Object time) {
        this.time = time;
    }

    public Object getInstallDate() {
        return installDate;
    }

    public void setInstallDate(Object installDate) {
        this.installDate = installDate;
    }

    public String getDeviceImgUrl() {
        return deviceImgUrl;
    }

    public void setDeviceImgUrl(String deviceImgUrl) {
        this.deviceImgUrl = deviceImgUrl;
    }

    /**
     * The Intall spelling is part of both the field and the accessor names, so any code that
     * refers to this property must use it as written.
     */
    public String getConnectionIntallImgUrl() {
        return connectionIntallImgUrl;
    }

    public void setConnectionIntallImgUrl(String connectionIntallImgUrl) {
        this.connectionIntallImgUrl = connectionIntallImgUrl;
    }

    public String getObligateUrl() {
        return obligateUrl;
    }

    public void setObligateUrl(String obligateUrl) {
        this.obligateUrl = obligateUrl;
    }

    public Object getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(Object connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * vdd, gnd and oilPump are independent Object fields, as are the numbered vdd1, vdd2, gnd1 and
     * gnd2 further down. Setting one never changes another.
     */
    public Object getVdd() {
        return vdd;
    }

    public void setVdd(Object vdd) {
        this.vdd = vdd;
    }

    public Object getGnd() {
        return gnd;
    }

    public void setGnd(Object gnd) {
        this.gnd = gnd;
    }

    public Object getOilPump() {
        return oilPump;
    }

    public void setOilPump(Object oilPump) {
        this.oilPump = oilPump;
    }

    public String getInstallPosition() {
        return installPosition;
    }

    /**
     * Stored as free text with no validation, and an empty string is kept as is.
     */
    public void setInstallPosition(String installPosition) {
        this.installPosition = installPosition;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Object getOldId() {
        return oldId;
    }

    public void setOldId(Object oldId) {
        this.oldId = oldId;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public Object getSalesMan() {
        return salesMan;
    }

    public void setSalesMan(Object salesMan) {
        this.salesMan = salesMan;
    }

    public Object getSalesType() {
        return salesType;
    }

    public void setSalesType(Object salesType) {
        this.salesType = salesType;
    }

    /**
     * acc, oil, vdd and gnd come in numbered pairs. Nothing links the two values in a pair, so
     * each must be set and read on its own.
     */
    public Object getAcc1() {
        return acc1;
    }

    public void setAcc1(Object acc1) {
        this.acc1 = acc1;
    }

    public Object getAcc2() {
        return acc2;
    }

    public void setAcc2(Object acc2) {
        this.acc2 = acc2;
    }

    public Object getOil1() {
        return oil1;
    }

    public void setOil1(Object oil1) {
        this.oil1 = oil1;
    }

    public Object getOil2() {
        return oil2;
    }

    public void setOil2(Object oil2) {
        this.oil2 = oil2;
    }

    public Object getVdd1() {
        return vdd1;
    }

    public void setVdd1(Object vdd1) {
        this.vdd1 = vdd1;
    }

    public Object getVdd2() {
        return vdd2;
    }

    public void setVdd2(Object vdd2) {
        this.vdd2 = vdd2;
    }

    public Object getGnd1() {
        return gnd1;
    }

    public void setGnd1(Object gnd1) {
        this.gnd1 = gnd1;
    }

    public Object getGnd2() {
        return gnd2;
    }

    public void setGnd2(Object gnd2) {
        this.gnd2 = gnd2;
    }
    /**
     * Selection flag, true on construction. The setter takes a primitive boolean, so this boxed
     * field is never null, just like the matching flag in CarnumToDevice.
     */
    private Boolean isSelect=true;
    public void setIsSelect(boolean IsSelect) {
        isSelect = IsSelect;
    }

    public Boolean getIsSelect() {
        return isSelect;
    }
}
