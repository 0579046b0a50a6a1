/*
 * Runs an install work order as four stages in one container: three numbered steps and a final
 * success screen, each a fragment created on first use and afterwards shown or hidden rather than
 * replaced. toTargetFragment is the single way to switch stages; it records mCurrentStep, repaints
 * the step header through setStepView and commits one transaction, and the back button moves
 * mCurrentStep downward through it. Once the contacts permission is granted it opens a contact
 * picker, and onActivityResult turns the picked contact into a "name,phone" string sent on the
 * event bus.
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
import com.bridarex.gps.bycda.fragment.orderHelper.InstallDeviceInfo;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallOrderInfo;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallOrderSuccess;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;

/**
 * 安装工单，3个步骤模块
 */
public class InstallOrder extends BaseSupportActivity {

    /**
     * Each stage fragment is built once and kept here so its state survives moving back and forth;
     * clearFragment nulls all four so the next visit builds fresh instances.
     */
    private InstallOrderInfo mInstallOrderInfo;

    private InstallCarInfo mInstallCarInfo;

    private InstallDeviceInfo mInstallDeviceInfo;

    private InstallOrderSuccess mInstallOrderSuccess;

    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;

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
    TextView tips_layout; // 步骤提示

    @Bind(R.id.step_view_layout)
    LinearLayout step_view_layout; // 步骤布局

    /**
     * Stays 0 until initData runs; toTargetFragment sets it to a value from 1 to 4, and
     * onViewClicked reads it to decide where back leads.
     */
    private int mCurrentStep = 0;// 当前步骤

    /**
     * Not changed anywhere in this class, so every stage fragment is created with 0.
     */
    private int mType = 0; // 传给各步骤Fragment的类型

    /**
     * Used both when starting the contact picker and when matching its result in onActivityResult.
     */
    public static final int REQUEST_CONTACTS = 0;

    @Bind(R.id.line1)
    View line1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_order;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {

    }

    /**
     * Opening on step one also sets mCurrentStep to 1, so pressing back right away finishes the
     * activity.
     */
    @Override
    public void initData() {

        // 设置默认显示第一个步骤Fragment
        toTargetFragment(1);

    }

