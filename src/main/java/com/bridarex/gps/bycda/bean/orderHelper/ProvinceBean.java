/*
 * Holds a list of region entries, each with an id, a name and the two ints cid and pid; the same
 * shape serves the province, city and area lists.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import java.util.List;

/**
 * 省/市/区
 */
public class ProvinceBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read-only: nothing in the class assigns these fields.
         */
        private int id;
        private String name;
        private int cid;
        private int pid;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCid() {
            return cid;
        }

        public int getPid() {
            return pid;
        }
    }
}
