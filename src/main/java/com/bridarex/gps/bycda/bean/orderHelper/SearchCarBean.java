/*
 * Holds vehicle search results. Each entry gives the vehicle id, plate, VIN, owner, brand, type
 * and model, plus a select flag for picking one. It also has a nested list of the vehicle's
 * devices as type and serial pairs.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 车辆查询结果
 */
public class SearchCarBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The only mutable field in the entry; choosing a result changes this flag and nothing
         * else.
         */
        private boolean select;
        private int id;
        private String carNum;
        private String carVin;
        private String ownerName;
        private String brand;
        private String carType;
        private String carModel;
        /**
         * Starts null, not empty, so code iterating the device list has to handle both null and an
         * empty list.
         */
        private List<ListBean> list;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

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

        public String getBrand() {
            return brand;
        }

        public String getCarType() {
            return carType;
        }

        public String getCarModel() {
            return carModel;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Minimal device record: just the type number and the serial.
         */
        public static class ListBean {
            private int deviceType;
            private String deviceSn;

            public int getDeviceType() {
                return deviceType;
            }

            public String getDeviceSn() {
                return deviceSn;
            }
        }
    }
}
