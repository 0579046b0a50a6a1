/*
 * Wires the order-again and check-order buttons to the target's onClickView, finding each one by
 * id as a required view. DebouncingOnClickListener ignores further clicks until the main thread
 * re-enables it, so a fast double tap runs onClickView only once.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class InstallOrderSuccess$$ViewBinder<T extends InstallOrderSuccess> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.order_again_btn, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.check_order_btn, "method 'onClickView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickView(clicked);
            }
        });
    }

    /**
     * Nothing to release, since bind keeps no references on the target.
     */
    @Override
    public void unbind(T target) {
    }
}
