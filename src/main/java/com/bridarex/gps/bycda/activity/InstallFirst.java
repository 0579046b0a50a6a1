/*
 * First step of a vehicle-install form: it collects a plate or frame number, the owner, brand,
 * model and salesman, plus a colour picked in ColorSelect. It checks these and forwards them in a
 * Bundle to InstallSecond. The help label toggles between plate mode and frame-number mode. Its
 * current text is the state that isComplete reads to decide what the shared input holds. The plate
 * prefix comes from AppData and is re-read in onResume, so a prefix changed while another screen
 * was open shows on return.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.SimpleWatcher;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

public class InstallFirst extends BaseNoActivity {

    public static final String TAG = "AlarmListActivity===";
    private RelativeLayout mRlCarnum;
    private TextView mTvCarNum,mTvCarNumText;
    private Button mBtNext,mBtBack;
    /**
     * mEtCarnum holds the plate number in plate mode and the frame number in frame-number mode;
     * mEtCheJia is a separate frame-number field.
     */
    private EditText mEtCarnum,mEtCarOwner,mEtBrand,mEtModel,mEtSalesman,mEtCheJia;
    private LinearLayout mLayout,mLlCarColor;
    private TextView mTvColor;
    private TextView mTvHelp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_first);
        initView();
        initEvent();
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_install_first_statusbar);
        StatusBarSettingUtils.setStatusBar(this,mLayout);
        mRlCarnum = (RelativeLayout) findViewById(R.id.rl_installfirst_carnum);
        mTvHelp = (TextView) findViewById(R.id.tv_install_first_help);
        mTvCarNumText = (TextView) findViewById(R.id.tv_installfirst_carnumtext);
        mTvCarNum = (TextView) findViewById(R.id.tv_installfirst_carnum);

        mBtNext = (Button) findViewById(R.id.bt_intallfirst_next);
        mBtBack = (Button) findViewById(R.id.bt_install_first_arr);
        mEtCarnum = (EditText) findViewById(R.id.et_install_first_carnum);
        mEtCheJia = (EditText)findViewById(R.id.et_install_first_chejia);
        mEtCarOwner = (EditText) findViewById(R.id.et_install_first_carowner);
        mEtBrand = (EditText)findViewById(R.id.et_install_first_brand);
        mEtModel = (EditText)findViewById(R.id.et_install_first_model);
        mEtSalesman = (EditText)findViewById(R.id.et_install_first_salesman);
        mTvColor =(TextView)findViewById(R.id.tv_install_first_carcolor);


        //设置edittext不要输入表情
        mEtCarnum.addTextChangedListener(new MyWather(mEtCarnum));
        // These four fields get SimpleWatcher with a limit of 20, while the plate field uses
        // MyWather below, which strips anything but letters and digits.
        mEtCarOwner.addTextChangedListener(new SimpleWatcher(mEtCarOwner,this,20));
        mEtBrand.addTextChangedListener(new SimpleWatcher(mEtBrand,this,20));
        mEtModel.addTextChangedListener(new SimpleWatcher(mEtModel,this,20));
        mEtSalesman.addTextChangedListener(new SimpleWatcher(mEtSalesman,this,20));




        mLlCarColor=(LinearLayout)findViewById(R.id.ll_install_first_carcolor);
    }

    private void initEvent() {
        mRlCarnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstallFirst.this, CarNumSelect.class);
                startActivity(intent);
            }
        });
        mTvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the mode flag: "(新车未上牌?)" means plate mode, so tapping
                // switches to frame-number mode and any other text switches back. isComplete
                // compares against the other string, so both literals must stay in step.
                if (mTvHelp.getText().equals("(新车未上牌?)")){
                    mTvCarNumText.setText("车架号");
                    mTvHelp.setText("(汽车已上牌?)");
                    // The prefix row is hidden in frame-number mode because a frame number takes
                    // no province prefix.
                    mRlCarnum.setVisibility(View.GONE);
                    mEtCarnum.setHint("请输入17位英文或数字");
                }else{
                    mTvCarNumText.setText("车牌号");
                    mTvHelp.setText("(新车未上牌?)");
                    mRlCarnum.setVisibility(View.VISIBLE);
                    mEtCarnum.setHint("请输入英文或数字");
                }

            }
        });
        //下一步
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isComplete();
            }
        });
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLlCarColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult accepts any returned data without checking this request code.
                toSelectColor(1);
            }
        });
    }

    private void toSelectColor(int requestCode) {
        Intent intent=new Intent(this,ColorSelect.class);
        startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置车牌号
        mTvCarNum.setText(AppData.GetInstance(this).getProvince()+AppData.GetInstance(this).getLetter());
    }

    /**
     * 判断所有输入的数据是否已经填写
     */
    private void isComplete(){
        //判断车牌号和车架号必须填写一个

        String carNum=mEtCarnum.getText().toString().trim();
        String cheJia=mEtCheJia.getText().toString().trim();
        // In frame-number mode the shared input holds the frame number, not the plate.
        if (mTvHelp.getText().equals("(汽车已上牌?)")) {
            // In frame-number mode, a non-empty shared input wins over mEtCheJia: with the shared
            // input set and mEtCheJia empty, cheJia becomes the shared input. carNum is cleared so
            // the plate length checks below are skipped.
            cheJia = carNum.equals("") ? cheJia : carNum;
            carNum = "";
        }
        if (carNum.equals("")&&cheJia.equals("")){
            ToastUtils.show(this,"车牌号和车架号至少填写一项");
            return;
        }

        if (!carNum.equals("")) {
            // Only the typed part is checked, without the prefix: "A12345" (6) passes, "A1234567"
            // (8) is too long, and "A123" (4) is too short.
            if (carNum.length() > 6) {
                ToastUtils.show(this, "车牌号码过长");
                return;
            }else if (carNum.length()<5) {
                ToastUtils.show(this, "车牌号码过短");
                return;

            }
        }

        if (!cheJia.equals("")){
            // Only a length under 17 is rejected here; longer values reach the next step.
            if (cheJia.length()<17){
                ToastUtils.show(this,"车架号长度必须为17位");
                return;
            }
        }


        String ownerName=mEtCarOwner.getText().toString().trim();
        String brand=mEtBrand.getText().toString().trim();
        String model=mEtModel.getText().toString().trim();

        // Checks run in order and stop at the first empty field, so only one toast shows per tap.
        // The salesman field is never checked and may be empty.
        if (ownerName.equals("")) {
            ToastUtils.show(this,"请输入车主姓名");
            return;
        }else if (brand.equals("")) {
            ToastUtils.show(this,"请输入车辆品牌");
            return;
        }else if(model.equals("")){
            ToastUtils.show(this,"请输入车辆型号");
            return;
        }else if(mTvColor.getText().equals("")){
            ToastUtils.show(this,"请选择车辆颜色");
            return;
        }


        //设置当前无车
        AppData.GetInstance(this).setIsHaveCarNum(0);

        Intent intent = new Intent(InstallFirst.this, InstallSecond.class);
        Bundle bundle = new Bundle();
        // The full plate is the prefix label plus the typed part, for example "XY" + "12345" gives
        // "XY12345". It is empty when no plate was entered, so InstallSecond can tell the cases
        // apart.
        bundle.putString("carnum",carNum.equals("")?"":mTvCarNum.getText().toString()+carNum);
        bundle.putString("chejia",cheJia);
        bundle.putString("carowner",mEtCarOwner.getText().toString().trim());
        bundle.putString("brand",mEtBrand.getText().toString().trim());
        bundle.putString("model",mEtModel.getText().toString().trim());
        bundle.putString("carcolor",mTvColor.getText()+"");
        bundle.putString("salesman",mEtSalesman.getText().toString().trim());
        // Passes on the "from" extra this screen was started with; it is null if the caller set
        // none.
        bundle.putString("from",getIntent().getStringExtra("from"));
        intent.putExtra("install1",bundle);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null result intent updates the colour whatever the result code; closing
        // ColorSelect without setting a result leaves the previous colour.
        if (data != null) {
            String color=data.getExtras().getString("color");
            //设置颜色
            mTvColor.setText(color);
        }
    }

    /**
     * Keeps the plate input to ASCII letters and digits and warns when it grows past six
     * characters.
     */
    class MyWather implements TextWatcher {
        private EditText editText;
        private String filtered;

        public MyWather(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Every character outside 0-9, a-z and A-Z is removed, for example "ab-1 2" becomes
            // "ab12".
            filtered = editText.getText().toString().trim().replaceAll("[^0-9a-zA-Z]", "");
            filtered = filtered.trim();
            // setText re-enters onTextChanged. On that second pass the text already equals the
            // filtered value, so the replacement and toast do not repeat. setSelection keeps the
            // cursor at the end.
            if (!editText.getText().toString().trim().equals(filtered)) {
                editText.setText(filtered);
                editText.setSelection(filtered.length());
                Toast.makeText(InstallFirst.this, "请输入字母或者数字", Toast.LENGTH_SHORT).show();
            }
            // This only warns and does not truncate. The hard length limits are applied later in
            // isComplete.
            if (filtered.length()>6){
                ToastUtils.show(InstallFirst.this,"请输入正确的车牌号");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
