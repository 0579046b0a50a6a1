/*
 * Shows two tabbed pages, a NoProcessed fragment and a Processed fragment, in a ViewPager linked
 * to a TabLayout. Each time the screen resumes, it asks the server for the unhandled and handled
 * counts and writes them into the tab titles. It also keeps a flag that callers can set and read
 * to mark the handled page as needing a refresh.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.fragment.NoProcessed;
import com.bridarex.gps.bycda.fragment.Processed;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

public class Photo extends BaseNoActivity {
	private LinearLayout mLayout;
	private Button mBtBack;
	private TabLayout mTabLayout;
	/**
	 * Holds only what setIsNeedToRefresh last stored; starts false.
	 */
	private boolean isProcessdNeedToRefresh = false;
	public static boolean processFragmentIsRefresh;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		initView();
		initEvent();

	}

	private void initView() {
		//沉浸式标题栏
		mLayout = (LinearLayout) findViewById(R.id.ll_photo_statusbar);
		StatusBarSettingUtils.setStatusBar(this, mLayout);

		mBtBack = (Button) findViewById(R.id.bt_photo_arr);
		MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
		// 设置适配器
		ViewPager vp = (ViewPager) findViewById(R.id.pager_photo);
		vp.setAdapter(adapter);
		// 滑动栏设置
		mTabLayout = (TabLayout) findViewById(R.id.sliding_tabs_photo);
		// setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so both
		// tabs exist before onResume calls setTitleText with indexes 0 and 1.
		mTabLayout.setupWithViewPager(vp);
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
	}

	/**
	 * 作用：设置TitleText
	 */
	private void setTitleText(int unhandledNum, int handledNum) {
		// For example, counts of 3 and 5 give "未处理（3）" and "已处理（5）", replacing the plain titles
		// from getPageTitle.
		this.mTabLayout.getTabAt(0).setText("未处理（" + unhandledNum + "）");
		this.mTabLayout.getTabAt(1).setText("已处理（" + handledNum + "）");
	}

	private void initEvent() {
		mBtBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	/**
	 * 作用：设置已处理页面是否需要刷新
	 */
	public void setIsNeedToRefresh(boolean nextFragments) {
		this.isProcessdNeedToRefresh = nextFragments;
	}

	/**
	 * 作用：获取已处理页面是否需要刷新
	 */
	public boolean getIsNeedToRefresh() {
		return this.isProcessdNeedToRefresh;
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshNum();
	}

	public void refreshNum() {
		// Runs on every resume, so the counts are fetched again each time the user returns; the
		// staff and device ids in the callback are ignored.
		CDAHttpUtil.getExamineNumbers(
				Photo.this,
				2,
				new CDAHttpUtil.ExamineNumCallBack() {
					@Override
					public void onSuccess(int staffId,
										  int deviceId,
										  int examinationUnhandledNum,
										  int examinationHandledNum) {
						setTitleText(examinationUnhandledNum, examinationHandledNum);
					}
				}
		);
	}

	// =========================ViewPager功能===========================
	private class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 yields the handled fragment, and getCount limits positions
			// to 0 and 1. FragmentPagerAdapter calls getItem only when no fragment exists yet for
			// that position.
			if (position == 0) {
				return new NoProcessed();
			} else {
				return new Processed();
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return "未处理";
			} else {
				return "已处理";
			}
		}
	}
}
