/*
 * Screen that shows the activity_user_private layout and closes on its back button. BaseActivity
 * gets the layout id and the status bar container from the overrides below, while the init and
 * listener hooks are left empty.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;

public class UserInfoPrivateAct extends BaseActivity {

    @Bind(R.id.ll_statusbar_helper_home)
    LinearLayout mLlStatusBar;

    /**
     * Only the back button is wired to this handler, so the switch has a single case.
     */
    @OnClick(R.id.bt_back_helper_home)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back_helper_home:
                finish();
                break;
        }
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        // Returns the field filled by the ViewBinder's bind; it is null before binding.
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_private;
    }

    @Override
    public void initView() {

    }
    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
}
