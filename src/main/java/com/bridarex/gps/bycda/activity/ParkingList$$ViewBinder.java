/*
 * Wires the parking-list screen's views into a ParkingList instance. bind finds each required view
 * by id and casts it into its field, then gives the back arrow a click listener that calls the
 * target's no-argument onClick. unbind sets the seven bound fields back to null.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class ParkingList$$ViewBinder<T extends com.bridarex.gps.bycda.activity.ParkingList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails, naming the quoted field, when the id is missing from the current layout,
    // so binding has to happen after setContentView.
    view = finder.findRequiredView(source, R.id.ll_parkinglist_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_parkinglist_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.tv_time_start, "field 'mTvTimeStart'");
    target.mTvTimeStart = finder.castView(view, R.id.tv_time_start, "field 'mTvTimeStart'");
    view = finder.findRequiredView(source, R.id.tv_time_stop, "field 'mTvTimeStop'");
    target.mTvTimeStop = finder.castView(view, R.id.tv_time_stop, "field 'mTvTimeStop'");
    view = finder.findRequiredView(source, R.id.rl_parking_list, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rl_parking_list, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.parkinglist_sn, "field 'mTvSn'");
    target.mTvSn = finder.castView(view, R.id.parkinglist_sn, "field 'mTvSn'");
    view = finder.findRequiredView(source, R.id.parkinglist_carnum, "field 'mTvCarNum'");
    target.mTvCarNum = finder.castView(view, R.id.parkinglist_carnum, "field 'mTvCarNum'");
    view = finder.findRequiredView(source, R.id.rl_parking_nodata, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_parking_nodata, "field 'mRlNoData'");
    // The back arrow is not kept in a field; it only carries the listener, and the clicked view is
    // dropped because onClick takes no argument.
    view = finder.findRequiredView(source, R.id.iv_about_arr, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * The listener set in bind stays on the arrow after unbind; only the field references are
   * released.
   */
  @Override
  public void unbind(T target) {
    target.mLayout = null;
    target.mTvTimeStart = null;
    target.mTvTimeStop = null;
    target.mRv = null;
    target.mTvSn = null;
    target.mTvCarNum = null;
    target.mRlNoData = null;
  }
}
