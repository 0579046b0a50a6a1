/*
 * Circular indeterminate spinner: both constructors apply the platform's default progress bar
 * style and switch on indeterminate mode, so no progress value is ever needed.
 */
package com.bridarex.gps.bycda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 看大图时的圆形加载进度条（不确定进度）
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
