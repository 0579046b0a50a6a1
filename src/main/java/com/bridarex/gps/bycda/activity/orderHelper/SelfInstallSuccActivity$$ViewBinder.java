/*
 * Binds the install-success screen: fills its status-bar field and sends taps on the continue and
 * installed buttons to the activity's onClick. unbind clears only that field.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelfInstallSuccActivity$$ViewBinder<T extends SelfInstallSuccActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mLlStatusBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_statusbar_self_helper, "field 'mLlStatusBar'"), R.id.ll_statusbar_self_helper, "field 'mLlStatusBar'");
        ((View) finder.findRequiredView(source, R.id.btn_continue, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_installed, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mLlStatusBar = null;
    }
}
