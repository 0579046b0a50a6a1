/*
 * Argument-less callback; the press itself is the only information passed on.
 */
package com.bridarex.gps.bycda.myinterface;

public interface OnGdNavigateClickListener {

    void onGdNavigateClick();
}
