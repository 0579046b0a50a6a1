/*
 * Holds the technician list shown with an index bar. Each entry extends BaseIndexPinyinBean and
 * returns nickName from getTarget, so the index library indexes technicians by nickname. Entries
 * also carry a local select flag, a composite score and an isUse number.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 技师列表
 */
public class TechnicianBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseIndexPinyinBean {
        private boolean select;
        private int id;
        private String nickName;
        private int compositeScore;
        private int isUse;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public int getCompositeScore() {
            return compositeScore;
        }

        public int getIsUse() {
            return isUse;
        }

        /**
         * Passes nickName straight through; a null nickName becomes a null index target.
         */
        @Override
        public String getTarget() {
            return nickName;
        }
    }
}
