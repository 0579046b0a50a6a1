/*
 * Shows accepted and not-yet-accepted orders as two pages in a ViewPager, with a TabLayout bound
 * to the pager and a back arrow that closes the screen. The layout is set here in onCreate because
 * BaseNoActivity sets no content view; that base only adds the activity to AppManager and, when
 * its flag is on, registers for EventBus, which this class leaves off.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.fragment.NoReceiveFragment;
import com.bridarex.gps.bycda.fragment.ReceiveFragment;
import com.bridarex.gps.bycda.share.adapter.MyFragmentPagerAdapter;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拆机预约单：未接单、已接单两页，每页可再发起预约（SubscribeActivity → DeviceSelect）。
 * 预约提交成功后 DeviceSelect 以 CLEAR_TOP 打开本页，列表重新加载，可看到新的预约单。
 */
public class IndentActivity extends BaseNoActivity {

    /**
     * Paired with the fragments built in initView by index: index 0 goes with NoReceiveFragment
     * and index 1 with ReceiveFragment.
     */
    private String[] mTitles = {"未接单", "已接单"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because every findViewById there searches this layout.
        setContentView(R.layout.activity_indent);
        initView();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, (LinearLayout) findViewById(R.id.ll_indent_statusbar));
        findViewById(R.id.iv_indent_arr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NoReceiveFragment());
        fragments.add(new ReceiveFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_indent);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, mTitles));
        ((TabLayout) findViewById(R.id.tab_indent)).setupWithViewPager(viewPager);
    }
}
