/*
 * Puts the search screen's views into the activity's fields and sends its button clicks to the
 * activity. bind finds each view by resource id in the given source, casts it to the field's type
 * and stores it. Four views get a debounced click listener that calls onViewClicked, which then
 * branches on the view id. unbind nulls the eight stored fields; the click listeners stay attached
 * to the views.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelfHelpSearchAct$$ViewBinder<T extends com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpSearchAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is not in the layout, so one
    // missing id fails the whole bind.
    target.mLlStatusBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_statusbar_search_car, "field 'mLlStatusBar'"), R.id.ll_statusbar_search_car, "field 'mLlStatusBar'");
    target.search_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_txt, "field 'search_txt'"), R.id.search_txt, "field 'search_txt'");
    target.root = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'root'"), R.id.root, "field 'root'");
    target.et_search_car = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_car, "field 'et_search_car'"), R.id.et_search_car, "field 'et_search_car'");
    // One lookup serves both the field and its click handler, so the same view object is cast and
    // given the listener.
    view = (View) finder.findRequiredView(source, R.id.scanning_id, "field 'scanning_id' and method 'onViewClicked'");
    target.scanning_id = (ImageView) finder.castView(view, R.id.scanning_id, "field 'scanning_id'");
    // DebouncingOnClickListener ignores a repeat click until the first one has been handled, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.clear_edt, "field 'clear_edt' and method 'onViewClicked'");
    target.clear_edt = (ImageView) finder.castView(view, R.id.clear_edt, "field 'clear_edt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named rv_search but is looked up under the rv_receive id, which matches the
    // @Bind annotation on the activity.
    target.rv_search = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_receive, "field 'rv_search'"), R.id.rv_receive, "field 'rv_search'");
    target.refresh_view_receive = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view_receive, "field 'refresh_view_receive'"), R.id.refresh_view_receive, "field 'refresh_view_receive'");
    // The cancel and search-type views only get listeners and no field holds them, so unbind has
    // nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.tv_cancle_search_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLlStatusBar = null;
    target.search_txt = null;
    target.root = null;
    target.et_search_car = null;
    target.scanning_id = null;
    target.clear_edt = null;
    target.rv_search = null;
    target.refresh_view_receive = null;
  }
}
