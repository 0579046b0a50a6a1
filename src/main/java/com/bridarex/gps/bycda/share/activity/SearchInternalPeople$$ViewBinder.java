/*
 * Binds the status bar, search field, clear icon, cancel text and result list of the people-search
 * screen to fields by view id. Each view is required, so binding fails if any id is missing from
 * the layout.
 */
package com.bridarex.gps.bycda.share.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class SearchInternalPeople$$ViewBinder<T extends SearchInternalPeople> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.ll_status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.rv_people, "field 'rvPeople'");
    target.rvPeople = finder.castView(view, R.id.rv_people, "field 'rvPeople'");
  }

  /**
   * Nulls every bound field; click, editor and text listeners set on those views elsewhere stay
   * attached.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.rvPeople = null;
  }
}
