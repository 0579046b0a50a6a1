/*
 * Sets up the Universal-Image-Loader singleton on first use. It also supplies a listener that logs
 * failures, plus two display option sets. One set shows full images rotated by EXIF; the other
 * shows list thumbnails decoded at reduced size. Options are built fresh on every call, so callers
 * can keep or drop them freely. getImageLoader must run before any display, because initialization
 * happens only there.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Universal-Image-Loader 的初始化和显示配置
 */
public class ImageLoaderUtil {

    /**
     * 图片加载失败时记录日志
     */
    public static ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        // Only failures are overridden. Start, completion and cancellation keep
        // SimpleImageLoadingListener's empty behaviour.
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            PrintLogUtil.print("图片加载失败: " + imageUri);
        }
    };

    /**
     * 首次调用时初始化
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // Uses the application context so the configuration does not keep an Activity. It runs
            // three loader threads and keeps one size of each image in memory.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .build();
            imageLoader.init(config);
        }
        return imageLoader;
    }

    /**
     * 普通图片：内存和磁盘缓存，按 EXIF 方向显示
     */
    public static DisplayImageOptions getDisplayNormalImageOptions() {
        // RGB_565 uses 2 bytes per pixel instead of 4. This halves bitmap memory but drops
        // transparency.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 列表小图：按控件大小缩小采样
     */
    public static DisplayImageOptions getDisplayImageOptions() {
        // IN_SAMPLE_INT decodes at an integer fraction of the source size, such as 1/2 or 1/3, to
        // fit the view. EXIF is not considered here, so thumbnails keep the raw orientation.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
