/*
 * Connects a TakePhoto activity's views to its fields and click handlers through ButterKnife, and
 * clears those fields again on unbind. bind looks up each view by id in source, casts it to the
 * field's type and stores it on target. The description string passed with each lookup names the
 * field or method, and ButterKnife puts it in the error it throws when the view is missing. The
 * back arrow and the commit button both lead to target.onClick, which switches on the view id.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.MyGridView;

public class TakePhoto$$ViewBinder<T extends TakePhoto> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main_takephoto, "field 'mLlMain'");
    target.mLlMain = finder.<LinearLayout>castView(view, R.id.ll_main_takephoto, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.gv_takephoto, "field 'mGv'");
    target.mGv = finder.<MyGridView>castView(view, R.id.gv_takephoto, "field 'mGv'");
    view = finder.findRequiredView(source, R.id.ll_takephoto_statusbar, "field 'mLayout'");
    target.mLayout = finder.<LinearLayout>castView(view, R.id.ll_takephoto_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.cb_nocar_take_photo, "field 'mCbNoCar'");
    target.mCbNoCar = finder.<CheckBox>castView(view, R.id.cb_nocar_take_photo, "field 'mCbNoCar'");
    view = finder.findRequiredView(source, R.id.iv_takephoto_arr, "method 'onClick'");
    // DebouncingOnClickListener filters out clicks that repeat in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit_take_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the four bound fields are nulled here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mLlMain = null;
    target.mGv = null;
    target.mLayout = null;
    target.mCbNoCar = null;
  }
}
