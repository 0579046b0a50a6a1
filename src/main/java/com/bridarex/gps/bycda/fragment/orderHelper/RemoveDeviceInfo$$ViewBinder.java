/*
 * Connects a RemoveDeviceInfo fragment to its views. bind finds the root layout, the count label,
 * the device list and the next button in the source. It stores the first three in the fragment's
 * fields and routes button clicks through a debouncing listener to onViewClicked. unbind nulls the
 * three fields; the button itself is never stored.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class RemoveDeviceInfo$$ViewBinder<T extends RemoveDeviceInfo>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
        target.mRoot = finder.castView(view, R.id.root, "field 'mRoot'");
        view = finder.findRequiredView(source, R.id.tv_count_deviceinfo, "field 'mTvCount'");
        target.mTvCount = finder.castView(view, R.id.tv_count_deviceinfo, "field 'mTvCount'");
        view = finder.findRequiredView(source, R.id.rv_deviceinfo, "field 'mRvDeviceinfo'");
        target.mRvDeviceinfo = finder.castView(view, R.id.rv_deviceinfo, "field 'mRvDeviceinfo'");
        view = finder.findRequiredView(source, R.id.bt_next_carinfo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view so that onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRoot = null;
        target.mTvCount = null;
        target.mRvDeviceinfo = null;
    }
}
