/*
 * Holds a push message as top-level strings plus a nested BodyBean of alarm details. Neither class
 * has a constructor or setter, so every field keeps its Java default (null, or 0 for alarmId)
 * unless something fills the private fields directly.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 推送消息
 */
public class PushBean {
    /**
     * Null when no body was filled in, so check it before reading any alarm field.
     */
    private BodyBean body;
    private String sendType;
    private String id;
    /**
     * Separate from body.content; nothing in this class copies one into the other.
     */
    private String content;
    private String serviceType;
    private String deviceId;
    private String model;

    public BodyBean getBody() {
        return body;
    }

    public String getSendType() {
        return sendType;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public static class BodyBean {
        private String content;
        /**
         * Primitive, so an absent value reads as 0, not null.
         */
        private int alarmId;
        private String carNum;
        private String alarmTypeStr;
        private String ownerName;
        private String alarmTime;
        private String message;
        private String reviceTime;

        public String getContent() {
            return content;
        }

        public int getAlarmId() {
            return alarmId;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getAlarmTypeStr() {
            return alarmTypeStr;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getAlarmTime() {
            return alarmTime;
        }

        public String getMessage() {
            return message;
        }

        public String getReviceTime() {
            return reviceTime;
        }
    }
}
