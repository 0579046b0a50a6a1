/*
 * Generated ButterKnife binder for LocationType. bind looks up three views by id and assigns them
 * to the activity's fields, then puts click listeners on three more views that all forward to the
 * same target.onClick, which switches on the view id. findRequiredView fails with an error naming
 * the field or method when an id is missing from the layout.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class LocationType$$ViewBinder<T extends LocationType> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_locationtype_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_locationtype_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.ll_locationtype_main, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_locationtype_main, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.tv_location_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_location_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.iv_locationtype_arr, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_location_type, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_locationtype_send, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mLayout = null;
    target.mLlMain = null;
    target.mTvType = null;
  }
}
