/*
 * Self-help ordering home screen that sends the user into one of three flows. onViewClicked serves
 * four views. Back finishes the screen. The install entry opens the QR scanner once camera and
 * storage permissions are held. The remove and repair entries open SelfHelpSearchAct with an int
 * "SelfHelpType" of 1 or 2. If permissions are missing they are requested with code 4660, and
 * onRequestPermissionsResult starts the scan only when every requested permission was granted.
 * Each entry logs an analytics event through UMengUtils before acting.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.qr.ScanActivity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;

/**
 *
 *  自助下单首页
 */
public class SelfHelpHomeAct extends BaseActivity {


    /**
     * Returned to BaseActivity through getStatusBarContent; it stays null until the binder has
     * assigned it.
     */
    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_home;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {


    }

    @Override
    public void setListener() {



    }



    @OnClick({R.id.bt_back_helper_home,R.id.rl_install_helper_home,R.id.rl_remove_helper_home,
            R.id.ll_repair_helper_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
            //扫一扫
            case R.id.rl_install_helper_home:
                UMengUtils.mobClick(this,"home_self_install");
                // Runtime permission checks apply only from API 23, and both camera and storage
                // must already be granted for the scanner to open directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int permissionStatus = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
                    int permissionStatus1 = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionStatus == PackageManager.PERMISSION_GRANTED && permissionStatus1 == PackageManager.PERMISSION_GRANTED) {
                        //具有权限
                        startScan();
                    } else {

                        // The Activity requestPermissions call exists only from API 23, which the
                        // enclosing check guarantees; 4660 must match the code tested in
                        // onRequestPermissionsResult, or the scan never resumes after the user
                        // answers.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4660);
                    }
                } else {
                    //系统低于6.0直接执行
                    startScan();
                }
                break;
            //搜索拆机
            case R.id.rl_remove_helper_home:
                UMengUtils.mobClick(this,"home_self_dismantle");
                Bundle bundle = new Bundle();
                // 1 selects the dismantle search; the repair entry below passes 2 under the same
                // "SelfHelpType" key.
                bundle.putInt("SelfHelpType",1);
                AppUtils.jump2Next(mActivity, SelfHelpSearchAct.class, bundle, false);
                break;
            //搜索维修
            case R.id.ll_repair_helper_home:
                UMengUtils.mobClick(this,"home_self_repair");
                Bundle bundle2 = new Bundle();
                bundle2.putInt("SelfHelpType",2);
                AppUtils.jump2Next(mActivity, SelfHelpSearchAct.class, bundle2, false);
                break;
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, ScanActivity.class);
        // ScanActivity gets "newAPI" true from API 21 upward and false below it, so a device on
        // API 19 receives false.
        if (Build.VERSION.SDK_INT < 21) {
            intent.putExtra("newAPI", false);
        } else {
            intent.putExtra("newAPI", true);
        }
        startActivity(intent);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Results for any other request code are ignored, and an empty grantResults (an
        // interrupted request) leads to neither a scan nor a toast.
        if (requestCode==4660){
            if (grantResults.length==0){
                return;
            }
            boolean isgrant=true;
            // A single denial, of either camera or storage, blocks the scan and shows a long toast
            // asking the user to allow the permissions.
            for (int grant:grantResults){
                if (grant!=PackageManager.PERMISSION_GRANTED){
                    isgrant=false;
                    break;
                }
            }
            if (isgrant){
                startScan();
            }else {
                Toast.makeText(mActivity,"请允许使用权限!",Toast.LENGTH_LONG).show();
            }
        }
    }
}
