/*
 * Binds the tracking fragment's views and click handlers from a layout source. bind looks up each
 * required view by id, casts it into the matching field of the target, and gives six of the views
 * a debouncing click listener that forwards to target.onClick. unbind sets the seven view fields
 * back to null. If a required view is missing, findRequiredView fails and names the quoted field
 * or method.
 */
package com.bridarex.gps.bycda.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class GdTrackingFragment$$ViewBinder<T extends GdTrackingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each listener captures the final target rather
    // than the view.
    View view;
    view = finder.findRequiredView(source, R.id.gdtrackingfragment_bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.gdtrackingfragment_bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.tv_interval_time, "field 'mTvRrefeshTime'");
    target.mTvRrefeshTime = finder.castView(view, R.id.tv_interval_time, "field 'mTvRrefeshTime'");
    view = finder.findRequiredView(source, R.id.iv_gdtrackingfragment_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = finder.castView(view, R.id.iv_gdtrackingfragment_switch, "field 'mIvSwitch'");
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdtrackingfragment_high_risk, "field 'mIvHighRisk' and method 'onClick'");
    target.mIvHighRisk = finder.castView(view, R.id.iv_gdtrackingfragment_high_risk, "field 'mIvHighRisk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gdtrackingfragment_et, "field 'mLlEt'");
    target.mLlEt = finder.castView(view, R.id.ll_gdtrackingfragment_et, "field 'mLlEt'");
    view = finder.findRequiredView(source, R.id.gdtrackingfragment_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.gdtrackingfragment_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_gdtrackingfragment_map, "field 'mIvMap' and method 'onClick'");
    target.mIvMap = finder.castView(view, R.id.iv_gdtrackingfragment_map, "field 'mIvMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, refresh and street view icons get only a listener and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_gdtrackingfragment_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdtrackingfragment_refresh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdtrackingfragment_streetview, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mMapView = null;
    target.mTvRrefeshTime = null;
    target.mIvSwitch = null;
    target.mIvHighRisk = null;
    target.mLlEt = null;
    target.mToolbar = null;
    target.mIvMap = null;
  }
}
