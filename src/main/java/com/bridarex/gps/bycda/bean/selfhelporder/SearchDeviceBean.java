/*
 * Holds one page of self-service search results by device, with the same lastPage and nextPage
 * paging shape as SearchByCarBean. Each entry gives serial, model, type number, alias, status
 * text, and the last GPS time and address, all read-only.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

import java.util.List;

/**
 * 自助单按设备查询
 */
public class SearchDeviceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private boolean lastPage;
        private int nextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public static class ListBean {
            private String deviceSn;
            private String deviceModel;
            private int deviceType;
            private String alias;
            /**
             * Status and GPS time are plain strings, so nothing is parsed here; missing values
             * stay null.
             */
            private String deviceStatus;
            private String gpsTime;
            private String gpsAddress;

            public String getDeviceSn() {
                return deviceSn;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public String getAlias() {
                return alias;
            }

            public String getDeviceStatus() {
                return deviceStatus;
            }

            public String getGpsTime() {
                return gpsTime;
            }

            public String getGpsAddress() {
                return gpsAddress;
            }
        }
    }
}
