/*
 * Shows the same pager as ImageBrowseFragment, changing only how each entry becomes an image
 * address.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;

import com.bridarex.gps.bycda.utils.AppData;

/**
 * 看大图（完整地址）："imageUrls" 是完整的图片地址；
 * "INTENT_IMAGE_URLS_BASE" 为 1 时是阿里云 OSS 上的文件名，前面加 AppData.getAliyunOssBase()
 */
public class ImageBrowse2Fragment extends ImageBrowseFragment {

    public static ImageBrowse2Fragment newInstance(Bundle args) {
        ImageBrowse2Fragment fragment = new ImageBrowse2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getImageUrl(String url) {
        // Arguments are expected to be non-null, as newInstance sets them; with the flag at 1,
        // "a.jpg" becomes the OSS base followed directly by "a.jpg", with no "/" added as the
        // parent adds one.
        if (getArguments().getInt("INTENT_IMAGE_URLS_BASE", 0) == 1) {
            return AppData.GetInstance(mContext).getAliyunOssBase() + url;
        }
        return url;
    }
}
