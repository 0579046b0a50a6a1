/*
 * Argument-less single-method callback that carries no data to its implementer.
 */
package com.bridarex.gps.bycda.myinterface;

public interface OnGaodeNaviClickListener {
    void onGaodeNaviClick();
}