    /**
     * 根据当前步骤调整TitleBar 步骤样式
     *
     * @param step 当前步骤
     */
    public void setStepView(int step) {

        // The first icon is orange for every stage, so the switch only paints the parts after it.
        mIvStepFirst.setImageResource(R.mipmap.one_orange);

        // Stages fill from left to right: icons and lines up to the current step get the orange or
        // current images and later ones stay gray or blank. For example, step 2 lights the first
        // line, icon two and the left line of step two, while the right line and step three stay
        // off.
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
            // Step 4 only hides the header, tip and divider and leaves the icon images as the
            // previous step set them; a later call with 1 to 3 makes these views visible again.
            // Any other value changes nothing but the first icon.
            case 4:
                line1.setVisibility(View.GONE);
                tips_layout.setVisibility(View.GONE);
                step_view_layout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 切换对应Fragment
     *
     * @param currentStepNum 当前步骤
     */
    public void toTargetFragment(int currentStepNum) {
        // One transaction per call: the target fragment is added on its first visit and shown
        // otherwise, and every other fragment already added is hidden, so only the target is
        // visible. For a value outside 1 to 4 nothing is queued, the empty transaction is still
        // committed and mCurrentStep keeps its old value.
        FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
        if (currentStepNum == 1) {
            mCurrentStep = 1;
            setStepView(1);
            if (mInstallOrderInfo == null) {
                mInstallOrderInfo = InstallOrderInfo.getInstance(mType);
            }
            // isAdded tells a reused instance apart from a new one; FragmentManager rejects adding
            // the same instance twice, so a reused one is shown instead.
            if (!mInstallOrderInfo.isAdded()) {
                transation.add(R.id.container_install_order, mInstallOrderInfo);
            } else {
                transation.show(mInstallOrderInfo);
            }
            // The null checks skip stages never visited, since those fragments were never added.
            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                transation.hide(mInstallCarInfo);

            }
            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                transation.hide(mInstallDeviceInfo);
            }
            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                transation.hide(mInstallOrderSuccess);
            }
        } else if (currentStepNum == 2) {
            mCurrentStep = 2;
            setStepView(mCurrentStep);
            if (mInstallCarInfo == null) {
                mInstallCarInfo = InstallCarInfo.getInstance(mType);
            }
            if (!mInstallCarInfo.isAdded()) {
                transation.add(R.id.container_install_order, mInstallCarInfo);
            } else {
                transation.show(mInstallCarInfo);
            }
            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                transation.hide(mInstallOrderInfo);

            }
            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                transation.hide(mInstallDeviceInfo);
            }
            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                transation.hide(mInstallOrderSuccess);
            }


        } else if (currentStepNum == 3) {
            mCurrentStep = 3;
            setStepView(mCurrentStep);
            if (mInstallDeviceInfo == null) {
                mInstallDeviceInfo = InstallDeviceInfo.getInstance(mType);
            }
            if (!mInstallDeviceInfo.isAdded()) {
                transation.add(R.id.container_install_order, mInstallDeviceInfo);
            } else {
                transation.show(mInstallDeviceInfo);
            }
            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                transation.hide(mInstallOrderInfo);
            }
            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                transation.hide(mInstallCarInfo);

            }
            if (mInstallOrderSuccess != null && mInstallOrderSuccess.isAdded()) {
                transation.hide(mInstallOrderSuccess);
            }

        } else if (currentStepNum == 4) {
            // The success screen only hides the three step fragments, so their instances stay
            // alive until clearFragment removes them.
            mCurrentStep = 4;
            setStepView(mCurrentStep);
            if (mInstallOrderSuccess == null) {
                mInstallOrderSuccess = InstallOrderSuccess.getInstance(mType);
            }

            if (!mInstallOrderSuccess.isAdded()) {
                transation.add(R.id.container_install_order, mInstallOrderSuccess);
            } else {
                transation.show(mInstallOrderSuccess);
            }
            if (mInstallOrderInfo != null && mInstallOrderInfo.isAdded()) {
                transation.hide(mInstallOrderInfo);
            }
            if (mInstallCarInfo != null && mInstallCarInfo.isAdded()) {
                transation.hide(mInstallCarInfo);

            }
            if (mInstallDeviceInfo != null && mInstallDeviceInfo.isAdded()) {
                transation.hide(mInstallDeviceInfo);
            }

        }
        transation.commit();
    }

    /**
     * 移除所有步骤Fragment
     */
    public void clearFragment() {
        // Removes all four fragments in one transaction, then drops the references so getInstance
        // creates new ones on the next visit. Each field goes to remove as it is, so all four must
        // be non-null when this runs.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(mInstallCarInfo);
        transaction.remove(mInstallDeviceInfo);
        transaction.remove(mInstallOrderInfo);
        transaction.remove(mInstallOrderSuccess);
        transaction.commit();
        mInstallCarInfo = null;
        mInstallDeviceInfo = null;
        mInstallOrderInfo = null;
        mInstallOrderSuccess = null;
    }

    @Override
    public void setListener() {

    }

    /**
     * Back moves one stage down: 3 goes to 2 and 2 goes to 1, while 1 or the success screen (4)
     * finishes the activity. If mCurrentStep is still 0, the click does nothing.
     */
    @OnClick(R.id.bt_back_install_order)
    public void onViewClicked(View view) {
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent stops here before any lookup; resultCode is never checked, so
        // only whether data is present matters.
        if (data == null) {
            return;
        }

        switch (requestCode) {

            case REQUEST_CONTACTS:
                try {
                    // 获取联系人的Uri
                    Uri contactData = data.getData();

                    // 查询这个Uri的游标
                    ContentResolver cr = this.getContentResolver();
                    // The picked contact's Uri is queried for its row, and moveToFirst positions
                    // the cursor there before the display name and _ID are read.
                    Cursor cursor = this.managedQuery(contactData, null,
                            null, null, null);
                    cursor.moveToFirst();

                    // 获取联系人的姓名
                    String username = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // 获取联系人的ID
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));

                    // Stays empty when the contact has no phone rows, so the sent text is the name
                    // followed by a bare comma.
                    String phoneNumber = "";
                    // 查询这个ID的电话号码的游标
                    Cursor phonesCusor = cr
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + contactId, null, null);
                    // 遍历整个游标，保留最后一个电话号码
                    try {
                    // Each row overwrites phoneNumber, so with several numbers only the last row's
                    // value is kept; for example " 12 34 56 " becomes "123456".
                    while (phonesCusor.moveToNext()) {

                        // 取得电话号码
                        phoneNumber = phonesCusor
                                .getString(phonesCusor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // 去除电话号码的首尾空白和空格
                        phoneNumber = phoneNumber.trim().replace(" ", "");
                    }
                    } finally {
                        // Closing in finally releases the phone cursor even if reading a row
                        // throws; the contact cursor comes from managedQuery and is left for the
                        // activity to manage.
                        phonesCusor.close();
                    }

                    // 以“姓名,电话”的形式发出
                    StringBuffer ps = new StringBuffer();
                    ps.append(username);
                    ps.append(",");
                    ps.append(phoneNumber);

                    // Sent with event code 1 and the text "name,phone"; any exception during the
                    // lookup is caught below and only logged, and in that case no event is sent.
                    MessageEvent<String> event = new MessageEvent<String>(1,
                            ps.toString());
                    EventBusUtil.sendEvent(event);

                } catch (Exception e) {
                    PrintLogUtil.print(TAG+e);
                }

                break;
            default:
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array does nothing. Only the first entry is checked and requestCode is
        // ignored, so any permission result whose first entry is granted opens the picker.
        if (grantResults.length >= 1) {
            // 允许访问通讯录后打开联系人选择
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // REQUEST_CONTACTS sends the picked contact back into onActivityResult above.
                startActivityForResult(intent, REQUEST_CONTACTS);
            } else {
                ToastUtils.show(this, "需要访问通讯录的权限");
            }
        }
    }
}
