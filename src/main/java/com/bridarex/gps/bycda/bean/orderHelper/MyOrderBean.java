/*
 * Holds one page of orders, where data wraps a list of ListBean. Each ListBean is a read-only
 * summary of an order: service type, status, creator, contact, address parts, car identity and
 * device counts. Numeric fields are primitive ints that read as 0 when unset, and string fields
 * read as null.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 订单列表
 */
public class MyOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when unset and possibly empty, so check both before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String orderNo;
            /**
             * serviceType, status and isComment are numeric codes with no meanings defined in this
             * class; compare them to the values the calling code uses.
             */
            private int serviceType;
            private int status;
            private int isComment;
            /**
             * A primitive int, so an order with no technician set looks the same as technician 0.
             */
            private int technicianId;
            private String createTime;
            private String createUserName;
            private String name;
            private String contactPerson;
            private String contactTel;
            /**
             * The address is split across province, city, area and serviceAddress, and each may be
             * null independently.
             */
            private String province;
            private String city;
            private String area;
            private String serviceAddress;
            private String carNum;
            private String carVin;
            private String carBrand;
            private String carType;
            private String carModel;
            /**
             * The three device counts are kept separately, so a total must be summed; for example,
             * wireline 2, wireless 1 and other 0 give 3.
             */
            private int wirelineDeviceCount;
            private int wirelessDeviceCount;
            private int otherDeviceCount;

            public String getOrderNo() {
                return orderNo;
            }

            public int getServiceType() {
                return serviceType;
            }

            public int getStatus() {
                return status;
            }

            public int getIsComment() {
                return isComment;
            }

            public int getTechnicianId() {
                return technicianId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public String getName() {
                return name;
            }

            public String getContactPerson() {
                return contactPerson;
            }

            public String getContactTel() {
                return contactTel;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getServiceAddress() {
                return serviceAddress;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCarVin() {
                return carVin;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public String getCarType() {
                return carType;
            }

            public String getCarModel() {
                return carModel;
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
