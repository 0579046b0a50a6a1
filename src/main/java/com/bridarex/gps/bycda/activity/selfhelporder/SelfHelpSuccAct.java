/*
 * Success screen shown after a self-service teardown (type 1) or repair (type 2), chosen by the
 * "type" intent extra read in initView. Continuing opens SelfHelpSearchAct again with the same
 * type passed as "SelfHelpType" and then closes this screen. The other two buttons first close
 * SelfHelpSearchAct through AppManager and then this screen. initView must run before any click,
 * because the click handler relies on type.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;

public class SelfHelpSuccAct extends BaseActivity {
    private int type = 0;
    @Bind(R.id.ll_statusbar_self_helper)
    LinearLayout mLlStatusBar;
    @Bind(R.id.type_text)
    TextView type_text;
    @Bind(R.id.btn_installed)
    Button btn_installed;
    @Bind(R.id.titlte_txt)
    TextView titlte_txt;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_succ;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initView() {
        // A missing extra gives 0, which matches neither case, so the layout's default texts stay
        // in place.
        type = getIntent().getIntExtra("type",0);
        switch (type){
            case 1:
                type_text.setText("拆机成功");
                btn_installed.setText("继续拆机");
                titlte_txt.setText("自助拆机");
                break;
            case 2:
                type_text.setText("检修成功");
                btn_installed.setText("继续检修");
                titlte_txt.setText("自助检修");
                break;

        }

    }

    @OnClick({R.id.bt_back_helper_home, R.id.btn_continue, R.id.btn_installed})
    public void OnClickView(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.bt_back_helper_home:
            case R.id.btn_continue:
                // The search screen is finished first, so closing this screen goes back past it
                // rather than returning to the search.
                AppManager.me().finishActivity(SelfHelpSearchAct.class);
                 finish();
                break;
            case R.id.btn_installed:
                // For type 0 or any other value, no screen opens, but finish still runs, so the
                // button only closes this screen.
                if(type == 1) {
                    bundle = new Bundle();
                    bundle.putInt("SelfHelpType",1);
                    AppUtils.jump2Next(mActivity,SelfHelpSearchAct.class,bundle,false);
                }else if(type ==2){
                    bundle = new Bundle();
                    bundle.putInt("SelfHelpType",2);
                    AppUtils.jump2Next(mActivity,SelfHelpSearchAct.class,bundle,false);
                }
                finish();
                break;

        }
    }
}
