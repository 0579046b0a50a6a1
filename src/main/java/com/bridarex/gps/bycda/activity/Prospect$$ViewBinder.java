/*
 * Binds the Prospect screen's views and click handlers for ButterKnife. bind() looks up each
 * required view in source by id, casts it to its field's type and assigns it to target, then
 * attaches click listeners to the back arrow and the complete bar that forward to target.onClick.
 * unbind() nulls the same eight fields but leaves the click listeners attached.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.widget.SlideListView;

public class Prospect$$ViewBinder<T extends Prospect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text when the id is absent from the layout, so
    // every id bound here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.rl_prospect_main, "field 'mRlMain'");
    target.mRlMain = finder.castView(view, R.id.rl_prospect_main, "field 'mRlMain'");
    view = finder.findRequiredView(source, R.id.ll_prospect_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_prospect_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.lv_prospect, "field 'mLv'");
    target.mLv = finder.castView(view, R.id.lv_prospect, "field 'mLv'");
    view = finder.findRequiredView(source, R.id.tv_number_no_prospect, "field 'mTvNumNo'");
    target.mTvNumNo = finder.castView(view, R.id.tv_number_no_prospect, "field 'mTvNumNo'");
    view = finder.findRequiredView(source, R.id.tv_number_yes_prospect, "field 'mTvNumYes'");
    target.mTvNumYes = finder.castView(view, R.id.tv_number_yes_prospect, "field 'mTvNumYes'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.refresh_view, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.rl_prospect, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_prospect, "field 'mRlNoData'");
    // mBageView is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.bageview, "field 'mBageView'");
    target.mBageView = view;
    view = finder.findRequiredView(source, R.id.iv_prospect_arr, "method 'onClick'");
    // DebouncingOnClickListener drops repeat clicks in quick succession, so a double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both ids feed the same onClick, which tells them apart with a switch on the view's id.
    view = finder.findRequiredView(source, R.id.ll_prospect_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the view fields are cleared here.
   */
  @Override public void unbind(T target) {
    target.mRlMain = null;
    target.mLayout = null;
    target.mLv = null;
    target.mTvNumNo = null;
    target.mTvNumYes = null;
    target.mRv = null;
    target.mRlNoData = null;
    target.mBageView = null;
  }
}
