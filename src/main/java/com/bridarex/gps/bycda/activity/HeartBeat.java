/*
 * Screen for setting a device's heartbeat interval. When opened with contentType 4 and a "##…#"
 * content string, it pre-fills the interval by reading the third "#"-separated field as
 * hexadecimal. On send, a checked box requires a value from 30 to 480, while an unchecked box
 * sends "0". The value goes through CDAHttpUtil.generalCommand, and on success the screen returns
 * to PbSettingActivity.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

public class HeartBeat extends BaseNoActivity {
    public static final String TAG = "HeartBeat===";
    private LinearLayout mLayout;//状态栏
    private EditText mEtTime;//时间
    private ImageView mIvBack;//返回按钮
    private CheckBox mCbHeart;//是否传回心跳包
    private RelativeLayout mRlTime;//心跳的时间回传
    private Button mBtSend;//发送
    /**
     * Fields of the incoming content split on "#". It starts empty so that a partial parse leaves
     * a known state.
     */
    private String[] mArray = new String[]{};
    private String mDeviceId;//设备id
    private String mContent;
    private int mContentType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heartbeat);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_heartbeat_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mCbHeart = (CheckBox) findViewById(R.id.cb_heartbeat_passbacksetting);
        // The box is checked before its listener is attached, so this call does not change the
        // visibility of the interval row.
        mCbHeart.setChecked(true);
        mIvBack = (ImageView) findViewById(R.id.iv_heartbeat_arr);
        mRlTime = (RelativeLayout) findViewById(R.id.rl_heartbeat_heartbeattime);
        mBtSend = (Button) findViewById(R.id.bt_heartbeat_send);
        mEtTime = (EditText) findViewById(R.id.et_heartbeat_heartbeattime);


    }

    private void initData() {
        try {
            AppData s = AppData.GetInstance(this);
            mDeviceId = s.getDeviceID();
            mContent = getIntent().getStringExtra("content");
            mContentType = getIntent().getIntExtra("contentType",0);

            // Each guard quietly leaves the field blank: no content, another content type, or a
            // string not wrapped as "##…#".
            if (mContent == null) {
                return;
            }
            if(mContentType != 4)
                return;
            if(!mContent.startsWith("##") || !mContent.endsWith("#")){
                return;
            }

            // "##1E#" splits into "", "", "1E" because String.split drops trailing empty fields.
            // The interval therefore sits at index 2 and needs at least three parts.
            mArray = mContent.split("#");
            if(mArray.length<=2)
                return;
            if (!mArray[2].equals("")) {//空就不设置数据
                // The field is hexadecimal and is shown in decimal, so "1E" becomes "30". A
                // non-hex field throws and is caught below, leaving the box empty.
                String c = "" + Integer.parseInt(mArray[2], 16);
                mEtTime.setText(c);
                mEtTime.setSelection(c.length());//对光标进行后移
            }

        } catch (Exception e) {
            // Any parse failure is only logged, and the screen still opens with the default state.
            PrintLogUtil.print( TAG + e);
        }
    }

    private void initEvent() {
        //返回按钮
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //心跳包数值传回
        mCbHeart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //心跳包数值传回
                mRlTime.setVisibility(mCbHeart.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
        //发送
        mBtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * 发送
     */
    private void send() {
        // With heartbeat return unchecked, "0" is sent as the interval.
        String time = "0";
        if (mCbHeart.isChecked()) {
            if (mEtTime.getText().toString().trim().length() == 0) {
                ToastUtils.show(this, "请输入心跳间隔");
                return;
            }
            // Non-numeric text falls back to -1, which fails the range check below.
            int port = StringUtils.toInt(mEtTime.getText().toString(), -1);
            // Both bounds are inclusive, so 30 and 480 are accepted.
            if (port < 30 || port > 480) {
                ToastUtils.show(HeartBeat.this, "心跳间隔要在30-480之间");
                return;
            } else {
                time = "" + port;
            }
        }
        CDAHttpUtil.generalCommand(this, 1, 4, time, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(HeartBeat.this, "设置成功");
                Intent i = new Intent(HeartBeat.this, PbSettingActivity.class);
                // CLEAR_TOP reuses an existing PbSettingActivity in the task and finishes the
                // activities above it, this one included.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
                i.putExtra("isFinish","yes");
                startActivity(i);
            }
        });
    }
}
