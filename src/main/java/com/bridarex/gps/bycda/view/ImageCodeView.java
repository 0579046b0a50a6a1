/*
 * Draws a four-character verification code with random colors, random offsets and four noise
 * lines, and checks typed input against it. The code is made in the constructor and in refresh,
 * which also redraws. onDraw only reads the code, so each redraw moves the characters and lines
 * but keeps the same code.
 */
package com.bridarex.gps.bycda.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 图形验证码：随机4位数字和字母，加干扰线绘制；refresh() 换一个，isEqualsIgnoreCase() 校验输入
 */
public class ImageCodeView extends View {

    private static final char[] CHARS = "0123456789abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;

    private Random mRandom = new Random();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mCode;

    public ImageCodeView(Context context) {
        this(context, null);
    }

    public ImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCode = createCode();
    }

    /**
     * 换一个验证码
     */
    public void refresh() {
        mCode = createCode();
        invalidate();
    }

    /**
     * 输入是否与验证码相同（不区分大小写）
     */
    public boolean isEqualsIgnoreCase(String code) {
        // Case is ignored, so "aB3k" matches "AB3K"; null input gives false.
        return mCode.equalsIgnoreCase(code);
    }

    private String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    private int randomColor() {
        // Each channel stays between 0 and 159, so text and lines are darker than the 238 grey
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));
        mPaint.setTextSize(height * 0.6f);
        mPaint.setFakeBoldText(true);
        // Splits the width into five slots for four characters; e.g. width 200 gives slots of 40,
        // so character 0 starts between x 20 and 40 and character 3 between 140 and 160.
        float charWidth = (float) width / (CODE_LENGTH + 1);
        for (int i = 0; i < mCode.length(); i++) {
            mPaint.setColor(randomColor());
            // The +1 keeps the nextInt bound positive for very small views, since nextInt(0)
            // throws.
            float x = charWidth * (i + 0.5f) + mRandom.nextInt((int) (charWidth / 2) + 1);
            // Puts the baseline between 65% and 85% of the height; e.g. height 50 gives 32.5 plus
            // 0 to 10, with text size 30.
            float y = height * 0.65f + mRandom.nextInt(height / 5 + 1);
            canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, mPaint);
        }
        // 干扰线
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            mPaint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(width + 1), mRandom.nextInt(height + 1),
                    mRandom.nextInt(width + 1), mRandom.nextInt(height + 1), mPaint);
        }
    }
}
