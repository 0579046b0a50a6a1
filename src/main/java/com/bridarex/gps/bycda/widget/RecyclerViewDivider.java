/*
 * Leaves a gap after every item of a RecyclerView and fills it with a bar in the divider color,
 * below the item in a vertical list and to its right otherwise. getItemOffsets reserves the gap
 * and onDraw paints it, so both read the same height and orientation.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 分割线：在每个条目后面画一条给定高度（像素）和颜色的线
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private int mOrientation;
    private int mDividerHeight;
    private Paint mPaint;

    /**
     * @param orientation   列表方向 LinearLayoutManager.VERTICAL 或 HORIZONTAL
     * @param dividerHeight 分割线高度，像素
     * @param dividerColor  分割线颜色
     */
    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL counts as horizontal, and the gap follows every item, the
        // last one included.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children attached right now are painted, and ItemDecoration.onDraw runs before the
        // items draw, so the bar sits beneath them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The bar starts past the item's bottom margin, where the reserved gap begins, and
                // spans the parent's width inside its padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
