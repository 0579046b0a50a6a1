/*
 * Prepares photos for upload. It turns them upright by EXIF orientation and shrinks them by
 * power-of-two sampling. It lowers JPEG quality until a file fits 300 KB. It decodes album or
 * camera results into a timestamp-named file under FileUtils.SDPATH. Every write goes through
 * save, which creates parent folders and reports success as a boolean. amendRotatePhoto and
 * compressSize overwrite the file they receive, while scal writes a new scal_ sibling, so callers
 * should use the returned File.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 照片处理：旋转校正、压缩、取相册/拍照结果
 */
public class PhotoUtil {

    /** 压缩后的最大边长 */
    private static final int MAX_SIZE = 1280;
    /** 压缩后的最大字节数 */
    private static final int MAX_BYTES = 300 * 1024;

    /**
     * 按 EXIF 方向把照片转正，写回原文件
     */
    public static File amendRotatePhoto(String path) {
        File file = new File(path);
        // Normal orientation, mirrored orientations and unreadable EXIF all give 0, which leaves
        // the file untouched.
        int degree = readPictureDegree(path);
        if (degree == 0) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return file;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the result. For 90 and 270 degrees, width and height swap.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The upright pixels overwrite the original at quality 100. The boolean from save is
        // ignored, so the same File comes back either way.
        save(rotated, file, 100);
        return file;
    }

    private static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A missing or unreadable file counts as no rotation.
            return 0;
        }
    }

    /**
     * 降低质量直到不超过 MAX_BYTES，写回原文件
     */
    public static File compressSize(File file) {
        // A null or missing file, or one already at or under 300 KB, is returned as is.
        if (file == null || !file.exists() || file.length() <= MAX_BYTES) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 90, 80 and so on down to 10, and stops there even if the file is still too
        // big. For example, 420 KB at 90 and 280 KB at 80 ends at quality 80.
        while (out.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The loop only measures sizes. The bitmap is encoded again at the chosen quality,
        // straight into the original file.
        save(bitmap, file, quality);
        return file;
    }

    /**
     * 缩放到最大边长 MAX_SIZE 并压缩，另存为 scal_ 开头的文件；解码失败返回原文件
     */
    public static File scal(String path) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // unreadable file they stay negative, and sample stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longer side fits. For a 4000x3000 photo, 4000/2 is 2000 and
        // 4000/4 is 1000, so sample is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return file;
        }
        // Writing beside the original keeps the source file intact. If the write fails, the
        // original File is returned.
        File out = new File(file.getParent(), "scal_" + file.getName());
        return save(bitmap, out, 80) ? out : file;
    }

    /**
     * 取相册（1001）或拍照（1002）的结果，保存到 FileUtils.SDPATH，返回不带 .jpg 的文件名，失败返回 null
     */
    public static String getFileName(Activity activity, int requestCode, Intent data) {
        Bitmap bitmap = null;
        // Album results arrive as a content Uri read through the ContentResolver. Camera results
        // are read from image.jpg at the external storage root.
        if (requestCode == AppUtils.REQUEST_ALBUM) {
            if (data == null || data.getData() == null) {
                return null;
            }
            try {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                // If openInputStream gives null, no bitmap is decoded and the method returns null
                // below.
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                return null;
            }
        } else if (requestCode == AppUtils.REQUEST_CAMERA) {
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
        }
        // A null bitmap also covers any request code other than album or camera.
        if (bitmap == null) {
            return null;
        }
        // The name is the current time in milliseconds. It is returned without .jpg, and the file
        // is written as SDPATH plus name plus .jpg.
        String fileName = String.valueOf(System.currentTimeMillis());
        File file = new File(FileUtils.SDPATH + fileName + ".jpg");
        return save(bitmap, file, 90) ? fileName : null;
    }

    private static boolean save(Bitmap bitmap, File file, int quality) {
        // Creating the parent folders first lets the first save into an empty SDPATH succeed.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            // A failure is only logged, and callers see false.
            PrintLogUtil.print("保存图片失败: " + e);
            return false;
        }
    }
}
