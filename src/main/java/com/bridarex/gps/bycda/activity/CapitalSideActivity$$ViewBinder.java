/*
 * Wires CapitalSideActivity's views for ButterKnife. bind looks up the status-bar layout and the
 * RecyclerView in source and stores them in the target's fields. It also hooks both the back arrow
 * and the confirm button to target.onViewClicked. unbind clears only the two fields, and the click
 * listeners stay on the views.
 */
package com.bridarex.gps.bycda.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class CapitalSideActivity$$ViewBinder<T extends CapitalSideActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is not in the layout, and the quoted text names the field
     * or method in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_group_statusbar, "field 'mLlStatusBar'");
        target.mLlStatusBar = finder.castView(view, R.id.ll_group_statusbar, "field 'mLlStatusBar'");
        view = finder.findRequiredView(source, R.id.rv_city_select, "field 'rv_city_select'");
        target.rv_city_select = finder.castView(view, R.id.rv_city_select, "field 'rv_city_select'");
        view = finder.findRequiredView(source, R.id.iv_group_arr, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a second click that comes before the first has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_group_confirm, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mLlStatusBar = null;
        target.rv_city_select = null;
    }
}
