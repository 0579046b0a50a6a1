/*
 * Connects the order helper home screen to an OrderHelperHome. The status bar container and four
 * count TextViews are stored in target fields. Ten clickable views get a debouncing listener that
 * forwards to target.onViewClicked, so that method switches on the tapped view's id to decide
 * where to go. unbind clears only the stored view fields.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

/**
 * The bound T extends OrderHelperHome, so the binder can assign its package-private fields and
 * call onViewClicked directly.
 */
public class OrderHelperHome$$ViewBinder<T extends OrderHelperHome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the layout lacks the id, and the description string names the field or
    // method that required it.
    view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
    view = finder.findRequiredView(source, R.id.tv_count_all, "field 'mTvAll'");
    target.mTvAll = finder.castView(view, R.id.tv_count_all, "field 'mTvAll'");
    view = finder.findRequiredView(source, R.id.tv_count_unreceive, "field 'mTvUnReceive'");
    target.mTvUnReceive = finder.castView(view, R.id.tv_count_unreceive, "field 'mTvUnReceive'");
    view = finder.findRequiredView(source, R.id.tv_count_timeout, "field 'mTvTimeout'");
    target.mTvTimeout = finder.castView(view, R.id.tv_count_timeout, "field 'mTvTimeout'");
    view = finder.findRequiredView(source, R.id.tv_count_unchecking, "field 'mTvUnChecking'");
    target.mTvUnChecking = finder.castView(view, R.id.tv_count_unchecking, "field 'mTvUnChecking'");
    // Clicks from all ten ids land in onViewClicked(View), with the tapped view as the argument.
    // The debouncing base class suppresses rapid repeated taps, so one quick double tap does not
    // start two screens.
    view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_install_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_demolish_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_unreceive_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_timeout_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_unchecking_helper_home, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_all_order and ll_my_order are required too, so the layout must contain both or bind
    // fails.
    view = finder.findRequiredView(source, R.id.ll_all_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The ten click listeners are not removed here. They remain on the views and still capture
   * target.
   */
  @Override public void unbind(T target) {
    target.mLlStatusBar = null;
    target.mTvAll = null;
    target.mTvUnReceive = null;
    target.mTvTimeout = null;
    target.mTvUnChecking = null;
  }
}
