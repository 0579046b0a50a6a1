/*
 * Connects CarNoOcrActvity's layout to its fields with ButterKnife. bind fetches the preview,
 * shutter button, title, text and flash icon by id and casts them into the target. It then routes
 * clicks on the back and flash buttons to OnClickView. unbind nulls the five fields, so activity
 * code that runs after it sees null views.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

import ocr.view.EasyPRPreView;

public class CarNoOcrActvity$$ViewBinder<T extends CarNoOcrActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // text names the field in the error.
    view = finder.findRequiredView(source, R.id.preSurfaceView, "field 'easyPRPreView'");
    target.easyPRPreView = finder.castView(view, R.id.preSurfaceView, "field 'easyPRPreView'");
    view = finder.findRequiredView(source, R.id.btnShutter, "field 'btnShutter'");
    target.btnShutter = finder.castView(view, R.id.btnShutter, "field 'btnShutter'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.text, "field 'textView'");
    target.textView = finder.castView(view, R.id.text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.flash_light, "field 'flash_light'");
    target.flash_light = finder.castView(view, R.id.flash_light, "field 'flash_light'");
    view = finder.findRequiredView(source, R.id.back_btn, "method 'OnClickView'");
    // Both buttons share OnClickView through debouncing listeners, which ignore repeat clicks
    // until they reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flash_light_btn, "method 'OnClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  /**
   * The listeners attached in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.easyPRPreView = null;
    target.btnShutter = null;
    target.title = null;
    target.textView = null;
    target.flash_light = null;
  }
}
