/*
 * Connects MaintenanceOrderActivity to its layout for ButterKnife. bind looks up each view by
 * resource id, casts it to the type of the matching activity field and stores it there. It then
 * attaches a click handler to the back button that calls onViewClicked. unbind later clears every
 * field that bind set, so it belongs after bind, once the views are no longer used. The quoted
 * strings name the field or method and only feed the error message raised when a view is absent.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class MaintenanceOrderActivity$$ViewBinder<T extends MaintenanceOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the source holds no view with a given id, ButterKnife fails here
   * with a message built from the quoted description. A layout change that drops or renames an id
   * therefore surfaces as a failure at bind time rather than as a null field later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView returns a plain View, and castView narrows it to the field's declared type,
    // such as LinearLayout here. A layout whose view has a different class fails at the cast with
    // the same descriptive message.
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.rv_time_line, "field 'rvTimeLine'");
    target.rvTimeLine = finder.castView(view, R.id.rv_time_line, "field 'rvTimeLine'");
    view = finder.findRequiredView(source, R.id.rv_devices, "field 'rvDevices'");
    target.rvDevices = finder.castView(view, R.id.rv_devices, "field 'rvDevices'");
    view = finder.findRequiredView(source, R.id.tv_company_order_detail, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company_order_detail, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.tv_contact_order_detail, "field 'mTvContact'");
    target.mTvContact = finder.castView(view, R.id.tv_contact_order_detail, "field 'mTvContact'");
    view = finder.findRequiredView(source, R.id.tv_address_order_detail, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address_order_detail, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_type_order_detail, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type_order_detail, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_technician_order_detail, "field 'mTvTechnician'");
    target.mTvTechnician = finder.castView(view, R.id.tv_technician_order_detail, "field 'mTvTechnician'");
    view = finder.findRequiredView(source, R.id.tv_check_order_detail, "field 'mTvCheck'");
    target.mTvCheck = finder.castView(view, R.id.tv_check_order_detail, "field 'mTvCheck'");
    view = finder.findRequiredView(source, R.id.tv_remark_order_detail, "field 'mTvRemark'");
    target.mTvRemark = finder.castView(view, R.id.tv_remark_order_detail, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.tv_carnum_order_detail, "field 'mTvCarNum'");
    target.mTvCarNum = finder.castView(view, R.id.tv_carnum_order_detail, "field 'mTvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_carvin_order_detail, "field 'mTvCarvin'");
    target.mTvCarvin = finder.castView(view, R.id.tv_carvin_order_detail, "field 'mTvCarvin'");
    view = finder.findRequiredView(source, R.id.tv_owner_order_detail, "field 'mTvOwner'");
    target.mTvOwner = finder.castView(view, R.id.tv_owner_order_detail, "field 'mTvOwner'");
    view = finder.findRequiredView(source, R.id.tv_carmodel_order_detail, "field 'mTvCarModel'");
    target.mTvCarModel = finder.castView(view, R.id.tv_carmodel_order_detail, "field 'mTvCarModel'");
    view = finder.findRequiredView(source, R.id.iv_type_order_detail, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_type_order_detail, "field 'mIvType'");
    view = finder.findRequiredView(source, R.id.tv_device_count_order_detail, "field 'mTvDeviceCount'");
    target.mTvDeviceCount = finder.castView(view, R.id.tv_device_count_order_detail, "field 'mTvDeviceCount'");
    // Field names vary in style, but each id must match the @Bind annotation on the activity
    // field. The field must stay non-private so this class, in the same package, can assign it.
    view = finder.findRequiredView(source, R.id.tv_approveReason_order_detail, "field 'tv_approveReason'");
    target.tv_approveReason = finder.castView(view, R.id.tv_approveReason_order_detail, "field 'tv_approveReason'");
    view = finder.findRequiredView(source, R.id.tv_ji_shi_remark, "field 'tvJiShiRemark'");
    target.tvJiShiRemark = finder.castView(view, R.id.tv_ji_shi_remark, "field 'tvJiShiRemark'");
    view = finder.findRequiredView(source, R.id.ll_order_status, "field 'll_order_status'");
    target.ll_order_status = finder.castView(view, R.id.ll_order_status, "field 'll_order_status'");
    view = finder.findRequiredView(source, R.id.tv_company_order_name, "field 'tv_company_order_name'");
    target.tv_company_order_name = finder.castView(view, R.id.tv_company_order_name, "field 'tv_company_order_name'");
    view = finder.findRequiredView(source, R.id.tv_install_model, "field 'tv_install_model'");
    target.tv_install_model = finder.castView(view, R.id.tv_install_model, "field 'tv_install_model'");
    // The back button is looked up but not stored in a field; only its listener keeps a reference,
    // which routes clicks to the activity.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run its
    // queued work after an earlier click, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the same fields that bind assigned, so the activity stops holding its views; the back
   * button listener set in bind is not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mLlStatusBar = null;
    target.rvTimeLine = null;
    target.rvDevices = null;
    target.mTvCompany = null;
    target.mTvContact = null;
    target.mTvAddress = null;
    target.mTvType = null;
    target.mTvTechnician = null;
    target.mTvCheck = null;
    target.mTvRemark = null;
    target.mTvCarNum = null;
    target.mTvCarvin = null;
    target.mTvOwner = null;
    target.mTvCarModel = null;
    target.mIvType = null;
    target.mTvDeviceCount = null;
    target.tv_approveReason = null;
    target.tvJiShiRemark = null;
    target.ll_order_status = null;
    target.tv_company_order_name = null;
    target.tv_install_model = null;
  }
}
