// Stand-in for willy RatingBar's BaseRatingBar: a row of five star TextViews; tapping star n sets rating n and tells the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar always shows five text stars and ignores the layout attributes. setRating clamps the
 * value to 0–5 and colours star i when i + 0.5 ≤ rating, so 2.4 lights two stars and 2.5 lights
 * three.
 */
public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private float mRating;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(20);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(stars);
                    if (mListener != null) {
                        mListener.onRatingChange(BaseRatingBar.this, stars);
                    }
                }
            });
            addView(star);
        }
        setRating(0);
    }

    public void setRating(float rating) {
        mRating = Math.max(0, Math.min(NUM_STARS, rating));
        for (int i = 0; i < NUM_STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i + 0.5f <= mRating ? 0xFFFFA000 : 0xFFCCCCCC);
        }
    }

    public float getRating() {
        return mRating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }
}
