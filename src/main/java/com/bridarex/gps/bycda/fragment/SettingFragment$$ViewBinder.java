/*
 * Connects every view field of SettingFragment to the view with the matching resource id in the
 * fragment's layout, and releases those views again. ButterKnife.bind(this, mRootView) in
 * SettingFragment.initView reaches bind, which looks each id up as a required view through the
 * supplied Finder, casts it to the field's declared type and stores it straight into the fragment.
 * unbind sets the same 31 fields back to null. The fragment may only touch these fields after bind
 * has run and before unbind runs.
 */
package com.bridarex.gps.bycda.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

/**
 * Typed on T so one binder serves SettingFragment and any subclass of it; it writes the fields
 * directly, which works because those fields are package-private and this class is in the same
 * package.
 */
public class SettingFragment$$ViewBinder<T extends com.bridarex.gps.bycda.fragment.SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored in its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.rl_main_settingfragment, "field 'mRlMain'");
    // castView checks the found view against the field's type and throws with the same description
    // if the layout has a different widget class under this id.
    target.mRlMain = (RelativeLayout) finder.castView(view, R.id.rl_main_settingfragment, "field 'mRlMain'");
    view = finder.findRequiredView(source, R.id.iv_settingfragment_refresh, "field 'mIvRefresh'");
    target.mIvRefresh = (ImageView) finder.castView(view, R.id.iv_settingfragment_refresh, "field 'mIvRefresh'");
    view = finder.findRequiredView(source, R.id.iv_setting_passinterval, "field 'mIvPassInterval'");
    target.mIvPassInterval = (ImageView) finder.castView(view, R.id.iv_setting_passinterval, "field 'mIvPassInterval'");
    view = finder.findRequiredView(source, R.id.iv_setting_stopoil, "field 'mIvStopOil'");
    target.mIvStopOil = (ImageView) finder.castView(view, R.id.iv_setting_stopoil, "field 'mIvStopOil'");
    view = finder.findRequiredView(source, R.id.iv_setting_restart, "field 'mIvRestart'");
    target.mIvRestart = (ImageView) finder.castView(view, R.id.iv_setting_restart, "field 'mIvRestart'");
    view = finder.findRequiredView(source, R.id.iv_setting_light, "field 'mIvLight'");
    target.mIvLight = (ImageView) finder.castView(view, R.id.iv_setting_light, "field 'mIvLight'");
    // The four ll_setting_* panels are declared as plain View in the fragment, so they are stored
    // without a cast. initView still reads their LayoutParams as LinearLayout.LayoutParams, and
    // that depends on their parent in the layout, not on this field type.
    view = finder.findRequiredView(source, R.id.ll_setting_passinterval, "field 'mLlPassInterval'");
    target.mLlPassInterval = view;
    view = finder.findRequiredView(source, R.id.ll_setting_stopoil, "field 'mLlStopOil'");
    target.mLlStopOil = view;
    view = finder.findRequiredView(source, R.id.ll_setting_restart, "field 'mLlRestart'");
    target.mLlRestart = view;
    view = finder.findRequiredView(source, R.id.ll_setting_light, "field 'mLlLight'");
    target.mLlLight = view;
    // The ll_click_* rows are the tap targets that the fragment registers with itself as click
    // listener in initEvent.
    view = finder.findRequiredView(source, R.id.ll_click_passinterval, "field 'mLlClickP'");
    target.mLlClickP = (LinearLayout) finder.castView(view, R.id.ll_click_passinterval, "field 'mLlClickP'");
    view = finder.findRequiredView(source, R.id.ll_click_stopoil, "field 'mLlClickS'");
    target.mLlClickS = (LinearLayout) finder.castView(view, R.id.ll_click_stopoil, "field 'mLlClickS'");
    view = finder.findRequiredView(source, R.id.ll_click_restart, "field 'mLlClickR'");
    target.mLlClickR = (LinearLayout) finder.castView(view, R.id.ll_click_restart, "field 'mLlClickR'");
    view = finder.findRequiredView(source, R.id.ll_click_light, "field 'mLlClickL'");
    target.mLlClickL = (LinearLayout) finder.castView(view, R.id.ll_click_light, "field 'mLlClickL'");
    view = finder.findRequiredView(source, R.id.tv_passinterval_passinterval, "field 'mTvPassInterval'");
    target.mTvPassInterval = (TextView) finder.castView(view, R.id.tv_passinterval_passinterval, "field 'mTvPassInterval'");
    view = finder.findRequiredView(source, R.id.tv_stopoil_stopoil, "field 'mTvStopOil'");
    target.mTvStopOil = (TextView) finder.castView(view, R.id.tv_stopoil_stopoil, "field 'mTvStopOil'");
    view = finder.findRequiredView(source, R.id.tv_restart_restart, "field 'mTvRestart'");
    target.mTvRestart = (TextView) finder.castView(view, R.id.tv_restart_restart, "field 'mTvRestart'");
    view = finder.findRequiredView(source, R.id.tv_light_light, "field 'mTvLight'");
    target.mTvLight = (TextView) finder.castView(view, R.id.tv_light_light, "field 'mTvLight'");
    view = finder.findRequiredView(source, R.id.rl_online_setting, "field 'mRlOnline'");
    target.mRlOnline = (RelativeLayout) finder.castView(view, R.id.rl_online_setting, "field 'mRlOnline'");
    view = finder.findRequiredView(source, R.id.rl_driving_setting, "field 'mRlDrive'");
    target.mRlDrive = (RelativeLayout) finder.castView(view, R.id.rl_driving_setting, "field 'mRlDrive'");
    view = finder.findRequiredView(source, R.id.rl_stop_setting, "field 'mRlStop'");
    target.mRlStop = (RelativeLayout) finder.castView(view, R.id.rl_stop_setting, "field 'mRlStop'");
    // These three check boxes hold the switch states that saveSetting reads and posts.
    view = finder.findRequiredView(source, R.id.cb_online_setting, "field 'mCbOnline'");
    target.mCbOnline = (CheckBox) finder.castView(view, R.id.cb_online_setting, "field 'mCbOnline'");
    view = finder.findRequiredView(source, R.id.cb_driving_setting, "field 'mCbDriving'");
    target.mCbDriving = (CheckBox) finder.castView(view, R.id.cb_driving_setting, "field 'mCbDriving'");
    view = finder.findRequiredView(source, R.id.cb_stop_setting, "field 'mCbStop'");
    target.mCbStop = (CheckBox) finder.castView(view, R.id.cb_stop_setting, "field 'mCbStop'");
    view = finder.findRequiredView(source, R.id.rl_passinterval_item, "field 'mRlPItem'");
    target.mRlPItem = (RelativeLayout) finder.castView(view, R.id.rl_passinterval_item, "field 'mRlPItem'");
    view = finder.findRequiredView(source, R.id.rl_stopoil_item, "field 'mRlSItem'");
    target.mRlSItem = (RelativeLayout) finder.castView(view, R.id.rl_stopoil_item, "field 'mRlSItem'");
    view = finder.findRequiredView(source, R.id.rl_restart_item, "field 'mRlRItem'");
    target.mRlRItem = (RelativeLayout) finder.castView(view, R.id.rl_restart_item, "field 'mRlRItem'");
    view = finder.findRequiredView(source, R.id.rl_light_item, "field 'mRlLight'");
    target.mRlLight = (RelativeLayout) finder.castView(view, R.id.rl_light_item, "field 'mRlLight'");
    view = finder.findRequiredView(source, R.id.ll_text, "field 'mLlText'");
    target.mLlText = (LinearLayout) finder.castView(view, R.id.ll_text, "field 'mLlText'");
    view = finder.findRequiredView(source, R.id.sv_settingfragment, "field 'mSv'");
    target.mSv = (ScrollView) finder.castView(view, R.id.sv_settingfragment, "field 'mSv'");
    // This is the last lookup. Order does not matter here because each lookup writes a different
    // field.
    view = finder.findRequiredView(source, R.id.rl_fragment_setting, "field 'mRl'");
    target.mRl = (RelativeLayout) finder.castView(view, R.id.rl_fragment_setting, "field 'mRl'");
  }

  @Override
  public void unbind(T target) {
    target.mRlMain = null;
    target.mIvRefresh = null;
    target.mIvPassInterval = null;
    target.mIvStopOil = null;
    target.mIvRestart = null;
    target.mIvLight = null;
    target.mLlPassInterval = null;
    target.mLlStopOil = null;
    target.mLlRestart = null;
    target.mLlLight = null;
    target.mLlClickP = null;
    target.mLlClickS = null;
    target.mLlClickR = null;
    target.mLlClickL = null;
    target.mTvPassInterval = null;
    target.mTvStopOil = null;
    target.mTvRestart = null;
    target.mTvLight = null;
    target.mRlOnline = null;
    target.mRlDrive = null;
    target.mRlStop = null;
    target.mCbOnline = null;
    target.mCbDriving = null;
    target.mCbStop = null;
    target.mRlPItem = null;
    target.mRlSItem = null;
    target.mRlRItem = null;
    target.mRlLight = null;
    target.mLlText = null;
    target.mSv = null;
    target.mRl = null;
  }
}
