/*
 * Connects the fragment's layout to its fields and its click handler. bind looks up the root
 * layout, the device count text and the device list by id, requires each to exist, and casts it
 * into the matching field on the target. unbind sets those three fields back to null. The
 * next-step button sends its clicks to onViewClicked through a listener that drops clicks arriving
 * in quick succession.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class InstallDeviceInfo$$ViewBinder<T extends com.bridarex.gps.bycda.fragment.orderHelper.InstallDeviceInfo> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.tv_count_deviceinfo, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count_deviceinfo, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.rv_deviceinfo, "field 'mRvDeviceinfo'");
    target.mRvDeviceinfo = finder.castView(view, R.id.rv_deviceinfo, "field 'mRvDeviceinfo'");
    // This view is looked up only to attach the listener and is never stored in a field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_next_carinfo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRoot = null;
    target.mTvCount = null;
    target.mRvDeviceinfo = null;
  }
}
