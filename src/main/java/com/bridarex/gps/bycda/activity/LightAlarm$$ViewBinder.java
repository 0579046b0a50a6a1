/*
 * Connects a LightAlarm screen to its views: bind looks up the status-bar layout and the checkbox
 * by id and stores them in the target's fields. It also gives the back arrow and the send button
 * debounced click listeners that both call target.onClick. findRequiredView fails when an id is
 * missing from the layout.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class LightAlarm$$ViewBinder<T extends com.bridarex.gps.bycda.activity.LightAlarm> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_lightalarm_statusbar, "field 'mLlStatusbar'");
    target.mLlStatusbar = finder.castView(view, R.id.ll_lightalarm_statusbar, "field 'mLlStatusbar'");
    view = finder.findRequiredView(source, R.id.cb_light_alarm, "field 'mCbLightAlarm'");
    target.mCbLightAlarm = finder.castView(view, R.id.cb_light_alarm, "field 'mCbLightAlarm'");
    view = finder.findRequiredView(source, R.id.iv_lightalarm_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_light_alarm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the two field references are cleared; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mLlStatusbar = null;
    target.mCbLightAlarm = null;
  }
}
