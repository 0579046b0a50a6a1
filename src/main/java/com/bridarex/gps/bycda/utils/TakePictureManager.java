/*
 * Gets an image from the camera or the gallery for a host activity. Each start call records which
 * source was asked for, then either requests the missing permissions or launches the matching
 * intent. The host forwards the permission result, which relaunches the same source or reports
 * ERROR_PERMISSION, and the activity result, which ends in successful or failed on the listener. A
 * camera shot is written to a new file created before launch and held in mOutFile; a gallery pick
 * is copied into a new file in the same folder.
 */
package com.bridarex.gps.bycda.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照/相册选图：申请权限、启动相机或相册、把结果文件交给回调。
 * 宿主 Activity 需把 onActivityResult 和 onRequestPermissionsResult 转给本类。
 */
public class TakePictureManager {

    /** 用户取消 */
    public static final int ERROR_CANCEL = 0;
    /** 权限被拒绝 */
    public static final int ERROR_PERMISSION = 1;
    /** 读取图片失败 */
    public static final int ERROR_FILE = 2;

    /**
     * Request codes the host must pass through unchanged; any other code is ignored by both result
     * methods.
     */
    private static final int CODE_CAMERA = 2001;
    private static final int CODE_ALBUM = 2002;
    private static final int CODE_PERMISSION = 2003;

    private Activity mActivity;
    private takePictureCallBackListener mListener;
    /**
     * Remembers the chosen source across the permission dialog so onRequestPermissionsResult opens
     * the right one.
     */
    private boolean mIsTakePhoto;
    /**
     * Created just before the camera launches and read when its result arrives; the camera writes
     * the photo to this path.
     */
    private File mOutFile;

    public TakePictureManager(Activity activity) {
        this.mActivity = activity;
    }

    public void setTakePictureCallBackListener(takePictureCallBackListener listener) {
        this.mListener = listener;
    }

    /**
     * 拍照
     */
    public void startTakeWayByCarema() {
        mIsTakePhoto = true;
        if (checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openCamera();
        }
    }

    /**
     * 相册选图
     */
    public void startTakeWayByAlbum() {
        mIsTakePhoto = false;
        if (checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openAlbum();
        }
    }

    /**
     * Returns true only when every permission is already granted; otherwise it requests only the
     * missing ones and returns false, and the flow continues in onRequestPermissionsResult.
     */
    private boolean checkPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), CODE_PERMISSION);
        return false;
    }

    private void openCamera() {
        mOutFile = new File(generateImgePath(mActivity));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mOutFile));
        mActivity.startActivityForResult(intent, CODE_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, CODE_ALBUM);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != CODE_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Both arrays are bounded in the loop, so a shorter result array cannot index out of
        // range.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result array, which the platform gives when the request is interrupted, is also
        // reported as a permission failure, with an empty list.
        if (!denied.isEmpty() || grantResults.length == 0) {
            if (mListener != null) {
                mListener.failed(ERROR_PERMISSION, denied);
            }
        } else if (mIsTakePhoto) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_CAMERA && requestCode != CODE_ALBUM) {
            return;
        }
        // With no listener set, results are dropped.
        if (mListener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // Any result other than OK, including a closed gallery, is reported as a cancel with
            // an empty list.
            mListener.failed(ERROR_CANCEL, new ArrayList<String>());
            return;
        }
        if (requestCode == CODE_CAMERA) {
            // The camera was told to write to mOutFile, so the returned intent data is not read
            // here.
            mListener.successful(true, mOutFile, Uri.fromFile(mOutFile));
            return;
        }
        // 相册：把选中的图片复制成本地文件
        Uri uri = data == null ? null : data.getData();
        File file = uri == null ? null : copyToFile(uri);
        if (file == null) {
            mListener.failed(ERROR_FILE, new ArrayList<String>());
        } else {
            mListener.successful(false, file, uri);
        }
    }

    /**
     * Copies in 8 KB chunks into a new file; returns null when the stream cannot be opened or an
     * I/O error occurs, and try-with-resources closes both streams either way.
     */
    private File copyToFile(Uri uri) {
        File file = new File(generateImgePath(mActivity));
        try {
            InputStream in = mActivity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file;
        } catch (IOException e) {
            PrintLogUtil.print("复制相册图片失败: " + e);
            return null;
        }
    }

    /**
     * 新图片的保存路径：FileUtils.SDPATH 下以时间命名
     */
    public static String generateImgePath(Context context) {
        // Creates the folder if needed and names each file IMG_ plus the current millisecond, with
        // a .jpg ending.
        File dir = new File(FileUtils.SDPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    public interface takePictureCallBackListener {
        void successful(boolean isTakePhoto, File outFile, Uri uri);

        void failed(int errorCode, List<String> deniedPermissions);
    }
}
