/*
 * Copies each view that HomeFragment declares with @Bind from an inflated layout into the
 * fragment's fields, and clears those fields again. bind looks up every required id in the source
 * through ButterKnife's Finder, which fails with an error naming the field when a view is missing,
 * and casts the view to the field's declared type. unbind sets the same nineteen fields back to
 * null. The ids and fields here must match the annotations in HomeFragment, so adding or renaming
 * a bound field means changing both methods.
 */
package com.bridarex.gps.bycda.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

/**
 * The type bound T lets the same binder serve HomeFragment or a subclass of it. Because the binder
 * sits in the same package, it can assign the fragment's package-private fields directly.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for the ids; HomeFragment.initView passes the
   * inflated root view. The quoted description string given with each lookup only appears in the
   * error message when the id is absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRlMain = finder.castView((View) finder.findRequiredView(source, R.id.rl_homefragment_mian, "field 'mRlMain'"), R.id.rl_homefragment_mian, "field 'mRlMain'");
    target.mLayoutDevice = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_devicelist, "field 'mLayoutDevice'"), R.id.ll_home_devicelist, "field 'mLayoutDevice'");
    target.mLayoutAlarm = finder.castView((View) finder.findRequiredView(source, R.id.ll_main_alarminfo, "field 'mLayoutAlarm'"), R.id.ll_main_alarminfo, "field 'mLayoutAlarm'");
    target.mLlSubscribe = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_subscribe, "field 'mLlSubscribe'"), R.id.ll_home_subscribe, "field 'mLlSubscribe'");
    target.mTvDevice = finder.castView((View) finder.findRequiredView(source, R.id.tv_main_device, "field 'mTvDevice'"), R.id.tv_main_device, "field 'mTvDevice'");
    target.mTvGroupName = finder.castView((View) finder.findRequiredView(source, R.id.tv_homefragment_groupname, "field 'mTvGroupName'"), R.id.tv_homefragment_groupname, "field 'mTvGroupName'");
    target.mTvBageView = finder.castView((View) finder.findRequiredView(source, R.id.tv_homefragment_bageview, "field 'mTvBageView'"), R.id.tv_homefragment_bageview, "field 'mTvBageView'");
    target.mLlPhoto = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_photo, "field 'mLlPhoto'"), R.id.ll_home_photo, "field 'mLlPhoto'");
    target.mLlTask = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_task, "field 'mLlTask'"), R.id.ll_home_task, "field 'mLlTask'");
    target.mLlMore = finder.castView((View) finder.findRequiredView(source, R.id.ll_home_more, "field 'mLlMore'"), R.id.ll_home_more, "field 'mLlMore'");
    target.mIvNowTakeCheck = finder.castView((View) finder.findRequiredView(source, R.id.iv_bageview_nowtakecheck_homefragment, "field 'mIvNowTakeCheck'"), R.id.iv_bageview_nowtakecheck_homefragment, "field 'mIvNowTakeCheck'");
    target.mIvNowTakeTask = finder.castView((View) finder.findRequiredView(source, R.id.iv_bageview_nowtaketask_homefragment, "field 'mIvNowTakeTask'"), R.id.iv_bageview_nowtaketask_homefragment, "field 'mIvNowTakeTask'");
    target.mRv = finder.castView((View) finder.findRequiredView(source, R.id.rv_statistics_home, "field 'mRv'"), R.id.rv_statistics_home, "field 'mRv'");
    // clReShare and clSendShare are declared as plain View, so the found view is assigned as it
    // is, with no castView step.
    target.clReShare = (View) finder.findRequiredView(source, R.id.cl_re_share, "field 'clReShare'");
    target.clSendShare = (View) finder.findRequiredView(source, R.id.cl_send_share, "field 'clSendShare'");
    target.tvReceiveShare = finder.castView((View) finder.findRequiredView(source, R.id.tv_share, "field 'tvReceiveShare'"), R.id.tv_share, "field 'tvReceiveShare'");
    target.tvReCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_re_count, "field 'tvReCount'"), R.id.tv_re_count, "field 'tvReCount'");
    target.tvSendShare = finder.castView((View) finder.findRequiredView(source, R.id.tv_send_share, "field 'tvSendShare'"), R.id.tv_send_share, "field 'tvSendShare'");
    target.tvSendCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_send_count, "field 'tvSendCount'"), R.id.tv_send_count, "field 'tvSendCount'");
  }

  /**
   * Drops every view reference so the fragment no longer holds the view tree; any code that reads
   * these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.mRlMain = null;
    target.mLayoutDevice = null;
    target.mLayoutAlarm = null;
    target.mLlSubscribe = null;
    target.mTvDevice = null;
    target.mTvGroupName = null;
    target.mTvBageView = null;
    target.mLlPhoto = null;
    target.mLlTask = null;
    target.mLlMore = null;
    target.mIvNowTakeCheck = null;
    target.mIvNowTakeTask = null;
    target.mRv = null;
    target.clReShare = null;
    target.clSendShare = null;
    target.tvReceiveShare = null;
    target.tvReCount = null;
    target.tvSendShare = null;
    target.tvSendCount = null;
  }
}
