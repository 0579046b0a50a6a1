/*
 * Wraps the path string of an uploaded image in a nested data object; either one may be null.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 图片上传
 */
public class UploadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
