/*
 * Holds a String goal plus two static nested groups of int counters, GraphicsBean and UpwardBean,
 * each attached or read through its own setter and getter. Both groups carry their own allDevice
 * and offline counts, stored separately, and nothing sums or compares the counters.
 */
package com.bridarex.gps.bycda.bean;

/**
 * 统计
 */
public class StatusNumBean {
    private String goal;
    /**
     * graphics and upward start null, so reading a counter through either getter chain throws
     * NullPointerException until the matching setter has stored a group.
     */
    private GraphicsBean graphics;
    private UpwardBean upward;

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public GraphicsBean getGraphics() {
        return graphics;
    }

    public void setGraphics(GraphicsBean graphics) {
        this.graphics = graphics;
    }

    public UpwardBean getUpward() {
        return upward;
    }

    public void setUpward(UpwardBean upward) {
        this.upward = upward;
    }

    public static class GraphicsBean {


        /**
         * Nothing ties the other counters to allDevice; a value such as offline 5 with allDevice 3
         * is stored as given.
         */
        private int allDevice;
        private int offline;
        private int driving;
        private int fenceAlarm;
        private int powerAlarm;

        public int getPowerAlarm() {
            return powerAlarm;
        }

        public void setPowerAlarm(int powerAlarm) {
            this.powerAlarm = powerAlarm;
        }

        public int getAllDevice() {
            return allDevice;
        }

        public void setAllDevice(int allDevice) {
            this.allDevice = allDevice;
        }

        public int getDriving() {
            return driving;
        }

        public void setDriving(int driving) {
            this.driving = driving;
        }

        public int getOffline() {
            return offline;
        }

        public void setOffline(int offline) {
            this.offline = offline;
        }

        public int getFenceAlarm() {
            return fenceAlarm;
        }

        public void setFenceAlarm(int fenceAlarm) {
            this.fenceAlarm = fenceAlarm;
        }
    }

    public static class UpwardBean {

        /**
         * All five counters are ints starting at 0; dring keeps that spelling in getDring and
         * setDring.
         */
        private int alarm;
        private int allDevice;
        private int dring;
        private int offline;
        /**
         * online exists only in UpwardBean, while GraphicsBean has driving, fenceAlarm and
         * powerAlarm instead, so code moving numbers between the two must map fields by hand.
         */
        private int online;

        public int getAlarm() {
            return alarm;
        }

        public void setAlarm(int alarm) {
            this.alarm = alarm;
        }

        public int getAllDevice() {
            return allDevice;
        }

        public void setAllDevice(int allDevice) {
            this.allDevice = allDevice;
        }

        public int getDring() {
            return dring;
        }

        public void setDring(int dring) {
            this.dring = dring;
        }

        public int getOffline() {
            return offline;
        }

        public void setOffline(int offline) {
            this.offline = offline;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }
    }
}
