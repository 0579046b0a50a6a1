/*
 * Holds only the openid string from a WeChat authorization reply.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 微信授权
 */
public class WxTokenBean {
    private String openid;

    public String getOpenid() {
        return openid;
    }
}
