/*
 * Binds the search-device screen's views into the activity's fields and sends the clicks from
 * three of them to the activity's one click handler. bind looks up each required view by id in the
 * source, casts it into the matching field, and gives the scan icon, the clear icon and the cancel
 * text a listener that calls onViewClicked. unbind nulls the same six fields. bind must run before
 * the activity uses any bound field.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelfHelpSearchDeviceAct$$ViewBinder<T extends SelfHelpSearchDeviceAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field in the error ButterKnife raises when the id is
        // missing from the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.ll_statusbar_search_car, "field 'mLlStatusBar'");
        target.mLlStatusBar = (LinearLayout) finder.castView(view, R.id.ll_statusbar_search_car, "field 'mLlStatusBar'");
        view = (View) finder.findRequiredView(source, R.id.et_search_car, "field 'et_search_car'");
        target.et_search_car = (EditText) finder.castView(view, R.id.et_search_car, "field 'et_search_car'");
        view = (View) finder.findRequiredView(source, R.id.scanning_id, "field 'scanning_id' and method 'onViewClicked'");
        target.scanning_id = (ImageView) finder.castView(view, R.id.scanning_id, "field 'scanning_id'");
        // The debouncing listener turns taps arriving in quick succession into a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clear_edt, "field 'clear_edt' and method 'onViewClicked'");
        target.clear_edt = (ImageView) finder.castView(view, R.id.clear_edt, "field 'clear_edt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field rv_search is filled from the view whose id is rv_receive.
        view = (View) finder.findRequiredView(source, R.id.rv_receive, "field 'rv_search'");
        target.rv_search = (RecyclerView) finder.castView(view, R.id.rv_receive, "field 'rv_search'");
        view = (View) finder.findRequiredView(source, R.id.refresh_view_receive, "field 'refresh_view_receive'");
        target.refresh_view_receive = (SmartRefreshLayout) finder.castView(view, R.id.refresh_view_receive, "field 'refresh_view_receive'");
        // The cancel text gets a listener but no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.tv_cancle_search_car, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on their views.
        target.mLlStatusBar = null;
        target.et_search_car = null;
        target.scanning_id = null;
        target.clear_edt = null;
        target.rv_search = null;
        target.refresh_view_receive = null;
    }
}
