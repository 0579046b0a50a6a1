/*
 * Copies the share screen's views into the matching package-visible fields of a ShareActivity, and
 * clears them again. bind looks up every view by resource id against source, so it must run once
 * the layout has been inflated; unbind sets the same fifteen fields back to null.
 */
package com.bridarex.gps.bycda.share.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

/**
 * The type bound lets one binder serve ShareActivity and any subclass, since it only touches
 * fields declared on ShareActivity.
 */
public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each line looks up one id, casts it to the field's widget type and stores it. A missing id
     * or a wrong widget type makes ButterKnife fail with the quoted "field '…'" text, which names
     * the field that could not be bound.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.statusBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_status_bar, "field 'statusBar'"), R.id.ll_status_bar, "field 'statusBar'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_devices, "field 'recyclerView'"), R.id.list_devices, "field 'recyclerView'");
        target.etMemo = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_memo, "field 'etMemo'"), R.id.et_memo, "field 'etMemo'");
        target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.tvEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'"), R.id.tv_end_date, "field 'tvEndDate'");
        target.tvCarDevices = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_devices, "field 'tvCarDevices'"), R.id.tv_car_devices, "field 'tvCarDevices'");
        target.btnShare = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'"), R.id.btn_share, "field 'btnShare'");
        target.tvCarModel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel'"), R.id.tv_car_model, "field 'tvCarModel'");
        target.tvCarVin = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_vin, "field 'tvCarVin'"), R.id.tv_car_vin, "field 'tvCarVin'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.tvInternalCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_internal_count, "field 'tvInternalCount'"), R.id.tv_internal_count, "field 'tvInternalCount'");
        target.tvExternalCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_external_count, "field 'tvExternalCount'"), R.id.tv_external_count, "field 'tvExternalCount'");
        target.tvOtherDevices = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_other_devices, "field 'tvOtherDevices'"), R.id.tv_other_devices, "field 'tvOtherDevices'");
        // The layout id cb_allow_cmd is stored in the field cbArrowCmd. Ids and field names differ
        // here, so a renamed id must be changed in both the binder and the @Bind annotation.
        target.cbArrowCmd = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_allow_cmd, "field 'cbArrowCmd'"), R.id.cb_allow_cmd, "field 'cbArrowCmd'");
        target.cbArrowAlarmCmd = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.cb_allow_alarm_cmd, "field 'cbArrowAlarmCmd'"), R.id.cb_allow_alarm_cmd, "field 'cbArrowAlarmCmd'");
    }

    /**
     * Clearing every reference lets the activity drop its views after unbinding. Code that runs
     * later, such as a network callback, would then see null in these fields.
     */
    @Override
    public void unbind(T target) {
        target.statusBar = null;
        target.recyclerView = null;
        target.etMemo = null;
        target.tvCount = null;
        target.tvEndDate = null;
        target.tvCarDevices = null;
        target.btnShare = null;
        target.tvCarModel = null;
        target.tvCarVin = null;
        target.tvAddress = null;
        target.tvInternalCount = null;
        target.tvExternalCount = null;
        target.tvOtherDevices = null;
        target.cbArrowCmd = null;
        target.cbArrowAlarmCmd = null;
    }
}
