/*
 * Binds ReturnBack's order list and its refresh layout to their views. Unbind sets both to null so
 * the fragment releases them.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class ReturnBack$$ViewBinder<T extends ReturnBack> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mRvReturnBack = finder.castView(finder.findRequiredView(source, R.id.rv_returnback, "field 'mRvReturnBack'"), R.id.rv_returnback, "field 'mRvReturnBack'");
    target.mSrlReturnBack = finder.castView(finder.findRequiredView(source, R.id.refresh_view_returnback, "field 'mSrlReturnBack'"), R.id.refresh_view_returnback, "field 'mSrlReturnBack'");
  }

  @Override public void unbind(T target) {
    target.mRvReturnBack = null;
    target.mSrlReturnBack = null;
  }
}
