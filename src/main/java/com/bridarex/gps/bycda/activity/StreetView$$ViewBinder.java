/*
 * Connects a StreetView instance to its layout: bind finds each view id in the source and casts it
 * to its field's type. findRequiredView fails when an id is missing, so layout and fields must
 * stay in step. The back arrow's click is forwarded to the target's onClick. unbind clears the
 * view fields.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

// Generated code from Butter Knife. Do not modify!
public class StreetView$$ViewBinder<T extends com.bridarex.gps.bycda.activity.StreetView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.panorama, "field 'mPanoView'");
    target.mPanoView = finder.castView(view, R.id.panorama, "field 'mPanoView'");
    view = finder.findRequiredView(source, R.id.ll_pano_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_pano_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.iv_pano_background, "field 'mIvBackground'");
    target.mIvBackground = finder.castView(view, R.id.iv_pano_background, "field 'mIvBackground'");
    view = finder.findRequiredView(source, R.id.tv_pano_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_pano_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_address_streetview, "field 'mLlAddress'");
    target.mLlAddress = finder.castView(view, R.id.ll_address_streetview, "field 'mLlAddress'");
    view = finder.findRequiredView(source, R.id.tv_address_streetview, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_address_streetview, "field 'mTvAddress'");
    // DebouncingOnClickListener drops a repeated click that comes before the previous one has
    // finished. A quick double tap therefore calls finish only once.
    view = finder.findRequiredView(source, R.id.iv_pano_arr, "method 'onClick'");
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

  @Override
  public void unbind(T target) {
    // Clears only the six view fields; the arrow's click listener stays set on the view.
    target.mPanoView = null;
    target.mLayout = null;
    target.mIvBackground = null;
    target.mTvTitle = null;
    target.mLlAddress = null;
    target.mTvAddress = null;
  }
}
