/*
 * Shows the success screen after a device removal or installation and offers one button to
 * continue. The "from" extra chooses the wording: "demolish" for removal, anything else for
 * installation. The "target" extra chooses where the button goes: "deviceList" opens
 * DeviceListActivity and sets MyApplication.mIsNeedToReset, and anything else opens MainActivity.
 * The back key is swallowed, so the button is the only way forward.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

public class Succeed extends BaseNoActivity{
    /**
     * 安装成功页面
     */

    private TextView mTvTitle;
    private TextView mTvMsg;
    private Button mBt;
    private LinearLayout mLayout;
    private String mTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succeed);
        initView();
        initData();
        initEvent();
    }

    private void initView(){
        mLayout= (LinearLayout) findViewById(R.id.ll_succeed_statusbar);
        StatusBarSettingUtils.setStatusBar(this,mLayout);
        mTvTitle  = (TextView) findViewById(R.id.tv_succeed_title);
        mTvMsg  = (TextView) findViewById(R.id.tv_succeed_message);
        mBt  = (Button) findViewById(R.id.bt_succeed);
    }
    private void initData(){
        // Both extras must be present: a missing bundle or a missing "from" throws here, and a
        // missing "target" throws later in jump2Target.
        String from = getIntent().getExtras().getString("from");
        mTarget = getIntent().getExtras().getString("target");
        if (from.equals("demolish")){
            mTvTitle.setText("拆机成功");
            mTvMsg.setText("恭喜，成功拆除设备!");
            mBt.setText("继续拆除");
        }else {
            mTvTitle.setText("安装成功");
            mTvMsg.setText("恭喜，安装信息提交!");
            mBt.setText("继续安装");
        }
    }
    private void initEvent(){
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump2Target();
            }
        });
    }

    private void jump2Target() {
        Intent intent;
        if(mTarget.equals("deviceList")){
            intent = new Intent(this,DeviceListActivity.class);
            // Set only on the device-list path, before that activity is started.
            MyApplication.mIsNeedToReset = true;
        }else {
            intent = new Intent(this,MainActivity.class);
        }
        // CLEAR_TOP removes the activities above an existing instance of the target, including
        // this screen, and SINGLE_TOP reuses that instance instead of creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes the back key, so this screen cannot be left with it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
