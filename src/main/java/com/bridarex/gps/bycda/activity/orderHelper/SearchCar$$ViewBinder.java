/*
 * Connects the SearchCar screen to its layout. bind looks up each view by id in the given source,
 * casts it to the field's type and stores it on the target, then wires three clickable views to
 * the target's onViewClicked. unbind only sets the view fields back to null, so bind must run
 * before any field is used, and the fields are null after unbind.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.FlowLayout;
import com.bridarex.gps.bycda.widget.MyEditText;

public class SearchCar$$ViewBinder<T extends SearchCar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so every id here must exist in the inflated view tree. The quoted text only feeds
    // that message.
    view = finder.findRequiredView(source, R.id.ll_statusbar_search_car, "field 'mLlStatusbarSearchCar'");
    target.mLlStatusbarSearchCar = finder.castView(view, R.id.ll_statusbar_search_car, "field 'mLlStatusbarSearchCar'");
    view = finder.findRequiredView(source, R.id.rv_search_car, "field 'mRvSearchCar'");
    target.mRvSearchCar = finder.castView(view, R.id.rv_search_car, "field 'mRvSearchCar'");
    view = finder.findRequiredView(source, R.id.et_search_car, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search_car, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.rl_search_car, "field 'mRlSearchCar'");
    target.mRlSearchCar = finder.castView(view, R.id.rl_search_car, "field 'mRlSearchCar'");
    view = finder.findRequiredView(source, R.id.tv_count_search, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count_search, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.fl_search_car, "field 'mFlSearch'");
    target.mFlSearch = finder.castView(view, R.id.fl_search_car, "field 'mFlSearch'");
    view = finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'");
    target.spinner2 = finder.castView(view, R.id.spinner2, "field 'spinner2'");
    // scanning_id is both stored and made clickable, which is why its description names a field
    // and a method.
    view = finder.findRequiredView(source, R.id.scanning_id, "field 'scanning_id' and method 'onViewClicked'");
    target.scanning_id = finder.castView(view, R.id.scanning_id, "field 'scanning_id'");
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap opens the scan popup once. All three listeners call the same onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    // The cancel text and the delete button get listeners only and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_cancle_search_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_delete_search_car, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatusbarSearchCar = null;
    target.mRvSearchCar = null;
    target.mEtSearch = null;
    target.mRlSearchCar = null;
    target.mTvCount = null;
    target.mFlSearch = null;
    target.spinner2 = null;
    target.scanning_id = null;
    target.mRoot = null;
  }
}
