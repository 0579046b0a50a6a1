/*
 * Runs a four-step removal order flow inside one screen. toTargetFragment swaps which of four
 * fragments is visible in container_install_order and calls setStepView to redraw the step
 * indicator. mCurrentStep records the step for the back button, which walks from 3 to 2 to 1 and
 * closes the screen from 1 or 4. The screen also handles a contact picker:
 * onRequestPermissionsResult launches it with request code 0 once permission is granted, and
 * onActivityResult turns the picked contact into a "name,number" string posted on the event bus.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseSupportActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallCarInfo;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallOrderInfo;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallOrderSuccess;
import com.bridarex.gps.bycda.fragment.orderHelper.RemoveDeviceInfo;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;

public class RemoveOrderAct extends BaseSupportActivity {

    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;
    @Bind(R.id.line1)
    View line1;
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
    @Bind(R.id.tips_layout)
    TextView tips_layout;
    @Bind(R.id.step_view_layout)
    LinearLayout step_view_layout;
    //fragment 对象
    private InstallCarInfo mInstallCarInfo;
    /**
     * Each fragment is created on its first visit and reused after that. The field holding the
     * step 3 fragment is typed RemoveDeviceInfo.
     */
    private RemoveDeviceInfo mInstallDeviceInfo;
    private InstallOrderInfo mInstallOrderInfo;
    private InstallOrderSuccess mInstallOrderSuccess;
    //当前的步骤
    private int mCurrentStep = 0;
    /**
     * mCurrentStep stays 0 until initData opens step 1. mType is passed to every fragment's
     * getInstance, with the same value 2 for all four.
     */
    private int mType = 2;

    @Override
    public void initView() {
    }

    /**
     * Opening step 1 here sets mCurrentStep to 1 and adds the InstallOrderInfo fragment, so the
     * back button works from the first frame.
     */
    @Override
    public void initData() {

        //默认跳到订单详情
        toTargetFragment(1);
    }

    @Override
    public void setListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remove_order_layout;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    /**
     * Step 1 lights only the first circle, step 2 adds the second circle and the lines leading to
     * it, and step 3 lights every circle and line. Step 4 hides the indicator, the tips and the
     * divider. Steps 1 to 3 set every image and make all three views visible again, so switching
     * steps in any order leaves a consistent picture. A value outside 1 to 4 only sets the first
     * circle.
     */
    public void setStepView(int step) {
        // The first circle is lit for every step, so none of the cases set it.
        mIvStepFirst.setImageResource(R.mipmap.one_orange);
        switch (step) {
            case 1:
                line1.setVisibility(View.VISIBLE);
                tips_layout.setVisibility(View.VISIBLE);
                step_view_layout.setVisibility(View.VISIBLE);
                mIvLineStepFirst.setImageResource(R.mipmap.bg_no_line);
                mIvLineLeftSteptwo.setImageResource(R.mipmap.bg_no_line);
                mIvLineRightSteptwo.setImageResource(R.mipmap.bg_no_line);
                mIvStepSecond.setImageResource(R.mipmap.two_gray);
                mIvStepThird.setImageResource(R.mipmap.three_gray);
                mIvLineStepThird.setImageResource(R.mipmap.bg_no_line);
                break;

            case 2:
                line1.setVisibility(View.VISIBLE);
                tips_layout.setVisibility(View.VISIBLE);
                step_view_layout.setVisibility(View.VISIBLE);
                mIvLineStepFirst.setImageResource(R.mipmap.bg_current_line);
                mIvStepSecond.setImageResource(R.mipmap.two_orange);
                mIvLineLeftSteptwo.setImageResource(R.mipmap.bg_current_line);
                mIvLineRightSteptwo.setImageResource(R.mipmap.bg_no_line);
                mIvStepThird.setImageResource(R.mipmap.three_gray);
                mIvLineStepThird.setImageResource(R.mipmap.bg_no_line);
                break;

            case 3:
                line1.setVisibility(View.VISIBLE);
                tips_layout.setVisibility(View.VISIBLE);
                step_view_layout.setVisibility(View.VISIBLE);
                mIvLineStepFirst.setImageResource(R.mipmap.bg_current_line);
                mIvStepSecond.setImageResource(R.mipmap.two_orange);
                mIvLineLeftSteptwo.setImageResource(R.mipmap.bg_current_line);
                mIvLineRightSteptwo.setImageResource(R.mipmap.bg_current_line);
                mIvStepThird.setImageResource(R.mipmap.three_orange);
                mIvLineStepThird.setImageResource(R.mipmap.bg_current_line);
                break;

            case 4:
                line1.setVisibility(View.GONE);
                tips_layout.setVisibility(View.GONE);
                step_view_layout.setVisibility(View.GONE);
                break;
        }
    }

    /*设置fragment */
    public void toTargetFragment(int step) {
        // Each call uses one transaction: the target fragment is added the first time and shown
        // after that, every other fragment already added is hidden, and the whole change is
        // committed at the end. Hiding instead of removing keeps each fragment instance alive when
        // the user moves back.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Example: going from step 2 back to 1 shows the already added InstallOrderInfo and hides
        // InstallCarInfo. It skips the step 3 and 4 fragments while they are still null.
        if (step == 1) {
            //进入第一步
            mCurrentStep = 1;
            setStepView(1);
            //第一步
            if (mInstallOrderInfo == null) {
                mInstallOrderInfo = InstallOrderInfo.getInstance(mType);
            }

            // isAdded prevents adding the same instance twice, which FragmentManager rejects with
            // an exception.
            if (!mInstallOrderInfo.isAdded()) {
                ft.add(R.id.container_install_order, mInstallOrderInfo);
            } else {
                ft.show(mInstallOrderInfo);
            }

            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                ft.hide(mInstallCarInfo);
            }

            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                ft.hide(mInstallDeviceInfo);
            }

            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                ft.hide(mInstallOrderSuccess);
            }

        } else if (step == 2) {
            //第二步
            mCurrentStep = 2;
            setStepView(mCurrentStep);
            if (mInstallCarInfo == null) {
                mInstallCarInfo = InstallCarInfo.getInstance(mType);
            }

            if (!mInstallCarInfo.isAdded()) {
                ft.add(R.id.container_install_order, mInstallCarInfo);
            } else {
                ft.show(mInstallCarInfo);
            }

            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                ft.hide(mInstallOrderInfo);
            }

            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                ft.hide(mInstallDeviceInfo);
            }

            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                ft.hide(mInstallOrderSuccess);
            }

        } else if (step == 3) {
            mCurrentStep = 3;
            setStepView(mCurrentStep);
            //第三步
            if (mInstallDeviceInfo == null) {
                mInstallDeviceInfo = RemoveDeviceInfo.getInstance(mType);
            }

            if (!mInstallDeviceInfo.isAdded()) {
                ft.add(R.id.container_install_order, mInstallDeviceInfo);
            } else {
                ft.show(mInstallDeviceInfo);
            }

            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                ft.hide(mInstallOrderInfo);
            }

            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                ft.hide(mInstallCarInfo);
            }

            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                ft.hide(mInstallOrderSuccess);
            }

        } else if (step == 4) {
            mCurrentStep = 4;
            setStepView(mCurrentStep);
            if (mInstallOrderSuccess == null) {
                mInstallOrderSuccess = InstallOrderSuccess.getInstance(mType);
            }

            if (!mInstallOrderSuccess.isAdded()) {
                ft.add(R.id.container_install_order, mInstallOrderSuccess);
            } else {
                ft.show(mInstallOrderSuccess);
            }

            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                ft.hide(mInstallOrderInfo);
            }

            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                ft.hide(mInstallCarInfo);
            }

            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                ft.hide(mInstallDeviceInfo);
            }

        }

        // A step other than 1 to 4 commits an empty transaction and leaves mCurrentStep unchanged.
        ft.commit();
    }

    /**
     * 移除所有fragment
     */
    public void clearFragment() {
        // Removes all four fragments in one transaction and then drops the references, so the next
        // toTargetFragment call builds fresh instances through getInstance.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(mInstallCarInfo);
        ft.remove(mInstallDeviceInfo);
        ft.remove(mInstallOrderInfo);
        ft.remove(mInstallOrderSuccess);
        ft.commit();

        mInstallCarInfo = null;
        mInstallDeviceInfo = null;
        mInstallOrderInfo = null;
        mInstallOrderSuccess = null;
    }

    //从手机电话簿选择联系人后返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when no Intent came back, as happens when the pick is cancelled.
        if (data == null) {
            return;
        }

        // Request code 0 is the one onRequestPermissionsResult uses when it opens the contact
        // picker.
        if (requestCode == 0) {
            try {
                Uri uri = data.getData();
                ContentResolver contentResolver = mActivity.getContentResolver();
                // The picked contact's URI yields its row, and the display name and _ID are read
                // from the first row.
                Cursor cursor = managedQuery(uri, null, null, null, null);
                cursor.moveToFirst();

                // 取得联系人名字
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                // 取得电话号码(可能存在多个号码，取最后一个)
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // Selects the phone rows whose CONTACT_ID equals the picked contact's _ID.
                Cursor phone = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                String phoneNumber = "";
                try {
                    // Each row overwrites phoneNumber, so the last number wins. Spaces are trimmed
                    // and then removed, so " 138 0000 " becomes "1380000".
                    while (phone.moveToNext()) {
                        phoneNumber = phone
                                .getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                .trim().replace(" ", "");
                    }
                } finally {
                    // The phone cursor is closed even when reading a row throws, and the outer
                    // catch then logs the error.
                    phone.close();
                }

                // Example: contact A with the number above gives "A,1380000", which subscribers
                // receive as a MessageEvent with code 1.
                String namePhoneStr = name + "," + phoneNumber;
                EventBusUtil.sendEvent(new MessageEvent<String>(1, namePhoneStr));

            } catch (Exception e) {
                // Any exception while reading the contact is only logged with TAG, and no event is
                // sent.
                PrintLogUtil.print(TAG + e);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides the outcome; requestCode is not examined.
        if (grantResults.length >= 1) {
            boolean result = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (result) {
                // Request code 0 routes the picked contact to onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
            } else {
                ToastUtils.show(mActivity, "需要访问通讯录的权限");
            }
        }
    }


    @OnClick(R.id.bt_back_install_order)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_back_install_order) {
            // At step 4 the button closes the screen rather than returning to step 3. While
            // mCurrentStep is still 0, a click does nothing.
            if (mCurrentStep == 3) {
                //第三步到第二步
                toTargetFragment(2);
            } else if (mCurrentStep == 2) {
                //第二步到第一步
                toTargetFragment(1);
            } else if (mCurrentStep == 1 || mCurrentStep == 4) {
                //返回
                finish();
            }
        }
    }


}
