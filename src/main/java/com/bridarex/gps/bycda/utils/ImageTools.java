/*
 * Renders off-screen layouts to bitmaps, stamps a watermark onto a photo, and writes bitmaps to
 * JPEG files. A view never attached to a window must go through layoutView before
 * loadBitmapFromView. Without layout its width and height are 0, and the capture returns null.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：水印、View 截图、保存
 */
public class ImageTools {

    /**
     * 按屏幕宽度测量并布局一个未显示的 View，之后才能截图
     */
    public static void layoutView(LinearLayout view, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // EXACTLY at screen width fixes the width, and UNSPECIFIED lets the content pick its
        // height. For example, a card 1080px wide may wrap to 400px.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout sets getWidth and getHeight, which loadBitmapFromView reads.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * 把已布局的 View 绘制成 Bitmap，尺寸为 0 时返回 null
     */
    public static Bitmap loadBitmapFromView(LinearLayout view) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes per pixel, so a 1080x400 capture takes about 1.7
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 在原图左下角画上水印，paddingLeft/paddingBottom 为距左边和底边的距离；recycle 为 true 时回收原图
     */
    public static Bitmap addWatermark(Bitmap watermark, Bitmap src, int paddingLeft, int paddingBottom, boolean recycle) {
        // The output has the source's size, and anything drawn outside it is clipped by the
        // canvas.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // The top edge is measured up from the bottom. A 1000px photo, a 100px watermark and
        // paddingBottom 20 put the mark at y = 880.
        canvas.drawBitmap(watermark, paddingLeft, src.getHeight() - watermark.getHeight() - paddingBottom, null);
        if (recycle && result != src) {
            src.recycle();
        }
        return result;
    }

    /**
     * 保存为 path + photoName + ".jpg"
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = new File(path, photoName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(photoFile);
            // Quality 100 keeps the most detail. The file name always gets .jpg appended.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // A failed write leaves no partial file, but the caller gets no signal beyond the log.
            photoFile.delete();
            PrintLogUtil.print("保存图片失败: " + e);
        }
    }
}
