/*
 * Argument-less single-method callback for a navigation button press.
 */
package com.bridarex.gps.bycda.myinterface;

public interface OnBdNavigateClickListener {

    /***
     * 百度导航按钮点击回调
     */
    void onBdNavigateClick();
}
