/*
 * Animates a view's bottom margin from its current value to a target fixed in the constructor, and
 * requests layout on each frame so the parent shrinks or grows around the view. The view is made
 * visible at construction and is hidden only on the final frame of a collapse.
 */
package com.bridarex.gps.bycda.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 控件展开、收起动画：改变控件的底部外边距，让它从自身高度收起（结束后 GONE）或展开回原位。
 * 控件底部外边距为 0（展开着）时收起，否则展开；同一控件反复使用即交替展开和收起。
 */
public class ViewExpandAnimation extends Animation {

    private static final int DEFAULT_DURATION = 300;

    private View mAnimatedView;
    private ViewGroup.MarginLayoutParams mLayoutParams;
    private int mMarginStart;
    private int mMarginEnd;
    /** 动画结束后是否可见 */
    private boolean isVisibleAfter;
    private boolean isEnded = false;

    public ViewExpandAnimation(View view) {
        this(view, DEFAULT_DURATION);
    }

    public ViewExpandAnimation(View view, int duration) {
        setDuration(duration);
        mAnimatedView = view;
        mLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The view must already be in a parent with margin layout params, or the cast above
        // throws. It must also already be measured: a height of 0 makes the collapse target 0, so
        // the view would not move.
        mMarginStart = mLayoutParams.bottomMargin;
        // 展开着就收起到负的自身高度，收起着就展开到 0
        mMarginEnd = mMarginStart == 0 ? -view.getHeight() : 0;
        isVisibleAfter = mMarginEnd == 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime < 1.0f) {
            // Linear in the interpolated time. For example, going from 0 to -200 at t = 0.25 gives
            // (int)(-200 * 0.25) = -50.
            mLayoutParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
            mAnimatedView.requestLayout();
        } else if (!isEnded) {
            mLayoutParams.bottomMargin = mMarginEnd;
            mAnimatedView.requestLayout();
            if (!isVisibleAfter) {
                mAnimatedView.setVisibility(View.GONE);
            }
            isEnded = true;
        }
    }
}
