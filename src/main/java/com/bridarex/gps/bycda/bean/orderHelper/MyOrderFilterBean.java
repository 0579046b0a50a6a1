/*
 * Mutable set of order-list filters plus the page number, written through setters and read back
 * through getters. Every field except status starts at its Java default, so a new filter has type,
 * serviceType, isOvertimes and pageNum at 0 and the text fields null.
 */
package com.bridarex.gps.bycda.bean.orderHelper;

/**
 * 订单列表的筛选条件
 */
public class MyOrderFilterBean {
    private int type;
    private int serviceType;
    private String startTime;
    private String endTime;
    private int isOvertimes;
    /**
     * 6 即全部状态,不按状态筛选
     */
    private int status = 6;
    /**
     * Free-text filter; null until setContent is called.
     */
    private String content;
    /**
     * Starts at 0 unless setPageNum is called.
     */
    private int pageNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsOvertimes() {
        return isOvertimes;
    }

    public void setIsOvertimes(int isOvertimes) {
        this.isOvertimes = isOvertimes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
