/*
 * ButterKnife binder for AddExternalPeopleActivity: bind looks up the status bar and the people
 * list by id and casts them into the activity's fields, and unbind clears both fields.
 */
package com.bridarex.gps.bycda.share.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class AddExternalPeopleActivity$$ViewBinder<T extends AddExternalPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ll_status_bar, "field 'statusBar'");
    target.statusBar = (LinearLayout) finder.castView(view, R.id.ll_status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.rv_people, "field 'rvPeople'");
    target.rvPeople = (RecyclerView) finder.castView(view, R.id.rv_people, "field 'rvPeople'");
  }

  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.rvPeople = null;
  }
}
