/*
 * Connects SendEvaluate to its layout. bind looks up each required view by id in the source, casts
 * it to the field's type and stores it on the target. It then routes the back and commit buttons
 * to target.onViewClick through debouncing click listeners. unbind clears the same eight fields,
 * so the fields hold views only between a bind and the matching unbind.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SendEvaluate$$ViewBinder<T extends com.bridarex.gps.bycda.activity.orderHelper.SendEvaluate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every id here must exist in the layout. castView then requires the view to fit the field
    // type; for example, both rating ids must be ScaleRatingBar views.
    view = finder.findRequiredView(source, R.id.picture_list, "field 'picture_list'");
    target.picture_list = finder.castView(view, R.id.picture_list, "field 'picture_list'");
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.rb_composite_evaluate, "field 'mSrbService'");
    target.mSrbService = finder.castView(view, R.id.rb_composite_evaluate, "field 'mSrbService'");
    view = finder.findRequiredView(source, R.id.rb_efficiency_evaluate, "field 'mSrbEfficiency'");
    target.mSrbEfficiency = finder.castView(view, R.id.rb_efficiency_evaluate, "field 'mSrbEfficiency'");
    view = finder.findRequiredView(source, R.id.et_evaluate, "field 'mEtEvaluate'");
    target.mEtEvaluate = finder.castView(view, R.id.et_evaluate, "field 'mEtEvaluate'");
    view = finder.findRequiredView(source, R.id.cb_contract_orderdetail, "field 'mCbAnonymous'");
    target.mCbAnonymous = finder.castView(view, R.id.cb_contract_orderdetail, "field 'mCbAnonymous'");
    view = finder.findRequiredView(source, R.id.tv_composite_evaluate, "field 'tv_composite_evaluate'");
    target.tv_composite_evaluate = finder.castView(view, R.id.tv_composite_evaluate, "field 'tv_composite_evaluate'");
    view = finder.findRequiredView(source, R.id.tv_efficiency_evaluate, "field 'tv_efficiency_evaluate'");
    target.tv_efficiency_evaluate = finder.castView(view, R.id.tv_efficiency_evaluate, "field 'tv_efficiency_evaluate'");
    // Both buttons share one handler, and onViewClick tells them apart by view id. Only a listener
    // is set and no field is stored, so unbind has nothing to clear for these two views.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClick'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap on commit reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit_evaluate, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onViewClick(view);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.picture_list = null;
    target.mLlStatusBar = null;
    target.mSrbService = null;
    target.mSrbEfficiency = null;
    target.mEtEvaluate = null;
    target.mCbAnonymous = null;
    target.tv_composite_evaluate = null;
    target.tv_efficiency_evaluate = null;
  }
}
