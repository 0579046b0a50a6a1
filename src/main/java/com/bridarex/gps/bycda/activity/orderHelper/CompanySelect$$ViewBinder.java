/*
 * Connects CompanySelect to its layout: bind stores the status-bar container, the title TextView
 * and the ListView in the target's fields. It sends clicks on the back arrow and on the confirm
 * button to target.onViewClicked, which tells them apart by view id. unbind nulls the three fields
 * and leaves the listeners in place.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class CompanySelect$$ViewBinder<T extends CompanySelect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_group_statusbar, "field 'mLlStatusView'");
    target.mLlStatusView = finder.castView(view, R.id.ll_group_statusbar, "field 'mLlStatusView'");
    view = finder.findRequiredView(source, R.id.tv_group_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_group_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.lv_group, "field 'mLvCompany'");
    target.mLvCompany = finder.castView(view, R.id.lv_group, "field 'mLvCompany'");
    // Neither the back arrow nor the confirm button is kept in a field; each only gets a debounced
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_group_arr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_confirm, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusView = null;
    target.mTvTitle = null;
    target.mLvCompany = null;
  }
}
