/*
 * Holds one page of self-service order search results by vehicle. data carries the entry list plus
 * lastPage and nextPage for paging. Each ListBean implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so an adapter picks a row layout from getItemType. itemType is
 * the only field with a setter, which lets the caller tag each entry before display. Each entry
 * mixes vehicle fields with a single device's type, serial and alias.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 自助单按车查询
 */
public class SearchByCarBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * lastPage and nextPage are returned as filled; nothing here computes them or checks them
         * against the list size.
         */
        private boolean lastPage;
        private int nextPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public int getNextPage() {
            return nextPage;
        }

        public static class ListBean implements MultiItemEntity {
            /**
             * Defaults to 0, so every entry shares one view type until setItemType assigns
             * another.
             */
            private int itemType;
            private int carId;
            /**
             * carGroupId is a single int and groupIds a separate string; the class does not relate
             * the two.
             */
            private int carGroupId;
            private String groupIds;
            private String carNum;
            private String carVin;
            private String carBrand;
            private String carType;
            private String carModel;
            private String carColor;
            private String carOwner;
            private int deviceType;
            private String deviceSn;
            private String alias;

            /**
             * Required by MultiItemEntity; the adapter reads this value to choose the layout for
             * the row.
             */
            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getCarId() {
                return carId;
            }

            public int getCarGroupId() {
                return carGroupId;
            }

            public String getGroupIds() {
                return groupIds;
            }

            public String getCarNum() {
                return carNum;
            }

            public String getCarVin() {
                return carVin;
            }

            public String getCarBrand() {
                return carBrand;
            }

            public String getCarType() {
                return carType;
            }

            public String getCarModel() {
                return carModel;
            }

            public String getCarColor() {
                return carColor;
            }

            public String getCarOwner() {
                return carOwner;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public String getDeviceSn() {
                return deviceSn;
            }

            public String getAlias() {
                return alias;
            }
        }
    }
}
