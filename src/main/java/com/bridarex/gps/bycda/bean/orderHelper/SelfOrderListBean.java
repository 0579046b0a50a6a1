/*
 * Holds the quick-install order list: data wraps a list, and each entry gives the order number,
 * the creation time as a string, and counts of wireline, wireless and other devices.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 快速安装订单列表
 */
public class SelfOrderListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String orderNo;
            /**
             * Kept as text, so any sorting or formatting by time has to parse it first.
             */
            private String createTime;
            /**
             * Three separate counts with no stored total; for example, 2 wireline, 1 wireless and
             * 0 other add up to 3 only when the caller sums them.
             */
            private int wirelineDeviceCount;
            private int wirelessDeviceCount;
            private int otherDeviceCount;

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getWirelineDeviceCount() {
                return wirelineDeviceCount;
            }

            public int getWirelessDeviceCount() {
                return wirelessDeviceCount;
            }

            public int getOtherDeviceCount() {
                return otherDeviceCount;
            }
        }
    }
}
