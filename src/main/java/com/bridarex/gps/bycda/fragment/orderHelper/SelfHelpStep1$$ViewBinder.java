/*
 * Connects the fragment's layout to SelfHelpStep1. bind looks up each required view by id, casts
 * it to the field's type and assigns it. It also sends clicks from both the next and scanner
 * buttons to the fragment's one onClick method. unbind clears the view fields again.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelfHelpStep1$$ViewBinder<T extends SelfHelpStep1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description goes into the error ButterKnife raises when a required view is
    // missing or has the wrong type, so binding fails at once instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.rv_self_help, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_self_help, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = (TextView) finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint_2, "field 'tvHint2'");
    target.tvHint2 = (TextView) finder.castView(view, R.id.tv_hint_2, "field 'tvHint2'");
    view = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = (Button) finder.castView(view, R.id.btn_next, "field 'btn_next'");
    // DebouncingOnClickListener ignores a click that arrives right after a previous one, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.footer_layout, "field 'footer_layout'");
    target.footer_layout = (LinearLayout) finder.castView(view, R.id.footer_layout, "field 'footer_layout'");
    // The scanner button has no field; it is looked up only so the shared click handler can be
    // attached.
    view = (View) finder.findRequiredView(source, R.id.btn_scanner, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on their views.
    target.recyclerView = null;
    target.tvHint = null;
    target.tvHint2 = null;
    target.btn_next = null;
    target.footer_layout = null;
  }
}
