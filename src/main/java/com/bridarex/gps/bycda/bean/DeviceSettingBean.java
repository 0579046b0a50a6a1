/*
 * Holds one device's settings as plain mutable properties: four int fields and ten Object fields,
 * each read and written only through its own getter and setter. There are no checks, no conversion
 * and no shared state, so calls can come in any order and nothing is validated on the way in.
 */
package com.bridarex.gps.bycda.bean;

public class DeviceSettingBean {

    /**
     * The int fields (deviceId, online, driving, stoping) start at 0 on a new instance, so an
     * unset value cannot be told apart from an explicit 0.
     */
    private int deviceId;
    private int online;
    private int driving;
    private int stoping;
    /**
     * Fields typed Object accept a value of any type or null, and their getters return it
     * unchanged, so callers must check or cast the runtime type before using it as a number,
     * string or time.
     */
    private Object addressing;
    private Object outServer;
    private Object second;
    private Object trackSecond;
    private Object heartBeat;
    private Object createTime;
    private Object updateTime;
    private Object createUserId;
    private Object timePoint;
    private Object nickName;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getDriving() {
        return driving;
    }

    public void setDriving(int driving) {
        this.driving = driving;
    }

    public int getStoping() {
        return stoping;
    }

    public void setStoping(int stoping) {
        this.stoping = stoping;
    }

    public Object getAddressing() {
        return addressing;
    }

    public void setAddressing(Object addressing) {
        this.addressing = addressing;
    }

    public Object getOutServer() {
        return outServer;
    }

    public void setOutServer(Object outServer) {
        this.outServer = outServer;
    }

    public Object getSecond() {
        return second;
    }

    public void setSecond(Object second) {
        this.second = second;
    }

    public Object getTrackSecond() {
        return trackSecond;
    }

    public void setTrackSecond(Object trackSecond) {
        this.trackSecond = trackSecond;
    }

    public Object getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(Object heartBeat) {
        this.heartBeat = heartBeat;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Object createUserId) {
        this.createUserId = createUserId;
    }

    public Object getTimePoint() {
        return timePoint;
    }

    public void setTimePoint(Object timePoint) {
        this.timePoint = timePoint;
    }

    public Object getNickName() {
        return nickName;
    }

    /**
     * Like every other setter here, it overwrites the field without a null check, so passing null
     * clears nickName.
     */
    public void setNickName(Object nickName) {
        this.nickName = nickName;
    }
}
