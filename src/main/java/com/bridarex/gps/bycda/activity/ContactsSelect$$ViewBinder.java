/*
 * Connects ContactsSelect's bound fields and its onClick handler to views looked up by id in
 * source. Each required view is found, cast and stored in its field. The clean text view and the
 * back arrow get debouncing click listeners that forward to target.onClick. unbind nulls the four
 * fields and leaves the listeners in place.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class ContactsSelect$$ViewBinder<T extends ContactsSelect> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, naming
    // the field it was meant for.
    view = finder.findRequiredView(source, R.id.ll_contacts_select_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_contacts_select_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.rv_contacts_select, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_contacts_select, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.tv_contacts_select_clean, "field 'mTvClean' and method 'onClick'");
    target.mTvClean = finder.castView(view, R.id.tv_contacts_select_clean, "field 'mTvClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_contacts, "field 'mRlNoContacts'");
    target.mRlNoContacts = finder.castView(view, R.id.rl_no_contacts, "field 'mRlNoContacts'");
    // The back arrow is bound only to the click handler and has no field.
    view = finder.findRequiredView(source, R.id.iv_contacts_select_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mRv = null;
    target.mTvClean = null;
    target.mRlNoContacts = null;
  }
}
