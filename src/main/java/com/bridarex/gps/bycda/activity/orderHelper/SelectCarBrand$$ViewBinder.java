/*
 * Connects the five view fields of SelectCarBrand to views in its layout: bind looks up each view
 * by resource id through the finder and casts it to the field's type, and unbind sets the same
 * five fields back to null.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class SelectCarBrand$$ViewBinder<T extends com.bridarex.gps.bycda.activity.orderHelper.SelectCarBrand> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, which the finder uses when it
    // reports a missing view or a view of the wrong type.
    view = finder.findRequiredView(source, R.id.car_seris_layout, "field 'car_seris_layout'");
    target.car_seris_layout = (LinearLayout) finder.castView(view, R.id.car_seris_layout, "field 'car_seris_layout'");
    view = finder.findRequiredView(source, R.id.car_model_layout, "field 'car_model_layout'");
    target.car_model_layout = (LinearLayout) finder.castView(view, R.id.car_model_layout, "field 'car_model_layout'");
    view = finder.findRequiredView(source, R.id.car_seris_hide_btn, "field 'car_seris_hide_btn'");
    target.car_seris_hide_btn = (TextView) finder.castView(view, R.id.car_seris_hide_btn, "field 'car_seris_hide_btn'");
    view = finder.findRequiredView(source, R.id.car_model_hide_btn, "field 'car_model_hide_btn'");
    target.car_model_hide_btn = (TextView) finder.castView(view, R.id.car_model_hide_btn, "field 'car_model_hide_btn'");
    // The layout id here differs from the field name, so the description names the field
    // mLlStatusBar and not the id.
    view = finder.findRequiredView(source, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
    target.mLlStatusBar = (LinearLayout) finder.castView(view, R.id.ll_statusbar_install_order, "field 'mLlStatusBar'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the fields that bind set, so the target stops holding the views.
    target.car_seris_layout = null;
    target.car_model_layout = null;
    target.car_seris_hide_btn = null;
    target.car_model_hide_btn = null;
    target.mLlStatusBar = null;
  }
}
