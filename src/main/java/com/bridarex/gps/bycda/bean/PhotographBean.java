/*
 * Holds a page of records under data.list. Each ListBean has an id, car number, principal name,
 * completion time, address, source, notice type, image count and an images string, all with
 * getters only.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 拍照记录
 */
public class PhotographBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int imageNumber;
            /**
             * images is one String, not a list, and imageNumber is a separate count. Nothing here
             * checks the two against each other.
             */
            private String images;
            private String principalName;
            private String carNum;
            private String completeTime;
            private String address;
            /**
             * This class does not interpret the values of source and noticeType, and missing keys
             * read as 0.
             */
            private int source;
            private int noticeType;
            private int id;

            public int getImageNumber() {
                return imageNumber;
            }

            public String getImages() {
                return images;
            }

            public String getPrincipalName() {
                return principalName;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            public String getAddress() {
                return address;
            }

            public int getSource() {
                return source;
            }

            public int getNoticeType() {
                return noticeType;
            }

            public int getId() {
                return id;
            }
        }
    }
}
