/*
 * Binds the views of an InstallOrderInfo layout to the target's fields and sends clicks on nine of
 * them to the target's single onViewClicked handler. bind finds each required view by resource id
 * in source, casts it to the field's declared type and stores it. For each clickable id it
 * attaches a debouncing listener that passes the clicked view on. Three clickable views are also
 * stored in fields, and six only carry a click. unbind sets all sixteen fields that bind filled
 * back to null, so those fields stay null until bind runs again.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

/**
 * Generic over T so the same binder serves InstallOrderInfo or any subclass of it, and reaches its
 * package-private fields directly.
 */
public class InstallOrderInfo$$ViewBinder<T extends InstallOrderInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted description
    // is used in that error. Every id listed here must therefore exist in fragment_order_info.
    view = finder.findRequiredView(source, R.id.verify_device_layout, "field 'verify_device_layout'");
    // castView checks the found view against the field type, here RelativeLayout, so a layout
    // element of another type fails at bind time rather than later in the fragment.
    target.verify_device_layout = finder.castView(view, R.id.verify_device_layout, "field 'verify_device_layout'");
    view = finder.findRequiredView(source, R.id.remove_device_layout, "field 'remove_device_layout' and method 'onViewClicked'");
    target.remove_device_layout = finder.castView(view, R.id.remove_device_layout, "field 'remove_device_layout'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, because onViewClicked tells the buttons
        // apart only by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_address_install_order, "field 'mEtAddress'");
    target.mEtAddress = finder.castView(view, R.id.et_address_install_order, "field 'mEtAddress'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.select_remove_reason, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.select_remove_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.et_name_and_phone, "field 'mEtNameAndPhone'");
    target.mEtNameAndPhone = finder.castView(view, R.id.et_name_and_phone, "field 'mEtNameAndPhone'");
    view = finder.findRequiredView(source, R.id.tv_company_order_info, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company_order_info, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.tv_select_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_select_city, "field 'mTvCity'");
    // The technician text view is both stored and clickable, so onViewClicked can still ignore the
    // click while grab mode is checked.
    view = finder.findRequiredView(source, R.id.tv_technician_install_order, "field 'mTvTechnician' and method 'onViewClicked'");
    target.mTvTechnician = finder.castView(view, R.id.tv_technician_install_order, "field 'mTvTechnician'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbt_appoint_service, "field 'mRbtAppoint'");
    target.mRbtAppoint = finder.castView(view, R.id.rbt_appoint_service, "field 'mRbtAppoint'");
    view = finder.findRequiredView(source, R.id.rbt_grab_service, "field 'mRbtGrab'");
    target.mRbtGrab = finder.castView(view, R.id.rbt_grab_service, "field 'mRbtGrab'");
    // The ids rbt_ture_install_order and rbt_false_install_order back the need-audit and no-audit
    // buttons. The field names, not the ids, carry that meaning.
    view = finder.findRequiredView(source, R.id.rbt_ture_install_order, "field 'mRbtNeedToAudit'");
    target.mRbtNeedToAudit = finder.castView(view, R.id.rbt_ture_install_order, "field 'mRbtNeedToAudit'");
    view = finder.findRequiredView(source, R.id.rbt_false_install_order, "field 'mRbtUnNeedToAudit'");
    target.mRbtUnNeedToAudit = finder.castView(view, R.id.rbt_false_install_order, "field 'mRbtUnNeedToAudit'");
    view = finder.findRequiredView(source, R.id.et_remark_irder_info, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark_irder_info, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_address_select, "field 'tv_address_select' and method 'onViewClicked'");
    target.tv_address_select = finder.castView(view, R.id.tv_address_select, "field 'tv_address_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_install_mode, "field 'tv_install_mode'");
    target.tv_install_mode = finder.castView(view, R.id.tv_install_mode, "field 'tv_install_mode'");
    // Views bound only to the method are looked up and given a listener, but no field keeps them.
    // They therefore need no clearing in unbind.
    view = finder.findRequiredView(source, R.id.bt_next_order_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_contacts_select, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company_order_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_city_order_info, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_hot_person, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_install_mode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.verify_device_layout = null;
    target.remove_device_layout = null;
    target.mEtAddress = null;
    target.root = null;
    target.mTvReason = null;
    target.mEtNameAndPhone = null;
    target.mTvCompany = null;
    target.mTvCity = null;
    target.mTvTechnician = null;
    target.mRbtAppoint = null;
    target.mRbtGrab = null;
    target.mRbtNeedToAudit = null;
    target.mRbtUnNeedToAudit = null;
    target.mEtRemark = null;
    target.tv_address_select = null;
    target.tv_install_mode = null;
  }
}
