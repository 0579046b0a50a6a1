/*
 * Connects RemoveOrderAct's layout to its fields through ButterKnife. bind finds each required
 * view in source and stores it in target: the status bar container, the step circles and connector
 * lines of the progress indicator, the tips text, the indicator's container and a divider. The
 * back button gets only a click listener, which forwards to onViewClicked. unbind nulls all eleven
 * fields, and the listener on the back button is left in place.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class RemoveOrderAct$$ViewBinder<T extends RemoveOrderAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the id is missing from the
    // layout, so every id bound here must exist in activity_remove_order_layout for the screen to
    // open.
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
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
    view = finder.findRequiredView(source, R.id.tips_layout, "field 'tips_layout'");
    target.tips_layout = finder.castView(view, R.id.tips_layout, "field 'tips_layout'");
    view = finder.findRequiredView(source, R.id.step_view_layout, "field 'step_view_layout'");
    target.step_view_layout = finder.castView(view, R.id.step_view_layout, "field 'step_view_layout'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    // line1 is declared as a plain View, so the found view is assigned directly without castView.
    target.line1 = view;
    // The back button has no field, only a click handler, so nothing for it appears in unbind.
    view = finder.findRequiredView(source, R.id.bt_back_install_order, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so one quick
    // double tap cannot move the flow back two steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, so target no longer refers to the views of its layout.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mIvStepFirst = null;
    target.mIvLineStepFirst = null;
    target.mIvStepSecond = null;
    target.mIvLineLeftSteptwo = null;
    target.mIvLineRightSteptwo = null;
    target.mIvStepThird = null;
    target.mIvLineStepThird = null;
    target.tips_layout = null;
    target.step_view_layout = null;
    target.line1 = null;
  }
}
