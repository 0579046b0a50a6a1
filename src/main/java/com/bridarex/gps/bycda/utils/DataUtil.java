/*
 * Parses alarm-detail JSON into an AlarmInfoBean through GsonUtil. Bad JSON yields null rather
 * than an exception.
 */
package com.bridarex.gps.bycda.utils;

import com.bridarex.gps.bycda.bean.AlarmInfoBean;

/**
 * 报警详情 json 转 AlarmInfoBean
 */
public class DataUtil {

    public static AlarmInfoBean getAlarmInfoData(String json) {
        return GsonUtil.GsonToBean(json, AlarmInfoBean.class);
    }
}
