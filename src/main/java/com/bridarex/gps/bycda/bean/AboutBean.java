/*
 * Holds three text values (goal, versions and versions log), each read and written through its own
 * getter and setter with no checks. All three start as null.
 */
package com.bridarex.gps.bycda.bean;

public class AboutBean {

    private String goal;
    private String versions;
    private String versionsLog;

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getVersionsLog() {
        return versionsLog;
    }

    public void setVersionsLog(String versionsLog) {
        this.versionsLog = versionsLog;
    }

}
