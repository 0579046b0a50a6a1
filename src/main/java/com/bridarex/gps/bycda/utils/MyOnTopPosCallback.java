/*
 * Positions a highlight tip beside its target: left margin at the target's left edge, bottom
 * margin at rateY plus target height plus offset.
 */
package com.bridarex.gps.bycda.utils;

import android.graphics.RectF;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBaseCallback;

public class MyOnTopPosCallback  extends OnBaseCallback {

    public MyOnTopPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(float rateX, float rateY, RectF rectF, HighLight.MarginInfo marginInfo) {


        // Right minus width equals left; for example right 150, width 100 gives 50.
        marginInfo.leftMargin = rectF.right- rectF.width();
        marginInfo.bottomMargin = rateY + rectF.height() +offset;

    }
}
