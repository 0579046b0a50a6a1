/*
 * Result of saving or editing a share: an int code plus data holding the share URL; code reads 0
 * and data null when the response lacks them.
 */
package com.bridarex.gps.bycda.share.bean;

/**
 * 保存/编辑分享的结果
 */
public class ShareResultBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shareUrl;

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
