/*
 * Connects the self-help home screen's views to its activity. bind looks up the status-bar
 * container and stores it in mLlStatusBar. It then gives the back button and the install, remove
 * and repair entries debounced click listeners, and all four forward to onViewClicked, which tells
 * them apart by view id. unbind clears only the stored field; the listeners stay attached to the
 * views.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelfHelpHomeAct$$ViewBinder<T extends SelfHelpHomeAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout, so every id bound here must exist in that layout.
        view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
        target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
        view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
        // DebouncingOnClickListener suppresses a repeated click that arrives before the previous
        // one has been handled, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_install_helper_home, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_remove_helper_home, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_repair_helper_home, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLlStatusBar = null;
    }
}
