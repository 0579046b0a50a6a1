/*
 * Builds PopupWindows in a few fixed sizes and animations, shows them centered, at the bottom or
 * as a drop-down, and builds chooser windows whose options report back through callback
 * interfaces. Showing with dimming sets the host window's alpha to 0.5, and windowToRecover sets
 * it back to 1. Each chooser installs windowToRecover as its dismiss listener, so closing the
 * chooser undoes the dimming. Dimming is applied to the activity given to the constructor, but
 * choosers restore the activity passed to them, so callers should pass the same activity to both.
 * Choosers only create and wire the window; the caller still picks a show method.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.myinterface.OnBdNavigateClickListener;
import com.bridarex.gps.bycda.myinterface.OnGdNavigateClickListener;
import com.bridarex.gps.bycda.myinterface.OnPhotoSelectInface;
import com.bridarex.gps.bycda.myinterface.OnProvideSelectInface;
import com.bridarex.gps.bycda.myinterface.OnRemoveDeviceInface;

/**
 * popwin统一管理类
 */

public class MyPopWin {
    public MyPopWin mMyPopWin;

    /**
     * Activity whose window showWindow and showWindowBottom dim; it is fixed at construction,
     * whatever view the window is later anchored to.
     */
    private Activity mActivity;

    public MyPopWin(Activity act) {
        mActivity = act;
    }

