/*
 * Connects InstallCarInfo's layout views to its fields and click handler through ButterKnife's
 * Finder, and detaches them again in unbind. bind looks up each id in source as a required view
 * and casts it into the matching field. For four ids it also attaches a debouncing listener, and
 * every one of those listeners calls the same target.onViewClicked, which tells the clicks apart
 * by view id. unbind nulls the seven view fields so the target no longer holds views after its
 * layout is gone; the listeners stay attached to the views.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class InstallCarInfo$$ViewBinder<T extends InstallCarInfo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // listed here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.rl_carinfo, "field 'mRlCarInfo'");
    target.mRlCarInfo = finder.castView(view, R.id.rl_carinfo, "field 'mRlCarInfo'");
    view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
    view = finder.findRequiredView(source, R.id.tv_carnum_carinfo, "field 'mTvCarNum'");
    target.mTvCarNum = finder.castView(view, R.id.tv_carnum_carinfo, "field 'mTvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_carvin_carinfo, "field 'mTvCarVin'");
    target.mTvCarVin = finder.castView(view, R.id.tv_carvin_carinfo, "field 'mTvCarVin'");
    view = finder.findRequiredView(source, R.id.tv_carowner_carinfo, "field 'mTvCarOwner'");
    target.mTvCarOwner = finder.castView(view, R.id.tv_carowner_carinfo, "field 'mTvCarOwner'");
    view = finder.findRequiredView(source, R.id.tv_carmodel_carinfo, "field 'mTvCarModel'");
    target.mTvCarModel = finder.castView(view, R.id.tv_carmodel_carinfo, "field 'mTvCarModel'");
    // The delete view is looked up once and used both as a field and as a click source, which is
    // why its description names both.
    view = finder.findRequiredView(source, R.id.tv_delete_car_info, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete_car_info, "field 'mTvDelete'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button, search area and scan button have no field in the target; they are looked up
    // only to receive the shared click listener.
    view = finder.findRequiredView(source, R.id.bt_next_carinfo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_scan_carinfo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here; the target must not touch these views after unbind.
   */
  @Override public void unbind(T target) {
    target.mRlCarInfo = null;
    target.mRoot = null;
    target.mTvCarNum = null;
    target.mTvCarVin = null;
    target.mTvCarOwner = null;
    target.mTvCarModel = null;
    target.mTvDelete = null;
  }
}
