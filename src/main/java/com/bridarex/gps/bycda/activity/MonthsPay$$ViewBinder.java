/*
 * Wires the payment-schedule screen's views into a MonthsPay instance. bind looks up each required
 * view in the source by id, casts it into the matching field and attaches click listeners, and
 * unbind clears those fields again. The three clickable views (the time label, the back arrow and
 * the confirm button) all forward to the single onViewClicked method, which tells them apart by
 * view id.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class MonthsPay$$ViewBinder<T extends com.bridarex.gps.bycda.activity.MonthsPay> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every bound id must exist in the content view before binding runs.
    view = finder.findRequiredView(source, R.id.ll_statusbar_monthspay, "field 'mLlStatusbar'");
    target.mLlStatusbar = finder.castView(view, R.id.ll_statusbar_monthspay, "field 'mLlStatusbar'");
    view = finder.findRequiredView(source, R.id.et_paydate_monthspay, "field 'mEtPay'");
    target.mEtPay = finder.castView(view, R.id.et_paydate_monthspay, "field 'mEtPay'");
    view = finder.findRequiredView(source, R.id.et_beforedate_monthspay, "field 'mEtBefore'");
    target.mEtBefore = finder.castView(view, R.id.et_beforedate_monthspay, "field 'mEtBefore'");
    view = finder.findRequiredView(source, R.id.et_afterdate_monthspay, "field 'mEtAfter'");
    target.mEtAfter = finder.castView(view, R.id.et_afterdate_monthspay, "field 'mEtAfter'");
    // The time label is both a bound field and a click target, so one lookup serves both steps.
    view = finder.findRequiredView(source, R.id.tv_time_monthspay, "field 'mTvTime' and method 'onViewClicked'");
    target.mTvTime = finder.castView(view, R.id.tv_time_monthspay, "field 'mTvTime'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_about_arr, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_confirm_monthspay, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Only the five fields are cleared; the click listeners stay on the views and keep their
   * captured reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.mLlStatusbar = null;
    target.mEtPay = null;
    target.mEtBefore = null;
    target.mEtAfter = null;
    target.mTvTime = null;
  }
}
