/*
 * Connects a MaintenanceDispatchFragment to its views. bind finds the device list, the
 * repair-count label and the commit button in the source. It stores the first two in the
 * fragment's fields and sends button clicks through a debouncing listener to onViewClicked. unbind
 * clears the two fields.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class MaintenanceDispatchFragment$$ViewBinder<T extends MaintenanceDispatchFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_devices, "field 'rvDevices'");
        target.rvDevices = finder.castView(view, R.id.rv_devices, "field 'rvDevices'");
        view = finder.findRequiredView(source, R.id.tv_count_repair, "field 'mTvRepairCount'");
        target.mTvRepairCount = finder.castView(view, R.id.tv_count_repair, "field 'mTvRepairCount'");
        view = finder.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The commit button is held only by its click listener, not in a field, so only these two
        // fields need clearing.
        target.rvDevices = null;
        target.mTvRepairCount = null;
    }
}
