/*
 * Draws a pie chart as filled wedges inside the largest square that fits the padded view,
 * centered, one wedge per Pie in list order, each continuing clockwise from where the previous one
 * ended. setPies replaces the list and requests a redraw, and onDraw recomputes the square from
 * the current size each time.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：从12点方向顺时针依次画出每一块
 */
public class PieView extends View {

    private List<Pie> mPies = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPies(List<Pie> pies) {
        mPies = pies;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mRect.set(left, top, left + size, top + size);
        // -90 is twelve o'clock, as drawArc counts degrees clockwise from three o'clock.
        float startAngle = -90;
        for (Pie pie : mPies) {
            // 25 percent gives 25 * 360 / 100 = 90 degrees; percents that total under 100 leave a
            // gap.
            float sweepAngle = pie.mPercent * 360 / 100;
            mPaint.setColor(Color.parseColor(pie.mColor));
            canvas.drawArc(mRect, startAngle, sweepAngle, true, mPaint);
            startAngle += sweepAngle;
        }
    }
}
