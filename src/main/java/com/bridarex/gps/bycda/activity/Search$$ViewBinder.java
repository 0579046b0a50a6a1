/*
 * Binds four views from the search layout to the fields of a Search target. Taps on the cancel
 * text and on the delete button are routed to the target's onClick through ButterKnife's
 * debouncing listener, which drops rapid repeat taps.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class Search$$ViewBinder<T extends Search> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the label names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.ll_search_statusbar, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_search_statusbar, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.fl_search, "field 'mFl'");
    target.mFl = finder.castView(view, R.id.fl_search, "field 'mFl'");
    view = finder.findRequiredView(source, R.id.rl_search, "field 'mRlDelete'");
    target.mRlDelete = finder.castView(view, R.id.rl_search, "field 'mRlDelete'");
    view = finder.findRequiredView(source, R.id.tv_search_cancle, "method 'onClick'");
    // Both click bindings pass the clicked view on, so the target's onClick tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_delete_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * unbind nulls only the view fields. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mEtSearch = null;
    target.mFl = null;
    target.mRlDelete = null;
  }
}
