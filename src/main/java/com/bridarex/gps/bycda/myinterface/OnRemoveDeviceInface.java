/*
 * Single callback delivering a chosen reason's integer id together with its text.
 */
package com.bridarex.gps.bycda.myinterface;

public interface OnRemoveDeviceInface {
    void selectReason(int reasonId , String content);
}
