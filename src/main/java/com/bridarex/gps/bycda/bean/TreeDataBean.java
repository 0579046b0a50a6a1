/*
 * Represents one node of a group/device tree, with childs holding the next level; the same class
 * serves both group and device nodes, and isGroup tells them apart. Only isCheck and childs have
 * setters, so selection state and the subtree can change after loading while every other field
 * stays as filled in.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

/**
 * 分组/设备树的节点,childs 是下一级节点
 */
public class TreeDataBean {
    /**
     * Starts false and changes only through setIsCheck.
     */
    private boolean isCheck;
    private int id;
    private String nodeName;
    /**
     * Null on a leaf or unset node, so recursive walks must guard against null as well as an empty
     * list.
     */
    private List<TreeDataBean> childs;
    private int parentId;
    private String model;
    private int number;
    private boolean expired;
    private int deviceId;
    private String sn;
    /**
     * A String here, but an int in TrackingBean and QuerySnBean.
     */
    private String wifi;
    private String carNum;
    private String ownerName;
    private String batteryNotifier;
    private boolean group;
    private String alias;
    /**
     * carId and online are boxed Integers, so null marks an absent value; unboxing either into an
     * int throws NullPointerException when it is null.
     */
    private Integer carId;
    private String carVin;
    private Integer online;
    private int iconId;

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public List<TreeDataBean> getChilds() {
        return childs;
    }

    public void setChilds(List<TreeDataBean> childs) {
        this.childs = childs;
    }

    public int getParentId() {
        return parentId;
    }

    public String getModel() {
        return model;
    }

    public int getNumber() {
        return number;
    }

    public boolean getExpired() {
        return expired;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getSn() {
        return sn;
    }

    public String getWifi() {
        return wifi;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getBatteryNotifier() {
        return batteryNotifier;
    }

    public boolean isGroup() {
        return group;
    }

    public String getAlias() {
        return alias;
    }

    public Integer getCarId() {
        return carId;
    }

    public String getCarVin() {
        return carVin;
    }

    public Integer getOnline() {
        return online;
    }

    public int getIconId() {
        return iconId;
    }
}
