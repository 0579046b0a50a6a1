/*
 * Lists funding providers from the data array of a reply. Each entry's select value is the only
 * one callers can change after parsing.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 资金方列表
 */
public class CapitalSideBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String providerName;
        /**
         * select is an int, not a boolean, so selection is kept as a number and defaults to 0 when
         * absent.
         */
        private int select;

        public int getId() {
            return id;
        }

        public String getProviderName() {
            return providerName;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}
