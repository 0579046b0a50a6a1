/*
 * Holds the reply to a quick-install lookup of a vehicle by plate or frame number. The reply
 * carries a numeric code, a message, and a list of matching vehicles with owner contact, colour
 * and fundProviderId. Every member is a getter, so the data is read-only once the object exists.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 快速安装按车牌/车架号查车
 */
public class SelfCarInfoBean {
    /**
     * code and msg sit beside data so a caller can check the outcome before reading the list,
     * which defaults to null.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String carNum;
        private String carVin;
        private String ownerName;
        private String ownerTel;
        private String brand;
        private String carType;
        private String carModel;
        private String color;
        private int fundProviderId;

        public int getId() {
            return id;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getCarVin() {
            return carVin;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public String getOwnerTel() {
            return ownerTel;
        }

        public String getBrand() {
            return brand;
        }

        public String getCarType() {
            return carType;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getColor() {
            return color;
        }

        public int getFundProviderId() {
            return fundProviderId;
        }
    }
}
