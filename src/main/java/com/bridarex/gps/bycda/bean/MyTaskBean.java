/*
 * Holds a page of tasks under data.list. Each ListBean carries the task id, device id, car number,
 * initiator name, create time, completion status and a lat/lon position. address and
 * refreshAddress are the two mutable fields, so an item's address can be replaced after parsing
 * and marked.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 我的拍照任务
 */
public class MyTaskBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * There are two levels of nesting, so callers must check data and then list for null
         * before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String address;
            private String initiatorName;
            private String createTime;
            private String carNum;
            private int completeStatus;
            /**
             * Defaults to false unless the reply sends it. setRefreshAddress and setAddress are
             * separate, so updating one leaves the other unchanged.
             */
            private boolean refreshAddress;
            private double lat;
            private double lon;
            private int deviceId;
            private int id;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getInitiatorName() {
                return initiatorName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCarNum() {
                return carNum;
            }

            public int getCompleteStatus() {
                return completeStatus;
            }

            public boolean getRefreshAddress() {
                return refreshAddress;
            }

            public void setRefreshAddress(boolean refreshAddress) {
                this.refreshAddress = refreshAddress;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public int getDeviceId() {
                return deviceId;
            }

            public int getId() {
                return id;
            }
        }
    }
}
