/*
 * Wires the sent-share search screen's views into its fields and sends the clicks of three views
 * to its click method. bind finds each id in source, casts the view to its field's type and stores
 * it; unbind puts the same six fields back to null.
 */
package com.bridarex.gps.bycda.share.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareSearchActivity$$ViewBinder<T extends com.bridarex.gps.bycda.share.activity.ShareSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // of another class, so every id here must exist in the layout with a matching type.
    target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_share, "field 'recyclerView'"), R.id.rv_share, "field 'recyclerView'");
    target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.tvSearchType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_txt, "field 'tvSearchType'"), R.id.search_txt, "field 'tvSearchType'");
    target.root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_share, "field 'refreshLayout'"), R.id.refresh_share, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'click'");
    target.iv_clear = (RelativeLayout) finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    // DebouncingOnClickListener ignores clicks that arrive before the posted one has run, so a
    // fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // No field is kept for tv_cancel or tv_search_type, only a listener; the single click method
    // separates all three by view id.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_type, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are reset here; the click listeners from bind remain on the views.
    target.recyclerView = null;
    target.etSearch = null;
    target.tvSearchType = null;
    target.root = null;
    target.refreshLayout = null;
    target.iv_clear = null;
  }
}
