/*
 * Collects static helpers used across screens: navigation with optional extras and finishing, a
 * loading dialog, time pickers, keyboard control, version lookup, bitmap rendering of a view,
 * app-market and WeChat links, navigation-bar checks, click throttling, image capture or picking,
 * and relative time text. lastClickTime is the only state the class itself keeps.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具：页面跳转、对话框、键盘、版本、时间选择等
 */
public class AppUtils {

    /** 相册选图请求码 */
    public static final int REQUEST_ALBUM = 1001;
    /** 拍照请求码 */
    public static final int REQUEST_CAMERA = 1002;

    /**
     * Holds the time of the previous isFastClick call, shared by every caller, so a click anywhere
     * within 500 ms of a click elsewhere also counts as fast.
     */
    private static long lastClickTime;

    /**
     * 摄像头是否可用（权限被拒或被占用时打开失败）
     */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // A null result means there is no back-facing camera; a failure to connect throws and
            // is caught as unusable.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            // Released in finally so the check never leaves the camera held, including on the
            // return path.
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }

    /**
     * The formatter's own time zone applies. SimpleDateFormat is not thread-safe, so a shared sf
     * must not be used from several threads.
     */
    public static String getDateToString(long milliseconds, SimpleDateFormat sf) {
        return sf.format(new Date(milliseconds));
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        // Creates a new formatter on each call, using the device's default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static MyProgressDialog getDialog(Context context) {
        MyProgressDialog dialog = MyProgressDialog.creatDialog(context);
        dialog.setMessage("正在加载...");
        return dialog;
    }

    public static void showDialog(Context context, MyProgressDialog dialog) {
        // 页面已关闭时不再弹出
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A dialog that is already showing is not shown twice, and a null dialog is ignored.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void closeDialog(MyProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 年月日时分选择器
     */
    public static TimePickerDialog getTimePicker(Context context, OnDateSetListener listener) {
        return getPicker(context, listener, Type.ALL, "选择时间");
    }

    /**
     * 时分选择器（星期模式）
     */
    public static TimePickerDialog getWeekModelTimePicker(Context context, OnDateSetListener listener) {
        return getPicker(context, listener, Type.HOURS_MINS, "选择时间");
    }

    /**
     * Both pickers share this builder and differ only in the column type. The start value is now,
     * the wheels do not wrap, the text size is 12, and the colours come from app resources.
     */
    private static TimePickerDialog getPicker(Context context, OnDateSetListener listener, Type type, String title) {
        Resources res = context.getResources();
        return new TimePickerDialog.Builder()
                .setCallBack(listener)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId(title)
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(res.getColor(R.color.home_layout_bg))
                .setType(type)
                .setWheelItemTextNormalColor(res.getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(res.getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    public static void jump2Next(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 带参数跳转，isFinish 为 true 时关闭当前页
     */
    public static void jump2Next(Context context, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // isFinish applies only when context is an Activity; other contexts ignore it. finish()
        // runs after startActivity, so the current page closes behind the new one.
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void jumpForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode, boolean isFinish) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 把 View 绘制成 Bitmap（用于地图覆盖物）
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED measure specs let the view take its wanted size, and layout places it at the
        // origin so that draw has valid bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Width and height are kept at least 1 because createBitmap rejects zero sizes; an empty
        // view that measures 0×0 yields a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getMeasuredWidth(), 1),
                Math.max(view.getMeasuredHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 跳到应用市场的详情页
     */
    public static void jumpToAppStore(Activity activity, String packageName, String marketPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage(marketPackageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没装指定市场时交给任意市场
            intent.setPackage(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                ToastUtils.show(activity, "未找到应用市场");
            }
        }
    }

    public static void closeKeyboard(Activity activity) {
        // Uses the focused view's window token; with no focused view nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field is made focusable and focused before showSoftInput, which raises the keyboard
        // only for a focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 当前版本名，如 3.1.0.1
     */
    public static String getCurrAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A failed lookup yields "" here and 0 for the version code, instead of throwing.
        return info == null ? "" : info.versionName;
    }

    public static int getCurrAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only basic package info.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 分享 APP 下载页到微信好友
     */
    public static void shareToWx(Activity activity, IWXAPI api) {
        // Returns early with a toast when the client is missing, so no request is sent.
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(activity, "请您先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The link is the download page URL held by AppData.
        webpage.webpageUrl = AppData.GetInstance().getH5Url();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = activity.getString(R.string.app_name);
        msg.description = "车辆定位监控，点击下载";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp makes the transaction tag differ on each call.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 设备是否有虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Activity activity) {
        Resources res = activity.getResources();
        // Looks up the framework's boolean resource by name; an id of 0 means the resource does
        // not exist, which is read as no navigation bar.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * 虚拟导航栏当前是否显示：屏幕真实高度大于可用高度
     */
    public static boolean isNavigationBarShow(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Any height difference counts; for example, a real height of 2340 and a usable height of
        // 2214 return true.
        return realSize.y != size.y;
    }

    /**
     * 500 毫秒内的重复点击返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is updated even when the result is true, so steady taps every 400 ms keep
        // returning true until there is a 500 ms gap.
        boolean flag = now - lastClickTime < 500;
        lastClickTime = now;
        return flag;
    }

    /**
     * 选择拍照或相册，结果回到 activity 的 onActivityResult（1002 拍照，1001 相册）
     */
    public static void showAlertDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in the items array: 0 is the camera, and any other
                        // value opens the gallery.
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to image.jpg at the external
                            // storage root, so the result must be read from that file.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                                    new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_ALBUM);
                        }
                    }
                })
                .show();
    }

    /**
     * 时间友好显示：time 形如 2019-01-01 12:00:00+0800；
     * type 1 超过一天显示月日时分，type 2 超过一天显示几天前
     */
    public static String getTimeDisplay(String time, Context context, int type) {
        Date date;
        try {
            // The Z pattern needs a numeric zone such as +0800; a time without one fails to parse
            // and is returned unchanged.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ").parse(time);
        } catch (ParseException e) {
            return time;
        }
        // A time in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            // Integer division floors the value: 150 seconds gives 2分钟前, and 25 hours with type 2
            // gives 1天前.
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (type == 1) {
            // Formats in the device's default time zone; any type other than 1 uses the days form.
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        } else {
            return diff / day + "天前";
        }
    }
}
