/*
 * Models one page of the sent-shares list response: data wraps a PageBean with paging counters and
 * a list of ListBean records, one per share. The classes declare only getters, so they neither
 * validate nor convert any value they hold.
 */
package com.bridarex.gps.bycda.share.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发出的分享
 */
public class SendShareListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Pairs the paging state with the records of the current page; either may be null when the
     * response lacks it, since nothing here assigns a default.
     */
    public static class DataBean {
        private PageBean page;
        private List<ListBean> list;

        public PageBean getPage() {
            return page;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Paging counters are plain ints, so an absent value reads as 0 and cannot be told apart
         * from a real zero.
         */
        public static class PageBean {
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

        /**
         * One share record; it implements Serializable so a record can be written out as a whole,
         * and any field added later must be serializable too or writing it fails.
         */
        public static class ListBean implements Serializable {
            private int id;
            /**
             * Times are plain strings with no format enforced here; createTime and shareTime are
             * independent values.
             */
            private String createTime;
            private String shareTime;
            /**
             * isEnd is kept as the raw string received; this class gives it no meaning, so callers
             * compare the raw value.
             */
            private String isEnd;
            private String remark;
            private String carNum;
            private String carVin;
            private String carOwnerName;
            private String carBrand;
            private String carType;
            private String carColor;
            private String address;
            /**
             * The flags from deviceShare to checkAlarm are also raw strings, not booleans, and are
             * not checked or converted here.
             */
            private String deviceShare;
            private String shareLine;
            private String shareMobile;
            private String sendCommand;
            private String checkAlarm;

            public int getId() {
                return id;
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

            public String getAddress() {
                return address;
            }

            public String getDeviceShare() {
                return deviceShare;
            }

            public String getShareLine() {
                return shareLine;
            }

            public String getShareMobile() {
                return shareMobile;
            }

            public String getSendCommand() {
                return sendCommand;
            }

            public String getCheckAlarm() {
                return checkAlarm;
            }
        }
    }
}
