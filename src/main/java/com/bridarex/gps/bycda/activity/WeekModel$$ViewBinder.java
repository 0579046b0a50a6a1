/*
 * Wires WeekModel's layout to the activity through ButterKnife. bind looks up each view by id in
 * source and casts it into the target's fields. It also attaches click listeners that forward to
 * the target's onClick. unbind clears the three view fields again. bind has to run after the
 * layout is set, because every lookup is required and fails if the id is absent.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class WeekModel$$ViewBinder<T extends WeekModel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted text names the field in that
    // error; castView fails the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.ll_weekmodel_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_weekmodel_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.lv_weekmodel, "field 'mLvWeek'");
    target.mLvWeek = finder.castView(view, R.id.lv_weekmodel, "field 'mLvWeek'");
    view = finder.findRequiredView(source, R.id.tv_weekmodel, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.tv_weekmodel, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.iv_weekmodel_arr, "method 'onClick'");
    // All three clickable views share one onClick handler; DebouncingOnClickListener swallows
    // repeat clicks that arrive before it resets, so a quick double tap on send does not fire
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time_weekmodel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_weekmodel_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mLvWeek = null;
    target.mTv = null;
  }
}
