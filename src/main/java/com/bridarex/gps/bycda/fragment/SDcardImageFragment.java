/*
 * Points the image browser at photos stored on the device instead of on a server; only the address
 * rule differs from ImageBrowseFragment.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;

import com.bridarex.gps.bycda.utils.FileUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 看大图（本机照片）："imageUrls" 是 FileUtils.SDPATH 下的文件名（拍照页刚拍的照片）
 */
public class SDcardImageFragment extends ImageBrowseFragment {

    public static SDcardImageFragment newInstance(Bundle args) {
        SDcardImageFragment fragment = new SDcardImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getImageUrl(String url) {
        return ImageDownloader.Scheme.FILE.wrap(FileUtils.SDPATH + url);
    }
}
