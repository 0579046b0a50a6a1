/*
 * Carries one int message id, set in the constructor and never changed afterwards because no
 * setter exists.
 */
package com.bridarex.gps.bycda.bean;

/**
 * token 失效消息：-8 账号在别处登录（被踢下线），-1 token 过期（自动重新登录）
 */
public class InvalidTokenMessage {

    private int messageId;

    public InvalidTokenMessage(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
