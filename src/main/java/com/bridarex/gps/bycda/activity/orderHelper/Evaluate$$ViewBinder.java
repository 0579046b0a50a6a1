/*
 * Connects the Evaluate screen's layout to the activity's fields and click handler. bind looks up
 * each view by id with findRequiredView, casts it to the field's type and stores it on the target.
 * The four filter radio buttons and the back button each get a DebouncingOnClickListener that
 * forwards to the target's single onViewClicked, which tells them apart by view id. bind must run
 * before the activity reads any bound field, and unbind releases the fields afterwards.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.willy.ratingbar.ScaleRatingBar;

public class Evaluate$$ViewBinder<T extends Evaluate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method if the layout lacks
    // this id, so a renamed or removed layout id breaks the screen when it is bound.
    view = finder.findRequiredView(source, R.id.rb_service_evaluate, "field 'mRbService'");
    target.mRbService = finder.castView(view, R.id.rb_service_evaluate, "field 'mRbService'");
    view = finder.findRequiredView(source, R.id.rb_efficiency_evaluate, "field 'mRbEfficiencyEvaluate'");
    target.mRbEfficiencyEvaluate = finder.castView(view, R.id.rb_efficiency_evaluate, "field 'mRbEfficiencyEvaluate'");
    view = finder.findRequiredView(source, R.id.tv_service_evaluate, "field 'mTvService'");
    target.mTvService = finder.castView(view, R.id.tv_service_evaluate, "field 'mTvService'");
    view = finder.findRequiredView(source, R.id.tv_efficiency_evaluate, "field 'mTvEfficiency'");
    target.mTvEfficiency = finder.castView(view, R.id.tv_efficiency_evaluate, "field 'mTvEfficiency'");
    // This view is both stored in a field and given a click listener, which is why the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.btn1, "field 'mBtAll' and method 'onViewClicked'");
    target.mBtAll = finder.castView(view, R.id.btn1, "field 'mBtAll'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap on a filter triggers one reload instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn2, "field 'mBtHigh' and method 'onViewClicked'");
    target.mBtHigh = finder.castView(view, R.id.btn2, "field 'mBtHigh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn3, "field 'mBtMiddle' and method 'onViewClicked'");
    target.mBtMiddle = finder.castView(view, R.id.btn3, "field 'mBtMiddle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn4, "field 'mBtLow' and method 'onViewClicked'");
    target.mBtLow = finder.castView(view, R.id.btn4, "field 'mBtLow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_evaluate, "field 'mRvEvaluate'");
    target.mRvEvaluate = finder.castView(view, R.id.rv_evaluate, "field 'mRvEvaluate'");
    // The back button is bound only for its click, so it has no field and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ib_back_evaluate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops holding the views; the click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRbService = null;
    target.mRbEfficiencyEvaluate = null;
    target.mTvService = null;
    target.mTvEfficiency = null;
    target.mBtAll = null;
    target.mBtHigh = null;
    target.mBtMiddle = null;
    target.mBtLow = null;
    target.mRvEvaluate = null;
  }
}
