/*
 * Attaches the fragment's list view and refresh layout to its two fields by resource id, and
 * detaches them again. `bind` must run before the fragment touches those fields.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnReceive$$ViewBinder<T extends UnReceive> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mRvUnReceive = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_anomaly, "field 'mRvUnReceive'"), R.id.rv_anomaly, "field 'mRvUnReceive'");
    target.mSrlUnReceive = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view_anomaly, "field 'mSrlUnReceive'"), R.id.refresh_view_anomaly, "field 'mSrlUnReceive'");
  }

  /**
   * Nulling both fields lets the fragment's network callbacks detect unbound views and drop
   * results that arrive late.
   */
  @Override public void unbind(T target) {
    target.mRvUnReceive = null;
    target.mSrlUnReceive = null;
  }
}
