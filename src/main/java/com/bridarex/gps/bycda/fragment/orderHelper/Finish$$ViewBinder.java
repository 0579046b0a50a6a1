/*
 * Looks up the order list and refresh layout of a Finish fragment by resource id, casts them and
 * stores them in its two fields; unbind sets both fields back to null.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Finish$$ViewBinder<T extends Finish> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field text appears only in the error ButterKnife raises when the view is missing
    // or cannot be cast.
    view = finder.findRequiredView(source, R.id.rv_finish, "field 'mRvFinish'");
    target.mRvFinish = finder.<RecyclerView>castView(view, R.id.rv_finish, "field 'mRvFinish'");
    view = finder.findRequiredView(source, R.id.refresh_view_finish, "field 'mSrlFinish'");
    target.mSrlFinish = finder.<SmartRefreshLayout>castView(view, R.id.refresh_view_finish, "field 'mSrlFinish'");
  }

  @Override
  public void unbind(T target) {
    target.mRvFinish = null;
    target.mSrlFinish = null;
  }
}
