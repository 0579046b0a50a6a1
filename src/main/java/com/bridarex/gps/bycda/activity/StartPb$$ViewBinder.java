/*
 * Wires a StartPb instance to its layout. bind looks up the status bar, title and text views by id
 * and assigns them to the activity's fields. It then attaches click listeners to the back arrow,
 * the send button and the interval row, and all three forward to StartPb.onClick. findRequiredView
 * fails when an id is absent, and the description string names the field or method in the message.
 * unbind clears only the three fields, so the click listeners stay on their views.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class StartPb$$ViewBinder<T extends StartPb> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_general_statusbar, "field 'mLlStatus'");
    target.mLlStatus = finder.castView(view, R.id.ll_general_statusbar, "field 'mLlStatus'");
    view = finder.findRequiredView(source, R.id.tv_title_general, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title_general, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.text_general, "field 'mText'");
    target.mText = finder.castView(view, R.id.text_general, "field 'mText'");
    view = finder.findRequiredView(source, R.id.iv_general_arr, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes straight after another, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_general_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_general_internaltime, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLlStatus = null;
    target.mTvTitle = null;
    target.mText = null;
  }
}
