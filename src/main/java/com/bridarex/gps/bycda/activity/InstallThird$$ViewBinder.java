/*
 * Connects each view field of InstallThird to its view in the inflated layout, and releases those
 * fields again. bind repeats one pattern per field: it asks the finder for the view with a given
 * resource id under source, then casts it to the field's declared type. The quoted text such as
 * "field 'mLayout'" names the field for the finder's error message. unbind nulls the same 32
 * fields, so bind must run before any code reads them, and nothing may use them after unbind.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.widget.MyGridView;

/**
 * The type bound T extends InstallThird, so the binder can write the package-private fields of
 * InstallThird or any subclass without reflection.
 */
public class InstallThird$$ViewBinder<T extends InstallThird> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds every field in one pass and stops at the first failure. findRequiredView reports an
   * error naming the field when the id is absent under source. castView reports an error when the
   * view found is not of the field's type. A layout change that drops or retypes any of these ids
   * therefore breaks the whole screen at bind time, not later at use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_installthird_statusbar, "field 'mLayout'");
    target.mLayout = (LinearLayout) finder.castView(view, R.id.ll_installthird_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.bt_installthird_arr, "field 'mBtBack'");
    target.mBtBack = (Button) finder.castView(view, R.id.bt_installthird_arr, "field 'mBtBack'");
    // mGv is the project's own grid widget, so the cast needs the layout element to be MyGridView,
    // not a plain GridView.
    view = finder.findRequiredView(source, R.id.gv_install_third, "field 'mGv'");
    target.mGv = (MyGridView) finder.castView(view, R.id.gv_install_third, "field 'mGv'");
    view = finder.findRequiredView(source, R.id.tv_installthird_carnum, "field 'mTvCarNum'");
    target.mTvCarNum = (TextView) finder.castView(view, R.id.tv_installthird_carnum, "field 'mTvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_installthird_chejia, "field 'mTvCheJia'");
    target.mTvCheJia = (TextView) finder.castView(view, R.id.tv_installthird_chejia, "field 'mTvCheJia'");
    view = finder.findRequiredView(source, R.id.tv_installthird_carowner, "field 'mTvCarOwner'");
    target.mTvCarOwner = (TextView) finder.castView(view, R.id.tv_installthird_carowner, "field 'mTvCarOwner'");
    view = finder.findRequiredView(source, R.id.tv_installthird_brand, "field 'mTvBrand'");
    target.mTvBrand = (TextView) finder.castView(view, R.id.tv_installthird_brand, "field 'mTvBrand'");
    view = finder.findRequiredView(source, R.id.tv_installthird_model, "field 'mTvCarModel'");
    target.mTvCarModel = (TextView) finder.castView(view, R.id.tv_installthird_model, "field 'mTvCarModel'");
    view = finder.findRequiredView(source, R.id.tv_installthird_carcolor, "field 'mTvCarColor'");
    target.mTvCarColor = (TextView) finder.castView(view, R.id.tv_installthird_carcolor, "field 'mTvCarColor'");
    view = finder.findRequiredView(source, R.id.tv_installthird_salesman, "field 'mTvSalesMan'");
    target.mTvSalesMan = (TextView) finder.castView(view, R.id.tv_installthird_salesman, "field 'mTvSalesMan'");
    view = finder.findRequiredView(source, R.id.tv_installthird_sn, "field 'mTvSn'");
    target.mTvSn = (TextView) finder.castView(view, R.id.tv_installthird_sn, "field 'mTvSn'");
    view = finder.findRequiredView(source, R.id.tv_installthird_groupname, "field 'mTvGroupName'");
    target.mTvGroupName = (TextView) finder.castView(view, R.id.tv_installthird_groupname, "field 'mTvGroupName'");
    view = finder.findRequiredView(source, R.id.tv_installthird_gpstime, "field 'mTvGpsTime'");
    target.mTvGpsTime = (TextView) finder.castView(view, R.id.tv_installthird_gpstime, "field 'mTvGpsTime'");
    view = finder.findRequiredView(source, R.id.tv_installthird_updatetime, "field 'mTvUpdateTime'");
    target.mTvUpdateTime = (TextView) finder.castView(view, R.id.tv_installthird_updatetime, "field 'mTvUpdateTime'");
    view = finder.findRequiredView(source, R.id.tv_installthird_devicestatus, "field 'mTvDeviceStatus'");
    target.mTvDeviceStatus = (TextView) finder.castView(view, R.id.tv_installthird_devicestatus, "field 'mTvDeviceStatus'");
    view = finder.findRequiredView(source, R.id.tv_installthird_carstatus, "field 'mTvCarStatus'");
    target.mTvCarStatus = (TextView) finder.castView(view, R.id.tv_installthird_carstatus, "field 'mTvCarStatus'");
    view = finder.findRequiredView(source, R.id.tv_installthird_address, "field 'mTvCarAddress'");
    target.mTvCarAddress = (TextView) finder.castView(view, R.id.tv_installthird_address, "field 'mTvCarAddress'");
    view = finder.findRequiredView(source, R.id.tv_installthird_acccolor, "field 'mTvAccColor'");
    target.mTvAccColor = (TextView) finder.castView(view, R.id.tv_installthird_acccolor, "field 'mTvAccColor'");
    view = finder.findRequiredView(source, R.id.tv_installthird_accposition, "field 'mTvAccPosition'");
    target.mTvAccPosition = (TextView) finder.castView(view, R.id.tv_installthird_accposition, "field 'mTvAccPosition'");
    view = finder.findRequiredView(source, R.id.tv_installthird_oilcolor, "field 'mTvOilColor'");
    target.mTvOilColor = (TextView) finder.castView(view, R.id.tv_installthird_oilcolor, "field 'mTvOilColor'");
    view = finder.findRequiredView(source, R.id.tv_installthird_oilposition, "field 'mTvOilPosition'");
    target.mTvOilPosition = (TextView) finder.castView(view, R.id.tv_installthird_oilposition, "field 'mTvOilPosition'");
    view = finder.findRequiredView(source, R.id.tv_installthird_anodecolor, "field 'mTvAnodeColor'");
    target.mTvAnodeColor = (TextView) finder.castView(view, R.id.tv_installthird_anodecolor, "field 'mTvAnodeColor'");
    view = finder.findRequiredView(source, R.id.tv_installthird_anodeposition, "field 'mTvAnodePosition'");
    target.mTvAnodePosition = (TextView) finder.castView(view, R.id.tv_installthird_anodeposition, "field 'mTvAnodePosition'");
    view = finder.findRequiredView(source, R.id.tv_installthird_cathodecolor, "field 'mTvCathodeColor'");
    target.mTvCathodeColor = (TextView) finder.castView(view, R.id.tv_installthird_cathodecolor, "field 'mTvCathodeColor'");
    view = finder.findRequiredView(source, R.id.tv_installthird_cathodeposition, "field 'mTvCathodePosition'");
    target.mTvCathodePosition = (TextView) finder.castView(view, R.id.tv_installthird_cathodeposition, "field 'mTvCathodePosition'");
    view = finder.findRequiredView(source, R.id.tv_installthird_installposition, "field 'mTvInstallPosition'");
    target.mTvInstallPosition = (TextView) finder.castView(view, R.id.tv_installthird_installposition, "field 'mTvInstallPosition'");
    view = finder.findRequiredView(source, R.id.tv_installthird_remarkInfo, "field 'mTvRemarkInfo'");
    target.mTvRemarkInfo = (TextView) finder.castView(view, R.id.tv_installthird_remarkInfo, "field 'mTvRemarkInfo'");
    // The commit control is cast to TextView even though its id starts with "bt". Any Button in
    // the layout also passes this cast, because Button extends TextView.
    view = finder.findRequiredView(source, R.id.bt_installthird_commit, "field 'mBtCommit'");
    target.mBtCommit = (TextView) finder.castView(view, R.id.bt_installthird_commit, "field 'mBtCommit'");
    // The id bt_installthird_back feeds the field mBtRework, not mBtBack. The back arrow uses
    // bt_installthird_arr above, so renaming either id means updating both the binder and the
    // activity's annotations.
    view = finder.findRequiredView(source, R.id.bt_installthird_back, "field 'mBtRework'");
    target.mBtRework = (TextView) finder.castView(view, R.id.bt_installthird_back, "field 'mBtRework'");
    view = finder.findRequiredView(source, R.id.ll_installthird_installinfo, "field 'mLlInstallInfo'");
    target.mLlInstallInfo = (LinearLayout) finder.castView(view, R.id.ll_installthird_installinfo, "field 'mLlInstallInfo'");
    view = finder.findRequiredView(source, R.id.iv_installthird_refresh, "field 'mIvRefresh'");
    target.mIvRefresh = (ImageView) finder.castView(view, R.id.iv_installthird_refresh, "field 'mIvRefresh'");
    // text_installthird_carnum is the label beside the car-number value, not the value itself.
    // InstallThird rewrites this label from AppData in initData.
    view = finder.findRequiredView(source, R.id.text_installthird_carnum, "field 'mTvTextCarNum'");
    target.mTvTextCarNum = (TextView) finder.castView(view, R.id.text_installthird_carnum, "field 'mTvTextCarNum'");
  }

  /**
   * Clears all 32 references that bind set, in the same order. After this the activity's click
   * handlers and network callbacks would meet null fields if they still ran.
   */
  @Override public void unbind(T target) {
    target.mLayout = null;
    target.mBtBack = null;
    target.mGv = null;
    target.mTvCarNum = null;
    target.mTvCheJia = null;
    target.mTvCarOwner = null;
    target.mTvBrand = null;
    target.mTvCarModel = null;
    target.mTvCarColor = null;
    target.mTvSalesMan = null;
    target.mTvSn = null;
    target.mTvGroupName = null;
    target.mTvGpsTime = null;
    target.mTvUpdateTime = null;
    target.mTvDeviceStatus = null;
    target.mTvCarStatus = null;
    target.mTvCarAddress = null;
    target.mTvAccColor = null;
    target.mTvAccPosition = null;
    target.mTvOilColor = null;
    target.mTvOilPosition = null;
    target.mTvAnodeColor = null;
    target.mTvAnodePosition = null;
    target.mTvCathodeColor = null;
    target.mTvCathodePosition = null;
    target.mTvInstallPosition = null;
    target.mTvRemarkInfo = null;
    target.mBtCommit = null;
    target.mBtRework = null;
    target.mLlInstallInfo = null;
    target.mIvRefresh = null;
    target.mTvTextCarNum = null;
  }
}
