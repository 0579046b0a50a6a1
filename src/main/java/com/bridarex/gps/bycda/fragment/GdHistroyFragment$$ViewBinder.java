/*
 * Binds the history-playback fragment's views by id from the given source and wires its click
 * handlers. Each view is looked up, cast to its field type and stored on the target. Five of the
 * views forward clicks to the single target.onClick, which tells them apart by view id. unbind
 * clears only the stored view fields.
 */
package com.bridarex.gps.bycda.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.TextureMapView;
import com.bridarex.gps.bycda.R;

/**
 * ButterKnife finds this binder by the fragment's class name plus the $$ViewBinder suffix, so the
 * class name has to stay paired with GdHistroyFragment.
 */
public class GdHistroyFragment$$ViewBinder<T extends GdHistroyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the source has no view with this id, and the quoted text names
    // the field or method in that error. A layout without one of these ids breaks binding at once.
    view = finder.findRequiredView(source, R.id.gdhistroyfragment_bmapView, "field 'mMapView'");
    target.mMapView = (TextureMapView) finder.castView(view, R.id.gdhistroyfragment_bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.cb_gdhistoryfragment_start, "field 'mCbStart' and method 'onClick'");
    target.mCbStart = (CheckBox) finder.castView(view, R.id.cb_gdhistoryfragment_start, "field 'mCbStart'");
    // Each listener wraps target.onClick in ButterKnife's debouncing listener, so clicks that
    // arrive in quick succession are filtered before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gdhistoryfragment_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.tv_gdhistoryfragment_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.seekBar_play, "field 'mSeekBar'");
    target.mSeekBar = (SeekBar) finder.castView(view, R.id.seekBar_play, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.iv_gdhistroyfragment_speed, "field 'mIvSpeed' and method 'onClick'");
    target.mIvSpeed = (ImageView) finder.castView(view, R.id.iv_gdhistroyfragment_speed, "field 'mIvSpeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, time and parking buttons are bound for clicks only. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_gdhistroyfragment_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdhistroyfragment_time, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdhistroyfragment_parking, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are nulled. Click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mMapView = null;
    target.mCbStart = null;
    target.mTvTime = null;
    target.mSeekBar = null;
    target.mIvSpeed = null;
  }
}
