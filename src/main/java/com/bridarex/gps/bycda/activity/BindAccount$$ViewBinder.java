/*
 * ButterKnife view binder for BindAccount. bind looks up each required view by id, casts it into
 * the matching target field, and attaches debounced click listeners that forward to
 * target.onClick. unbind clears the fields it set.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class BindAccount$$ViewBinder<T extends com.bridarex.gps.bycda.activity.BindAccount> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bind_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_bind_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.et_bind_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_bind_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_bind_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_bind_pwd, "field 'mEtPwd'");
    // The back arrow and the bind button get only click listeners and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_bind_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mEtAccount = null;
    target.mEtPwd = null;
  }
}
