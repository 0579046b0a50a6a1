/*
 * Holds the response of a search for internal people by name: data is a list of DataBean entries,
 * each carrying a user id, login name, user name and group name, read only through getters.
 */
package com.bridarex.gps.bycda.share.bean;

import java.util.List;

/**
 * 按名称查内部人员
 */
public class SearchInternalBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int userId;
        private String loginName;
        private String userName;
        private String groupName;

        public int getUserId() {
            return userId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getUserName() {
            return userName;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
