/*
 * Lists car models, each exposing a name and a year as Strings plus a selected flag.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 车型
 */
public class CarModelBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to false unless the reply carries a selected key, and setSelected changes it
         * afterwards. No entry knows its siblings, so any one-choice behaviour has to clear the
         * previous entry from outside.
         */
        private boolean selected;
        private String modelName;
        private String modelYear;
        private int id;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getModelName() {
            return modelName;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModelYear() {
            return modelYear;
        }

        public void setModelYear(String modelYear) {
            this.modelYear = modelYear;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
