/*
 * Holds the full detail of one order under data: service type and status, creator and approval
 * fields, technician fields, the service address as both names and ids, contact details, car
 * identity, and a list of GpsBean entries, one per device line. Every field is read-only except
 * contactPerson and contactTel, whose setters let the contact be edited in place.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    /**
     * Null when unset, and every read below goes through it, so check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int serviceType;
        /**
         * orderStatus and serviceType are int codes with no meanings defined in this class.
         */
        private int orderStatus;
        private String groupCompany;
        private String createUserName;
        /**
         * The create, update, approve, take and finish times are all plain strings; nothing here
         * parses or validates them.
         */
        private String createTime;
        private String updateTime;
        private String approveTime;
        private String approveReason;
        private String technicianTakeTime;
        private String technicianFinishTime;
        private String installRemark;
        /**
         * An int code at order level, while each GpsBean carries its own serviceReson and
         * resonDetail.
         */
        private int uninstallReson;
        private String province;
        /**
         * Each place name has a matching int id (province/provinceId, city/cityId, area/areaId);
         * the names and ids are separate fields, and nothing here checks that they agree.
         */
        private int provinceId;
        private String city;
        private int cityId;
        private String area;
        private int areaId;
        private String serviceAddress;
        /**
         * These coordinates are Strings, unlike the double lat/lon in TrackingBean, so they must
         * be parsed before use and may be null or non-numeric.
         */
        private String serviceAddressLat;
        private String serviceAddressLon;
        private int publishType;
        /**
         * A primitive int, so an unset technician reads as 0.
         */
        private int technicianId;
        private String technicianName;
        private String installMode;
        /**
         * An int flag, not a boolean.
         */
        private int needToAudit;
        /**
         * contactPerson and contactTel are the only fields with setters, so an edited contact
         * replaces the loaded value in this object.
         */
        private String contactPerson;
        private String contactTel;
        private String orderRemark;
        private int carId;
        private String carNum;
        private String carVin;
        private String carOwnerName;
        private String carBrand;
        private String carType;
        private String carModel;
        /**
         * One entry per device line; null or empty when no devices were filled in.
         */
        private List<GpsBean> gps;

        public int getServiceType() {
            return serviceType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getGroupCompany() {
            return groupCompany;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getApproveTime() {
            return approveTime;
        }

        public String getApproveReason() {
            return approveReason;
        }

        public String getTechnicianTakeTime() {
            return technicianTakeTime;
        }

        public String getTechnicianFinishTime() {
            return technicianFinishTime;
        }

        public String getInstallRemark() {
            return installRemark;
        }

        public int getUninstallReson() {
            return uninstallReson;
        }

        public String getProvince() {
            return province;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }

        public String getArea() {
            return area;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public String getServiceAddressLat() {
            return serviceAddressLat;
        }

        public String getServiceAddressLon() {
            return serviceAddressLon;
        }

        public int getPublishType() {
            return publishType;
        }

        public int getTechnicianId() {
            return technicianId;
        }

        public String getTechnicianName() {
            return technicianName;
        }

        public String getInstallMode() {
            return installMode;
        }

        public int getNeedToAudit() {
            return needToAudit;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getContactTel() {
            return contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public int getCarId() {
            return carId;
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

        public String getCarModel() {
            return carModel;
        }

        public List<GpsBean> getGps() {
            return gps;
        }

        /**
         * Describes one device line. deviceSn and newSn are two separate serial fields, and
         * deviceId is boxed, so null marks an absent id.
         */
        public static class GpsBean {
            /**
             * Null when unset; unboxing a null into an int throws NullPointerException.
             */
            private Integer deviceId;
            private String deviceSn;
            private String newSn;
            private int deviceType;
            private String deviceProvider;
            private int count;
            private String devicePosition;
            private int serviceReson;
            /**
             * serviceReson is an int code and resonDetail is free text; they are separate fields,
             * and either may be unset.
             */
            private String resonDetail;
            private int repairScheme;
            private String installConfirm;
            private String newDeviceVinImg;
            /**
             * sameAdd and removed are int flags, not booleans, and read as 0 when unset.
             */
            private int sameAdd;
            private int removed;

            public Integer getDeviceId() {
                return deviceId;
            }

            public String getDeviceSn() {
                return deviceSn;
            }

            public String getNewSn() {
                return newSn;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public String getDeviceProvider() {
                return deviceProvider;
            }

            public int getCount() {
                return count;
            }

            public String getDevicePosition() {
                return devicePosition;
            }

            public int getServiceReson() {
                return serviceReson;
            }

            public String getResonDetail() {
                return resonDetail;
            }

            public int getRepairScheme() {
                return repairScheme;
            }

            public String getInstallConfirm() {
                return installConfirm;
            }

            public String getNewDeviceVinImg() {
                return newDeviceVinImg;
            }

            public int getSameAdd() {
                return sameAdd;
            }

            public int getRemoved() {
                return removed;
            }
        }
    }
}
