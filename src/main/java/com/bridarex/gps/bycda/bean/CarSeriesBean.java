/*
 * Lists car series, each with an id, a select flag, a series name and a group name. Every field
 * has a setter, so entries can also be built or edited in code rather than only parsed.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 车系
 */
public class CarSeriesBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private boolean select;
        private String seriesName;
        /**
         * The group name is a plain field on each entry, so any sectioning by group is done by
         * whoever reads the list. Entries that share a group name are not merged here.
         */
        private String seriesGroupName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getSeriesGroupName() {
            return seriesGroupName;
        }

        public void setSeriesGroupName(String seriesGroupName) {
            this.seriesGroupName = seriesGroupName;
        }
    }
}
