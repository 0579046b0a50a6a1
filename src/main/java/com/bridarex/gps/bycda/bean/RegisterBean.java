/*
 * Holds the numeric code, message and string payload of a registration or verification-code reply.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 注册/验证码接口的返回
 */
public class RegisterBean {
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
