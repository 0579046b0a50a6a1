/*
 * Holds a statistics result: an int code, a String message and a DataBean of int counters plus
 * loosely typed fields. DataBean is a static nested class, so it can be built and filled before
 * being attached with setData. Each accessor only reads or replaces one field, with no totals or
 * cross-checks between counters.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 设备信息统计
 *
 */

public class StatisticsBean {

    /**
     * Primitive, so a new instance reports 0 until setCode runs.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, so getData().getOutage() throws NullPointerException before
     * then.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * groupIds, offtime, alarmType, flag, userId and twodaytime are typed Object, so they take
         * any value, start null, and need an instanceof test before any cast.
         */
        private Object groupIds;
        /**
         * The int counters start at 0, so an unset counter and a real count of zero read the same.
         */
        private int outage;
        private int normal;
        private Object offtime;
        private Object alarmType;
        private Object flag;
        private Object userId;
        private int enclosure;
        private Object twodaytime;
        private int tdotwifi;
        /**
         * carTdotwifi, carTdom and carTdot are separate fields from tdotwifi, tdom and tdot;
         * setting one of a pair never updates the other.
         */
        private int carTdotwifi;
        private int tdom;
        private int tdot;
        private int carTdom;
        private int carTdot;

        /**
         * Accessors run in a different order from the field list; order has no effect, and each
         * getter returns the stored value as is.
         */
        public Object getUserId() {
            return userId;
        }

        public void setUserId(Object userId) {
            this.userId = userId;
        }

        public Object getFlag() {
            return flag;
        }

        public void setFlag(Object flag) {
            this.flag = flag;
        }

        public Object getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(Object alarmType) {
            this.alarmType = alarmType;
        }

        public Object getOfftime() {
            return offtime;
        }

        public void setOfftime(Object offtime) {
            this.offtime = offtime;
        }

        public Object getTwodaytime() {
            return twodaytime;
        }

        public void setTwodaytime(Object twodaytime) {
            this.twodaytime = twodaytime;
        }

        public Object getGroupIds() {
            return groupIds;
        }

        public void setGroupIds(Object groupIds) {
            this.groupIds = groupIds;
        }

        public int getEnclosure() {
            return enclosure;
        }

        public void setEnclosure(int enclosure) {
            this.enclosure = enclosure;
        }

        public int getOutage() {
            return outage;
        }

        public void setOutage(int outage) {
            this.outage = outage;
        }

        public int getNormal() {
            return normal;
        }

        public void setNormal(int normal) {
            this.normal = normal;
        }

        public int getTdot() {
            return tdot;
        }

        public void setTdot(int tdot) {
            this.tdot = tdot;
        }

        public int getTdom() {
            return tdom;
        }

        public void setTdom(int tdom) {
            this.tdom = tdom;
        }

        public int getTdotwifi() {
            return tdotwifi;
        }

        public void setTdotwifi(int tdotwifi) {
            this.tdotwifi = tdotwifi;
        }

        public int getCarTdot() {
            return carTdot;
        }

        public void setCarTdot(int carTdot) {
            this.carTdot = carTdot;
        }

        public int getCarTdom() {
            return carTdom;
        }

        public void setCarTdom(int carTdom) {
            this.carTdom = carTdom;
        }

        public int getCarTdotwifi() {
            return carTdotwifi;
        }

        public void setCarTdotwifi(int carTdotwifi) {
            this.carTdotwifi = carTdotwifi;
        }
    }
}
