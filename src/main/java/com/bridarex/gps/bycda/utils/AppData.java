/*
 * Keeps the app's login state, server addresses, permission flags, guide-window flags and cached
 * form text in one SharedPreferences file named "config", reached through a single lazily built
 * AppData object. Callers get that object from either GetInstance overload and then call paired
 * setters and getters, each pair bound to one fixed key or, for a few pairs, a key the caller
 * supplies or one built from the stored account. Every setter writes through commit(), so the
 * value is on disk when the call returns. Every getter gives back a fixed default when its key has
 * never been written or after clearData has run.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AppData {
    /**
     * The shared instance, created on the first GetInstance call; no code here sets it back to
     * null, so clearData empties the stored values but leaves this object in place.
     */
    private static AppData object = null;
    /**
     * Guards the null check and creation in both GetInstance overloads, so two threads arriving at
     * once cannot build two objects.
     */
    private static Lock lockHelper = new ReentrantLock();
    /**
     * The single preference store that every accessor reads and writes; it is assigned only in the
     * constructor.
     */
    private SharedPreferences sp = null;

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the "config" file can be opened only by this app.
     */
    public AppData(Context context) {
        this.sp = context.getSharedPreferences("config", 0);
    }

    /**
     * The context argument is ignored: the instance is always built from
     * MyApplication.getInstance(), so this overload behaves the same as the one with no arguments.
     * The lock is taken on every call, not only the first.
     */
    public static AppData GetInstance(Context context) {
        lockHelper.lock();
        if (object == null) {
            object = new AppData(MyApplication.getInstance());
        }
        lockHelper.unlock();
        return object;
    }

    /**
     * Any caller can use this overload, since the application object supplies the context.
     */
    public static AppData GetInstance() {
        lockHelper.lock();
        if (object == null) {
            object = new AppData(MyApplication.getInstance());
        }
        lockHelper.unlock();
        return object;
    }

    /**
     * Stored under "uuid", not "uid"; getUid reads the same key and returns 0 when nothing has
     * been stored.
     */
    public void setUid(int uid) {
        this.sp.edit().putInt("uuid", uid).commit();
    }

    /**
     * commit() writes to disk on the calling thread before it returns; its boolean result is
     * discarded here and in every other setter.
     */
    public void setVisitorGroup(boolean visitorGroup) {
        this.sp.edit().putBoolean("visitorGroup", visitorGroup).commit();
    }

    public boolean isVisitorGroup() {
        return this.sp.getBoolean("visitorGroup", false);
    }

    public int getUid() {
        return this.sp.getInt("uuid", 0);
    }

    /**
     * The Boolean parameter is unboxed for putBoolean, so passing null throws NullPointerException
     * before anything is written.
     */
    public void setRememberPwd(Boolean rememberPwd) {
        this.sp.edit().putBoolean("rememberPwd", rememberPwd).commit();
    }

    public Boolean getRememberPwd() {
        return Boolean.valueOf(this.sp.getBoolean("rememberPwd", false));
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.sp.edit().putBoolean("autoLogin", autoLogin).commit();
    }

    public Boolean getAutoLogin() {
        return Boolean.valueOf(this.sp.getBoolean("autoLogin", false));
    }

    /**
     * The device ID itself is the key, so these entries share the namespace of the fixed keys; a
     * device ID equal to a fixed key such as "token" would read and overwrite that entry.
     */
    public void setCheckBoxStatus(String deviceID, Boolean isSelect) {
        this.sp.edit().putBoolean(deviceID, isSelect).commit();
    }

    /**
     * An unknown device defaults to true, so every device counts as selected until it is
     * explicitly set to false. A getBoolean on a key that holds a value of another type throws
     * ClassCastException.
     */
    public Boolean getCheckBoxStatus(String deviceID) {
        return Boolean.valueOf(this.sp.getBoolean(deviceID, true));
    }

    public void setToken(String token) {
        this.sp.edit().putString("token", token).commit();
    }

    public String getToken() {
        return this.sp.getString("token", "");
    }

    public void setWifi(int wifi) {
        this.sp.edit().putInt("wifi", wifi).commit();
    }

    public int getWifi() {
        return this.sp.getInt("wifi", 0);
    }

    public void setDeviceId(String deviceId) {
        this.sp.edit().putString("deviceId", deviceId).commit();
    }

    public String getDeviceID() {
        return this.sp.getString("deviceId", "");
    }

    public void setMonitorTime(String monitorTime) {
        this.sp.edit().putString("monitorTime", monitorTime).commit();
    }

    /**
     * The default is display text rather than a number; its 30 matches the default of
     * getMonitorInterval, which is stored separately under "monitorinterval".
     */
    public String getMonitorTime() {
        return this.sp.getString("monitorTime", "30秒");
    }

    public void setTrackingTime(String trackingTime) {
        this.sp.edit().putString("trackingTime", trackingTime).commit();
    }

    /**
     * Like getMonitorTime, the default is text, and its 10 matches getTrackingInterval's default;
     * the two values are independent keys, so setting one does not update the other.
     */
    public String getTrackingTime() {
        return this.sp.getString("trackingTime", "10秒");
    }

    public void setModel(String model) {
        this.sp.edit().putString("model", model).commit();
    }

    public String getModel() {
        return this.sp.getString("model", "");
    }

    public void setSn(String sn) {
        this.sp.edit().putString("sn", sn).commit();
    }

    public String getSn() {
        return this.sp.getString("sn", "");
    }

    /**
     * "isInstall" (a String) is a different key from "install" (an int, used by
     * setInstall/getInstall); the two are not linked.
     */
    public void setIsInstall(String isInstall) {
        this.sp.edit().putString("isInstall", isInstall).commit();
    }

    public String getIsInstall() {
        return this.sp.getString("isInstall", "");
    }

    public void setCarOwner(String carOwner) {
        this.sp.edit().putString("carOwner", carOwner).commit();
    }

    public String getCarOwner() {
        return this.sp.getString("carOwner", "");
    }

    public void setGroupName(String groupName) {
        this.sp.edit().putString("groupName", groupName).commit();
    }

    public String getGroupName() {
        return this.sp.getString("groupName", "");
    }

    public void setAccount(String account) {
        this.sp.edit().putString("account", account).commit();
    }

    public String getAccount() {
        return this.sp.getString("account", "");
    }

    public void setMonitorInterval(int time) {
        this.sp.edit().putInt("monitorinterval", time).commit();
    }

    /**
     * Defaults to 30 when unset; the value is stored as an int, so reading it from a key written
     * as a String would throw ClassCastException.
     */
    public int getMonitorInterval() {
        return this.sp.getInt("monitorinterval", 30);
    }

    public void setTrackingInterval(int time) {
        this.sp.edit().putInt("trackinginterval", time).commit();
    }

    public int getTrackingInterval() {
        return this.sp.getInt("trackinginterval", 10);
    }

    /**
     * The parameter name is alarmId, but the value goes under "selectDeviceId" and is read back by
     * getSelectDeviceId.
     */
    public void setSelectDeviceId(String alarmId) {
        this.sp.edit().putString("selectDeviceId", alarmId).commit();
    }

    public String getSelectDeviceId() {
        return this.sp.getString("selectDeviceId", "");
    }

    public void setIntervalContent(String intervalContent) {
        this.sp.edit().putString("intervalContent", intervalContent).commit();
    }

    public String getIntervalContent() {
        return this.sp.getString("intervalContent", "");
    }

    public void setUserName(String userName) {
        this.sp.edit().putString("userName", userName).commit();
    }

    public String getUserName() {
        return this.sp.getString("userName", "");
    }

    public void setPassWord(String passWord) {
        this.sp.edit().putString("passWord", passWord).commit();
    }

    public String getPassWord() {
        return this.sp.getString("passWord", "");
    }

    /**
     * booleanValue() is called directly, so a null argument throws NullPointerException; the same
     * applies to the other setGuide methods.
     */
    public void setGuideMine(Boolean guide) {
        this.sp.edit().putBoolean("guideMine", guide.booleanValue()).commit();
    }

    /**
     * Guide flags default to true, so each reads true until its setter stores false; clearData
     * returns them all to true.
     */
    public Boolean getGuideMine() {
        return Boolean.valueOf(this.sp.getBoolean("guideMine", true));
    }

    public void setGuideDeviceList(Boolean guide) {
        this.sp.edit().putBoolean("guideDeviceList", guide.booleanValue()).commit();
    }

    public Boolean getGuideDeviceList() {
        return Boolean.valueOf(this.sp.getBoolean("guideDeviceList", true));
    }

    public void setGuideAlarmList(Boolean guide) {
        this.sp.edit().putBoolean("guideAlarmList", guide.booleanValue()).commit();
    }

    public Boolean getGuideAlarmList() {
        return Boolean.valueOf(this.sp.getBoolean("guideAlarmList", true));
    }

    public void setGuideHistory(Boolean guide) {
        this.sp.edit().putBoolean("guideHistory", guide.booleanValue()).commit();
    }

    public Boolean getGuideHistory() {
        return Boolean.valueOf(this.sp.getBoolean("guideHistory", true));
    }

    public void setGuideMonitor(Boolean guide) {
        this.sp.edit().putBoolean("guideMonitor", guide.booleanValue()).commit();
    }

    public Boolean getGuideMonitor() {
        return Boolean.valueOf(this.sp.getBoolean("guideMonitor", true));
    }

    public void setInstall(int isInstall) {
        this.sp.edit().putInt("install", isInstall).commit();
    }

    /**
     * Returns 2 when unset; getDemolition uses the same default.
     */
    public int getInstall() {
        return this.sp.getInt("install", 2);
    }

    public void setDemolition(int isDemolition) {
        this.sp.edit().putInt("demolition", isDemolition).commit();
    }

    public int getDemolition() {
        return this.sp.getInt("demolition", 2);
    }

    public void setProvince(String province) {
        this.sp.edit().putString("province", province).commit();
    }

    public String getProvince() {
        // The default is a fixed one-character string, returned until setProvince stores another
        // value.
        return this.sp.getString("province", "粤");
    }

    public void setLetter(String letter) {
        this.sp.edit().putString("letter", letter).commit();
    }

    public String getLetter() {
        // Defaults to "B" when unset; stored separately from the province value.
        return this.sp.getString("letter", "B");
    }

    public void setWxUserId(int id) {
        // Stored under the key "WXID"; getWxUserId returns 0 when unset.
        this.sp.edit().putInt("WXID", id).commit();
    }

    public int getWxUserId() {
        return this.sp.getInt("WXID", 0);
    }

    public void setHeartBeat(int nheartBeat) {
        this.sp.edit().putInt("heartbeat", nheartBeat).commit();
    }

    /**
     * Reads the "heartbeat" key written by setHeartBeat; 0 when unset.
     */
    public int getheartBeat() {
        return this.sp.getInt("heartbeat", 0);
    }

    public void setIsHaveCarNum(int isCarNumExix) {
        // The flag is stored under "carnumtype".
        this.sp.edit().putInt("carnumtype", isCarNumExix).commit();
    }

    public int getIsHaveCarNum() {
        return this.sp.getInt("carnumtype", 0);
    }

    public void setConventionRemove(int conventionRemove) {
        this.sp.edit().putInt("conventionRemove", conventionRemove).commit();
    }

    public int getConventionRemove() {
        return this.sp.getInt("conventionRemove", 0);
    }

    public void setAlarmInfo(int status) {
        this.sp.edit().putInt("alarmInfo", status).commit();
    }

    public int getAlarmInfo() {
        return this.sp.getInt("alarmInfo", 0);
    }

    public void setDeviceList(int status) {
        this.sp.edit().putInt("deviceList", status).commit();
    }

    public int getDeviceList() {
        return this.sp.getInt("deviceList", 0);
    }

    public void setNowTake(int status) {
        this.sp.edit().putInt("nowTake", status).commit();
    }

    public int getNowTake() {
        return this.sp.getInt("nowTake", 0);
    }

    public void setNowCheck(int status) {
        this.sp.edit().putInt("nowCheck", status).commit();
    }

    public int getNowCheck() {
        return this.sp.getInt("nowCheck", 0);
    }

    public void setNowTask(int status) {
        this.sp.edit().putInt("nowTask", status).commit();
    }

    public int getNowTask() {
        return this.sp.getInt("nowTask", 0);
    }

    public void setPhoneNum(String account) {
        this.sp.edit().putString("phoneNum", account).commit();
    }

    public String getPhoneNum() {
        return this.sp.getString("phoneNum", "");
    }

    public void setWxOpenId(String openId) {
        this.sp.edit().putString("wxopenid", openId).commit();
    }

    public String getWxOpenId() {
        return this.sp.getString("wxopenid", "");
    }

    public void setNowTakeWxOpenId(String openId) {
        this.sp.edit().putString("nowtakewxopenid", openId).commit();
    }

    public String getNowTakeWxOpenId() {
        return this.sp.getString("nowtakewxopenid", "");
    }

    /**
     * The key comes from the caller, so login names live alongside the fixed keys in the same file
     * and are removed by clearData.
     */
    public void setWxLoginName(String key, String name) {
        this.sp.edit().putString(key, name).commit();
    }

    public String getWxLoginName(String key) {
        return this.sp.getString(key, "");
    }

    /**
     * Uses the same key space as setWxLoginName: given the same key, the two setters overwrite
     * each other's value and both getters return the same string.
     */
    public void setWxLoginPwd(String key, String name) {
        this.sp.edit().putString(key, name).commit();
    }

    /**
     * Returns "" when the caller's key has never been written.
     */
    public String getWxLoginPwd(String key) {
        return this.sp.getString(key, "");
    }

    public void setCarNumPermission(int carNumPermission) {
        this.sp.edit().putInt("carNumPermission", carNumPermission).commit();
    }

    public int getCarNumPermission() {
        return this.sp.getInt("carNumPermission", 0);
    }

    public void setCarOwnerPermission(int carOwnerPermission) {
        this.sp.edit().putInt("carOwnerPermission", carOwnerPermission).commit();
    }

    public int getCarOwnerPermission() {
        return this.sp.getInt("carOwnerPermission", 0);
    }

    public void setIsNeedToShowCheckWin(boolean isNeedToShowCheckWin) {
        this.sp.edit().putBoolean("isNeedToShowCheckWin", isNeedToShowCheckWin).commit();
    }

    public boolean getIsNeedToShowCheckWin() {
        // Each isNeedToShow…Win flag defaults to true, so a window counts as due until its setter
        // stores false.
        return this.sp.getBoolean("isNeedToShowCheckWin", true);
    }

    public void setIsNeedToShowIsPhotoWin(boolean isNeedToShowIsPhotoWin) {
        this.sp.edit().putBoolean("isNeedToShowIsPhotoWin", isNeedToShowIsPhotoWin).commit();
    }

    public boolean getIsNeedToShowIsPhotoWin() {
        return this.sp.getBoolean("isNeedToShowIsPhotoWin", true);
    }

    public void setIsNeedToShowNoPhotoWin(boolean isNeedToShowNoPhotoWin) {
        this.sp.edit().putBoolean("isNeedToShowNoPhotoWin", isNeedToShowNoPhotoWin).commit();
    }

    public boolean getIsNeedToShowNoPhotoWin() {
        return this.sp.getBoolean("isNeedToShowNoPhotoWin", true);
    }

    public void setIsNeedToShowStartPhotoWin(boolean isNeedToShowStartPhotoWin) {
        this.sp.edit().putBoolean("isNeedToShowStartPhotoWin", isNeedToShowStartPhotoWin).commit();
    }

    public boolean getIsNeedToShowStartPhotoWin() {
        return this.sp.getBoolean("isNeedToShowStartPhotoWin", true);
    }

    public void setIsNeedToShowAlarmLocGuideWin(boolean isNeedToShowAlarmLocGuideWin) {
        this.sp.edit().putBoolean("isNeedToShowAlarmLocGuideWin", isNeedToShowAlarmLocGuideWin).commit();
    }

    public boolean getIsNeedToShowAlarmLocGuideWin() {
        return this.sp.getBoolean("isNeedToShowAlarmLocGuideWin", true);
    }

    public void setIsNeedToShowTrackingGuideWin(boolean isNeedToShowAlarmLocGuideWin) {
        // The parameter is named after the alarm-location flag, but the value goes under
        // "isNeedToShowTrackingGuideWin".
        this.sp.edit().putBoolean("isNeedToShowTrackingGuideWin", isNeedToShowAlarmLocGuideWin).commit();
    }

    public boolean getIsNeedToShowTrackingGuideWin() {
        return this.sp.getBoolean("isNeedToShowTrackingGuideWin", true);
    }


    public void setIsNeedToShowLocateTypeGuideWin(boolean isNeedToShowLocateTypeGuideWin) {
        this.sp.edit().putBoolean("isNeedToShowLocateTypeGuideWin", isNeedToShowLocateTypeGuideWin).commit();
    }

    public boolean getIsNeedToShowLocateTypeGuideWin() {
        return this.sp.getBoolean("isNeedToShowLocateTypeGuideWin", true);
    }

    public void setHighRiskPermission(int highRiskPermission) {
        this.sp.edit().putInt("highRiskPermission", highRiskPermission).commit();
    }

    public int getHighRiskPermission() {
        return this.sp.getInt("highRiskPermission", 0);
    }

    public void setIsNeedToShowParkGuideWin(boolean isNeedToShowNoPhotoWin) {
        // The parameter name refers to the no-photo window, but the value is written to
        // "isNeedToShowParkGuideWin".
        this.sp.edit().putBoolean("isNeedToShowParkGuideWin", isNeedToShowNoPhotoWin).commit();
    }

    public boolean getIsNeedToShowParkGuideWin() {
        return this.sp.getBoolean("isNeedToShowParkGuideWin", true);
    }

    public void setIsNeedToShowHighRiskGuideWin(boolean isNeedToShowHighRiskGuideWin) {
        this.sp.edit().putBoolean("isNeedToShowHighRiskGuideWin", isNeedToShowHighRiskGuideWin).commit();
    }

    public boolean getIsNeedToShowHighRiskGuideWin() {
        return this.sp.getBoolean("isNeedToShowHighRiskGuideWin", true);
    }

    /**
     * The key is the stored account followed by "monitor": for account "abc" it is "abcmonitor",
     * so each account keeps its own flag. Call setAccount first; with no account stored the key is
     * just "monitor".
     */
    public void setMonitorHighRiskIsOpen(boolean isOpen) {
        this.sp.edit().putBoolean(getAccount() + "monitor", isOpen).commit();
    }

    /**
     * Reads the key for whichever account is stored now, so after setAccount switches accounts
     * this returns that account's flag, or false if it has never been set.
     */
    public boolean getMonitorHighRiskIsOpen() {
        return this.sp.getBoolean(getAccount() + "monitor", false);
    }

    /**
     * Same per-account scheme with the suffix "tracking": account "abc" gives key "abctracking".
     */
    public void setTrackingHighRiskIsOpen(boolean isOpen) {
        this.sp.edit().putBoolean(getAccount() + "tracking", isOpen).commit();
    }

    public boolean getTrackingHighRiskIsOpen() {
        return this.sp.getBoolean(getAccount() + "tracking", false);
    }

    /**
     * Same per-account scheme with the suffix "alarmLoc".
     */
    public void setAlarmLocHighRiskIsOpen(boolean isOpen) {
        this.sp.edit().putBoolean(getAccount() + "alarmLoc", isOpen).commit();
    }

    public boolean getAlarmLocHighRiskIsOpen() {
        return this.sp.getBoolean(getAccount() + "alarmLoc", false);
    }

    public void setMapType(int mapType) {
        this.sp.edit().putInt("mapType", mapType).commit();
    }

    public int getMapType() {
        // Returns 0 when no map type has been stored.
        return this.sp.getInt("mapType", 0);
    }

    public void setPushAddress(String pushAddress) {
        this.sp.edit().putString("pushAddress", pushAddress).commit();
    }

    public String getPushAddress() {
        return this.sp.getString("pushAddress", "");
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.sp.edit().putString("imageBaseUrl", imageBaseUrl).commit();
    }

    public String getImageBaseUrl() {
        // Returns "" when unset, so anything built on it is a relative string until a base is
        // stored.
        return this.sp.getString("imageBaseUrl", "");
    }

    public void setIntervalCmd(int status) {
        this.sp.edit().putInt("intervalCmd", status).commit();
    }

    public int getIntervalCmd() {
        // The command and permission ints here default to 0 when unset.
        return this.sp.getInt("intervalCmd", 0);
    }

    public void setStopOil(int status) {
        this.sp.edit().putInt("stopOil", status).commit();
    }

    public int getStopOil() {
        return this.sp.getInt("stopOil", 0);
    }

    public void setDeviceRestart(int status) {
        this.sp.edit().putInt("deviceRestart", status).commit();
    }

    public int getDeviceRestart() {
        return this.sp.getInt("deviceRestart", 0);
    }

    public void setProcessAlarm(int status) {
        this.sp.edit().putInt("processAlarm", status).commit();
    }

    public int getProcessAlarm() {
        return this.sp.getInt("processAlarm", 0);
    }

    public void setReport(int status) {
        this.sp.edit().putInt("report", status).commit();
    }

    public int getReport() {
        return this.sp.getInt("report", 0);
    }

    public void setSendCommand(int status) {
        this.sp.edit().putInt("sendCommand", status).commit();
    }

    public int getSendCommand() {
        return this.sp.getInt("sendCommand", 0);
    }

    public void setAlarmSetting(int status) {
        this.sp.edit().putInt("alarmSetting", status).commit();
    }

    public int getAlarmSetting() {
        return this.sp.getInt("alarmSetting", 0);
    }

    public void setDeviceConfig(int status) {
        this.sp.edit().putInt("deviceConfig", status).commit();
    }

    public int getDeviceConfig() {
        return this.sp.getInt("deviceConfig", 0);
    }


    public void setIsSpare(int status) {
        this.sp.edit().putInt("isSpare", status).commit();
    }

    public int getIsSpare() {
        return this.sp.getInt("isSpare", 0);
    }

    public void setBatteryNotifier(String status) {
        this.sp.edit().putString("batteryNotifier", status).commit();
    }

    public String getBatteryNotifier() {
        // Stored as a String, unlike the neighbouring int status values.
        return this.sp.getString("batteryNotifier", "");
    }


    /**
     * The key starts with a capital letter ("OrderTimeoutPush"), and the setter below uses the
     * same spelling.
     */
    public int getOrderTimeoutPush() {
        return this.sp.getInt("OrderTimeoutPush", 0);
    }

    public void setOrderTimeoutPush(int OrderTimeoutPush) {
        this.sp.edit().putInt("OrderTimeoutPush", OrderTimeoutPush).commit();
    }


    public int getOrderExamine() {
        return this.sp.getInt("OrderExamine", 0);
    }

    public void setOrderExamine(int orderExamine) {
        this.sp.edit().putInt("OrderExamine", orderExamine).commit();
    }


    public void setGroupId(int groupId) {
        this.sp.edit().putInt("groupId", groupId).commit();
    }

    public int getGroupId() {
        return this.sp.getInt("groupId", 0);
    }

    /**
     * Stored under "aliyunoss"; getAliyunOssBase reads it back with a slash appended.
     */
    public void setAliyunOssBase(String projectUrl) {
        this.sp.edit().putString("aliyunoss", projectUrl).commit();
    }

    /**
     * Stored under "bucket" and read back unchanged.
     */
    public void setAliyunOssBucket(String oss) {
        this.sp.edit().putString("bucket", oss).commit();
    }

    public String getAliyunOssBucket() {
        return this.sp.getString("bucket", "");
    }

    /**
     * A slash is always appended: a stored "base" comes back as "base/", an unset value comes back
     * as "/", and a stored value already ending in "/" comes back with two slashes.
     */
    public String getAliyunOssBase() {
        return this.sp.getString("aliyunoss", "") + "/";
    }
    public void setInstallOrderLocalData( String json) {
        this.sp.edit().putString("installOrderLocalData", json).commit();
    }



    /**
     * Unlike most String getters, this returns null rather than "" when nothing is stored, so
     * callers must check for null before parsing; the repair and demolish getters below do the
     * same.
     */
    public String getInstallOrderLocalData() {
        return this.sp.getString("installOrderLocalData", null);
    }

    public void setRepairLocalData( String json) {
        this.sp.edit().putString("repairLocalData", json).commit();
    }



    public String getRepairLocalData() {
        // null when unset; clearData also brings it back to null.
        return this.sp.getString("repairLocalData", null);
    }



    public void setDemolishLocalData( String json) {
        this.sp.edit().putString("demolishLocalData", json).commit();
    }



    public String getDemolishLocalData() {
        // null when unset, like the other local-data getters.
        return this.sp.getString("demolishLocalData", null);
    }
    public void setBaseUrl(String baseUrl) {
        this.sp.edit().putString("baseUrl", baseUrl).commit();
    }

    public String getBaseUrl() {
        // Falls back to Contants.BASE_URL until setBaseUrl stores another value, and again after
        // clearData.
        return this.sp.getString("baseUrl", Contants.BASE_URL);
    }


    public void setH5Url(String url) {
        this.sp.edit().putString("h5Url", url).commit();
    }

    public void setUmsUrl(String url) {
        this.sp.edit().putString("umsUrl", url).commit();
    }
    public String getH5Url() {
        // Returns null, not "", when no H5 address has been stored.
        return this.sp.getString("h5Url", null);
    }
    public String getUmsUrl() {
        // Returns null when no UMS address has been stored.
        return this.sp.getString("umsUrl", null);
    }
    //用户类型
    public void setType(int type) {
        this.sp.edit().putInt("type", type).commit();
    }

    public void setRiskManager(int isRiskManager) {
        this.sp.edit().putInt("isRiskManager", isRiskManager).commit();
    }
    public int getType() {
        // Returns 0 when no user type has been stored.
        return this.sp.getInt("type", 0);
    }

    public int getRiskManager() {
        // The value is stored under "isRiskManager"; 0 when unset.
        return this.sp.getInt("isRiskManager", 0);
    }

    public void setShare(int share) {
        this.sp.edit().putInt("isShare", share).commit();
    }

    public boolean getShare() {
        // Converts the stored int to a boolean: only 1 gives true, so 0, 2 or an unset key all
        // give false.
        return this.sp.getInt("isShare", 0) == 1;
    }

    public void setMySendOrders(int share) {
        this.sp.edit().putInt("mySendOrders", share).commit();
    }

    public int getMySendOrders() {
        return this.sp.getInt("mySendOrders", 0);
    }
    public void setAutoOrder(int autoOrder) {
        // The key "appnewauto_order" differs from the method name.
        this.sp.edit().putInt("appnewauto_order", autoOrder).commit();
    }

    public int getAutoOrder() {
        return this.sp.getInt("appnewauto_order", 0);
    }

    public void setLoginType(int Record_LoginType) {
        this.sp.edit().putInt("Record_LoginType", Record_LoginType).commit();
    }

    public int getLoginType() {
        // Defaults to 1 rather than 0 when unset.
        return this.sp.getInt("Record_LoginType", 1);
    }

    public void setIsValidLogin(long isValidLogin) {
        // Stored as a long, so getIsValidLogin must read it with getLong; reading this key with
        // getInt would throw ClassCastException.
        this.sp.edit().putLong("IsValidLogin", isValidLogin).commit();
    }

    public long getIsValidLogin() {
        return this.sp.getLong("IsValidLogin", 0L);
    }

    public void setNotificationId(int id) {
        this.sp.edit().putInt("notificationId", id).commit();
    }

    public int getNotificationId() {
        return this.sp.getInt("notificationId",0);
    }

    public void setNeedToAudit(int needToAudit) {
        this.sp.edit().putInt("needToAudit", needToAudit).commit();
    }

    public int getneedToAudit() {
        // Defaults to 2 when unset.
        return this.sp.getInt("needToAudit",2);
    }


    public void setSameAdd(int SameAdd) {
        this.sp.edit().putInt("SameAdd", SameAdd).commit();
    }

    public int getSameAdd() {
        return this.sp.getInt("SameAdd",0);
    }

    public void setUserInfo(boolean yszc) {
        // The flag is stored under "yszc"; getUserInfo returns false until it is set.
        this.sp.edit().putBoolean("yszc", yszc).commit();
    }

    public boolean getUserInfo() {
        return this.sp.getBoolean("yszc",false);
    }

    public void setEditCar(int EditCar) {
        this.sp.edit().putInt("EditCar", EditCar).commit();
    }

    public int getEditCar() {
        // Returns 0 when unset.
        return this.sp.getInt("EditCar",0);
    }


    //清除
    public void clearData() {
        // Removes every key in the file, including the per-device, per-account and caller-keyed
        // entries; afterwards each getter returns its default (for example, getBaseUrl returns
        // Contants.BASE_URL again and the local-data getters return null).
        this.sp.edit().clear().commit();
    }
}
