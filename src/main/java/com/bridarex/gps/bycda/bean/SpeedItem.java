/*
 * Holds one speed value as text together with a checked flag; setCheck and getCheck read and write
 * the flag.
 */
package com.bridarex.gps.bycda.bean;

public class SpeedItem {

    private String speed;

    public void setCheck(boolean check) {
        isCheck = check;
    }

    private boolean isCheck;



    public boolean getCheck() {
        return isCheck;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeed() {
        return speed;
    }
}
