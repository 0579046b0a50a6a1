/*
 * Entry for an indexed list that extends the index library's pinyin bean. It indexes entries by
 * city through getTarget. cityId, cid, pid and pinyin are plain values set by callers, and
 * selected marks the chosen entry.
 */
package com.bridarex.gps.bycda.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市/品牌索引列表的条目
 */
public class MeiTuanBean extends BaseIndexPinyinBean {
    private String city;
    private int cityId;
    private boolean selected;
    private String pinyin;
    private int cid;
    private int pid;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * The index library calls getTarget to get the text it converts to pinyin for sorting and for
     * the side index. Whatever text sits in city therefore decides the entry's position, including
     * for non-city entries.
     */
    @Override
    public String getTarget() {
        return city;
    }
}
