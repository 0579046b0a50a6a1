/*
 * Wraps the latest command under data: its content, mode, status, sender nick name, send time and
 * update time. All are Strings passed through unchanged, and data stays null when the reply has
 * none.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 最后一条指令
 */
public class LastCommandBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String mode;
        private String status;
        private String nickName;
        private String sendTime;
        private String updateTime;

        public String getContent() {
            return content;
        }

        public String getMode() {
            return mode;
        }

        public String getStatus() {
            return status;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
