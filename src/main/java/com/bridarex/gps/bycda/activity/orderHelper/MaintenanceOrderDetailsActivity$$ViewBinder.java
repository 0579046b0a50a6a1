/*
 * Connects the maintenance order details screen's views and click handlers to a
 * MaintenanceOrderDetailsActivity once its layout exists. bind looks up each required view by
 * resource id inside source and casts it into the matching target field. It then wraps three
 * buttons in a debouncing listener that forwards every click to target.onViewClicked, so that one
 * method must tell the buttons apart by id. unbind clears the view fields again, but the click
 * listeners stay attached to the views.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.PhotoView;

/**
 * The bound T extends the activity, so the binder can write its package-private fields and call
 * onViewClicked directly without a cast.
 */
public class MaintenanceOrderDetailsActivity$$ViewBinder<T extends MaintenanceOrderDetailsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the description string names the
   * field or method that needed it. castView then converts the found view to the field's declared
   * type, such as LinearLayout or PhotoView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.tv_title1_count, "field 'mTvTitle1Count'");
    target.mTvTitle1Count = finder.castView(view, R.id.tv_title1_count, "field 'mTvTitle1Count'");
    view = finder.findRequiredView(source, R.id.tv_device_type, "field 'mTvDeviceType'");
    target.mTvDeviceType = finder.castView(view, R.id.tv_device_type, "field 'mTvDeviceType'");
    view = finder.findRequiredView(source, R.id.tv_provider_device_detail, "field 'mTvProvider'");
    target.mTvProvider = finder.castView(view, R.id.tv_provider_device_detail, "field 'mTvProvider'");
    view = finder.findRequiredView(source, R.id.tv_sn_device_detail, "field 'mTvSn'");
    target.mTvSn = finder.castView(view, R.id.tv_sn_device_detail, "field 'mTvSn'");
    view = finder.findRequiredView(source, R.id.tv_reason_device_detail, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.tv_reason_device_detail, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.tv_reason_detail_device_detail, "field 'mTvReasonDetail'");
    target.mTvReasonDetail = finder.castView(view, R.id.tv_reason_detail_device_detail, "field 'mTvReasonDetail'");
    view = finder.findRequiredView(source, R.id.tv_title2_count, "field 'mTvTitle2Count'");
    target.mTvTitle2Count = finder.castView(view, R.id.tv_title2_count, "field 'mTvTitle2Count'");
    view = finder.findRequiredView(source, R.id.tv_service_type_device_detail, "field 'mTvServiceType'");
    target.mTvServiceType = finder.castView(view, R.id.tv_service_type_device_detail, "field 'mTvServiceType'");
    view = finder.findRequiredView(source, R.id.tv_position_device_detail, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position_device_detail, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.pv_order_confirm_device_detail, "field 'mPvConfirm'");
    target.mPvConfirm = finder.castView(view, R.id.pv_order_confirm_device_detail, "field 'mPvConfirm'");
    // The back, confirmation and picture buttons all share one handler. DebouncingOnClickListener
    // suppresses rapid repeated taps before doClick runs, so a double tap does not open two image
    // screens.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_order_confirm_device_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_pic_device_detail, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the eleven view fields are nulled. The anonymous listeners set in bind still capture
   * target, and they keep it reachable for as long as the views themselves live.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mTvTitle1Count = null;
    target.mTvDeviceType = null;
    target.mTvProvider = null;
    target.mTvSn = null;
    target.mTvReason = null;
    target.mTvReasonDetail = null;
    target.mTvTitle2Count = null;
    target.mTvServiceType = null;
    target.mTvPosition = null;
    target.mPvConfirm = null;
  }
}
