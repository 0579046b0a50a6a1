/*
 * Shows shares in two tabs, each backed by a ProcessingFragment: the first created with "N", the
 * second with "Y". Both fragments report counts back through count(), which rewrites the tab
 * titles. The toolbar menu opens a search screen, and the back button finishes the activity.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.share.adapter.MyFragmentPagerAdapter;
import com.bridarex.gps.bycda.share.fragment.ProcessingFragment;
import com.bridarex.gps.bycda.share.listener.OnCountListener;

import java.util.ArrayList;
import java.util.List;

public class ReceiveShareActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnCountListener {

    @Bind(R.id.ll_status_bar)
    LinearLayout mLlStatusBar;
    @Bind(R.id.id_toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Initial tab titles with zero counts until the fragments report real numbers.
     */
    private String[] title = {"进行中(0)", "已过期(0)"};

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_share;
    }

    @Override
    public void initView() {
        toolbar.inflateMenu(R.menu.menu_search);
        toolbar.setOnMenuItemClickListener(this);

        List<Fragment> fragments = new ArrayList<>();
        // Each fragment gets this activity as its count listener, so either one can update the
        // titles.
        fragments.add(ProcessingFragment.newInstance("N").setCountListener(this));
        fragments.add(ProcessingFragment.newInstance("Y").setCountListener(this));

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // With a limit equal to the page count, both pages stay alive while the user swipes, so
        // both can load and report counts.
        viewPager.setOffscreenPageLimit(fragments.size());

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(myFragmentPagerAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.bt_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item opens the search screen; returning true marks the click as handled.
        startActivity(new Intent(this, ShareReceiveSearchActivity.class));
        return true;
    }

    @Override
    public void count(String processingCount, String expiredCount) {
        // Tab indexes 0 and 1 follow the order in which the fragments were added. An empty or null
        // count leaves that tab's title unchanged, and "5" gives the first tab "进行中(5)".
        TabLayout.Tab processingTab = tabLayout.getTabAt(0);
        TabLayout.Tab expiredTab = tabLayout.getTabAt(1);
        if (!TextUtils.isEmpty(processingCount))
            processingTab.setText(String.format("进行中(%s)", processingCount));
        if (!TextUtils.isEmpty(expiredCount))
            expiredTab.setText(String.format("已过期(%s)", expiredCount));
    }
}
