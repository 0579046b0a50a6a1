/*
 * Describes one image slot for a device upload (a description with its type, an image string, a
 * position and a click flag) and can be written by Java serialization through the Serializable
 * marker.
 */
package com.bridarex.gps.bycda.bean.selfhelporder;

import java.io.Serializable;

public class UploadDeviceImgBean implements Serializable {
    private int descType;
    /**
     * Starts as true, while the other fields take Java defaults (0, null, false).
     */
    private boolean isDesc = true;
    private String desc;
    private String urlImg;
    private int position;
    private boolean isClick;

    public int getDescType() {
        return descType;
    }

    public void setDescType(int descType) {
        this.descType = descType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isDesc() {
        return isDesc;
    }

    /**
     * Overloads setDesc(String): a boolean argument sets the isDesc flag and a String sets the
     * desc text, so the argument type picks the field.
     */
    public void setDesc(boolean desc) {
        isDesc = desc;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
