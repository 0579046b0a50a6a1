/*
 * Connects the views and click handlers of SelectAddressAct's layout to the activity's fields and
 * methods. bind finds each view by id in the source, casts it and stores it in the matching field.
 * The address, change-city and back views all send their clicks to onViewClick. unbind clears the
 * stored view fields so the activity stops holding on to them.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelectAddressAct$$ViewBinder<T extends SelectAddressAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up as soon as the screen is bound.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClick'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap selects an
    // address or opens the city picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_city, "field 'tv_change_city' and method 'onViewClick'");
    target.tv_change_city = finder.castView(view, R.id.tv_change_city, "field 'tv_change_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.edt_key, "field 'edt_key'");
    target.edt_key = finder.castView(view, R.id.edt_key, "field 'edt_key'");
    // The back button is only wired for clicks and has no field, which is why unbind clears five
    // fields, not six.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.tv_address = null;
    target.tv_change_city = null;
    target.list = null;
    target.edt_key = null;
  }
}
