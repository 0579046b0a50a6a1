/*
 * ImageView that zooms and pans itself through the view's scaleX/Y and translationX/Y rather than
 * an image matrix, so the whole view grows around its centre. Touch handling stays ordinary until
 * enable(); after that, a scale detector and a gesture detector share each event, and
 * single-finger moves pan within bounds derived from the current scale. getInfo and animateFrom
 * carry an on-screen rectangle from one instance to another, and animateFrom waits for the next
 * layout when the view has no size yet.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 可缩放的图片控件。enable() 之后支持双指缩放、双击放大/还原、放大后拖动，单击仍回调点击监听；
 * getInfo() 取得控件在屏幕上的位置，animateFrom() 从该位置放大到控件当前位置（看大图的进入动画）。
 * 注意：setEnabled()/isEnabled() 仍是 View 本身的可用状态，列表里用它表示图片是否已加载。
 */
public class PhotoView extends ImageView {

    private static final int ANIMA_DURATION = 300;
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 是否打开缩放手势 */
    private boolean isZoomEnable = false;
    /**
     * Current zoom, kept between 1 and MAX_SCALE because setScale is its only writer.
     */
    private float mScale = 1f;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /** 控件还没布局时收到的进入动画起点，布局后再执行 */
    private ImageInfo mPendingInfo;
    /**
     * Screen position of the previous event; updated on every event, DOWN included, so the first
     * move measures from the touch point.
     */
    private float mLastRawX;
    private float mLastRawY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so it multiplies the current
                // scale; e.g. 2.5 times 1.5 gives 3.75, which is clamped to 3.
                setScale(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, so taps
                // and double taps are recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so clicks fire with that delay once
                // zoom is enabled and never for a double tap.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 resets to 1; otherwise it jumps to 2.
                setScale(mScale > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }
        });
    }

    /**
     * 打开缩放手势
     */
    public void enable() {
        isZoomEnable = true;
    }

    /**
     * 控件当前在屏幕上的位置和大小
     */
    public ImageInfo getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new ImageInfo(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /**
     * 从 info 记录的位置和大小动画到控件当前的位置和大小
     */
    public void animateFrom(ImageInfo info) {
        // Before the first layout the size is 0, which would make the scale ratio below infinite,
        // so the info is parked and replayed from onLayout.
        if (getWidth() == 0 || getHeight() == 0) {
            mPendingInfo = info;
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        AnimationSet set = new AnimationSet(true);
        // Starts offset by the gap between the two screen positions and slides to 0; e.g. a start
        // left of 100 with a current left of 0 moves x from 100 to 0.
        set.addAnimation(new TranslateAnimation(info.mRect.left - location[0], 0, info.mRect.top - location[1], 0));
        // Starts at the size ratio and ends at 1, pivoting on the top-left corner to match the
        // corner-based translation; e.g. a 200 px thumbnail into a 1000 px view starts at 0.2.
        set.addAnimation(new ScaleAnimation(info.mRect.width() / getWidth(), 1f, info.mRect.height() / getHeight(), 1f));
        set.setDuration(ANIMA_DURATION);
        startAnimation(set);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mPendingInfo != null && getWidth() > 0 && getHeight() > 0) {
            ImageInfo info = mPendingInfo;
            // Cleared before the call; the size check above makes animateFrom run the animation
            // instead of parking the info again.
            mPendingInfo = null;
            animateFrom(info);
        }
    }

    private void setScale(float scale) {
        // Clamps to the range 1 to 3; e.g. 3.75 becomes 3 and 0.8 becomes 1.
        mScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(mScale);
        setScaleY(mScale);
        // At scale 1 there is no room to drag, so any pan offset is cleared.
        if (mScale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isZoomEnable) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // The gesture detector is not fed while a pinch is in progress, so two-finger scaling does
        // not count as a tap.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // 放大后单指拖动（用屏幕坐标，控件自身的位移不影响），不超出放大后的边界
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && mScale > 1f) {
            // Scaled around the centre, the view overhangs each side by (scale-1)/2 of its size;
            // e.g. width 400 at scale 2 allows panning up to 200 either way.
            float maxX = getWidth() * (mScale - 1) / 2;
            float maxY = getHeight() * (mScale - 1) / 2;
            setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + event.getRawX() - mLastRawX)));
            setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + event.getRawY() - mLastRawY)));
            // Keeps a scrolling parent from taking over the drag while the image is zoomed.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mLastRawX = event.getRawX();
        mLastRawY = event.getRawY();
        // Consumes every event once zoom is enabled so the whole gesture keeps arriving; clicks
        // come only through onSingleTapConfirmed.
        return true;
    }
}
