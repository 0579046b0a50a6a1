/*
 * Binds ReviewOrderActivity's status-bar layout and review RecyclerView by id, narrowing each to
 * its field type. Taps on the back button go through a debouncing listener to onViewClicked.
 * unbind clears the two fields.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class ReviewOrderActivity$$ViewBinder<T extends ReviewOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.rv_review, "field 'rvReview'");
    target.rvReview = finder.castView(view, R.id.rv_review, "field 'rvReview'");
    // The back button is bound only for its click, so it gets no field.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.rvReview = null;
  }
}
