/*
 * Holds user, group, permission, push and storage settings as mutable fields, each with one getter
 * and one setter and no other logic. Values are read back exactly as they were set, and the
 * setters can be called in any order.
 */
package com.bridarex.gps.bycda.bean;

import java.util.Map;

public class LoginDataBean {

    /**
     * The field is named isWeekPwd but its accessors are isWeekPwd() and setWeekPwd, so under
     * JavaBeans naming the property is weekPwd, not isWeekPwd.
     */
    private boolean isWeekPwd;
    private int sameAdd;
    /**
     *  用户类型
     */
    private int type;
    /**
     * 是否是风控风控经理
     */
    private int isRiskManager;
    /**
     * 需要审核
     */
    private int needToAudit;
    private int groupId;
    /**
     * uid and groupId are ints that read 0 until set, so 0 cannot be told apart from an unset id.
     */
    private int uid;
    private String groupName;
    /**
     * premission is stored by reference: setPremission keeps the map it is given and getPremission
     * returns that same map, so changes on either side show through; it is null until set.
     */
    private Map<String, Integer> premission;
    /**
     * 图片地址
     */
    private String baseImageUrl;
    /**
     * token is returned exactly as stored and is null until setToken is called.
     */
    private String token;
    /**
     * isSpare and isValid are ints rather than booleans, like type and the other flags above, so
     * any int value can be set and callers define which values count as true.
     */
    private int isSpare;
    private int isValid;
    private String mobile;
    private String loginName;
    private String nickName;
    private String pushAddress;
    /**
     * visitorGroup is a boolean read through isVisitorGroup(), so unlike the int flags it can only
     * be true or false, and it is false by default.
     */
    private boolean visitorGroup;
    private String ossDomainUrl;
    private String bucket;

    public boolean isWeekPwd() {
        return isWeekPwd;
    }

    public void setWeekPwd(boolean weekPwd) {
        isWeekPwd = weekPwd;
    }

    public int getSameAdd() {
        return sameAdd;
    }

    public void setSameAdd(int sameAdd) {
        this.sameAdd = sameAdd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsRiskManager(int isRiskManager) {
        this.isRiskManager = isRiskManager;
    }

    public int getNeedToAudit() {
        return needToAudit;
    }

    public void setNeedToAudit(int needToAudit) {
        this.needToAudit = needToAudit;
    }

    public void setVisitorGroup(boolean visitorGroup) {
        this.visitorGroup = visitorGroup;
    }

    public boolean isVisitorGroup() {
        return visitorGroup;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getOssDomainUrl() {
        return ossDomainUrl;
    }

    public void setOssDomainUrl(String ossDomainUrl) {
        this.ossDomainUrl = ossDomainUrl;
    }

    public String getPushAddress() {
        return pushAddress;
    }

    public void setPushAddress(String pushAddress) {
        this.pushAddress = pushAddress;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsRiskManager() {
        return isRiskManager;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setIsSpare(int isSpare) {
        this.isSpare = isSpare;
    }

    public int getIsSpare() {
        return isSpare;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setBaseImageUrl(String baseImageUrl) {
        this.baseImageUrl = baseImageUrl;
    }

    public String getBaseImageUrl() {
        return baseImageUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setPremission(Map<String, Integer> premission) {
        this.premission = premission;
    }

    public Map<String, Integer> getPremission() {
        return premission;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
