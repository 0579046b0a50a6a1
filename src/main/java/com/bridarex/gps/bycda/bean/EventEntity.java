/*
 * Groups event payload classes as static nested types, so each can be created without an
 * EventEntity instance. SelectIWorkAge carries a picked address as province, city and area
 * strings, a full address, a Baidu LatLng and an int type.
 */
package com.bridarex.gps.bycda.bean;

import com.baidu.mapapi.model.LatLng;

/**
 * 直接用 EventBus 发送的事件
 */
public class EventEntity {

    /**
     * 选择的服务地址(type 为 6)
     */
    public static class SelectIWorkAge {
        private int type;
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * Holds the Baidu LatLng as given, and stays null until setLocation is called.
         */
        private LatLng location;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public LatLng getLocation() {
            return location;
        }

        public void setLocation(LatLng location) {
            this.location = location;
        }
    }
}
