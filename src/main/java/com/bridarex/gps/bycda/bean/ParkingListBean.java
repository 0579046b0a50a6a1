/*
 * Lists parking stops under data. Each has a lat/lng position, begin and end time text, a parking
 * duration string and an address.
 */
package com.bridarex.gps.bycda.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 停车记录
 */
public class ParkingListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only DataBean is Serializable, so single entries can be written with Java serialization
     * while the outer ParkingListBean cannot. All its fields are primitives or Strings, which
     * serialize as they are.
     */
    public static class DataBean implements Serializable {
        private double lat;
        private double lng;
        private String beginTimeStr;
        private String endTimeStr;
        private String parkingTime;
        private String address;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getBeginTimeStr() {
            return beginTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getParkingTime() {
            return parkingTime;
        }

        public String getAddress() {
            return address;
        }
    }
}
