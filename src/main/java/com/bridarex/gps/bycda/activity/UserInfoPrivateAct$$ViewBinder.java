/*
 * Connects UserInfoPrivateAct's status bar layout field by id and sends clicks on the back button
 * to onViewClicked, which closes the screen. unbind clears only that field, and the click listener
 * stays attached.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class UserInfoPrivateAct$$ViewBinder<T extends UserInfoPrivateAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.<LinearLayout>castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    // The debounced listener filters out quick repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
  }
}
