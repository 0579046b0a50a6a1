/*
 * Maps a response listing the people in a group: a code and a list of id, login name and nickname.
 * There are no setters, so the fields are filled only by deserialization.
 */
package com.bridarex.gps.bycda.share.bean;

import java.util.List;

/**
 * 分组下的人员
 */
public class ChildrenBean {
    /**
     * Holds whatever code the response carried; callers must check it themselves.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String loginName;
        private String nickName;

        public int getId() {
            return id;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
