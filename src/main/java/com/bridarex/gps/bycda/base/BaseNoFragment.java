/*
 * A plain support-fragment base that records its context and host activity on attach and offers
 * permission requests scoped to the fragment. Requests go through the fragment's own
 * requestPermissions, so the answer comes back to this fragment's onRequestPermissionsResult. From
 * there it is routed to onPermissionSuccess or onPermissionFail.
 */
package com.bridarex.gps.bycda.base;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * 不带模板的 Fragment 基类：子类自己 onCreateView，基类提供 mContext、mActivity 和权限申请
 */
public class BaseNoFragment extends Fragment {

    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    /**
     * 申请权限，结果回调 onPermissionSuccess / onPermissionFail
     */
    public void getPermission(int requestCode, String... permissions) {
        // Reads mContext, so this must be called after onAttach; before that the context is null.
        String[] denied = BasePermission.denied(mContext, permissions);
        if (denied.length == 0) {
            onPermissionSuccess(requestCode);
        } else {
            requestPermissions(denied, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Even one denied entry leads to onPermissionFail.
        if (BasePermission.isAllGranted(grantResults)) {
            onPermissionSuccess(requestCode);
        } else {
            onPermissionFail(requestCode);
        }
    }

    public void onPermissionSuccess(int requestCode) {
    }

    public void onPermissionFail(int requestCode) {
    }
}