    /**
     * Content-sized window with the popwin_anim_style animation. It is not focusable until one of
     * the show methods sets focus.
     */
    public PopupWindow getWindow(View mContextView) {
        final PopupWindow mPopupWindow = new PopupWindow(mContextView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        return mPopupWindow;
    }

    /**
     * Full-width window as tall as its content, animated with bottom_window; every chooser below
     * except the navigation one is built on it.
     */
    public PopupWindow getBottomWindow(View mContextView) {
        final PopupWindow mPopupWindow = new PopupWindow(mContextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.bottom_window);
        return mPopupWindow;
    }

    /**
     * Fills the whole screen but keeps the bottom_window animation, so it slides in like a bottom
     * sheet.
     */
    public PopupWindow getAllScreenBottomWindow(View mContextView) {
        final PopupWindow mPopupWindow = new PopupWindow(mContextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setAnimationStyle(R.style.bottom_window);
        return mPopupWindow;
    }

    /**
     * Full-screen window with no animation style set, so PopupWindow's default animation applies;
     * the navigation chooser uses it.
     */
    public PopupWindow getAllScreenWindow(View mContextView) {
        final PopupWindow mPopupWindow = new PopupWindow(mContextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(false);
        return mPopupWindow;
    }

    /**
     * Same size as getBottomWindow, but with the centered popwin_anim_style animation.
     */
    public PopupWindow getWindowFillWidth(View mContextView) {
        final PopupWindow mPopupWindow = new PopupWindow(mContextView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        return mPopupWindow;
    }

    /**
     * Width and height are passed straight to PopupWindow, so they may be pixel sizes or
     * LayoutParams constants such as WRAP_CONTENT. It is the only builder here that allows outside
     * touches, and it sets no animation.
     */
    public PopupWindow getWinWithWidthHeight(View mContextView, int width, int height) {
        final PopupWindow mPopupWindow = new PopupWindow(mContextView, width, height);
        mPopupWindow.setOutsideTouchable(true);
        return mPopupWindow;
    }


    /**
     * Shows the window centered over the anchor view's window and dims mActivity; the window's
     * dismiss listener, or the caller, must call windowToRecover afterwards or the screen stays at
     * half alpha.
     */
    public void showWindow(PopupWindow mPopupWindow, View view) {
        // Focus is set before showAtLocation because PopupWindow applies a focus change only at
        // the next show or update.
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        alpha(mActivity, 0.5f);
    }

    /**
     * Shows the window docked at the bottom, centered horizontally, and dims mActivity like
     * showWindow.
     */
    public void showWindowBottom(final Activity activity, PopupWindow mPopupWindow, View view) {
        mPopupWindow.setFocusable(true);
        // When the device has a navigation bar that is currently hidden, the window is raised by
        // the system navigation_bar_height dimension. In every other case it sits at offset 0.
        if (AppUtils.checkDeviceHasNavigationBar(activity)) {
            if (!AppUtils.isNavigationBarShow(activity)) {
                // The bar height is read from the platform's own dimension resource ("android"
                // package), not from this app's resources.
                int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen",
                        "android");
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, activity.getResources().getDimensionPixelSize(id));
            } else {
                mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        } else {
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        alpha(mActivity, 0.5f);
    }

    /**
     * Bottom placement without dimming, so no windowToRecover call is needed. Unlike
     * showWindowBottom, it raises the window by the navigation bar height whenever the device has
     * such a bar, whether or not the bar is showing.
     */
    public void showWinBottomWithoutAlpha(final Activity activity, PopupWindow mPopupWindow, View view) {
        mPopupWindow.setFocusable(true);
        if (AppUtils.checkDeviceHasNavigationBar(activity)) {
            int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, activity.getResources().getDimensionPixelSize(id));
        } else {
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Drops the window below the anchor, shifted by x and y pixels. It neither sets focus nor
     * dims, and it leaves focusability as the window already had it.
     */
    public void showWindowOnWhere(PopupWindow mPopupWindow, View view, int x, int y) {
        mPopupWindow.showAsDropDown(view, x, y);
    }

    /**
     * Centered like showWindow but without dimming.
     */
    public void showWindowWithOutAlpha(PopupWindow mPopupWindow, View view) {
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Restores full opacity on the given activity's window; choosers call it from their dismiss
     * listeners.
     */
    public void windowToRecover(Activity wContext) {
        alpha(wContext, 1f);
    }

    /**
     * Sets the window-wide alpha, which makes the whole activity window translucent (0.5) or
     * opaque (1). The attributes are edited on the object from getAttributes, then written back.
     */
    private void alpha(Activity wContext, float f) {
        Window window = wContext.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = f;
        // Editing lp alone changes nothing on screen; setAttributes is what applies the new alpha.
        window.setAttributes(lp);
    }


    /**
     * Bottom chooser with take-photo, album, device-serial and cancel rows. Each option calls its
     * callback method and then dismisses the window, and dismissal triggers the alpha restore.
     */
    public PopupWindow getPhotoCarOcrWindow(final Activity activity, final OnPhotoSelectInface callback) {
        View view = View.inflate(activity, R.layout.window_car_ocr, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_device_select = (TextView) view.findViewById(R.id.tv_device_select);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        // Restores the activity passed here, which may differ from mActivity when this instance
        // was built for another activity.
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs while the window is still showing; dismiss follows, so
                // anything the callback shows opens over this window.
                callback.selectTakePhoto();
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectAlbum();
                win.dismiss();
            }
        });
        tv_device_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectDeviceSn();
                win.dismiss();
            }
        });
        // Cancel only dismisses; the callback hears nothing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Same layout and wiring as getPhotoCarOcrWindow, except that the device-serial row depends on
     * isTerminal.
     */
    public PopupWindow getPhotoCarOcrNoDeviceWindow(int isTerminal, final Activity activity, final OnPhotoSelectInface callback) {
        View view = View.inflate(activity, R.layout.window_car_ocr, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_device_select = (TextView) view.findViewById(R.id.tv_device_select);
        // Only 0 hides the row, and GONE also removes its space. Any other value, for example 1 or
        // -1, shows it.
        if (isTerminal == 0) {
            tv_device_select.setVisibility(View.GONE);
        } else {
            tv_device_select.setVisibility(View.VISIBLE);
        }
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectTakePhoto();
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectAlbum();
                win.dismiss();
            }
        });
        tv_device_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectDeviceSn();
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Two-option bottom chooser: the first row calls selectWifiLine and the second calls
     * selectWifiless. Cancel dismisses without a callback.
     */
    public PopupWindow getDeviceProvideWindow(final Activity activity, final OnProvideSelectInface callback) {
        View view = View.inflate(activity, R.layout.window_device_provide, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectWifiLine();
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectWifiless();
                win.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Like getDeviceProvideWindow, with a third row that calls selectOther; it inflates its own
     * window_device_type layout.
     */
    public PopupWindow getDeviceTypeWindow(final Activity activity, final OnProvideSelectInface callback) {
        View view = View.inflate(activity, R.layout.window_device_type, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectWifiLine();
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectWifiless();
                win.dismiss();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectOther();
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Reason picker that reports an int code and a label through selectReason. Options report 1 to
     * 3, and cancel reports 0 with a placeholder label, so the caller can reset an earlier choice.
     */
    public PopupWindow getRemoveTypeWindow(final Activity activity, final OnRemoveDeviceInface callback) {
        View view = View.inflate(activity, R.layout.window_remove_device_type, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        TextView tv_replace = (TextView) view.findViewById(R.id.tv_replace);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(1, "清贷拆机");
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(2, "关联错误");
                win.dismiss();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(3, "悔贷拆机");
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel still reports a result, code 0, unlike the photo choosers, so callers
                // must treat 0 as "nothing chosen".
                callback.selectReason(0, "请选择");
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Install-mode picker with codes 1 to 4, one per row, and 0 on cancel, using the same
     * selectReason callback as the removal picker.
     */
    public PopupWindow getInstallTypeWindow(final Activity activity, final OnRemoveDeviceInface callback) {
        View view = View.inflate(activity, R.layout.window_install_mode_type, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_replace = (TextView) view.findViewById(R.id.tv_replace);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(1, "固定地点安装");
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(2, "上门安装");
                win.dismiss();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(3, "批量集中安装");
                win.dismiss();
            }
        });
        // Fourth option, code 4; this layout wires tv_replace, while the removal picker does not.
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(4, "带货安装");
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports code 0 with a prompt label so the caller can clear its displayed
                // value.
                callback.selectReason(0, "请选择安装方式");
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Repair-reason picker: codes 1 to 3 for the three fault rows, 4 for other, and 0 on cancel.
     */
    public PopupWindow getRepairTypeWindow(final Activity activity, final OnRemoveDeviceInface callback) {
        View view = View.inflate(activity, R.layout.window_repair_device_type, null);
        TextView tv_device_online = (TextView) view.findViewById(R.id.tv_device_online);
        TextView tv_device_location = (TextView) view.findViewById(R.id.tv_device_location);
        TextView tv_device_battery = (TextView) view.findViewById(R.id.tv_device_battery);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_device_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(1, "设备不在线");
                win.dismiss();
            }
        });
        tv_device_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(2, "设备不定位");
                win.dismiss();
            }
        });

        tv_device_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(3, "设备没电");
                win.dismiss();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(4, "其他");
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(0, " 请选择");
                win.dismiss();
            }
        });
        return win;
    }


    /**
     * Search-field picker with codes 1 to 3, one per search key. Unlike the other reason pickers,
     * cancel reports nothing, so the caller's previous choice stays in place.
     */
    public PopupWindow getSearchTypeTypeWindow(final Activity activity, final OnRemoveDeviceInface callback) {
        View view = View.inflate(activity, R.layout.window_search_selfhelp_type, null);
        TextView tv_carNum = (TextView) view.findViewById(R.id.tv_carnum);
        TextView tv_carVin = (TextView) view.findViewById(R.id.tv_carvin);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_carNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(1, "车牌号");
                win.dismiss();
            }
        });
        tv_carVin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(2, "车架号");
                win.dismiss();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(3, "设备号");
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Two-option photo chooser, take-photo or album, with no device-serial row.
     */
    public PopupWindow getPhotoWindow2(final Activity activity, final OnPhotoSelectInface callback) {
        View view = View.inflate(activity, R.layout.window_takephoto, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectTakePhoto();
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectAlbum();
                win.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }

    /**
     * Removal-result picker: codes 1 to 3 for the three outcomes, and 0 with a placeholder label
     * on cancel.
     */
    public PopupWindow getRemoveResultType(final Activity activity, final OnRemoveDeviceInface callback) {
        View view = View.inflate(activity, R.layout.window_remove_result_type, null);
        TextView tv_take = (TextView) view.findViewById(R.id.tv_take);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        TextView tv_other = (TextView) view.findViewById(R.id.tv_other);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final PopupWindow win = getBottomWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        tv_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(1, "设备已拆除，解除关联");
                win.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(2, "设备未拆除，未解除关联");
                win.dismiss();
            }
        });

        tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(3, "设备未拆除，强制解除关联");
                win.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.selectReason(0, "请选择");
                win.dismiss();
            }
        });
        return win;
    }


    /**
     * Full-screen map-app chooser. Each map row first checks whether that app's package is
     * installed, then calls its listener or shows an install prompt.
     */
    public PopupWindow getNavigationWindow(final Activity activity,
                                           final OnBdNavigateClickListener onBdNavigateClickListener,
                                           final OnGdNavigateClickListener onGdNavigateClickListener) {
        View view = View.inflate(activity, R.layout.window_navigation, null);
        TextView tv_gaode = (TextView) view.findViewById(R.id.tv_gaode);
        TextView tv_baidu = (TextView) view.findViewById(R.id.tv_baidu);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Uses the full-screen builder, so the window covers the whole activity; its layout
        // decides what the user sees around the buttons.
        final PopupWindow win = getAllScreenWindow(view);
        win.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowToRecover(activity);
            }
        });
        // A map row does not dismiss the window; only the cancel row here does, unless the
        // listener dismisses it.
        tv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The install check uses mActivity rather than the activity argument; for example,
                // if the package is missing, isAvilible is false and only a toast appears.
                boolean isAvilible = BaiDuUtil.isAvilible(mActivity, "com.autonavi.minimap");
                if (isAvilible) {
                    onGdNavigateClickListener.onGdNavigateClick();
                } else {
                    ToastUtils.show(mActivity, "请先安装高德地图");
                }

            }
        });
        tv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check for the Baidu Maps package; the Baidu listener is called only when
                // that app is present.
                boolean isAvilible = BaiDuUtil.isAvilible(mActivity, "com.baidu.BaiduMap");
                if (isAvilible) {
                    onBdNavigateClickListener.onBdNavigateClick();
                } else {
                    ToastUtils.show(mActivity, "请先安装百度地图");
                }
            }
        });
        // Cancel is the only row that closes this window, which also restores the activity's alpha
        // through the dismiss listener.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win.dismiss();
            }
        });
        return win;
    }


}
