/*
 * One slice for PieView: its percent of the full circle and a color string.
 */
package com.bridarex.gps.bycda.widget;

/**
 * 饼图的一块：所占百分比（0～100）和颜色（如 "#ecad2c"）
 */
public class Pie {

    float mPercent;
    String mColor;

    public Pie(float percent, String color) {
        mPercent = percent;
        mColor = color;
    }
}
