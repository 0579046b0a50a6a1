/*
 * Helpers for image addresses and image loading: splitting a comma-separated list of image
 * addresses, adding resize parameters for thumbnails, checking the image loader's disk cache,
 * displaying through the shared loader options, and encoding a bitmap as PNG bytes.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片地址和图片缓存工具
 */
public class Utils {

    /** 缩略图默认宽度 */
    private static final int THUMB_WIDTH = 200;

    /**
     * 逗号分隔的图片地址拆成列表，空串返回空列表
     */
    public static List<String> getStringList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        // Items are trimmed and blank ones dropped; e.g. "a.jpg, ,b.jpg," gives [a.jpg, b.jpg].
        for (String s : str.split(",")) {
            if (!TextUtils.isEmpty(s.trim())) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /**
     * OSS 图片缩略图地址：宽高为 0 时按默认宽度等比缩放
     */
    public static String getThumbnailImageUrl(Activity activity, String url, int width, int height) {
        // url must not be null, since the StringBuilder constructor throws on null.
        StringBuilder sb = new StringBuilder(url);
        // Appends with "&" when the address already has a query; e.g. ("a.jpg", 0, 0) gives
        // "a.jpg?x-oss-process=image/resize,w_200" and ("a.jpg?v=1", 100, 0) gives
        // "a.jpg?v=1&x-oss-process=image/resize,w_100".
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("x-oss-process=image/resize");
        if (width <= 0 && height <= 0) {
            sb.append(",w_").append(THUMB_WIDTH);
        } else {
            if (width > 0) {
                sb.append(",w_").append(width);
            }
            if (height > 0) {
                sb.append(",h_").append(height);
            }
        }
        return sb.toString();
    }

    /**
     * 图片是否已在磁盘缓存中
     */
    public static boolean isImageCacheAvailable(String url) {
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        // The cache returns null when it holds nothing for the address; a returned file is also
        // checked on disk.
        return file != null && file.exists();
    }

    public static void displayImageWithCache(String url, ImageView imageView, SimpleImageLoadingListener listener) {
        ImageLoaderUtil.getImageLoader(imageView.getContext())
                .displayImage(url, imageView, ImageLoaderUtil.getDisplayNormalImageOptions(), listener);
    }

    /**
     * Bitmap 转字节（微信分享缩略图）
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; compressing comes before recycle
        // because a recycled bitmap cannot be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
