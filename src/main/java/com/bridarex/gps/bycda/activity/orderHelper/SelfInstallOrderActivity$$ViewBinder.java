/*
 * Wires the self-install order screen's views and click handlers into its activity once the layout
 * is inflated. bind looks up each required view by id, casts it into the activity's field, and
 * sends taps on the back button and the time label to the activity's onClick. unbind clears the
 * four view fields. bind must run before the activity reads any of these fields.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelfInstallOrderActivity$$ViewBinder<T extends SelfInstallOrderActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The quoted text names the field in the error findRequiredView raises when the id is
        // missing, so each id here must exist in the inflated layout.
        target.mRvAll = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_self_order, "field 'mRvAll'"), R.id.rv_self_order, "field 'mRvAll'");
        target.mSrlAll = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_self_order, "field 'mSrlAll'"), R.id.refresh_self_order, "field 'mSrlAll'");
        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_myorder, "field 'etContent'"), R.id.et_myorder, "field 'etContent'");
        target.mLlStatusBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_statusbar_self_helper, "field 'mLlStatusBar'"), R.id.ll_statusbar_self_helper, "field 'mLlStatusBar'");
        ((View) finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_time, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay attached to their
        // views.
        target.mRvAll = null;
        target.mSrlAll = null;
        target.etContent = null;
        target.mLlStatusBar = null;
    }
}
