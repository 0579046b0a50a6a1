/*
 * Connects the manual device-number layout to InputDeviceSnAct: it stores the text field and the
 * status-bar container and routes the back and submit clicks to Onclick through debouncing
 * listeners. unbind clears the two stored fields.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class InputDeviceSnAct$$ViewBinder<T extends InputDeviceSnAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_id, "field 'device_id'");
    target.device_id = finder.castView(view, R.id.device_id, "field 'device_id'");
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'll_statusbar_install_order'");
    target.ll_statusbar_install_order = finder.castView(view, R.id.ll_statusbar_install_order, "field 'll_statusbar_install_order'");
    // This layout reuses the id ib_back_evaluate for its back button, and Onclick matches on that
    // id.
    view = finder.findRequiredView(source, R.id.ib_back_evaluate, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_btn, "method 'Onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Only the two stored fields are cleared; the listeners remain on their views.
   */
  @Override public void unbind(T target) {
    target.device_id = null;
    target.ll_statusbar_install_order = null;
  }
}
