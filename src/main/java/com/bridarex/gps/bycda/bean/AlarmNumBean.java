/*
 * Wraps a single int count that reads 0 until setAlarmNum is called, with no range check.
 */
package com.bridarex.gps.bycda.bean;

/**
 * Describe: 报警数量
 */
public class AlarmNumBean {

    private int alarmNum;

    public int getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }
}
