/*
 * Generic event that carries an int code and an optional payload. The one-argument constructor
 * leaves data null, and neither field can change after construction.
 */
package com.bridarex.gps.bycda.bean.common;

/**
 * EventBus 事件：code 见 config.EventBusCode，data 为携带的数据
 */
public class MessageEvent<T> {

    private int code;
    private T data;

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
