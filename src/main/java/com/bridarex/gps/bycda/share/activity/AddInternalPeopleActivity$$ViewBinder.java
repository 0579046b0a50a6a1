/*
 * ButterKnife binder for AddInternalPeopleActivity: bind looks up the status bar, the tree
 * container and the count label by id and casts them into the activity's fields, and unbind sets
 * all three to null.
 */
package com.bridarex.gps.bycda.share.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class AddInternalPeopleActivity$$ViewBinder<T extends AddInternalPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_status_bar, "field 'statusBar'");
    target.statusBar = (LinearLayout) finder.castView(view, R.id.ll_status_bar, "field 'statusBar'");
    // The tree view is added into this container later, so the layout must provide it as a
    // LinearLayout or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_tree_view, "field 'treeContainer'");
    target.treeContainer = (LinearLayout) finder.castView(view, R.id.ll_tree_view, "field 'treeContainer'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.statusBar = null;
    target.treeContainer = null;
    target.tvCount = null;
  }
}
