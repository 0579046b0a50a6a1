/*
 * Parcelable holder of one screen rectangle, written and read as a single RectF parcelable so it
 * can travel in a Bundle to another screen.
 */
package com.bridarex.gps.bycda.widget;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片控件在屏幕上的位置和大小，由 PhotoView.getInfo() 取得，
 * 随 Bundle 传给看大图页面，作为放大动画的起点
 */
public class ImageInfo implements Parcelable {

    /** 控件在屏幕上的区域 */
    RectF mRect = new RectF();

    public ImageInfo(RectF rect) {
        // Copies the values, so later changes to the caller's rect do not move the stored start
        // position.
        mRect.set(rect);
    }

    protected ImageInfo(Parcel in) {
        // Reads back the one RectF written by writeToParcel; the read order must stay in step with
        // the write order.
        mRect = in.readParcelable(RectF.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mRect, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
