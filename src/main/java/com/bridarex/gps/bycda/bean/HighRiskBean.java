/*
 * Lists high-risk areas, each with an int type, a name, a radius, a center point and a parameter
 * string.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 高危区域
 */
public class HighRiskBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String name;
        /**
         * The radius and center coordinates are doubles that default to 0.0 when absent. The
         * parameter string is kept as raw text, and nothing here parses it.
         */
        private double radius;
        private String parameter;
        private double centerLat;
        private double centerLon;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public double getRadius() {
            return radius;
        }

        public String getParameter() {
            return parameter;
        }

        public double getCenterLat() {
            return centerLat;
        }

        public double getCenterLon() {
            return centerLon;
        }
    }
}
