/*
 * Wraps the badge counts in a nested data object. data stays null unless a data object is parsed
 * in, so callers check it before reading unCheck or unTask.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 首页即时拍照角标数量
 */
public class BageViewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int unCheck;
        private int unTask;

        public int getUnCheck() {
            return unCheck;
        }

        public int getUnTask() {
            return unTask;
        }
    }
}
