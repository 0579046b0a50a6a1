/*
 * Looks up the list and pull-to-refresh views in a SendProcessingFragment's layout by id and
 * assigns them to its fields. unbind nulls both fields again so the fragment no longer holds those
 * views.
 */
package com.bridarex.gps.bycda.share.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class SendProcessingFragment$$ViewBinder<T extends com.bridarex.gps.bycda.share.fragment.SendProcessingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_share, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_share, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_share, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_share, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's response callbacks check refreshLayout for null because of this reset.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
