/*
 * Binds the people-list screen's status-bar container and recycler view to their fields by view
 * id; a missing id makes binding fail, and unbind clears both fields.
 */
package com.bridarex.gps.bycda.share.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class InternalPeopleActivity$$ViewBinder<T extends InternalPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.ll_status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.rv_people, "field 'rvPeople'");
    target.rvPeople = finder.castView(view, R.id.rv_people, "field 'rvPeople'");
  }

  /**
   * Nulls the fields so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.rvPeople = null;
  }
}
