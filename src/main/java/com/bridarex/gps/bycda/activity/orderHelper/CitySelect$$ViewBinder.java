/*
 * Connects CitySelect to its layout: bind looks up each view by id in source and stores the
 * status-bar container, the RecyclerView and the province, city and area tabs in the target's
 * fields. It also routes clicks on the three tabs and on the back arrow to target.onViewClicked.
 * unbind clears those fields again but leaves the click listeners on the views.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class CitySelect$$ViewBinder<T extends CitySelect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needed the view, and ButterKnife uses
    // it in its error text when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.ll_statusbar_city, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_city, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.rv_city_select, "field 'mRvCity'");
    target.mRvCity = finder.castView(view, R.id.rv_city_select, "field 'mRvCity'");
    view = finder.findRequiredView(source, R.id.tv_province_city, "field 'mTvProvince' and method 'onViewClicked'");
    target.mTvProvince = finder.castView(view, R.id.tv_province_city, "field 'mTvProvince'");
    // DebouncingOnClickListener drops further taps that arrive before the current click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = finder.castView(view, R.id.tv_city_city, "field 'mTvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_area_city, "field 'mTvArea' and method 'onViewClicked'");
    target.mTvArea = finder.castView(view, R.id.tv_area_city, "field 'mTvArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow only gets a click listener and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.iv_group_arr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mRvCity = null;
    target.mTvProvince = null;
    target.mTvCity = null;
    target.mTvArea = null;
  }
}
