/*
 * Connects the remove-device screen's views to fields of the activity and sends five buttons to
 * its onViewClicked handler. bind looks up each id in the given source, casts the view to the
 * field's type and stores it on the target. It then gives each button a debounced listener that
 * passes the clicked view on. unbind clears the twelve view fields so the activity stops holding
 * them; the click listeners stay on the views.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.MyGridView;

/**
 * T is bounded to the activity so that bind and unbind can write its package-private fields
 * directly.
 */
public class SelfHelpRemoveAct$$ViewBinder<T extends com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRemoveAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field's lookup and cast happen together, so every field is set once bind returns; a
   * missing id stops binding right at that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is only needed until it is cast or given a
    // listener.
    View view;
    // findRequiredView throws if the id is absent from the source; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.<LinearLayout>castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.<LinearLayout>castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.gv_device_img, "field 'myGridView'");
    target.myGridView = finder.<MyGridView>castView(view, R.id.gv_device_img, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.device_info, "field 'device_info'");
    target.device_info = finder.<TextView>castView(view, R.id.device_info, "field 'device_info'");
    view = finder.findRequiredView(source, R.id.select_remove_reason, "field 'select_remove_reason'");
    target.select_remove_reason = finder.<TextView>castView(view, R.id.select_remove_reason, "field 'select_remove_reason'");
    view = finder.findRequiredView(source, R.id.ll_remove_info, "field 'll_info'");
    target.ll_info = finder.<LinearLayout>castView(view, R.id.ll_remove_info, "field 'll_info'");
    view = finder.findRequiredView(source, R.id.tv_remove_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.<TextView>castView(view, R.id.tv_remove_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_remove_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.<TextView>castView(view, R.id.tv_remove_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.tv_remove_car_sn, "field 'tv_car_sn'");
    target.tv_car_sn = finder.<TextView>castView(view, R.id.tv_remove_car_sn, "field 'tv_car_sn'");
    view = finder.findRequiredView(source, R.id.tv_remove_take_car_model, "field 'tv_take_car_model'");
    target.tv_take_car_model = finder.<TextView>castView(view, R.id.tv_remove_take_car_model, "field 'tv_take_car_model'");
    view = finder.findRequiredView(source, R.id.tv_remove_take_time, "field 'tv_take_time'");
    target.tv_take_time = finder.<TextView>castView(view, R.id.tv_remove_take_time, "field 'tv_take_time'");
    view = finder.findRequiredView(source, R.id.tv_remove_take_address, "field 'tv_take_address'");
    target.tv_take_address = finder.<TextView>castView(view, R.id.tv_remove_take_address, "field 'tv_take_address'");
    // The button ids have no matching field, so the view is only used here to attach a listener;
    // the quoted text names the method for the error message.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    // DebouncingOnClickListener drops further clicks until it re-enables on the main thread's next
    // turn, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five buttons go to the same method, which tells them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.remove_result_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.install_img_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; after unbind the target must not touch these views through its
    // fields.
    target.root = null;
    target.mLlStatusBar = null;
    target.myGridView = null;
    target.device_info = null;
    target.select_remove_reason = null;
    target.ll_info = null;
    target.tv_user_name = null;
    target.tv_car_num = null;
    target.tv_car_sn = null;
    target.tv_take_car_model = null;
    target.tv_take_time = null;
    target.tv_take_address = null;
  }
}
