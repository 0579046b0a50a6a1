/*
 * Task screen with two tabs, unfinished and finished, each backed by its own fragment in a
 * ViewPager. onCreate builds the pager and ties the TabLayout to it. Every onResume asks the
 * server for the two task counts and rewrites the tab titles with them, so the counts are fetched
 * again whenever the screen returns to the foreground.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.MyTaskNumBean;
import com.bridarex.gps.bycda.fragment.Complete;
import com.bridarex.gps.bycda.fragment.NoComplete;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.google.gson.Gson;

public class MyMission extends BaseNoActivity {

    private ImageButton mIbBack;
    private LinearLayout mLayout;
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymission);
        initView();
        initEvent();
    }

    private void initView() {
        mLayout =  (LinearLayout) findViewById(R.id.ll_mission_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIbBack = (ImageButton) findViewById(R.id.bt_mission_arr);

        // setupWithViewPager takes the initial tab titles from getPageTitle, without counts, until
        // the first count request returns.
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager_mission);
        pager.setAdapter(adapter);
        mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs_mission);
        mTabLayout.setupWithViewPager(pager);
        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Relies on tabs at positions 0 and 1, which exist because the adapter reports exactly two
     * pages. Counts 3 and 5 give the titles 未完成（3） and 已完成（5）.
     */
    private void setTitleText(int noCompleteNum, int completeNum) {
        mTabLayout.getTabAt(0).setText("未完成（" + noCompleteNum + "）");
        mTabLayout.getTabAt(1).setText("已完成（" + completeNum + "）");
    }


    @Override
    protected void onResume() {
        super.onResume();
        CDAHttpUtil.getMyTaskNumber(this, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Gson parses the response string into MyTaskNumBean, whose data part carries the
                // unfinished and finished counts.
                MyTaskNumBean bean = new Gson().fromJson(data, MyTaskNumBean.class);
                setTitleText(bean.getData().getUnComplete(), bean.getData().getComplete());
            }
        });
    }


    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position, so a new NoComplete or Complete is created on first use and
            // reused after that.
            if (position == 0)
                return new NoComplete();
            else
                return new Complete();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return "未完成";
            else
                return "已完成";
        }
    }
}
