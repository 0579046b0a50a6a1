/*
 * Unwraps a coordinate-to-address reply. The address string sits one level down in data, which
 * stays null if the reply lacks it.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 坐标转地址
 */
public class BaiduAddressBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String address;

        public String getAddress() {
            return address;
        }
    }
}
