/*
 * Three callbacks receiving the MotionEvent at the down, move and up stages.
 */
package com.bridarex.gps.bycda.myinterface;

import android.view.MotionEvent;

public interface OnTouchEvent {
    void downEvent(MotionEvent ev);
    void moveEvent(MotionEvent ev);
    void upEvent(MotionEvent ev);
}
