/*
 * Activity where a user enters a new vehicle and submits it to the server. Selection screens for
 * plate prefix, company, brand, colour and capital side are opened from onViewClicked. Values
 * arriving as event-bus events go to receiveEvent, which fills the text views and the mBrand,
 * mSerise, mModel, mGroupId and provideId state. The VIN can also be scanned: scanVin checks the
 * camera permission, startScan launches the scanner for a result, and onActivityResult writes the
 * text into the VIN field. addCar validates that state together with the edit fields, calls
 * CDAHttpUtil.addCar, and on success posts an event and closes the screen.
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
import com.bridarex.gps.bycda.activity.CapitalSideActivity;
import com.bridarex.gps.bycda.activity.CarNumSelect;
import com.bridarex.gps.bycda.activity.ColorSelect;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.CapitalSideBean;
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

public class CreateCar extends BaseActivity {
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
    @Bind(R.id.et_input_contract)
    EditText et_input_contract;
    @Bind(R.id.ll_other_color)
    LinearLayout ll_other_color;
    @Bind(R.id.et_other_color)
    EditText et_other_color;
    @Bind(R.id.tv_zijingfang)
    TextView tv_capitalSide;

    /**
     * These start empty and are reset to empty in addCar if an event stored null in them, so the
     * request never receives null for brand, series or model.
     */
    private String mBrand = "";
    private String mModel = "";
    private String mSerise = "";
    /**
     * Set only by event code 2. It stays null until a company arrives, and while it is null both
     * saving and opening the capital-side list are blocked.
     */
    private String mGroupId;
    /**
     * 0 means no capital side is chosen. It is reset to 0 when the company changes and set by
     * findProvide or by event code 36.
     */
    private int provideId; //资金方ID

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_car;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {
        // The transform only affects how the text is shown; addCar uppercases the text itself
        // before sending.
        mEtCarnum.setTransformationMethod(new UpperCaseTransform());
        mEtVin.setTransformationMethod(new UpperCaseTransform());
        //只允许输入汉字
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,int end, Spanned dest,int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!StringUtils.isChinese(source.charAt(i))){
                        return "";
                    }
                }
                return null;
            }
        };
        // The filters run in array order, and the length filter then caps the field at 4
        // characters in total.
        et_other_color.setFilters(new InputFilter[]{filter,new InputFilter.LengthFilter(4)});
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.bt_back_create_car, R.id.rl_carnum_create_car, R.id.ib_scan_create_car, R.id.bt_save_create_car,
            R.id.tv_company_create_car, R.id.tv_brand_create_car, R.id.tv_color_create_car,
            R.id.tv_zijingfang})
    public void onViewClicked(View view) {
        // Only the scanner is started for a result; the other screens are opened with jump2Next,
        // and values that arrive later are handled in receiveEvent.
        switch (view.getId()) {
            case R.id.bt_back_create_car:
                finish();
                break;
            case R.id.rl_carnum_create_car:
                AppUtils.jump2Next(this, CarNumSelect.class);
                break;
            case R.id.ib_scan_create_car:
                scanVin();
                break;
            case R.id.bt_save_create_car:
                addCar();
                break;
            case R.id.tv_company_create_car:
                AppUtils.jump2Next(this, CompanySelect.class);
                break;
            case R.id.tv_brand_create_car:
                AppUtils.jump2Next(this, SelectCarBrand.class);
                break;
            case R.id.tv_color_create_car:
                AppUtils.jump2Next(this, ColorSelect.class);
                break;
            case R.id.tv_zijingfang:
                // The capital-side list depends on the company, so the group id must be known
                // first; it is passed under the key groupid.
                if(TextUtils.isEmpty(mGroupId)){
                    ToastUtils.show(this,"请选择所属公司");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("groupid",mGroupId);
                AppUtils.jump2Next(this, CapitalSideActivity.class, bundle,false);
                break;
        }
    }

    private void scanVin() {
        // Before Android M the camera permission is granted at install, so the scan starts at
        // once; from M on, the runtime check decides between starting the scan and asking for
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int i = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (i == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                // The same request code is matched in onRequestPermissionsResult, which starts the
                // scan once permission is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 0x1234);
            }
        } else {
            startScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0x1234:
                // An empty result array, as when the request is interrupted, does nothing; only
                // the first entry is read because only one permission is requested.
                if (grantResults.length != 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startScan();
                    } else {
                        Toast.makeText(this, "请允许使用权限!", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    private void startScan() {
        Intent intent = new Intent(this, EtVinScanActivity.class);//扫描页面
        intent.putExtra("vincodeConfig", new VinInfoConfig());//扫描页面VinInfoConfig设置参数
        // The same code 2007 is checked in onActivityResult to pick out the scanner's reply.
        startActivityForResult(intent, 2007);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent for this request is used; a missing
        // extra leaves the VIN field empty.
        if (null != data && requestCode == 2007) {//车架号扫描
            String recogResult1 = data.getStringExtra("recogResult");//扫描结果在此方法中返回
            mEtVin.setText(recogResult1);
        }
    }

    /**
     * 新增车辆
     */
    private void addCar() {
        // Uppercasing here makes the sent VIN and plate independent of how the fields display
        // them.
        String vin = mEtVin.getText().toString().trim().toUpperCase();
        String Carnum = mEtCarnum.getText().toString().trim().toUpperCase();
        final String num;
        // An empty plate field sends a null plate. Otherwise the prefix shown in mTvCarNum is
        // joined to the field, e.g. prefix X and input ab123 give XAB123.
        if (TextUtils.isEmpty(Carnum)){
            num = null;
        }else{
            num = mTvCarNum.getText().toString() + Carnum;
        }
        String owner = mEtOwner.getText().toString().trim();
        String color = mTvColor.getText().toString();
        String phone = mEtPhone.getText().toString().trim();
        String contract = et_input_contract.getText().toString();

        if (TextUtils.isEmpty(vin)) {
            ToastUtils.show(this, "请输入车架号");
            return;
        }
        // The lookaheads reject strings made only of digits or only of letters, so only 17
        // characters mixing both pass. For example, 17 digits fail, and a 16-character mix fails
        // on length.
        if (!vin.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{17}$")) {
            ToastUtils.show(this, "车架号必须由17位数字及字母组成");
            return;
        }
        // The checks run in this order and each stops at the first failure with a toast; the phone
        // is optional and is only checked when filled in.
        if (TextUtils.isEmpty(mGroupId)) {
            ToastUtils.show(this, "请选择所属公司");
            return;
        }
        if (TextUtils.isEmpty(color)) {
            ToastUtils.show(this, "请选择车辆颜色");
            return;
        }
        if (!TextUtils.isEmpty(phone) && !(CheckUtil.isMobile(phone))) {
            ToastUtils.show(this, "手机号码格式不正确");
            return;
        }
        // When the literal other-colour choice is selected, the typed colour replaces it, falling
        // back to the literal if the field is empty.
        if (TextUtils.equals("其他",color)){
            color = et_other_color.getText().toString();
            if (TextUtils.isEmpty(color)){
                color = "其他";
            }
        }
        mBrand = TextUtils.isEmpty(mBrand)?"":mBrand;
        mModel = TextUtils.isEmpty(mModel)?"":mModel;
        mSerise = TextUtils.isEmpty(mSerise)?"":mSerise;
        // These final copies let the success callback read the VIN and plate.
        final String vinNum = vin;
        CDAHttpUtil.addCar(mGloabContext,  vin, num, mGroupId, owner, mBrand, mSerise, mModel,
                color, contract,phone,provideId, new CDAHttpUtil.SucceedCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Event 21 carries a prefixed string: 1= followed by the full plate when
                        // one was entered, otherwise 2= followed by the VIN, so the prefix tells
                        // which identifier follows.
                        if (TextUtils.isEmpty(num)) {
                            EventBusUtil.sendEvent(new MessageEvent<>(21,"2="+vinNum));
                        }else{
                            EventBusUtil.sendEvent(new MessageEvent<>(21,"1="+num));
                        }
                        ToastUtils.show(CreateCar.this,"新增车辆成功");
                        finish();
                    }
                });
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // A null payload is ignored before any cast. The payload type depends on the code: a
        // String for 5 and 7, and a Bundle for 6, 2 and 36.
        if (event.getData() == null){
            return;
        }
        switch (event.getCode()) {
            case 5:
                mTvCarNum.setText((String) event.getData());
                break;
            case 6:
                Bundle data = (Bundle)event.getData();
                mBrand = data.getString("brand");
                mSerise = data.getString("serise");
                mModel = data.getString("model");
                mTvBrand.setText(mBrand + " " + mSerise + " " + mModel);
                break;
            case 7:
                String mColor = (String) event.getData();
                mTvColor.setText(mColor);
                // Any other colour hides the custom-colour row and empties it.
                if (TextUtils.equals("其他",mColor)){
                    ll_other_color.setVisibility(View.VISIBLE);
                }else{
                    ll_other_color.setVisibility(View.GONE);
                    et_other_color.setText("");
                }
                break;
            case 2:
                Bundle bundle = (Bundle)event.getData();
                mTvCompany.setText(bundle.getString("company"));
                String newGroupId = bundle.getString("groupId");
                // The comparison must use the old mGroupId, so it runs before the assignment
                // below.
                if (!TextUtils.equals(mGroupId, newGroupId)){
                    provideId = 0;
                    tv_capitalSide.setText("");
                }
                mGroupId = newGroupId;
                // Changing company clears the earlier capital side, so preselection runs again.
                // Picking the same company again keeps the current capital side.
                if (provideId == 0){
                    findProvide();
                }
                break;
            case 36:
                Bundle provideData = (Bundle)event.getData();
                tv_capitalSide.setText(provideData.getString("provideName"));
                // This id is what addCar later sends as provideId.
                provideId = provideData.getInt("id");
                break;
        }
    }

    /**
     * 资金方列表获取第一条
     */
    private void findProvide(){
        // Uses the mGroupId that is current when called and takes only the first listed capital
        // side. An empty, null or failed response leaves the view and provideId unchanged.
        CDAHttpUtil.getFindProvide(mGloabContext, mGroupId, new CDAHttpUtil.SimpleCallBack<CapitalSideBean>() {
            @Override
            public void onSuccess(CapitalSideBean data) {
                if (data != null && data.getData() != null && !data.getData().isEmpty()){
                    tv_capitalSide.setText(data.getData().get(0).getProviderName());
                    provideId = data.getData().get(0).getId();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
