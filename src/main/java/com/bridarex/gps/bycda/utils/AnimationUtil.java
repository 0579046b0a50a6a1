/*
 * Builds 300 ms vertical slide animations for showing or hiding a view. All four public methods
 * call translate with offsets measured in multiples of the view's own height.
 */
package com.bridarex.gps.bycda.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件的显示/隐藏位移动画
 */
public class AnimationUtil {

    private static final long DURATION = 300;

    /**
     * 从控件所在位置移动到控件的底部（隐藏）
     */
    public static Animation moveToViewBottom() {
        return translate(0.0f, 1.0f);
    }

    /**
     * 从控件的底部移动到控件所在位置（显示）
     */
    public static Animation moveToViewLocation() {
        return translate(1.0f, 0.0f);
    }

    /**
     * 从控件所在位置移动到控件的顶部（隐藏）
     */
    public static Animation moveToViewTop() {
        return translate(0.0f, -1.0f);
    }

    /**
     * 从控件的顶部移动到控件所在位置（显示）
     */
    public static Animation dropToViewLocation() {
        return translate(-1.0f, 0.0f);
    }

    private static Animation translate(float fromY, float toY) {
        // X stays at 0, and Y moves from fromY to toY times the view's height, so translate(1, 0)
        // starts one full height below and ends in place. The animation does not keep its end
        // state, so the caller must also change a hidden view's visibility.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
