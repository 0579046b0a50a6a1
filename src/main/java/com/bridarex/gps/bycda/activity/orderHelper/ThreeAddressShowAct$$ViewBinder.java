/*
 * Wires ThreeAddressShowAct to its layout. bind stores the status bar layout and sends clicks on
 * the back arrow to onViewClicked through a debouncing listener. unbind clears the stored layout;
 * the arrow view itself is never kept in a field.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class ThreeAddressShowAct$$ViewBinder<T extends com.bridarex.gps.bycda.activity.orderHelper.ThreeAddressShowAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_about_statusbar, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_about_statusbar, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.iv_about_arr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
  }
}
