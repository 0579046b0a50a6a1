/*
 * Holds one remembered login: user name, password and the last time it was used, all as strings.
 * lastUseTime can be set but not read back through this class.
 */
package com.bridarex.gps.bycda.domain;

/**
 * 登录记忆的账号（LoginMemoryDb）
 */
public class LoginMemoryBean {

    private String userName;
    private String passWord;
    private String lastUseTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }
}
