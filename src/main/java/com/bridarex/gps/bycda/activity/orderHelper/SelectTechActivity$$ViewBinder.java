/*
 * Wires a SelectTechActivity to its layout. bind looks up each required view by resource id
 * through the Finder and casts it into the matching field of the target. It also attaches
 * debounced click listeners that send both the back and the confirm button to the single
 * onViewClick handler. unbind clears the nine view fields so the target no longer holds references
 * to the views.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelectTechActivity$$ViewBinder<T extends SelectTechActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, when the id is absent, so every one
    // of these views must exist in the layout the target inflated.
    view = finder.findRequiredView(source, R.id.ll_statusbar_technician, "field 'mLlStatus'");
    target.mLlStatus = finder.castView(view, R.id.ll_statusbar_technician, "field 'mLlStatus'");
    view = finder.findRequiredView(source, R.id.rv_technician, "field 'mRvTechnician'");
    target.mRvTechnician = finder.castView(view, R.id.rv_technician, "field 'mRvTechnician'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'mRlSelect'");
    target.mRlSelect = finder.castView(view, R.id.layout_select, "field 'mRlSelect'");
    view = finder.findRequiredView(source, R.id.tv_name_technician, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name_technician, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.cb_select_technician, "field 'mCbTechnician'");
    target.mCbTechnician = finder.castView(view, R.id.cb_select_technician, "field 'mCbTechnician'");
    view = finder.findRequiredView(source, R.id.tv_start_count_technician, "field 'mTvStartCount'");
    target.mTvStartCount = finder.castView(view, R.id.tv_start_count_technician, "field 'mTvStartCount'");
    view = finder.findRequiredView(source, R.id.rb_efficiency_technician, "field 'mSrbTechnician'");
    target.mSrbTechnician = finder.castView(view, R.id.rb_efficiency_technician, "field 'mSrbTechnician'");
    view = finder.findRequiredView(source, R.id.tv_alway_technician, "field 'mTvAlways'");
    target.mTvAlways = finder.castView(view, R.id.tv_alway_technician, "field 'mTvAlways'");
    view = finder.findRequiredView(source, R.id.et_technician, "field 'mEtTechnician'");
    target.mEtTechnician = finder.castView(view, R.id.et_technician, "field 'mEtTechnician'");
    view = finder.findRequiredView(source, R.id.ib_back_technician, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap on back or confirm reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Both buttons share onViewClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_confirm_technician, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind are not removed here.
    target.mLlStatus = null;
    target.mRvTechnician = null;
    target.mRlSelect = null;
    target.mTvName = null;
    target.mCbTechnician = null;
    target.mTvStartCount = null;
    target.mSrbTechnician = null;
    target.mTvAlways = null;
    target.mEtTechnician = null;
  }
}
