/*
 * Binds the fragment's views: bind looks up the RecyclerView and the SmartRefreshLayout by ID and
 * assigns them to the target's fields, and unbind clears both fields.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Checking$$ViewBinder<T extends Checking> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_checking, "field 'mRvChecking'");
    target.mRvChecking = (RecyclerView) finder.castView(view, R.id.rv_checking, "field 'mRvChecking'");
    view = finder.findRequiredView(source, R.id.refresh_view_checking, "field 'mSrlChecking'");
    target.mSrlChecking = (SmartRefreshLayout) finder.castView(view, R.id.refresh_view_checking, "field 'mSrlChecking'");
  }

  /**
   * Nulls both fields, so the target holds no views after unbinding until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mRvChecking = null;
    target.mSrlChecking = null;
  }
}
