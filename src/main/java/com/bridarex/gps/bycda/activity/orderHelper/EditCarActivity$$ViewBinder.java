/*
 * Connects a layout's views to an EditCarActivity. bind looks up each id in source through the
 * Finder and casts the view into the matching target field. Clickable ids get a debounced listener
 * that passes the clicked view to target.onViewClicked, which tells them apart by id. unbind only
 * clears the fields it set, so the listeners stay attached to the views. bind must run after the
 * layout exists, because a missing id makes findRequiredView fail with the quoted description in
 * its message.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class EditCarActivity$$ViewBinder<T extends EditCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so all twelve fields and all seven click targets must be present in
   * the layout passed as source. The target parameter is final so the anonymous listeners can
   * capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_statusbar_create_car, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_create_car, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.tv_carnum_create_car, "field 'mTvCarNum'");
    target.mTvCarNum = finder.castView(view, R.id.tv_carnum_create_car, "field 'mTvCarNum'");
    view = finder.findRequiredView(source, R.id.et_carnum_create_car, "field 'mEtCarnum'");
    target.mEtCarnum = finder.castView(view, R.id.et_carnum_create_car, "field 'mEtCarnum'");
    view = finder.findRequiredView(source, R.id.et_vin_create_car, "field 'mEtVin'");
    target.mEtVin = finder.castView(view, R.id.et_vin_create_car, "field 'mEtVin'");
    // This view is both a field and a click source, so one lookup feeds both the cast and the
    // listener below.
    view = finder.findRequiredView(source, R.id.tv_company_create_car, "field 'mTvCompany' and method 'onViewClicked'");
    target.mTvCompany = finder.castView(view, R.id.tv_company_create_car, "field 'mTvCompany'");
    // The debouncing base class ignores further clicks until the main thread has moved on, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_brand_create_car, "field 'mTvBrand' and method 'onViewClicked'");
    target.mTvBrand = finder.castView(view, R.id.tv_brand_create_car, "field 'mTvBrand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_color_create_car, "field 'mTvColor' and method 'onViewClicked'");
    target.mTvColor = finder.castView(view, R.id.tv_color_create_car, "field 'mTvColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_owner_create_car, "field 'mEtOwner'");
    target.mEtOwner = finder.castView(view, R.id.et_owner_create_car, "field 'mEtOwner'");
    view = finder.findRequiredView(source, R.id.et_phone_create_car, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone_create_car, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_input_contract, "field 'et_input_contract'");
    target.et_input_contract = finder.castView(view, R.id.et_input_contract, "field 'et_input_contract'");
    view = finder.findRequiredView(source, R.id.ll_other_color, "field 'll_other_color'");
    target.ll_other_color = finder.castView(view, R.id.ll_other_color, "field 'll_other_color'");
    view = finder.findRequiredView(source, R.id.et_other_color, "field 'et_other_color'");
    target.et_other_color = finder.castView(view, R.id.et_other_color, "field 'et_other_color'");
    // The last four ids only forward clicks and have no field, so nothing is cast for them and
    // unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.bt_back_create_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_carnum_create_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_scan_create_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_save_create_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears each field that bind assigned, so the activity stops holding references to those views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mTvCarNum = null;
    target.mEtCarnum = null;
    target.mEtVin = null;
    target.mTvCompany = null;
    target.mTvBrand = null;
    target.mTvColor = null;
    target.mEtOwner = null;
    target.mEtPhone = null;
    target.et_input_contract = null;
    target.ll_other_color = null;
    target.et_other_color = null;
  }
}
