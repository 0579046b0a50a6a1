/*
 * ButterKnife view binder for BindPhone. bind looks up the required views, casts them into the
 * target's fields, and attaches debounced listeners that route clicks on the back arrow, the code
 * button and the bind button to target.onClick. unbind clears the four fields.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class BindPhone$$ViewBinder<T extends com.bridarex.gps.bycda.activity.BindPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bindphone_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_bindphone_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.et_bindphone_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_bindphone_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_bindphone_verifycode, "field 'mEtVerifyCode'");
    target.mEtVerifyCode = finder.castView(view, R.id.et_bindphone_verifycode, "field 'mEtVerifyCode'");
    // The verify-code button is both a bound field and a click target: the field is set first,
    // then the same view gets its listener.
    view = finder.findRequiredView(source, R.id.bt_verifycode_bindphone, "field 'mBtVerifyCode' and method 'onClick'");
    target.mBtVerifyCode = finder.castView(view, R.id.bt_verifycode_bindphone, "field 'mBtVerifyCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow and the bind button get only click listeners and no field.
    view = finder.findRequiredView(source, R.id.iv_bindphone_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_bindphone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mBtVerifyCode = null;
  }
}
