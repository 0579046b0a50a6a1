/*
 * Connects the repair-info activity to its layout. bind() looks up each view by ID, casts it into
 * the matching field on the target, and attaches debounced click handlers for the submit and back
 * buttons. unbind() clears the view fields again.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelfHelpRepairInfoAct$$ViewBinder<T extends com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRepairInfoAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the ID is missing, so every field here
    // is non-null after bind. The quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.device_list, "field 'device_list'");
    target.device_list = finder.castView(view, R.id.device_list, "field 'device_list'");
    view = finder.findRequiredView(source, R.id.car_info_text, "field 'car_info_text'");
    target.car_info_text = finder.castView(view, R.id.car_info_text, "field 'car_info_text'");
    view = finder.findRequiredView(source, R.id.car_vin_text, "field 'car_vin_text'");
    target.car_vin_text = finder.castView(view, R.id.car_vin_text, "field 'car_vin_text'");
    view = finder.findRequiredView(source, R.id.et_remark_irder_info, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.et_remark_irder_info, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.remark_len, "field 'remark_len'");
    target.remark_len = finder.castView(view, R.id.remark_len, "field 'remark_len'");
    view = finder.findRequiredView(source, R.id.sure_btn, "field 'sure_btn' and method 'onViewClicked'");
    target.sure_btn = finder.castView(view, R.id.sure_btn, "field 'sure_btn'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled. Both buttons share onViewClicked, which picks the action by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_info_2_text, "field 'car_info_2_text'");
    target.car_info_2_text = finder.castView(view, R.id.car_info_2_text, "field 'car_info_2_text'");
    // The back button gets no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners stay on the views, still holding
    // the target.
    target.mLlStatusBar = null;
    target.device_list = null;
    target.car_info_text = null;
    target.car_vin_text = null;
    target.et_remark = null;
    target.remark_len = null;
    target.sure_btn = null;
    target.car_info_2_text = null;
  }
}
