/*
 * Read-only record of one order: car number, nick name, phone, status, recycle flag, create and
 * finish times, and orderId.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 拆机订单
 */
public class IndentBean {
    private String carNum;
    private String snMessageAssembly;
    private String nickName;
    private String phone;
    /**
     * This class does not interpret the values of statu or recycleFlag. A key that is absent reads
     * as 0, which cannot be told apart from a real 0.
     */
    private int statu;
    private int recycleFlag;
    private String finishTime;
    private int orderId;
    private String createTime;

    public String getCarNum() {
        return carNum;
    }

    public String getSnMessageAssembly() {
        return snMessageAssembly;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatu() {
        return statu;
    }

    public int getRecycleFlag() {
        return recycleFlag;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
