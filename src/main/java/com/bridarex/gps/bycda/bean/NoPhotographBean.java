/*
 * Holds a page of items under data.list. Each has a principal name and mobile, creation time, car
 * number, address and id, and none can be changed after parsing.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 发起的拍照(未拍照)
 */
public class NoPhotographBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reached only through getData().getList(), so both levels need null checks before use.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String principalName;
            private String principalMobile;
            private String createTime;
            private String carNum;
            private String address;
            /**
             * id is an int that defaults to 0, so an entry without an id cannot be told apart from
             * id 0.
             */
            private int id;

            public String getPrincipalName() {
                return principalName;
            }

            public String getPrincipalMobile() {
                return principalMobile;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getAddress() {
                return address;
            }

            public int getId() {
                return id;
            }
        }
    }
}
