/*
 * Immutable record handed to the send-failure callback, holding the text that could not be sent,
 * an error code and a readable reason, all fixed at construction.
 */
package com.bridarex.gps.bycda.websocket;

/**
 * 推送消息发送失败
 */
public class ErrorResponse {

    /** 连接未建立 */
    public static final int ERROR_NO_CONNECT = 1;
    /** 发送时出错 */
    public static final int ERROR_SEND = 2;

    private String responseText;
    /**
     * Set by the sending code to either ERROR_NO_CONNECT or ERROR_SEND; nothing here checks the
     * value.
     */
    private int errorCode;
    private String description;

    public ErrorResponse(String responseText, int errorCode, String description) {
        this.responseText = responseText;
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * 发送失败的文本
     */
    public String getResponseText() {
        return responseText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
