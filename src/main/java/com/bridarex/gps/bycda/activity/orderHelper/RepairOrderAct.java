/*
 * Runs a four-step repair-order flow inside one container, switching between step fragments and
 * keeping a three-icon progress bar in sync. toTargetFragment is the single entry point for
 * changing steps. It records the step in mCurrentStep, repaints the bar through setStepView, then
 * adds or shows the target fragment and hides the others in one transaction. The back button reads
 * mCurrentStep to go back one page or close the activity. Once the contacts permission is granted
 * a contact picker opens here, and the chosen name and number are posted on the event bus as a
 * MessageEvent with code 1.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseSupportActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallCarInfo;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallOrderInfo;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallOrderSuccess;
import com.bridarex.gps.bycda.fragment.orderHelper.MaintenanceDispatchFragment;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

public class RepairOrderAct extends BaseSupportActivity {
    /**
     * Used both to launch the picker in onRequestPermissionsResult and to recognise its answer in
     * onActivityResult.
     */
    public static final int REQUEST_CONTACTS = 0;
    @Bind(R.id.iv_step_first)
    ImageView mIvStepFirst;
    @Bind(R.id.iv_line_step_first)
    ImageView mIvLineStepFirst;
    @Bind(R.id.iv_step_second)
    ImageView mIvStepSecond;
    @Bind(R.id.iv_line_left_steptwo)
    ImageView mIvLineLeftSteptwo;
    @Bind(R.id.iv_line_right_steptwo)
    ImageView mIvLineRightSteptwo;
    @Bind(R.id.iv_step_third)
    ImageView mIvStepThird;
    @Bind(R.id.iv_line_step_third)
    ImageView mIvLineStepThird;
    @Bind(R.id.step_view_layout)
    LinearLayout step_view_layout;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.ll_statusbar_repair_order)
    LinearLayout mLayout;
    /**
     * Holds 1 to 4 once initData has run. It is 0 only before the first toTargetFragment call, and
     * in that state the back button does nothing.
     */
    private int mCurrentStep = 0;   //当前步骤
    /**
     * Each fragment is created lazily and kept across step changes, so hidden pages keep their
     * state. clearFragment is the only place that drops them.
     */
    private MaintenanceDispatchFragment mInstallDeviceInfo;
    private InstallOrderInfo mInstallOrderInfo;//安装工单信息页面
    private InstallCarInfo mInstallCarInfo;
    private InstallOrderSuccess mInstallOrderSuccess;
    /**
     * Never reassigned here, so every step fragment is built with type 1.
     */
    private int mType = 1;  //传给各步骤页面的工单类型

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_order_layout;
    }

    @Override
    public void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
    }

    /**
     * Starting at step 1 sets mCurrentStep before any back press can read it.
     */
    @Override
    public void initData() {
        toTargetFragment(1);
    }

    /**
     * Repaints the progress bar for the given step, and icon 1 is orange in every case. Step 1
     * greys icons 2 and 3 and blanks all connectors. Step 2 highlights icon 2 and the connectors
     * leading to it. Step 3 highlights everything. Step 4 hides the bar and the line under it
     * without touching the icons. Steps 1 to 3 make both visible again, which undoes step 4. Any
     * other position changes only icon 1.
     */
    public void setStepView(int position) {
        mIvStepFirst.setImageResource(R.mipmap.one_orange);
        switch (position) {
            case 1:  //倒入页面
                line1.setVisibility(View.VISIBLE);
                step_view_layout.setVisibility(View.VISIBLE);
                mIvLineStepFirst.setImageResource(R.mipmap.bg_no_line);
                mIvLineLeftSteptwo.setImageResource(R.mipmap.bg_no_line);
                mIvLineRightSteptwo.setImageResource(R.mipmap.bg_no_line);
                mIvStepSecond.setImageResource(R.mipmap.two_gray);
                mIvStepThird.setImageResource(R.mipmap.three_gray);
                mIvLineStepThird.setImageResource(R.mipmap.bg_no_line);
                break;
            case 2://导入汽车,灰色
                line1.setVisibility(View.VISIBLE);
                step_view_layout.setVisibility(View.VISIBLE);
                mIvLineStepFirst.setImageResource(R.mipmap.bg_current_line);
                mIvStepSecond.setImageResource(R.mipmap.two_orange);
                mIvLineLeftSteptwo.setImageResource(R.mipmap.bg_current_line);
                mIvLineRightSteptwo.setImageResource(R.mipmap.bg_no_line);
                mIvStepThird.setImageResource(R.mipmap.three_gray);
                mIvLineStepThird.setImageResource(R.mipmap.bg_no_line);
                break;
            case 3://导入设备
                line1.setVisibility(View.VISIBLE);
                step_view_layout.setVisibility(View.VISIBLE);
                mIvLineStepFirst.setImageResource(R.mipmap.bg_current_line);
                mIvStepSecond.setImageResource(R.mipmap.two_orange);
                mIvLineLeftSteptwo.setImageResource(R.mipmap.bg_current_line);
                mIvLineRightSteptwo.setImageResource(R.mipmap.bg_current_line);
                mIvStepThird.setImageResource(R.mipmap.three_orange);
                mIvLineStepThird.setImageResource(R.mipmap.bg_current_line);
                break;
            case 4://成功页面
                line1.setVisibility(View.GONE);
                step_view_layout.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * 跳转到指定的Fragment
     *
     * @param requestCode 目标步骤(1-4)
     */
    public void toTargetFragment(int requestCode) {
        // All four branches follow one pattern. Each sets the step, repaints the bar and creates
        // the target fragment once with getInstance(mType). It adds that fragment to
        // container_install_order on first use and shows it afterwards, then hides every other
        // page that exists and is added. A requestCode outside 1 to 4 commits an empty transaction
        // and leaves mCurrentStep unchanged.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (requestCode == 1) { //导入工单
            mCurrentStep = 1;
            setStepView(mCurrentStep);
            // Reusing the instance means that going back from step 2 to step 1 shows the same page
            // with its entries intact, not a new one.
            if (mInstallOrderInfo == null) {
                mInstallOrderInfo = InstallOrderInfo.getInstance(mType);
            }
            if (!mInstallOrderInfo.isAdded()) {
                fragmentTransaction.add(R.id.container_install_order, mInstallOrderInfo);//fragment未添加时先添加
            } else {
                fragmentTransaction.show(mInstallOrderInfo); //否则显示fragment,平常切换fragment时走这一步.
            }

            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                fragmentTransaction.hide(mInstallCarInfo);  //前提是fragment得成功添加好
            }

            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                fragmentTransaction.hide(mInstallDeviceInfo);
            }

            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                fragmentTransaction.hide(mInstallOrderSuccess);
            }
        } else if (requestCode == 2) {//导入车辆
            mCurrentStep = 2;
            setStepView(mCurrentStep);
            if (mInstallCarInfo == null) {
                mInstallCarInfo = InstallCarInfo.getInstance(mType);
            }
            if (!mInstallCarInfo.isAdded()) {
                fragmentTransaction.add(R.id.container_install_order, mInstallCarInfo);//fragment未添加时先添加
            } else {
                fragmentTransaction.show(mInstallCarInfo); //否则显示fragment,平常切换fragment时走这一步.
            }

            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                fragmentTransaction.hide(mInstallOrderInfo);  //前提是fragment得成功添加好
            }

            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                fragmentTransaction.hide(mInstallDeviceInfo);
            }

            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                fragmentTransaction.hide(mInstallOrderSuccess);
            }

        } else if (requestCode == 3) { //导入设备
            mCurrentStep = 3;
            setStepView(mCurrentStep);
            if (mInstallDeviceInfo == null) {
                mInstallDeviceInfo = MaintenanceDispatchFragment.getInstance(mType);
            }
            if (!mInstallDeviceInfo.isAdded()) {
                fragmentTransaction.add(R.id.container_install_order, mInstallDeviceInfo);//fragment未添加时先添加
            } else {
                fragmentTransaction.show(mInstallDeviceInfo); //否则显示fragment,平常切换fragment时走这一步.
            }

            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                fragmentTransaction.hide(mInstallOrderInfo);  //前提是fragment得成功添加好
            }

            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                fragmentTransaction.hide(mInstallCarInfo);
            }
            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                fragmentTransaction.hide(mInstallOrderSuccess);
            }
        } else if (requestCode == 4) {
            mCurrentStep = 4;
            setStepView(mCurrentStep);
            if (mInstallOrderSuccess == null) {
                mInstallOrderSuccess = InstallOrderSuccess.getInstance(mType);
            }
            if (!mInstallOrderSuccess.isAdded()) {
                fragmentTransaction.add(R.id.container_install_order, mInstallOrderSuccess);//fragment未添加时先添加
            } else {
                fragmentTransaction.show(mInstallOrderSuccess); //否则显示fragment,平常切换fragment时走这一步.
            }

            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                fragmentTransaction.hide(mInstallOrderInfo);  //前提是fragment得成功添加好
            }

            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                fragmentTransaction.hide(mInstallCarInfo);
            }
            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                fragmentTransaction.hide(mInstallDeviceInfo);
            }
        }
        // commit is scheduled rather than run immediately. The fragments switch after this method
        // returns, while the progress bar has already been repainted.
        fragmentTransaction.commit();
    }

    /**
     * 移除所有步骤页面
     */
    public void clearFragment() {
        // Removes every step page in one transaction and then nulls the fields. The next
        // toTargetFragment call therefore builds fresh instances through getInstance(mType).
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(mInstallCarInfo);
        fragmentTransaction.remove(mInstallDeviceInfo);
        fragmentTransaction.remove(mInstallOrderInfo);
        fragmentTransaction.remove(mInstallOrderSuccess);
        fragmentTransaction.commit();
        mInstallCarInfo = null;
        mInstallDeviceInfo = null;
        mInstallOrderInfo = null;
        mInstallOrderSuccess = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With no intent nothing was returned, so there is nothing to read.
        if (intent == null) {
            return;
        }
        // Reads the picked contact's display name and id from the first row at its URI. It then
        // queries the phone table for rows carrying that contact id.
        if (requestCode == REQUEST_CONTACTS) {
            try {
                Uri uri = intent.getData();
                ContentResolver cr = mGloabContext.getContentResolver();
                Cursor cursor = managedQuery(uri, null, null, null, null);
                cursor.moveToFirst();
                // 取得联系人summary
                String uuid = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String userId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{userId}, null);
                String phoneNumber = "";
                try {
                    // When the contact has several numbers the loop keeps only the last one, with
                    // all spaces removed. When it has none, phoneNumber stays empty.
                    while (phone.moveToNext()) {
                        phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumber = phoneNumber.trim().replace(" ", "");
                    }
                } finally {
                    // Closed in finally so the phone cursor is released even if reading a number
                    // throws.
                    phone.close();
                }
                // Joined as name, comma, number. A contact shown as Alex with number 555 0100
                // gives Alex,5550100, and one with no number gives Alex followed by a bare comma.
                String mResult = uuid + "," + phoneNumber;
                EventBusUtil.sendEvent(new MessageEvent<>(1, mResult));
            } catch (Exception e) {
                // Any exception while querying or reading is only logged, and no event is sent.
                PrintLogUtil.print(TAG + e);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, whatever requestCode was used, so a granted
        // request here opens the contact picker. An empty grantResults array, which Android
        // delivers when a request is interrupted, does nothing.
        if (grantResults.length >= 1) {
            boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CONTACTS);
            } else {
                ToastUtils.show(mGloabContext, "需要访问通讯录的权限");
            }
        }
    }

    @Override
    public void setListener() {
    }

    @OnClick(R.id.bt_back_install_order)
    public void onViewClicked(View view) {
        // Back walks the steps in reverse: step 3 goes to 2, step 2 goes to 1, and step 1 or the
        // success page closes the activity. The success page never leads back to step 3.
        if (view.getId() == R.id.bt_back_install_order) {
            if (mCurrentStep == 3) {
                toTargetFragment(2);
            } else if (mCurrentStep == 2) {
                toTargetFragment(1);
            } else if (mCurrentStep == 1 || mCurrentStep == 4) {
                finish();
            }
        }
    }
}
