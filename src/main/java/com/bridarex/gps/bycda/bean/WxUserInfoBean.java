package com.bridarex.gps.bycda.bean;

/**
 * 微信用户信息(取回后未读取任何字段)
 */
public class WxUserInfoBean {
}
