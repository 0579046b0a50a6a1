/*
 * Connects the evaluation-success layout to EvaluateSuccessActivity: it stores the status-bar
 * container and routes clicks on the three buttons to onViewClicked through debouncing listeners.
 * unbind clears the single stored field.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class EvaluateSuccessActivity$$ViewBinder<T extends EvaluateSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status-bar layout is the only view kept in a field, because the activity hands it to its
    // base class.
    view = finder.findRequiredView(source, R.id.ll_statusbar_evaluate_success, "field 'mLlStatusbar'");
    target.mLlStatusbar = finder.castView(view, R.id.ll_statusbar_evaluate_success, "field 'mLlStatusbar'");
    view = finder.findRequiredView(source, R.id.iv_back_evaluate_success, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_check_evaluate_success, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_back_evaluate_success, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only mLlStatusbar is cleared; the three buttons were never stored in fields.
   */
  @Override public void unbind(T target) {
    target.mLlStatusbar = null;
  }
}
