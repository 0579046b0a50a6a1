/*
 * Connects a MyOrder activity to its layout. bind looks up each required view by resource id in
 * the given source, casts it into the matching package-visible field of the target, and attaches
 * the back icon to the target's no-argument onClick. unbind sets those fields back to null. bind
 * must run before the activity reads any bound field, and the fields stay null after unbind.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class MyOrder$$ViewBinder<T extends MyOrder> implements ButterKnife.ViewBinder<T> {

  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_statusbar_myorder, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_myorder, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.tab_myorder, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_myorder, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager_myorder, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_myorder, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.et_myorder, "field 'mEtMyOrder'");
    target.mEtMyOrder = finder.castView(view, R.id.et_myorder, "field 'mEtMyOrder'");
    view = finder.findRequiredView(source, R.id.tv_filter_order, "field 'tvFilterOrder'");
    target.tvFilterOrder = finder.castView(view, R.id.tv_filter_order, "field 'tvFilterOrder'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.tv_myorder, "field 'tv_myorder'");
    target.tv_myorder = finder.castView(view, R.id.tv_myorder, "field 'tv_myorder'");
    view = finder.findRequiredView(source, R.id.tv_allorder, "field 'tv_allorder'");
    target.tv_allorder = finder.castView(view, R.id.tv_allorder, "field 'tv_allorder'");
    view = finder.findRequiredView(source, R.id.iv_myorder_back, "method 'onClick'");
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap on back
    // does not pile up several onClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listener set on the back icon stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mTabLayout = null;
    target.mPager = null;
    target.mEtMyOrder = null;
    target.tvFilterOrder = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.tv_group_name = null;
    target.tv_myorder = null;
    target.tv_allorder = null;
  }
}
