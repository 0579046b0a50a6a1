/*
 * Wraps two int counts, unComplete and complete, under data. Each reads 0 when absent, and data
 * stays null if the reply lacks it.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 我的拍照任务数量
 */
public class MyTaskNumBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int unComplete;
        private int complete;

        public int getUnComplete() {
            return unComplete;
        }

        public int getComplete() {
            return complete;
        }
    }
}
