/*
 * Shares one Gson instance for JSON-to-object parsing and object-to-JSON serialization.
 */
package com.bridarex.gps.bycda.utils;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    /**
     * json 转对象，解析失败返回 null
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            PrintLogUtil.print("GsonToBean 解析失败: " + e);
            return null;
        }
    }

    /**
     * 对象转 json
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
