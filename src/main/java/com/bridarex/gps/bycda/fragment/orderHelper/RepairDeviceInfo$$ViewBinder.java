/*
 * Binds the device-info fragment's root layout, count text and device list to their views, and
 * sends taps on the next button to onViewClicked through a listener that drops rapid repeat
 * clicks. Unbind clears the three view fields so the fragment no longer holds the views.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class RepairDeviceInfo$$ViewBinder<T extends RepairDeviceInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mRoot = finder.castView(finder.findRequiredView(source, R.id.root, "field 'mRoot'"), R.id.root, "field 'mRoot'");
    target.mTvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count_deviceinfo, "field 'mTvCount'"), R.id.tv_count_deviceinfo, "field 'mTvCount'");
    target.mRvDeviceinfo = finder.castView(finder.findRequiredView(source, R.id.rv_deviceinfo, "field 'mRvDeviceinfo'"), R.id.rv_deviceinfo, "field 'mRvDeviceinfo'");
    // The button is looked up only to attach the listener and keeps no field. findRequiredView
    // fails if the id is missing from the layout.
    View view = finder.findRequiredView(source, R.id.bt_next_carinfo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mTvCount = null;
    target.mRvDeviceinfo = null;
  }
}
