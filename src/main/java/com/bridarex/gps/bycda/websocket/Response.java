/*
 * Wraps one text frame received on the push connection; it is delivered to onMessageResponse on
 * the main thread.
 */
package com.bridarex.gps.bycda.websocket;

/**
 * 推送连接收到的文本消息
 */
public class Response {

    private String responseText;

    public Response(String responseText) {
        this.responseText = responseText;
    }

    public String getResponseText() {
        return responseText;
    }
}
