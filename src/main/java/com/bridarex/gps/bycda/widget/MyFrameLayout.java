/*
 * FrameLayout that reports the down, move and up phases of every touch it receives to an optional
 * OnTouchEvent listener before normal dispatch. The listener only observes: it cannot consume
 * events, because the return value always comes from the superclass.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bridarex.gps.bycda.myinterface.OnTouchEvent;

/**
 * 把分发到自身的触摸事件按按下、移动、抬起回调出去（车型面板右滑关闭用），
 * 事件仍照常分发给子控件
 */
public class MyFrameLayout extends FrameLayout {

    private OnTouchEvent mOnTouchEvent;

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        mOnTouchEvent = onTouchEvent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchEvent != null) {
            // The masked action keeps secondary-pointer down and up events from matching here;
            // those and ACTION_CANCEL reach no callback, so a cancelled gesture never gets
            // upEvent.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mOnTouchEvent.downEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mOnTouchEvent.moveEvent(ev);
                    break;
                case MotionEvent.ACTION_UP:
                    mOnTouchEvent.upEvent(ev);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
