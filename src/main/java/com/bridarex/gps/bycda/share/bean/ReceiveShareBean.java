/*
 * Maps one page of shares received by this user. data holds paging counters and the list of share
 * entries. There are no setters, so every field comes from deserialization.
 */
package com.bridarex.gps.bycda.share.bean;

import java.util.List;

/**
 * 收到的分享
 */
public class ReceiveShareBean {
    /**
     * Unlike ChildrenBean and DeviceBean there is no code field here; dispatch reads the code
     * before parsing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Paging figures as sent by the server; nothing here checks them against the list size.
         */
        private PageBean page;
        /**
         * May be null or empty when the page has no entries; callers must check before use.
         */
        private List<ListBean> list;

        public PageBean getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PageBean {
            /**
             * Which page this is, the page count and the total number of entries.
             */
            private int currentPage;
            private int totalPage;
            private int totalResult;

            public int getCurrentPage() {
                return currentPage;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalResult() {
                return totalResult;
            }
        }

        public static class ListBean {
            private int id;
            private String shareUserName;
            /**
             * Both times are kept as the server's strings, not parsed into dates.
             */
            private String createTime;
            private String shareTime;
            /**
             * A string, not a boolean, so callers compare it with the server's values as given.
             */
            private String isEnd;
            private String remark;
            private String carNum;
            private String carVin;
            private String carOwnerName;
            private String carBrand;
            private String carType;
            private String carColor;
            /**
             * Kept as one string exactly as received; nothing here splits or parses it.
             */
            private String deviceShare;

            public int getId() {
                return id;
            }

            public String getShareUserName() {
                return shareUserName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getShareTime() {
                return shareTime;
            }

            public String getIsEnd() {
                return isEnd;
            }

            public String getRemark() {
                return remark;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCarVin() {
                return carVin;
            }

            public String getCarOwnerName() {
                return carOwnerName;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public String getCarType() {
                return carType;
            }

            public String getCarColor() {
                return carColor;
            }

            public String getDeviceShare() {
                return deviceShare;
            }
        }
    }
}
