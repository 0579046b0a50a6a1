/*
 * Binds the sent-shares screen's status bar, toolbar, tab layout and view pager to fields, and
 * routes back-button clicks to onViewClicked. Each view is required; binding fails if the layout
 * lacks one.
 */
package com.bridarex.gps.bycda.share.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SendShareActivity$$ViewBinder<T extends SendShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_status_bar, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_status_bar, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.id_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bt_back, "method 'onViewClicked'");
    // The debouncing listener drops a click that comes too close after another one, so a quick
    // second tap on back is not forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Only the four view fields are cleared; the back view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
