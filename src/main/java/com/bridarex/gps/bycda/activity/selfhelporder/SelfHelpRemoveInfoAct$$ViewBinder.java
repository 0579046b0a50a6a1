/*
 * Connects the removal-info screen's layout to SelfHelpRemoveInfoAct. bind finds ten views by id
 * and casts each into the matching activity field. It then hooks the reason selector, the submit
 * button and the back button to onViewClicked through debounced listeners. The reason selector and
 * submit button are both stored in fields and clickable, while the back button is only clickable
 * and kept in no field. unbind nulls the ten fields so they no longer reference the views.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.MeasureListView;

public class SelfHelpRemoveInfoAct$$ViewBinder<T extends SelfHelpRemoveInfoAct> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a missing id fails bind with the quoted field description, and
        // castView fails if the view is not of the field's declared type, e.g. device_list must be
        // a MeasureListView.
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
        target.mLlStatusBar = finder.castView(view, R.id.ll_statusbar_helper_home, "field 'mLlStatusBar'");
        view = finder.findRequiredView(source, R.id.device_list, "field 'device_list'");
        target.device_list = finder.castView(view, R.id.device_list, "field 'device_list'");
        view = finder.findRequiredView(source, R.id.car_info_text, "field 'car_info_text'");
        target.car_info_text = finder.castView(view, R.id.car_info_text, "field 'car_info_text'");
        view = finder.findRequiredView(source, R.id.car_vin_text, "field 'car_vin_text'");
        target.car_vin_text = finder.castView(view, R.id.car_vin_text, "field 'car_vin_text'");
        // One lookup serves both purposes: the view is stored in select_remove_reason and also
        // gets the listener that sends its clicks to onViewClicked.
        view = finder.findRequiredView(source, R.id.select_remove_reason, "field 'select_remove_reason' and method 'onViewClicked'");
        target.select_remove_reason = finder.castView(view, R.id.select_remove_reason, "field 'select_remove_reason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The layout id et_remark_irder_info differs from the field name et_remark; the
        // description names the field, so a failure message points at the field, not the id.
        view = finder.findRequiredView(source, R.id.et_remark_irder_info, "field 'et_remark'");
        target.et_remark = finder.castView(view, R.id.et_remark_irder_info, "field 'et_remark'");
        view = finder.findRequiredView(source, R.id.sure_btn, "field 'sure_btn' and method 'onViewClicked'");
        target.sure_btn = finder.castView(view, R.id.sure_btn, "field 'sure_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.remark_len, "field 'remark_len'");
        target.remark_len = finder.castView(view, R.id.remark_len, "field 'remark_len'");
        view = finder.findRequiredView(source, R.id.car_info_2_text, "field 'car_info_2_text'");
        target.car_info_2_text = finder.castView(view, R.id.car_info_2_text, "field 'car_info_2_text'");
        // The back button is shared by id with the home screen's layout and only receives a
        // listener, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls the same ten fields bind assigned; the click listeners set on the views are not
        // removed here.
        target.root = null;
        target.mLlStatusBar = null;
        target.device_list = null;
        target.car_info_text = null;
        target.car_vin_text = null;
        target.select_remove_reason = null;
        target.et_remark = null;
        target.sure_btn = null;
        target.remark_len = null;
        target.car_info_2_text = null;
    }
}
