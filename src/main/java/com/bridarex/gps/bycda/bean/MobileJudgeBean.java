/*
 * Pulls the single nickName field from the reply's data object. data stays null when the reply has
 * none.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 手机号对应的用户
 */
public class MobileJudgeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
