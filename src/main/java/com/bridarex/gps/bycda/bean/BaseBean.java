/*
 * Generic envelope for replies whose payload type varies: code and msg carry status, and data
 * holds the typed payload. Because T is erased at runtime, a reflective parser needs the full
 * generic type to build data as T.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 接口返回的通用结构: code 为 10000000 表示成功, data 为具体内容
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
