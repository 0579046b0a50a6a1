/*
 * Three argument-less callbacks, one per option the implementer is told was chosen.
 */
package com.bridarex.gps.bycda.myinterface;

public interface OnProvideSelectInface {
    void selectOther();
    void selectWifiless();
    void selectWifiLine();

}
