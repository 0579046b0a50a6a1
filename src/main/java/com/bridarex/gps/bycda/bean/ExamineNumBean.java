/*
 * Wraps four task counts under data: unComplete, complete, unHandler and handler. Each is an int
 * that reads 0 when its key is absent, and data itself stays null if the reply lacks it.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 即时拍照任务数量
 */
public class ExamineNumBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int unComplete;
        private int complete;
        private int unHandler;
        private int handler;

        public int getUnComplete() {
            return unComplete;
        }

        public int getComplete() {
            return complete;
        }

        public int getUnHandler() {
            return unHandler;
        }

        public int getHandler() {
            return handler;
        }
    }
}
