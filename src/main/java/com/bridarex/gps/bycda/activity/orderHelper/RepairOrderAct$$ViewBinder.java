/*
 * Connects RepairOrderAct's annotated fields to views in its inflated layout and wires up its back
 * button. bind looks up each required view by id, narrows it to the field's declared type and
 * stores it on the target. If an id is missing, findRequiredView fails with the quoted field name
 * in its message. unbind clears the same fields so the activity no longer holds the views.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class RepairOrderAct$$ViewBinder<T extends RepairOrderAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup follows the same two steps: findRequiredView fetches the view from source, then
   * castView narrows it to the field type. The field description is passed along so any failure
   * names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_step_first, "field 'mIvStepFirst'");
    target.mIvStepFirst = finder.castView(view, R.id.iv_step_first, "field 'mIvStepFirst'");
    view = finder.findRequiredView(source, R.id.iv_line_step_first, "field 'mIvLineStepFirst'");
    target.mIvLineStepFirst = finder.castView(view, R.id.iv_line_step_first, "field 'mIvLineStepFirst'");
    view = finder.findRequiredView(source, R.id.iv_step_second, "field 'mIvStepSecond'");
    target.mIvStepSecond = finder.castView(view, R.id.iv_step_second, "field 'mIvStepSecond'");
    view = finder.findRequiredView(source, R.id.iv_line_left_steptwo, "field 'mIvLineLeftSteptwo'");
    target.mIvLineLeftSteptwo = finder.castView(view, R.id.iv_line_left_steptwo, "field 'mIvLineLeftSteptwo'");
    view = finder.findRequiredView(source, R.id.iv_line_right_steptwo, "field 'mIvLineRightSteptwo'");
    target.mIvLineRightSteptwo = finder.castView(view, R.id.iv_line_right_steptwo, "field 'mIvLineRightSteptwo'");
    view = finder.findRequiredView(source, R.id.iv_step_third, "field 'mIvStepThird'");
    target.mIvStepThird = finder.castView(view, R.id.iv_step_third, "field 'mIvStepThird'");
    view = finder.findRequiredView(source, R.id.iv_line_step_third, "field 'mIvLineStepThird'");
    target.mIvLineStepThird = finder.castView(view, R.id.iv_line_step_third, "field 'mIvLineStepThird'");
    view = finder.findRequiredView(source, R.id.step_view_layout, "field 'step_view_layout'");
    target.step_view_layout = finder.castView(view, R.id.step_view_layout, "field 'step_view_layout'");
    // line1 is declared as a plain View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.ll_statusbar_repair_order, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_statusbar_repair_order, "field 'mLayout'");
    // The back button has no field and is only given a click listener. The debouncing listener
    // drops rapid repeated taps and forwards the accepted one to onViewClicked.
    view = finder.findRequiredView(source, R.id.bt_back_install_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls all ten bound fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mIvStepFirst = null;
    target.mIvLineStepFirst = null;
    target.mIvStepSecond = null;
    target.mIvLineLeftSteptwo = null;
    target.mIvLineRightSteptwo = null;
    target.mIvStepThird = null;
    target.mIvLineStepThird = null;
    target.step_view_layout = null;
    target.line1 = null;
    target.mLayout = null;
  }
}
