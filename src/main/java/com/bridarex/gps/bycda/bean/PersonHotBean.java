/*
 * Lists frequent contacts, each with a name and a phone number that cannot be changed after
 * parsing.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 常用联系人(订单)
 */
public class PersonHotBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String personName;
        private String telNo;

        public String getPersonName() {
            return personName;
        }

        public String getTelNo() {
            return telNo;
        }

        /**
         * 选择器显示的文字
         */
        @Override
        public String toString() {
            // Joins the name and number with one space. For example, personName "A" and telNo
            // "123" give "A 123", and a null part prints as "null".
            return personName + " " + telNo;
        }
    }
}
