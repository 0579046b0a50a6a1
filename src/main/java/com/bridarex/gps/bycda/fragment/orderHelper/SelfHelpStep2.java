/*
 * Collects the car's data for step 2 of a self-install flow and passes it to step 3. On start it
 * asks the server which property identifies a car (uniqueProperty: 1 is VIN, 2 is plate) and
 * attaches the matching text watcher. The watcher calls queryCar to prefill owner, brand, color
 * and funder, and checkIsSendOrder to flag a car already being installed. The next button runs the
 * server plate check, then next validates the inputs, builds InstallParamsBean and pushes
 * SelfHelpStep3. Selection screens report back through event bus codes 5, 6, 7 and 36. The network
 * callbacks and next share the fields uniqueProperty, rightVinOrCarNum, carId, status,
 * brand/carType/model and provideId.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.CapitalSideActivity;
import com.bridarex.gps.bycda.activity.CarNumSelect;
import com.bridarex.gps.bycda.activity.ColorSelect;
import com.bridarex.gps.bycda.activity.orderHelper.SelectCarBrand;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.bean.CapitalSideBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.bean.orderHelper.InstallParamsBean;
import com.bridarex.gps.bycda.bean.orderHelper.SelfCarInfoBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.view.AllCapTransformationMethod;
import com.etop.PLDemo.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.utils.VinInfoConfig;
import com.etop.vincode.EtVinScanActivity;
import com.squareup.okhttp.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONObject;

/**
 * 自助安装步骤2
 */

public class SelfHelpStep2 extends BaseFragment {
    /**
     * These fields are assigned by the ViewBinder's bind, not here, so they are null before
     * binding and after unbind.
     */
    @Bind(R.id.et_carnum_create_car)
    EditText etCarNum;
    @Bind(R.id.tv_carnum_create_car)
    TextView tvCityCar;
    @Bind(R.id.tv_company_create_car)
    TextView tvGroup;
    @Bind(R.id.tv_brand_create_car)
    TextView tvBrand;
    @Bind(R.id.et_owner_create_car)
    EditText etName;
    @Bind(R.id.et_phone_create_car)
    EditText etPhone;
    @Bind(R.id.tv_color_create_car)
    TextView tvColor;
    @Bind(R.id.tv_import_1)
    TextView tvImport1;
    @Bind(R.id.tv_import_2)
    TextView tvImport2;
    @Bind(R.id.et_vin_create_car)
    EditText etVinNum;
    @Bind(R.id.ib_scan_vin)
    ImageButton ibScanVin;
    @Bind(R.id.et_input_contract)
    EditText et_input_contract;
//其他颜色
    @Bind(R.id.ll_other_color)
    LinearLayout ll_other_color;
    @Bind(R.id.et_other_color)
    EditText et_other_color;
    //资金方选择
    @Bind(R.id.tv_zijingfang)
    TextView tv_capitalSide;
    /**
     * Funder id sent in next. It is set by queryCar, by findProvide's match or first entry, and by
     * event 36, and reset to 0 when a lookup finds no car.
     */
    private int provideId;
    /**
     * brand keeps "-" until a lookup or selection replaces it. vin holds the looked-up VIN, which
     * next uses in plate mode because the VIN input is disabled there.
     */
    private String groupId, brand = "-", vin = "";
    /**
     * Stays 0 until getCheckVIN's response arrives; while it is 0, no watcher is attached and next
     * applies neither the VIN nor the plate checks.
     */
    private int uniqueProperty;//1根据vin唯一  2 根据车牌唯一
    /**
     * Last record found by queryCar; next compares its VIN with the typed one before attaching
     * carId.
     */
    private SelfCarInfoBean.DataBean dataBean;
    private AppData mAppData;
    /**
     * Previous text of each input, so the watchers query only when the text differs from the
     * previous call.
     */
    private String lastVin, lastCarNum;
/**
 * Result of the server plate check: 1 shows a toast, 0 proceeds to next.
 */
private int checkCarNum;

    private String groupName;//公司
    private String carType = "-";
    private String model = "-";
    private String ownerName = "";
    private String ownerTel = "";
    /**
     * True while the matching input is non-empty. queryCar stores owner name and phone without
     * writing them to the inputs, so these flags decide whether next sends the typed value or the
     * looked-up one.
     */
    private boolean isChangeName = false;
    private boolean isChangeTel = false;
    private Serializable list;
    /**
     * Set false when queryCar gets code -2; next then refuses to proceed until a later query
     * succeeds.
     */
    private boolean rightVinOrCarNum = true;
    private String location;
    /**
     * From checkIsSendOrder. When it is 1, btn_next shows the "already installing" dialog instead
     * of continuing.
     */
    private int status;

