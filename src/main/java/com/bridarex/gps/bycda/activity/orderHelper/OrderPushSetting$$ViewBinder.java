/*
 * Connects OrderPushSetting's layout to its fields and clicks through ButterKnife. bind finds each
 * required view in source and casts it into the matching field of target. The three switch icons
 * and the back arrow each get a listener that forwards the click to onViewClick. unbind nulls the
 * four fields, and the click listeners stay on the views.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class OrderPushSetting$$ViewBinder<T extends OrderPushSetting> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so a renamed id breaks binding as soon as the screen opens, not on first use.
    view = finder.findRequiredView(source, R.id.ll_setting_statusbar, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_setting_statusbar, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.iv_timeout_notify_order_push, "field 'mIvNotify' and method 'onViewClick'");
    target.mIvNotify = finder.castView(view, R.id.iv_timeout_notify_order_push, "field 'mIvNotify'");
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap on a
    // switch sends one request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_uncheck_order_push, "field 'mIvUnCheck' and method 'onViewClick'");
    target.mIvUnCheck = finder.castView(view, R.id.iv_uncheck_order_push, "field 'mIvUnCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_technician_order_push, "field 'iv_technician_order_push' and method 'onViewClick'");
    target.iv_technician_order_push = finder.castView(view, R.id.iv_technician_order_push, "field 'iv_technician_order_push'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back arrow has no field, and only its click is wired, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.iv_setting_arr, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mIvNotify = null;
    target.mIvUnCheck = null;
    target.iv_technician_order_push = null;
  }
}
