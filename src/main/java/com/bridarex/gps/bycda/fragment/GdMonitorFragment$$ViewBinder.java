/*
 * Binds the monitor fragment's layout views to its fields and sends their clicks to its one
 * onClick method, using ButterKnife's finder. bind looks up each required view by resource id,
 * casts it to the field's type and assigns it. For the seven clickable views it also sets a
 * DebouncingOnClickListener that forwards to target.onClick, so one handler switches on the view
 * id. unbind sets the ten bound fields back to null. The fragment must call bind before it touches
 * any of these fields.
 */
package com.bridarex.gps.bycda.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.TextureMapView;
import com.bridarex.gps.bycda.R;

public class GdMonitorFragment$$ViewBinder<T extends com.bridarex.gps.bycda.fragment.GdMonitorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only names the field for the error ButterKnife raises when the id is
    // missing from the inflated layout, so a renamed id fails here with a readable message.
    view = finder.findRequiredView(source, R.id.et_gdmonitorfragment_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_gdmonitorfragment_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.gdmonitorfragment_mapView, "field 'mMapView'");
    target.mMapView = (TextureMapView) finder.castView(view, R.id.gdmonitorfragment_mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.bt_gdmonitorfragment_close, "field 'mBtClear' and method 'onClick'");
    target.mBtClear = (Button) finder.castView(view, R.id.bt_gdmonitorfragment_close, "field 'mBtClear'");
    // The debouncing listener lets rapid repeated taps through only once, so onClick does not run
    // twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout is bound without a click handler; the fragment only changes its margins.
    view = finder.findRequiredView(source, R.id.rl_gdmonitorfragment_et, "field 'mRlEt'");
    target.mRlEt = (RelativeLayout) finder.castView(view, R.id.rl_gdmonitorfragment_et, "field 'mRlEt'");
    view = finder.findRequiredView(source, R.id.iv_gdmonitorfragment_switch, "field 'mIvSwitch' and method 'onClick'");
    target.mIvSwitch = (ImageView) finder.castView(view, R.id.iv_gdmonitorfragment_switch, "field 'mIvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdmonitorfragment_high_risk, "field 'mIvHighRisk' and method 'onClick'");
    target.mIvHighRisk = (ImageView) finder.castView(view, R.id.iv_gdmonitorfragment_high_risk, "field 'mIvHighRisk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gdmonitor_time, "field 'mTvRrefeshTime'");
    target.mTvRrefeshTime = (TextView) finder.castView(view, R.id.tv_gdmonitor_time, "field 'mTvRrefeshTime'");
    view = finder.findRequiredView(source, R.id.iv_gdmonitorfragment_leftarr, "field 'mIvLeft' and method 'onClick'");
    target.mIvLeft = (ImageView) finder.castView(view, R.id.iv_gdmonitorfragment_leftarr, "field 'mIvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdmonitorfragment_rightarr, "field 'mIvRight' and method 'onClick'");
    target.mIvRight = (ImageView) finder.castView(view, R.id.iv_gdmonitorfragment_rightarr, "field 'mIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_gdmonitorfragment_map, "field 'mIvMap' and method 'onClick'");
    target.mIvMap = (ImageView) finder.castView(view, R.id.iv_gdmonitorfragment_map, "field 'mIvMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field; it is looked up only to attach the click listener, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_gdmonitorfragment_change, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.mEtSearch = null;
    target.mMapView = null;
    target.mBtClear = null;
    target.mRlEt = null;
    target.mIvSwitch = null;
    target.mIvHighRisk = null;
    target.mTvRrefeshTime = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvMap = null;
  }
}