    //只允许输入中文
    private InputFilter filter = new InputFilter() {

        // Rejects the whole inserted chunk if any character fails StringUtils.isChinese: returning
        // "" inserts nothing, and null keeps the input unchanged. For example, pasting a Chinese
        // character followed by "a" inserts neither.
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
    /**
     * Id of the matched car as text, or "" when no car matched. It is sent with the plate check
     * and set on the parameters in next.
     */
    private String carId = "";

    @Override

    protected int getLayoutId() {
        return R.layout.fragment_self_step_2;
    }

    @Override
    protected void initView() {
        // Both filters must accept, so the custom color is at most 4 characters, all Chinese.
        et_other_color.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(4)});
//车架号强制输入大写
        etVinNum.setTransformationMethod(new AllCapTransformationMethod());
        etCarNum.setTransformationMethod(new AllCapTransformationMethod());

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Tracks emptiness only; clearing the field makes next fall back to the looked-up
                // owner name.
                if (TextUtils.isEmpty(editable.toString())) {
                    isChangeName = false;
                } else {
                    isChangeName = true;
                }
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    isChangeTel = false;
                } else {
                    isChangeTel = true;
                }
            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void initData() {
        // The token from mAppData is needed by every request, so this assignment must come before
        // getCheckVIN and findProvide.
        mAppData = AppData.GetInstance(getContext());
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
            groupName = getArguments().getString("groupName");
            location = getArguments().getString("location");
            list = getArguments().getSerializable("list");
        }
        // groupName comes only from the arguments; the placeholder shows when it is missing or
        // empty.
        tvGroup.setText(TextUtils.isEmpty(groupName) ? "未知分组" : groupName);
        // Both requests go out at once and their responses may arrive in either order.
        getCheckVIN();
        findProvide();
    }

    /**
     * The group, group name and location are taken from the first device, so list must be
     * non-empty or get(0) throws IndexOutOfBoundsException.
     */
    public static SelfHelpStep2 newInstance(ArrayList<DeviceCheckingBean.DataBean> list) {
        SelfHelpStep2 selfHelpStep2 = new SelfHelpStep2();
        Bundle args = new Bundle();
        args.putString("groupId", list.get(0).getGroupId());
        args.putString("groupName", list.get(0).getGroup());
        args.putString("location", list.get(0).getDeviceLocation());
        // The full list is kept for SelfHelpStep3, which next passes it to unchanged.
        args.putSerializable("list", list);
        selfHelpStep2.setArguments(args);
        return selfHelpStep2;
    }

    @OnClick({R.id.btn_up, R.id.btn_next, R.id.tv_brand_create_car, R.id.tv_color_create_car, R.id.tv_zijingfang,
            R.id.rl_carnum_create_car, R.id.ib_scan_create_car, R.id.ib_scan_vin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up: {
                // The cast requires SelfHelpInstallActivity as the host; any other activity throws
                // ClassCastException.
                SelfHelpInstallActivity mActivity = (SelfHelpInstallActivity) this.mActivity;
                mActivity.setCurStep(0);
                // Popping the back stack returns to step 1 after the step indicator is reset to 0.
                mActivity.getSupportFragmentManager().popBackStack();
                break;
            }
            case R.id.btn_next:
                // Set by an earlier checkIsSendOrder response; the dialog is shown again and step
                // 3 is never reached.
                if (status == 1) {
                    sendingOrder();
                    return;
                }
                String carCity = tvCityCar.getText().toString();
                String carNum = etCarNum.getText().toString();
                // Next is entered only from checkCarNum, after the server accepts the plate or
                // directly when the plate is empty.
                checkCarNum(carCity, carNum,carId);
                break;
            case R.id.tv_brand_create_car:
                AppUtils.jump2Next(mActivity, SelectCarBrand.class);
                break;
            case R.id.tv_color_create_car:
                AppUtils.jump2Next(mActivity, ColorSelect.class);
                break;


            case R.id.rl_carnum_create_car:
                AppUtils.jump2Next(mActivity, CarNumSelect.class);
                break;
            case R.id.ib_scan_create_car:
                Intent intentScan = new Intent(mActivity, EtScanPlateActivity.class);
                PlateInfoConfig pcf = new PlateInfoConfig();
                intentScan.putExtra("plateConfig", pcf);
                // Request code 19 selects the plate branch in onActivityResult.
                startActivityForResult(intentScan, 19);
                break;
            case R.id.ib_scan_vin:
                Intent intentScanVin = new Intent(mActivity, EtVinScanActivity.class);
                VinInfoConfig vcf = new VinInfoConfig();
                intentScanVin.putExtra("vincodeConfig", vcf);
                // Request code 2007 selects the VIN branch in onActivityResult.
                startActivityForResult(intentScanVin, 2007);
                break;
            case R.id.tv_zijingfang:
                // The funder list is per group, so without groupId the selection screen would have
                // nothing to load.
                if (TextUtils.isEmpty(groupId)) {
                    ToastUtils.show(mContext, "请选择所属公司");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("groupid", groupId);
                AppUtils.jump2Next(mActivity, CapitalSideActivity.class, bundle, false);
                break;
        }
    }

    /**
     * Validates the inputs against uniqueProperty, merges the typed values with the looked-up
     * ones, and hands InstallParamsBean to step 3. It returns early, with a toast, on the first
     * failed check.
     */
    private void next(String carCity, String carNum) {
        InstallParamsBean params = new InstallParamsBean();
        String color = tvColor.getText().toString();
        String carName = etName.getText().toString();
        String carPhone = etPhone.getText().toString();
        String vin = etVinNum.getText().toString().toUpperCase();
        String contract = et_input_contract.getText().toString();
        // VIN mode needs a non-empty VIN, no -2 rejection from the last lookup, and at least 17
        // characters. For example, a 16-character VIN gets the format error.
        if (uniqueProperty == 1) {
            if (TextUtils.isEmpty(vin)) {
                ToastUtils.show(mActivity, "车架号不能为空");
                return;
            } else if (!rightVinOrCarNum) {
                ToastUtils.show(mActivity, "请输入正确的车架号");
                return;
            } else if (vin.length()<17){ToastUtils.show(mActivity, "车架号格式错误");
                return;}
        }
        // Plate mode checks only emptiness and the last lookup result; the format was already
        // checked on the server by checkCarNum.
        if (uniqueProperty == 2) {
            if (TextUtils.isEmpty(carNum)) {
                ToastUtils.show(mActivity, "车牌号不能为空");
                return;
            } else if (!rightVinOrCarNum) {
                ToastUtils.show(mActivity, "请输入正确的车牌号");
                return;
            }
        }
        if (TextUtils.isEmpty(color)) {
            ToastUtils.show(mActivity, "车辆颜色不能为空");
            return;
        }
        // The "其他" choice is replaced by the custom text, falling back to "其他" itself when that
        // input is empty.
        if (TextUtils.equals("其他", color)) {
            color = et_other_color.getText().toString();
            if (TextUtils.isEmpty(color)) {
                color = "其他";
            }
        }
        // In VIN mode, carId is attached only when the typed VIN equals the looked-up record's
        // VIN; otherwise no car id is set.
        if (dataBean != null) {
            if (uniqueProperty == 1 && vin.equals(dataBean.getCarVin())) {
                params.setCarId(carId);
            }
        }
        // Plate mode always attaches carId, which may be "", and takes the VIN from the lookup
        // because the VIN input is disabled.
        if (uniqueProperty == 2) {
            params.setCarId(carId);
            vin = this.vin;
        }
        // Plate is the prefix plus the uppercased number; for example, prefix P and input 12ab3
        // give P12AB3.
        if (!TextUtils.isEmpty(carNum)) params.setCarNum(carCity + carNum.toUpperCase());
        if (!TextUtils.isEmpty(vin)) {
            params.setCarVin(vin.toUpperCase());
        } else {
            params.setCarVin(vin);
        }
        params.setContractNo(contract);
        params.setGroupId(groupId);
        params.setGroupCompany(groupName);
        // A brand of "其他" forces type and model to "其他". Otherwise a type of "其他" forces only the
        // model.
        if (!TextUtils.isEmpty(brand)&&brand.equals("其他")) {
            model = "其他";
            carType = "其他";}else if (!TextUtils.isEmpty(brand)){
            if (!TextUtils.isEmpty(carType)){
                if (carType.equals("其他"))
                    model = "其他";
            }
        }
        // Empty or null brand, model and type are sent as "-".
        params.setCarBrand(TextUtils.isEmpty(brand) ? "-" : brand);
        params.setCarModel(TextUtils.isEmpty(model) ? "-" : model);
        params.setCarType(TextUtils.isEmpty(carType) ? "-" : carType);
        params.setCarColor(color);
        // The typed owner wins when the input is non-empty; otherwise the looked-up value is sent,
        // or "" if no car was found.
        if (isChangeName) {
            params.setCarOwnerName(carName);
        } else {
            params.setCarOwnerName(ownerName);
        }
        if (isChangeTel) {
            params.setCarOwnerTel(carPhone);
        } else {
            params.setCarOwnerTel(ownerTel);
        }
        params.setSource("1");
        params.setServiceAddress(location);
        params.setFundProviderId(provideId);
        // Adding to the back stack lets the step 3 back navigation pop back to this fragment with
        // its inputs intact.
        SelfHelpInstallActivity mActivity = (SelfHelpInstallActivity) this.mActivity;
        mActivity.setCurStep(2);
        mActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_self_install, SelfHelpStep3.newInstance(params, list))
                .addToBackStack(null)
                .commit();
    }

    /**
     * 获取车辆唯一属性
     */
    private void getCheckVIN() {
        // Reads data.uniqueProperty. Value 1 marks VIN as required and watches the VIN input.
        // Value 2 hides VIN scanning, disables the VIN input and watches the plate input. Any
        // other value attaches no watcher. Parse errors are only printed.
        final OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId", groupId);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.GET_CHECK_CAR_UNIQUE_PROPERTY, params, new SpotsCallback<String>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString returns the nested object as JSON text, which is parsed a second
                    // time here.
                    JSONObject object = new JSONObject(jsonObject.optString("data"));
                    uniqueProperty = object.optInt("uniqueProperty");
                    if (uniqueProperty == 1) {
                        tvImport1.setVisibility(View.VISIBLE);
                        tvImport2.setVisibility(View.INVISIBLE);
                        // The watcher is attached only after this response, so text typed earlier
                        // triggers no lookup until it changes again.
                        etVinNum.addTextChangedListener(vinWatcher);
                    } else if (uniqueProperty == 2) {
                        ibScanVin.setVisibility(View.INVISIBLE);
                        tvImport1.setVisibility(View.INVISIBLE);
                        tvImport2.setVisibility(View.VISIBLE);
                        etVinNum.setEnabled(false);
                        etVinNum.setHint("无需填写车架号");
                        etCarNum.addTextChangedListener(carWatcher);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据车架号或车牌号查询车辆信息
     */
    private void queryCar() {
        // Looks up the car by VIN or by full plate, depending on uniqueProperty, and prefills the
        // form or clears it when nothing matches.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId", groupId);
        boolean flag = false;
        if (uniqueProperty == 1) {
            String vin = etVinNum.getText().toString().trim();
            params.put("carVin", vin);
            flag = TextUtils.isEmpty(vin);
        }
        if (uniqueProperty == 2) {
            String carCity = tvCityCar.getText().toString().trim();
            String carNum = etCarNum.getText().toString().trim();
            params.put("carNum", carCity + carNum);
            flag = TextUtils.isEmpty(carNum);
        }
        // No request is sent when the identifying input for the current mode is empty.
        if (flag) return;
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.QUICK_GET_CAR, params, new SpotsCallback<SelfCarInfoBean>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, SelfCarInfoBean selfCarInfoBean) {
                // Reset on every response, so one rejected lookup blocks next only until the next
                // successful one.
                rightVinOrCarNum = true;
                if (selfCarInfoBean.getCode() == -2) {
                    rightVinOrCarNum = false;
                    ToastUtils.show(getActivity(), selfCarInfoBean.getMsg());
                    return;
                }
                List<SelfCarInfoBean.DataBean> data = selfCarInfoBean.getData();
                // Only the first record is used when several match.
                if (!data.isEmpty()) {
                    try {
                        dataBean = data.get(0);
                        String mCarNum = dataBean.getCarNum();
                        // A stored plate longer than 5 characters is split after its first two
                        // characters, for example AB12345 into AB and 12345. Only VIN mode writes
                        // the number back, since in plate mode the user typed it.
                        if (!TextUtils.isEmpty(mCarNum) && mCarNum.length() > 5) {
                            String city = mCarNum.substring(0, 2);
                            String num = mCarNum.substring(2, mCarNum.length());
                            tvCityCar.setText(city);
                            if (uniqueProperty == 1) {
                                etCarNum.setText(num);
                            }
                        } else {
                            // A fixed default prefix is shown when the record has no usable plate.
                            tvCityCar.setText("粤B");
                            if (uniqueProperty == 1) {
                                etCarNum.setText("");
                            }
                        }
                        // Owner name and phone go into fields only; next uses them when the inputs
                        // are left empty.
                        ownerName = dataBean.getOwnerName();
                        ownerTel = dataBean.getOwnerTel();
                        vin = dataBean.getCarVin();
                        brand = dataBean.getBrand();
                        carType = dataBean.getCarType();
                        model = dataBean.getCarModel();
                        carId = String.valueOf(dataBean.getId());
                        // Joins brand, type and model with spaces, skipping empty parts; for
                        // example, brand B, empty type and model M give "B M".
                        String textThree = "";
                        if (!TextUtils.isEmpty(brand)) {
                            textThree += brand;
                        }
                        if (!TextUtils.isEmpty(carType)) {
                            textThree += " " + carType;
                        }
                        if (!TextUtils.isEmpty(model)) {
                            textThree += " " + model;
                        }
                        tvBrand.setText(textThree);
                        if (!TextUtils.isEmpty(dataBean.getColor())) {
                            tvColor.setText(dataBean.getColor());
                        }
                        provideId=dataBean.getFundProviderId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Clears everything from an earlier match so nothing stale reaches next;
                    // provideId 0 lets findProvide fall back to the first funder.
                    carId = "";
                    ownerName = "";
                    ownerTel = "";
                    brand = "";
                    carType = "";
                    model = "";
                    vin = "";
                    tvBrand.setText("");
                    tvColor.setText("");
                    et_other_color.setText("");
                    ll_other_color.setVisibility(View.GONE);
                    etName.setText("");
                    etPhone.setText("");
                    provideId=0;
                    tv_capitalSide.setText("");
                }
                // Refreshes the funder label so it shows the provider whose id now sits in
                // provideId.
                if(!TextUtils.isEmpty(groupId)){
                    findProvide();
                }
            }
        });
    }

    /**
     * 车牌号输入感应
     */
    private TextWatcher carWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // At 5 or more characters, every keystroke that changes the text triggers both
            // requests. lastCarNum is updated even for shorter text.
            if (charSequence.length() >= 5) {
                if (!charSequence.toString().equals(lastCarNum)) {
                    queryCar();
                    checkIsSendOrder();
                }
            }
            lastCarNum = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 车架号输入感应
     */
    private TextWatcher vinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only an exact length of 17 triggers the requests, so a pasted 18-character string
            // does not.
            if (charSequence.length() == 17) {
                if (!charSequence.toString().equals(lastVin)) {
                    queryCar();
                    checkIsSendOrder();
                }
            }
            lastVin = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 2007) {
            // The setText also fires vinWatcher when it is attached and the result has 17
            // characters.
            String vinResult = data.getStringExtra("recogResult");
            etVinNum.setText(vinResult);
            queryCar();
        } else if (data != null && requestCode == 19) {
            ArrayList<String> listResult = data.getStringArrayListExtra("listResult");
            if (listResult != null && listResult.size() > 0) {
                String carNumStr = listResult.get(0);
                // Same two-character split as in queryCar, but here 5 characters are enough;
                // shorter results only show a toast.
                if (carNumStr.length() >= 5) {
                    String cityStr = carNumStr.substring(0, 2);
                    String numberStr = carNumStr.substring(2, carNumStr.length());
                    tvCityCar.setText(cityStr);
                    // In plate mode this setText also fires carWatcher, in addition to the
                    // explicit queryCar below.
                    etCarNum.setText(numberStr);
                    if (uniqueProperty == 2) {
                        queryCar();
                    }
                } else {
                    ToastUtils.show(mContext, "车牌不合法");
                }
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration lets receiveEvent get the results of the selection screens opened from
        // onClick.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);

        // Events without data are dropped before the casts below.
        if (null == event.getData()) {
            return;
        }

        switch (event.getCode()) {
            // Code 5 carries the plate prefix as a String.
            case 5:
                tvCityCar.setText((String) event.getData());
                break;
            case 6:
                // Code 6 carries a Bundle with keys brand, serise and model. When all three are
                // "其他", only that single word is shown.
                Bundle bundle = (Bundle) event.getData();
                brand = bundle.getString("brand");
                carType = bundle.getString("serise");
                model = bundle.getString("model");
                if (brand.equals("其他") && model.equals("其他") && carType.equals("其他")) {
                    tvBrand.setText("其他");
                } else {
                    tvBrand.setText(brand + " " + carType + " " + model);
                }
                break;
            case 7:
                // Code 7 carries the color. "其他" reveals the custom input; any other color hides
                // it and clears its text.
                String colorStr = (String) event.getData();
                tvColor.setText(colorStr);
                if (TextUtils.equals("其他", colorStr)) {
                    ll_other_color.setVisibility(View.VISIBLE);
                } else {
                    ll_other_color.setVisibility(View.GONE);
                    et_other_color.setText("");
                }
                break;
            case 36:
                // Code 36 carries the funder's name and id; this id then wins in findProvide if it
                // appears in the list.
                Bundle info = (Bundle) event.getData();
                tv_capitalSide.setText(info.getString("provideName"));
                provideId = info.getInt("id");
                break;
        }
    }

    /**
     * 获取资金方
     */
    private void findProvide() {
        // Keeps the current provideId if it is in the group's list, otherwise selects the first
        // entry. For example, after a failed lookup sets 0, the first provider is chosen. Null or
        // empty data and failures leave the label unchanged.
        CDAHttpUtil.getFindProvide(mActivity, groupId, new CDAHttpUtil.SimpleCallBack<CapitalSideBean>() {

            @Override
            public void onSuccess(CapitalSideBean capitalSideBean) {
                if (capitalSideBean != null) {
                    if (capitalSideBean.getData() != null) {
                        if (!capitalSideBean.getData().isEmpty()){
                            boolean flag = false;
                            for (CapitalSideBean.DataBean b:capitalSideBean.getData()){
                                // Ids are compared as their decimal text.
                                if (TextUtils.equals(""+b.getId(),""+provideId)){
                                    flag=true;
                                    tv_capitalSide.setText(b.getProviderName());
                                    provideId=b.getId();
                                    break;
                                }
                            }
                            if (!flag){
                                tv_capitalSide.setText(capitalSideBean.getData().get(0).getProviderName());
                                provideId=capitalSideBean.getData().get(0).getId();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 判断该车是否已经发单
     */
    private void checkIsSendOrder() {
        // Asks whether the car already has an order. Unlike queryCar, plate mode here sends only
        // the number input, without the prefix.
        final OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId", groupId);
        boolean flag = false;
        if (uniqueProperty == 1) {
            String vin = etVinNum.getText().toString().trim();
            params.put("carVin", vin);
            flag = TextUtils.isEmpty(vin);
        } else if (uniqueProperty == 2) {
            String carNum = etCarNum.getText().toString().trim();
            params.put("carNum", carNum);
            flag = TextUtils.isEmpty(carNum);
        }
        if (flag) return;
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.CHECK_IS_SEND_ORDER, params, new SpotsCallback<String>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject object = new JSONObject(jsonObject.optString("data"));
                    // Kept in a field so btn_next can show the dialog again later without another
                    // request.
                    status = object.optInt("status");

                    if (status==1){
                        sendingOrder();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提示该车辆已经在安装
     */
    private void sendingOrder() {
        // The dialog is informational only; its button just dismisses it.
        final MaterialDialog mMaterialDialog = new MaterialDialog(mActivity);
        mMaterialDialog
                .setTitle("该车已在安装！")
                .setMessage("该车已在安装中，不能同时安装！")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();

    }

    /**
     * 校验车牌号是否合格
     */
    private void checkCarNum(final String carCity, final String carNum, String carId) {
        // An empty plate skips the server check; next then applies the plate-mode emptiness rule
        // itself.
        if (TextUtils.isEmpty(carNum)){
            next(carCity,carNum);
            return;
        }
        final OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId", groupId);
        // carId is "" when no car matched, which is still sent.
        params.put("carNum", carCity + carNum);
        params.put("carId", carId);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.CHECK_CAR_NUM, params, new SpotsCallback<String>(mContext, "正在加载...") {
            @Override
            public void onSuccess(Response response, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing data or checkCarNum key shows a toast. Values other than 0 and 1
                    // do nothing.
                    if (jsonObject.has("data")){
                        JSONObject object = new JSONObject(jsonObject.optString("data"));
                        if (object.has("checkCarNum")){
                            checkCarNum = object.optInt("checkCarNum");
                            if (checkCarNum ==1){//未通过
                                ToastUtils.show(getActivity(),"车牌校验未通过，请重新填写");
                            }else if (checkCarNum == 0){//通过
                                next(carCity,carNum);
                            }
                        }else {
                            ToastUtils.show(getActivity(),"未知错误");
                        }
                    }else {
                        ToastUtils.show(getActivity(),"服务器数据错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
