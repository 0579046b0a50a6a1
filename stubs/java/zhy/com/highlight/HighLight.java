// Stand-in for zhy HighLight: a dimmed overlay on the activity's content with a hole per target view and the tip layout placed by its position callback.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

/**
 * show adds one dimmed overlay over android.R.id.content. render places each item's tip layout
 * using the margins from its OnPosCallback, with right or bottom gravity when that margin is
 * nonzero, and it skips targets that are not found. With enableNext, only the item at mIndex is
 * drawn, and next steps forward, removing the overlay after the last item; otherwise all items are
 * drawn at once. With autoRemove, a tap removes the overlay; otherwise intercept sets whether the
 * overlay swallows touches.
 */
public class HighLight {

    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** rightMargin/bottomMargin: 目标右/下边到内容区右/下边的距离 */
    public interface OnPosCallback {
        void getPosition(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rectF);
    }

    private static class Item {
        int viewId, layoutId;
        OnPosCallback pos;
        LightShape shape;
        RectF rect;
    }

    private final Activity mActivity;
    private final List<Item> mItems = new ArrayList<>();
    private final List<Item> mShown = new ArrayList<>();
    private boolean mAutoRemove = true, mIntercept = true, mNext;
    private int mIndex;
    private FrameLayout mOverlay;

    public HighLight(Context context) {
        mActivity = (Activity) context;
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    public HighLight enableNext() {
        mNext = true;
        return this;
    }

    /** 内容区布局完成后回调 */
    public HighLight setOnLayoutCallback(final HighLightInterface.OnLayoutCallback callback) {
        content().post(new Runnable() {
            @Override
            public void run() {
                callback.onLayouted();
            }
        });
        return this;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        Item item = new Item();
        item.viewId = viewId;
        item.layoutId = decorLayoutId;
        item.pos = onPosCallback;
        item.shape = lightShape;
        mItems.add(item);
        return this;
    }

    public HighLight show() {
        if (mOverlay == null && !mItems.isEmpty()) {
            mOverlay = new Overlay(mActivity);
            if (mAutoRemove) {
                mOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove();
                    }
                });
            } else {
                mOverlay.setClickable(mIntercept);
            }
            content().addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mIndex = 0;
            render();
        }
        return this;
    }

    public HighLight next() {
        if (mOverlay != null && mNext) {
            if (++mIndex < mItems.size()) {
                render();
            } else {
                remove();
            }
        }
        return this;
    }

    public HighLight remove() {
        if (mOverlay != null) {
            content().removeView(mOverlay);
            mOverlay = null;
        }
        return this;
    }

    public boolean isShowing() {
        return mOverlay != null;
    }

    public boolean isNext() {
        return mNext;
    }

    private ViewGroup content() {
        return (ViewGroup) mActivity.findViewById(android.R.id.content);
    }

    private void render() {
        mOverlay.removeAllViews();
        mShown.clear();
        ViewGroup content = content();
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        for (Item item : mNext ? mItems.subList(mIndex, mIndex + 1) : mItems) {
            View target = mActivity.findViewById(item.viewId);
            if (target == null) {
                continue;
            }
            int[] loc = new int[2];
            target.getLocationInWindow(loc);
            float left = loc[0] - origin[0], top = loc[1] - origin[1];
            item.rect = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
            MarginInfo info = new MarginInfo();
            item.pos.getPosition(content.getWidth() - item.rect.right, content.getHeight() - item.rect.bottom, item.rect, info);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = (int) info.leftMargin;
            lp.topMargin = (int) info.topMargin;
            lp.rightMargin = (int) info.rightMargin;
            lp.bottomMargin = (int) info.bottomMargin;
            // For example, OnLeftPosCallback sets rightMargin to the content width minus the
            // target's left edge plus offset. With right gravity, this puts the tip's right edge
            // offset pixels to the left of the target.
            lp.gravity = (info.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT) | (info.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            mOverlay.addView(LayoutInflater.from(mActivity).inflate(item.layoutId, mOverlay, false), lp);
            mShown.add(item);
        }
        mOverlay.invalidate();
    }

    private class Overlay extends FrameLayout {
        private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB0000000);
            for (Item item : mShown) {
                item.shape.shape(canvas, mClear, item.rect);
            }
            canvas.restoreToCount(layer);
        }
    }
}
