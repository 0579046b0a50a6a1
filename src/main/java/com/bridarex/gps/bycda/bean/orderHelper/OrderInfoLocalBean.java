/*
 * Holds a locally kept draft of a new order. The outer holder owns one DataBean, created together
 * with the holder. Callers reach it through getDataBean and write each choice into it through the
 * nested setters: region, install mode, technician, contact, remark and removal details. The
 * holder has no setter for the bean, so the same DataBean instance lasts as long as the draft, and
 * writes made through one getDataBean result show up in every later read. Nested fields keep Java
 * defaults, 0 for ints and null for strings, until a setter runs.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 新建订单时保存在本地的草稿
 */
public class OrderInfoLocalBean {
    /**
     * 新建的草稿就带有 DataBean,各个选择框直接往里写
     */
    private DataBean dataBean = new DataBean();

    /**
     * Returns the live instance, not a copy, so setters called on the result change this draft
     * directly.
     */
    public DataBean getDataBean() {
        return dataBean;
    }

    /**
     * Flat set of draft fields. The region is kept as id and name pairs for province, city and
     * area. Nothing here links an id to its name, so updating one without the other leaves the
     * pair mismatched.
     */
    public static class DataBean {
        private String serviceAddress;
        /**
         * An id of 0 is also the default when nothing has been set, so this field alone cannot
         * tell an unset province from a real id of 0.
         */
        private int provinceId;
        private String province;
        private int cityId;
        private String city;
        private int areaId;
        private String area;
        private String installMode;
        private int needToAudit;
        private String addressDetail;
        /**
         * Coordinates are stored as strings, so no parsing or range check happens here; whatever
         * text the setter receives is kept as is.
         */
        private String serviceAddressLon;
        private String serviceAddressLat;
        private int publishType;
        /**
         * technicianId and technicianName are independent fields; nothing ties them together, so
         * changing the technician means calling both setters.
         */
        private int technicianId;
        private String technicianName;
        private String contacts;
        private String remark;
        private int removeType;
        /**
         * Stored as a String here, while OrderInstallBean keeps a field of the same name as an
         * int, so moving the value from the draft into a submission requires a conversion.
         */
        private String uninstallReson;

        public String getServiceAddress() {
            return serviceAddress;
        }

        public void setServiceAddress(String serviceAddress) {
            this.serviceAddress = serviceAddress;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getInstallMode() {
            return installMode;
        }

        public void setInstallMode(String installMode) {
            this.installMode = installMode;
        }

        public int getNeedToAudit() {
            return needToAudit;
        }

        public void setNeedToAudit(int needToAudit) {
            this.needToAudit = needToAudit;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getServiceAddressLon() {
            return serviceAddressLon;
        }

        public void setServiceAddressLon(String serviceAddressLon) {
            this.serviceAddressLon = serviceAddressLon;
        }

        public String getServiceAddressLat() {
            return serviceAddressLat;
        }

        public void setServiceAddressLat(String serviceAddressLat) {
            this.serviceAddressLat = serviceAddressLat;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public int getTechnicianId() {
            return technicianId;
        }

        public void setTechnicianId(int technicianId) {
            this.technicianId = technicianId;
        }

        public String getTechnicianName() {
            return technicianName;
        }

        public void setTechnicianName(String technicianName) {
            this.technicianName = technicianName;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getRemoveType() {
            return removeType;
        }

        public void setRemoveType(int removeType) {
            this.removeType = removeType;
        }

        public String getUninstallReson() {
            return uninstallReson;
        }

        public void setUninstallReson(String uninstallReson) {
            this.uninstallReson = uninstallReson;
        }
    }
}
