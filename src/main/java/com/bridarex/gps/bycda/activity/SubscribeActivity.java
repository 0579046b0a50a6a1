/*
 * Collects a vehicle plate number, the key keeper's name and phone, and the parking location for a
 * removal order, and looks up the owner's name from the plate. Each edit of the plate field runs
 * CarNumWather, which clears the previous owner. Once the plate is 7 or 8 characters and matches
 * the plate pattern, the watcher posts a lookup whose result fills the read-only owner field and
 * mCarOwner. The Next button reruns the same check with from set to 2, which then calls jump2Next
 * to validate the other fields in order and pass all five values to DeviceSelect.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.CarnumToCarowner;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SimpleCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyWatcher;
import com.bridarex.gps.bycda.utils.SimpleWatcher;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SubscribeActivity extends BaseNoActivity {
    /**
     * 订拆界面   输入车牌号   车主姓名  钥匙保管人  保管人联系方式  车辆停靠位置
     * 根据车牌号获取车主姓名
     */
    private EditText mEtCarnum;
    private EditText mEtCarOwner;
    private EditText mEtKeyOwner;
    private EditText mEtKeyOwnerPhone;
    private EditText mEtLocation;
    private Button mBtNext;
    private ImageView mIvBack;
    private LinearLayout mLayout;
    /**
     * Owner name from the latest lookup. It is reset to null on every plate edit, and jump2Next
     * refuses to continue while it is null or empty, so text in the owner field alone is not
     * enough.
     */
    private String mCarOwner;
    /**
     * Obtained when the activity object is constructed, with the activity itself passed in.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    public static final String TAG ="SubscribeActivity===" ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        initView();
        initEvent();
    }

    private void initView() {
        mLayout= (LinearLayout) findViewById(R.id.ll_subscribe_statusbar);
        StatusBarSettingUtils.setStatusBar(this,mLayout);
        mIvBack = (ImageView) findViewById(R.id.iv_subscribe_arr);
        mBtNext = (Button) findViewById(R.id.bt_subscribe_next);
        mEtCarnum = (EditText) findViewById(R.id.et_subscribe_carnum);
        mEtCarnum.addTextChangedListener(new CarNumWather(mEtCarnum));
        mEtCarOwner = (EditText) findViewById(R.id.et_subscribe_carowner);
        // Not focusable, so the owner name can only come from the plate lookup, not from typing.
        mEtCarOwner.setFocusable(false);
        mEtKeyOwner = (EditText) findViewById(R.id.et_subscribe_keyowner);
        // The limits of 10 here and 30 below match the length checks in jump2Next.
        mEtKeyOwner.addTextChangedListener(new SimpleWatcher(mEtKeyOwner,this,10));
        mEtLocation = (EditText) findViewById(R.id.et_subscribe_location);
        mEtLocation.addTextChangedListener(new SimpleWatcher(mEtLocation,this,30));
        mEtKeyOwnerPhone  = (EditText) findViewById(R.id.et_subscribe_keyowner_phonenum);
        mEtKeyOwnerPhone.addTextChangedListener(new MyWatcher(this,mEtKeyOwnerPhone,"请输入数字"));
    }
    private void initEvent(){
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything shorter than 7 characters is rejected here; longer values go to isOk,
                // which shows a toast for more than 8.
                if (mEtCarnum.getText().toString().trim().length()<7){
                    ToastUtils.show(SubscribeActivity.this,"请输入正确的车牌号");
                }else {
                    // from = 2 makes isOk go on to jump2Next after validating. The lookup it may
                    // start is asynchronous, so jump2Next sees whatever mCarOwner the earlier
                    // lookup, started while typing, had already set.
                    isOk(mEtCarnum.getText().toString().trim(),2);
                }
            }
        });
        
    }

    /**
     * 根据车牌号获取车主姓名
     */
    private void getData(){
        Map<String,String> params=new HashMap<>(2);
        params.put("token", AppData.GetInstance(this).getToken());
        // Captured so the callback can tell whether the field still holds the plate this request
        // was for.
        final String carNum = mEtCarnum.getText().toString().trim();
        params.put("carNumOrCarVin", carNum);
        httpHelper.post(AppData.GetInstance().getBaseUrl()+ Contants.CARNUM_TOLOAD_CARINFO, params, new SimpleCallback<BaseBean<List<CarnumToCarowner>>>(this) {
            @Override
            public void onSuccess(Response response, BaseBean<List<CarnumToCarowner>> response_map) {
                // Drops a response for a plate the user has since edited, so a slow reply cannot
                // fill in the owner of a different car.
                if (!carNum.equals(mEtCarnum.getText().toString().trim())){
                    return;
                }
                List<CarnumToCarowner> data = response_map.getData();
                // A null or empty list means the car has no linked device; the handler clears the
                // owner field and shows a toast.
                if (data == null||data.size()==0){
                    uihandler.sendEmptyMessage(0);
                }else {
                    // Only the first match is used. mCarOwner takes its value even when it is
                    // null, but the field is only set for a non-null name.
                    mCarOwner = data.get(0).getOwnerName();
                    if (mCarOwner!=null){
                        mEtCarOwner.setText(mCarOwner);
                    }
                }

            }
        });
    }

    /**
     * a == 1 selects the 7-character pattern and any other value the 8-character one. Both require
     * one CJK character, then one letter, then letters or digits; the underscore inside the
     * classes is literal and matches too. Example: a CJK character, "A", then "12345" is 7
     * characters and matches with a == 1. matches() requires the whole string to fit the pattern.
     */
    private boolean isCarNum(String carNum,int a) throws PatternSyntaxException {
        String pat1 = "[\\u4e00-\\u9fa5]{1}[a-z_A-Z]{1}[a-z_A-Z_0-9]{6}";
        String pat2 = "[\\u4e00-\\u9fa5]{1}[a-z_A-Z]{1}[a-z_A-Z_0-9]{5}";
        Pattern p ;
        if(a==1){
            p= Pattern.compile(pat2);
        }else {
            p=Pattern.compile(pat1);
        }
        Matcher m = p.matcher(carNum);
        return m.matches();
    }

    /**
     * 根据用户输入的车牌号进行判断以及显示车主的操作
     * @param carNum  用户输入的字符串
     * @param from  是从那边调用此方法
     */
    private void isOk(String carNum,int from){
        if(carNum.length() == 7){
            if (!isCarNum(carNum,1)){
                ToastUtils.show(SubscribeActivity.this,"请输入正确的车牌号");
                return;
            }
            getData();
        }else if(carNum.length() == 8){
            if (!isCarNum(carNum,2)){
                ToastUtils.show(SubscribeActivity.this,"请输入正确的车牌号");
                return;
            }
            getData();
        }else if (carNum.length() > 8){
            ToastUtils.show(SubscribeActivity.this,"请输入正确的车牌号");
            return;
        }else {
            mEtCarOwner.setText("");
        }
        if (from==2){
            jump2Next();
        }

    }

    /**
     * Shows a toast on every change while the trimmed text is longer than the limit; it does not
     * cut the text.
     */
    class MyWather implements TextWatcher{

        private EditText editText;
        private int length;
        private String str;

        MyWather(EditText editText,int limit){
            this.editText = editText;
            this.length = limit;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            str = editText.getText().toString().trim();
            if (str.length()>length){
                ToastUtils.show(SubscribeActivity.this,"输入的内容不能超过"+length+"个字");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Created along with the activity, so it runs on the thread that built it. Any message,
     * whatever its what value, clears the owner field and reports that the car has no linked
     * device.
     */
    private Handler uihandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mEtCarOwner.setText("");
            ToastUtils.show(SubscribeActivity.this,"该车没有关联设备");
        }
    };



    class CarNumWather implements TextWatcher{

        public CarNumWather(EditText editText) {
            this.editText = editText;
        }

        private EditText editText;
        private String str;
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            str = editText.getText().toString().trim();
            // The owner is reset before validating, so a stale name never survives a plate change,
            // even when the new plate is too short to look up.
            mCarOwner = null;
            mEtCarOwner.setText("");
            isOk(str,1);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    private void jump2Next() {
        // The checks run in this order and stop at the first failure with a single toast.
        if (mEtCarnum.getText().toString().trim().equals("")){
            ToastUtils.show(this,"车牌号不能为空");
            return;
        }
        if (mEtCarOwner.getText().toString().trim().equals("")){
            ToastUtils.show(this,"车主姓名不能为空");
            return;
        }
        if (mCarOwner==null||"".equals(mCarOwner)){
            ToastUtils.show(this,"该车暂无可拆设备");
            return;
        }
        if (mEtKeyOwner.getText().toString().trim().equals("")){
            ToastUtils.show(this,"车钥匙保管人姓名不能为空");
            return;
        }
        if (mEtKeyOwner.getText().toString().trim().length()>10){
            ToastUtils.show(this,"车钥匙保管人姓名不能超过10个字");
            return;
        }
        if (mEtKeyOwnerPhone.getText().toString().trim().equals("")){
            ToastUtils.show(this,"车钥匙保管人电话不能为空");
            return;
        }
        if (mEtKeyOwnerPhone.getText().toString().trim().length()>20){
            ToastUtils.show(this,"车钥匙保管人电话不能超过20个字");
            return;
        }
        if (mEtLocation.getText().toString().trim().equals("")){
            ToastUtils.show(this,"车辆停靠位置信息不能为空");
            return;
        }
        if (mEtLocation.getText().toString().trim().length()>30){
            ToastUtils.show(this,"车辆停靠位置信息不能超过30个字");
            return;
        }
        // Passes the five trimmed field values under these keys.
        Intent intent = new Intent(this,DeviceSelect.class);
        intent.putExtra("carnum",mEtCarnum.getText().toString().trim());
        intent.putExtra("carowner",mEtCarOwner.getText().toString().trim());
        intent.putExtra("keykeeper",mEtKeyOwner.getText().toString().trim());
        intent.putExtra("keeperphone",mEtKeyOwnerPhone.getText().toString().trim());
        intent.putExtra("carplace",mEtLocation.getText().toString().trim());
        startActivity(intent);
    }
}
