/*
 * Lists car brands from the data array of a reply, each with a name, an id and an initial, none of
 * which can be changed after parsing. The id here is a String, unlike the int ids of series and
 * models.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 车辆品牌
 */
public class CarBrandBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String id;
        private String initial;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getInitial() {
            return initial;
        }
    }
}
