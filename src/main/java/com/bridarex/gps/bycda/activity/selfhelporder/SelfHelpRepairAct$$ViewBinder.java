/*
 * Connects the repair screen's views to the activity. bind looks up every view by id in the given
 * source and stores 22 of them in the activity's fields. It also gives twelve views click
 * listeners, and every listener forwards to the activity's single onViewClicked handler, which
 * tells buttons apart by view id. unbind sets those same 22 fields back to null. bind has to run
 * after the layout is inflated and before any of these fields is read.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

/**
 * The binder writes straight into the target's fields, so those fields must stay visible to this
 * package; the activity declares them without private for that reason. The type bound lets the
 * same binder serve the activity or any subclass of it.
 */
public class SelfHelpRepairAct$$ViewBinder<T extends com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRepairAct>
    implements ButterKnife.ViewBinder<T> {
  /**
   * One local variable is reused for every lookup. Each pair of statements first finds a view by
   * id, then casts it to the declared type of the field that receives it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats each id as mandatory, so a layout without one of these ids fails at
    // bind time. The quoted text names the field or method, so the failure message points at the
    // right binding.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.gv_device_img, "field 'myGridView'");
    target.myGridView = finder.castView(view, R.id.gv_device_img, "field 'myGridView'");
    view = finder.findRequiredView(source, R.id.tv_devicePostion, "field 'tv_devicePostion'");
    target.tv_devicePostion = finder.castView(view, R.id.tv_devicePostion, "field 'tv_devicePostion'");
    // When a view has both a field and a handler, the field is assigned first. The listener is
    // then set on the same view object.
    view = finder.findRequiredView(source, R.id.position_img, "field 'position_img' and method 'onViewClicked'");
    target.position_img = finder.castView(view, R.id.position_img, "field 'position_img'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on any of these views reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged, because onViewClicked picks its branch
        // from view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_delete_install_item, "field 'ib_delete_install_item' and method 'onViewClicked'");
    target.ib_delete_install_item = finder.castView(view, R.id.ib_delete_install_item, "field 'ib_delete_install_item'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_info, "field 'device_info'");
    target.device_info = finder.castView(view, R.id.device_info, "field 'device_info'");
    view = finder.findRequiredView(source, R.id.device_new_input, "field 'device_new_input' and method 'onViewClicked'");
    target.device_new_input = finder.castView(view, R.id.device_new_input, "field 'device_new_input'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.only_repair_btn, "field 'only_repair_btn' and method 'onViewClicked'");
    target.only_repair_btn = finder.castView(view, R.id.only_repair_btn, "field 'only_repair_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_install_btn, "field 'device_install_btn' and method 'onViewClicked'");
    target.device_install_btn = finder.castView(view, R.id.device_install_btn, "field 'device_install_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_replace_btn, "field 'device_replace_btn' and method 'onViewClicked'");
    target.device_replace_btn = finder.castView(view, R.id.device_replace_btn, "field 'device_replace_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.device_new_info, "field 'device_new_info'");
    target.device_new_info = finder.castView(view, R.id.device_new_info, "field 'device_new_info'");
    view = finder.findRequiredView(source, R.id.select_remove_reason, "field 'select_remove_reason' and method 'onViewClicked'");
    target.select_remove_reason = finder.castView(view, R.id.select_remove_reason, "field 'select_remove_reason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.repair_type_picture, "field 'repair_type_picture'");
    target.repair_type_picture = finder.castView(view, R.id.repair_type_picture, "field 'repair_type_picture'");
    // ll_info and the name, car, time, address and position text views bound after it make up the
    // info panel. The activity fills that panel in dealPicture and renders it onto each photo as a
    // watermark.
    view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.ll_info = finder.castView(view, R.id.ll_info, "field 'll_info'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_car_num, "field 'tv_car_num'");
    target.tv_car_num = finder.castView(view, R.id.tv_car_num, "field 'tv_car_num'");
    view = finder.findRequiredView(source, R.id.tv_car_sn, "field 'tv_car_sn'");
    target.tv_car_sn = finder.castView(view, R.id.tv_car_sn, "field 'tv_car_sn'");
    view = finder.findRequiredView(source, R.id.tv_take_car_model, "field 'tv_take_car_model'");
    target.tv_take_car_model = finder.castView(view, R.id.tv_take_car_model, "field 'tv_take_car_model'");
    view = finder.findRequiredView(source, R.id.tv_take_time, "field 'tv_take_time'");
    target.tv_take_time = finder.castView(view, R.id.tv_take_time, "field 'tv_take_time'");
    view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tv_take_address'");
    target.tv_take_address = finder.castView(view, R.id.tv_take_address, "field 'tv_take_address'");
    view = finder.findRequiredView(source, R.id.tv_take_position, "field 'tv_take_position'");
    target.tv_take_position = finder.castView(view, R.id.tv_take_position, "field 'tv_take_position'");
    // The remaining five views (back, cancel, save and the two image buttons) get only a click
    // listener. The activity keeps no field for them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.install_img_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_install_pt, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears exactly the 22 fields assigned in bind. The click listeners stay on their views; only
   * the references held by the activity are dropped, so the target must not touch these fields
   * after this call.
   */
  @Override
  public void unbind(T target) {
    target.root = null;
    target.mLlStatusBar = null;
    target.myGridView = null;
    target.tv_devicePostion = null;
    target.position_img = null;
    target.ib_delete_install_item = null;
    target.device_info = null;
    target.device_new_input = null;
    target.only_repair_btn = null;
    target.device_install_btn = null;
    target.device_replace_btn = null;
    target.device_new_info = null;
    target.select_remove_reason = null;
    target.repair_type_picture = null;
    target.ll_info = null;
    target.tv_user_name = null;
    target.tv_car_num = null;
    target.tv_car_sn = null;
    target.tv_take_car_model = null;
    target.tv_take_time = null;
    target.tv_take_address = null;
    target.tv_take_position = null;
  }
}
