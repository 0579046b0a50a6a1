/*
 * Writes bitmaps as JPEG files and deletes files under SDPATH. PhotoUtil.getFileName saves photos
 * into the same directory.
 */
package com.bridarex.gps.bycda.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具：拍照图片保存在 SDPATH 下
 */
public class FileUtils {

    /**
     * Built once at class load from the external storage root. It ends in a slash so a bare file
     * name can be appended directly.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/bycda/";

    /**
     * 把图片以 jpg 保存到指定路径
     */
    public static void saveInScardBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // FileOutputStream fails when the parent folder is missing, so missing folders are created
        // first.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 删除 SDPATH 下的文件
     */
    public static void delFile(String fileName) {
        File file = new File(SDPATH + fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * 清空 SDPATH 目录
     */
    public static void deleteDir() {
        File dir = new File(SDPATH);
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable. That case simply
        // does nothing.
        if (files == null) {
            return;
        }
        // Only plain files are removed. Subfolders and the directory itself stay.
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
