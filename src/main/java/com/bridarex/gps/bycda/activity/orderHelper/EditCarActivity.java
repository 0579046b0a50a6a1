/*
 * Lets a user edit an existing car record. initView fills the form from intent extras. Picker
 * screens opened from onViewClicked send their choices back as bus events, which receiveEvent
 * writes into the labels and into the brand, series, model and group fields. The VIN can also come
 * from a camera scan after a runtime permission check. addCar reads and validates the form, sends
 * it through CDAHttpUtil.editCar and, on success, posts a CarShowInfoBean event and closes the
 * screen.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.CarNumSelect;
import com.bridarex.gps.bycda.activity.ColorSelect;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.CarShowInfoBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.CheckUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UpperCaseTransform;
import com.etop.utils.VinInfoConfig;
import com.etop.vincode.EtVinScanActivity;

public class EditCarActivity extends BaseActivity {

    @Bind(R.id.ll_statusbar_create_car)
    LinearLayout mLlStatusBar;
    @Bind(R.id.tv_carnum_create_car)
    TextView mTvCarNum;
    @Bind(R.id.et_carnum_create_car)
    EditText mEtCarnum;
    @Bind(R.id.et_vin_create_car)
    EditText mEtVin;
    @Bind(R.id.tv_company_create_car)
    TextView mTvCompany;
    @Bind(R.id.tv_brand_create_car)
    TextView mTvBrand;
    @Bind(R.id.tv_color_create_car)
    TextView mTvColor;
    @Bind(R.id.et_owner_create_car)
    EditText mEtOwner;
    @Bind(R.id.et_phone_create_car)
    EditText mEtPhone;
    /**
     * Set only from the GroupId extra or a company event. addCar refuses to save while it is
     * empty.
     */
    private String mGroupId;
    /**
     * Brand, series and model are kept apart from the label that shows them, because editCar and
     * the result bean need the three parts separately.
     */
    private String mBrand = "";
    private String mSerise = "";
    private String mModel = "";
    /**
     * Comes only from the extras and is passed unchanged to editCar and to the result bean.
     */
    private String carId;
    @Bind(R.id.et_input_contract)
    EditText et_input_contract;
    private String contractNo;

    @Bind(R.id.ll_other_color)
    LinearLayout ll_other_color;
    @Bind(R.id.et_other_color)
    EditText et_other_color;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }



    //其他颜色只允许输入中文的 filter
    private InputFilter filter = new InputFilter() {
        // Returns an empty string, rejecting the whole inserted chunk, as soon as one character
        // fails StringUtils.isChinese. Returning null keeps the input as typed. For example,
        // pasting two characters of which one is a Latin letter inserts nothing.
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!StringUtils.isChinese(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The character filter runs before the length cap, so only text it accepts counts toward
        // the four-character limit.
        et_other_color.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(4)});
        mEtCarnum.setTransformationMethod(new UpperCaseTransform());//设置大写
        mEtVin.setTransformationMethod(new UpperCaseTransform());//设置大写
        //获取传递过来的数据
        if (getIntent() != null && getIntent().getExtras() != null) {
            String carNum = getIntent().getExtras().getString("CarNum");
            String carVin = getIntent().getExtras().getString("CarVin");
            String carOwner = getIntent().getExtras().getString("CarOwner");
            String ownerTel = getIntent().getExtras().getString("OwnerTel");

             mBrand = getIntent().getExtras().getString("CarBrand");
             mSerise = getIntent().getExtras().getString("CarType");
             mModel = getIntent().getExtras().getString("CarModel");
            String carColor = getIntent().getExtras().getString("CarColor");
            String groupName = getIntent().getExtras().getString("GroupName");
                carId = getIntent().getExtras().getString("carId");
            contractNo = getIntent().getExtras().getString("contractNo");

            // The plate is split into a two-character prefix for the label and the rest for the
            // edit box, which addCar joins back together. A seven-character plate gives its first
            // two characters to the label and its last five to the box. A plate of two characters
            // or fewer is not shown at all.
            if (!TextUtils.isEmpty(carNum) && carNum.length()>2) {//设置车牌号
            String header = carNum.substring(0, 2);
            mTvCarNum.setText(header);
            String num = carNum.substring(2);
                mEtCarnum.setText(num);
            }

            if (!TextUtils.isEmpty(carVin)) {//设置车架号
                mEtVin.setText(carVin);
            }
            // The brand label is written even when the extras lack the brand parts, leaving the
            // formatting to StringUtils.getCarinfo.
            mTvBrand.setText(StringUtils.getCarinfo(mBrand, mSerise, mModel));
            if (!TextUtils.isEmpty(groupName)) {
                mTvCompany.setText(groupName);
            }
            if (!TextUtils.isEmpty(carColor)) {
                mTvColor.setText(carColor);
            }
            if (!TextUtils.isEmpty(carOwner)) {
                mEtOwner.setText(carOwner);
            }
            if (!TextUtils.isEmpty(ownerTel)) {
                mEtPhone.setText(ownerTel);
            }
            if(!TextUtils.isEmpty(contractNo)){
                et_input_contract.setText(contractNo);
            }

             // addCar checks this id, so the original company counts as selected unless a company
             // event replaces it.
             mGroupId = getIntent().getExtras().getString("GroupId");
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true asks BaseActivity to register for bus events. receiveEvent depends on
        // that to get the picker results.
        return true;
    }

    @Override
    public void setListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_car;
    }


    @OnClick({R.id.bt_back_create_car, R.id.rl_carnum_create_car, R.id.ib_scan_create_car, R.id.bt_save_create_car,
            R.id.tv_brand_create_car, R.id.tv_color_create_car, R.id.tv_company_create_car})
    public void onViewClicked(View view) {
        // Every id in the annotation has a case here. Pickers are opened without waiting for a
        // result, because their choices arrive later through receiveEvent.
        switch (view.getId()) {
            case R.id.bt_back_create_car:

                finish();
                break;
            case R.id.rl_carnum_create_car:
                AppUtils.jump2Next(this, CarNumSelect.class);
                break;
            case R.id.ib_scan_create_car://扫描车架号
                scanVin();
                break;
            case R.id.bt_save_create_car:
                addCar();
                break;
            case R.id.tv_company_create_car://公司选择
                AppUtils.jump2Next(this, CompanySelect.class);
                break;
            case R.id.tv_brand_create_car://所属品牌
                AppUtils.jump2Next(this, SelectCarBrand.class);
                break;
            case R.id.tv_color_create_car://颜色选择
                AppUtils.jump2Next(this, ColorSelect.class);
                break;

        }
    }

    private void scanVin() {
        // Camera permission is requested at runtime only from API 23 on. Below that, scanning
        // starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkSelfPermission;//检查权限
            if ((checkSelfPermission = ActivityCompat.checkSelfPermission(EditCarActivity.this
                    , Manifest.permission.CAMERA)) != PackageManager.PERMISSION_GRANTED) {
                // This request code must match the one checked in onRequestPermissionsResult, or a
                // grant would not start the scan.
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                       0x1234);
            } else {//已经获取权限
                startScan();
            }
        } else {//版本在23以下 直接开启扫描
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array is ignored. Only the first entry is read because only the camera
        // permission was requested.
        if (requestCode == 0x1234 && grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                Toast.makeText(this, "请允许使用权限!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, EtVinScanActivity.class);
        VinInfoConfig config = new VinInfoConfig();
        intent.putExtra("vincodeConfig", config);
        // This request code ties the scanner's reply to the branch in onActivityResult.
        startActivityForResult(intent, 0x7D7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no intent comes back, this guard leaves the VIN box untouched.
        if (data == null) return;
        if (requestCode == 0x7D7) {//扫描车架号的结果
            String vin = data.getStringExtra("recogResult");
            mEtVin.setText(vin);
        }
    }



    /**
     * Checks run in a fixed order: VIN present, VIN format, company, color, then phone. The first
     * failure shows a toast and returns, so nothing is sent until every check passes.
     */
    private void addCar() {
        //获取用户输入的数据
        final String carVin = mEtVin.getText().toString().trim().toUpperCase();
        String carNumTmp = mEtCarnum.getText().toString().trim().toUpperCase();

        // An empty plate body becomes null rather than just the prefix, so the record is sent
        // without a plate.
        final String carNum = TextUtils.isEmpty(carNumTmp) ? null : mTvCarNum.getText().toString() + carNumTmp;


        final String ownerName = mEtOwner.getText().toString().trim();
        String colorTmp = mTvColor.getText().toString();
        final String ownerTel = mEtPhone.getText().toString().trim();

        if (TextUtils.isEmpty(carVin)) {
            ToastUtils.show(this, "请输入车架号");
            return;
        }

        // Requires exactly 17 letters or digits that are neither all digits nor all letters. For
        // example, 17 digits fail the first lookahead, while a mix such as LSVAM4187C2184847
        // passes. The input was upper-cased above, so case does not matter.
        if (!carVin.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{17}$")) {
            ToastUtils.show(this, "车架号必须由17位数字及字母组成");
            return;
        }

        // Only mGroupId is checked here, not the company label text.
        if (TextUtils.isEmpty(mGroupId)) {
            ToastUtils.show(this, "请选择所属公司");
            return;
        }

        if (TextUtils.isEmpty(colorTmp)) {
            ToastUtils.show(this, "请选择车辆颜色");
            return;
        }
        //如果选择的是其他颜色
        String CarColor = colorTmp;
        // When 其他 is chosen, the free-text field is used instead. If that field is empty, the
        // literal 其他 is sent.
        if (TextUtils.equals("其他", CarColor)) {
            CarColor = et_other_color.getText().toString();
            if(TextUtils.isEmpty(CarColor)){
                CarColor = "其他";
            }
        }


        // The phone is optional. An empty value passes, and only a non-empty one must satisfy
        // CheckUtil.isMobile.
        if (!TextUtils.isEmpty(ownerTel) && !CheckUtil.isMobile(ownerTel)) {
            ToastUtils.show(this, "手机号码格式不正确");
            return;
        }
        contractNo = et_input_contract.getText().toString();
        // Missing brand parts become empty strings, so editCar and the result bean never receive
        // null for them.
        mBrand = TextUtils.isEmpty(mBrand) ? "" : mBrand;
        mModel = TextUtils.isEmpty(mModel) ? "" : mModel;
        mSerise = TextUtils.isEmpty(mSerise) ? "" : mSerise;


        //进行编辑车辆
        final String submittedColor = CarColor;
        // Only a success callback is given. The color was copied into a final local so the
        // callback reports the value that was actually submitted.
        CDAHttpUtil.editCar(this, carId, carVin, carNum, mGroupId, ownerName, mBrand, mSerise, mModel,
                CarColor, ownerTel, contractNo, new CDAHttpUtil.SucceedCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.show(mGloabContext, "编辑车辆成功");
                        CarShowInfoBean bean = new CarShowInfoBean();
                        bean.setmCarBrand(mBrand);

                        bean.setmCarColor(submittedColor);

                        bean.setmCarId(carId);
                        bean.setmCarType(mSerise);
                        bean.setmCarModel(mModel);

                        bean.setmCarNum(carNum);
                        bean.setmCarVin(carVin);
                        bean.setmCarOwner(ownerName);
                        bean.setmOwnerTel(ownerTel);
                        bean.setmGroupId(mGroupId);
                        bean.setContractNo(contractNo);

                        // The group name is read from the label at success time, so it reflects
                        // the last company event or the extra.
                        bean.setmGroupName(mTvCompany.getText().toString());



                        //发送编辑车辆成功事件
                        EventBusUtil.sendEvent(new MessageEvent<CarShowInfoBean>(21,bean));
                        // The screen closes only in the success path, after the event has been
                        // posted.
                        finish();
                    }
                });
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Events without data are dropped before any cast. Each case casts the payload to the type
        // its sender uses: a String for codes 5 and 7, and a Bundle for codes 6 and 2.
        if (event.getData() == null) return;
        switch (event.getCode()) {
            case 5://车牌号前缀
                String carNum = (String) event.getData();
                mTvCarNum.setText(carNum);
                break;
            case 6://品牌
                Bundle brand = (Bundle) event.getData();
                mBrand = brand.getString("brand");
                mSerise = brand.getString("serise");
                mModel = brand.getString("model");
                // This joins the three parts with spaces directly, rather than through
                // StringUtils.getCarinfo as initView does.
                mTvBrand.setText(mBrand + " " + mSerise + " " + mModel);
                break;
            case 2://所属公司
                Bundle groupBundle = (Bundle) event.getData();
                mTvCompany.setText(groupBundle.getString("company"));
                mGroupId = groupBundle.getString("groupId");
                break;
            case 7://颜色
                String color = (String) event.getData();
                mTvColor.setText(color);
                // Picking any other color hides the free-text row and clears it, so a leftover
                // entry cannot be submitted later.
                if(TextUtils.equals("其他", color)){
                    ll_other_color.setVisibility(View.VISIBLE);
                }else{
                    ll_other_color.setVisibility(View.GONE);
                    et_other_color.setText("");
                }
                break;

        }
    }
}
