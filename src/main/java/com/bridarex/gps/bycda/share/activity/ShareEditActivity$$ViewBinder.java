/*
 * Connects the activity's annotated view fields to views in its inflated layout, and later clears
 * them. bind looks up each resource id in the source, casts the view to the field's declared type
 * and assigns it to the target. unbind sets the same twelve fields back to null. The description
 * strings name the target field and appear only in the error raised when a lookup or cast fails.
 */
package com.bridarex.gps.bycda.share.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

/**
 * The type parameter lets one binder serve the activity or any subclass of it, since it only
 * touches fields declared on the activity.
 */
public class ShareEditActivity$$ViewBinder<T extends com.bridarex.gps.bycda.share.activity.ShareEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every one of these ids must exist in
    // the layout the source holds.
    view = finder.findRequiredView(source, R.id.ll_status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.ll_status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'");
    target.tvEndDate = finder.castView(view, R.id.tv_end_date, "field 'tvEndDate'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rv_people, "field 'rvPeople'");
    target.rvPeople = finder.castView(view, R.id.rv_people, "field 'rvPeople'");
    view = finder.findRequiredView(source, R.id.tv_car_model, "field 'tvCarModel'");
    target.tvCarModel = finder.castView(view, R.id.tv_car_model, "field 'tvCarModel'");
    view = finder.findRequiredView(source, R.id.tv_car_vin, "field 'tvCarVin'");
    target.tvCarVin = finder.castView(view, R.id.tv_car_vin, "field 'tvCarVin'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_car_devices, "field 'tvCarDevices'");
    target.tvCarDevices = finder.castView(view, R.id.tv_car_devices, "field 'tvCarDevices'");
    view = finder.findRequiredView(source, R.id.cb_send_cmd, "field 'cbSendCmd'");
    target.cbSendCmd = finder.castView(view, R.id.cb_send_cmd, "field 'cbSendCmd'");
    view = finder.findRequiredView(source, R.id.cb_allow_alarm_cmd, "field 'cbAllowAlarmCmd'");
    target.cbAllowAlarmCmd = finder.castView(view, R.id.cb_allow_alarm_cmd, "field 'cbAllowAlarmCmd'");
    view = finder.findRequiredView(source, R.id.tv_car_owner, "field 'tv_car_owner'");
    target.tv_car_owner = finder.castView(view, R.id.tv_car_owner, "field 'tv_car_owner'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be collected once the activity no longer needs them;
    // any later access to these fields sees null.
    target.statusBar = null;
    target.tvEndDate = null;
    target.btnShare = null;
    target.tabLayout = null;
    target.rvPeople = null;
    target.tvCarModel = null;
    target.tvCarVin = null;
    target.tvAddress = null;
    target.tvCarDevices = null;
    target.cbSendCmd = null;
    target.cbAllowAlarmCmd = null;
    target.tv_car_owner = null;
  }
}
