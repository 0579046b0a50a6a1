/*
 * Wraps one image URL string in a nested data object; both the wrapper and the URL may be null.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 安装照片
 */
public class InstallImageUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
