/*
 * Wires the StartPhotograph screen to its layout. bind looks up every required view by id and
 * stores most of them in the activity's fields. It routes all six clickable views to the
 * activity's single onClick, which tells them apart by view id. unbind clears those stored field
 * references. bind has to run after the layout is set, because each lookup fails when its id is
 * missing.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

/**
 * The type parameter lets this binder also serve subclasses of StartPhotograph, filling the fields
 * they inherit.
 */
public class StartPhotograph$$ViewBinder<T extends StartPhotograph> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description that the finder puts into its error when the id is absent
   * from source. A renamed or removed layout id therefore fails here at bind time, not later as a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_main_startphotograph, "field 'mLlMain'");
    target.mLlMain = finder.castView(view, R.id.ll_main_startphotograph, "field 'mLlMain'");
    view = finder.findRequiredView(source, R.id.ll_start_photograph_statusbar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.ll_start_photograph_statusbar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.et_start_photograph_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_start_photograph_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.tv_start_photograph_carnum, "field 'mTvCarNum'");
    target.mTvCarNum = finder.castView(view, R.id.tv_start_photograph_carnum, "field 'mTvCarNum'");
    view = finder.findRequiredView(source, R.id.tv_start_photograph_carowner, "field 'mTvCarOwner'");
    target.mTvCarOwner = finder.castView(view, R.id.tv_start_photograph_carowner, "field 'mTvCarOwner'");
    view = finder.findRequiredView(source, R.id.tv_start_photograph_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_start_photograph_address, "field 'mTvAddress'");
    // The two recent-contact rows are both stored and clickable, so one lookup gives them both a
    // field and a listener.
    view = finder.findRequiredView(source, R.id.bt_contact_one, "field 'mBtOne' and method 'onClick'");
    target.mBtOne = finder.castView(view, R.id.bt_contact_one, "field 'mBtOne'");
    // The debouncing wrapper ignores a fast repeated tap, so a double tap does not reach onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_contact_two, "field 'mBtTwo' and method 'onClick'");
    target.mBtTwo = finder.castView(view, R.id.bt_contact_two, "field 'mBtTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_mail_commit, "field 'mCbMail'");
    target.mCbMail = finder.castView(view, R.id.cb_mail_commit, "field 'mCbMail'");
    view = finder.findRequiredView(source, R.id.tv_name_one, "field 'mTvNameOne'");
    target.mTvNameOne = finder.castView(view, R.id.tv_name_one, "field 'mTvNameOne'");
    view = finder.findRequiredView(source, R.id.tv_phone_one, "field 'mTvPhoneOne'");
    target.mTvPhoneOne = finder.castView(view, R.id.tv_phone_one, "field 'mTvPhoneOne'");
    view = finder.findRequiredView(source, R.id.tv_name_two, "field 'mTvNameTwo'");
    target.mTvNameTwo = finder.castView(view, R.id.tv_name_two, "field 'mTvNameTwo'");
    view = finder.findRequiredView(source, R.id.tv_phone_two, "field 'mTvPhoneTwo'");
    target.mTvPhoneTwo = finder.castView(view, R.id.tv_phone_two, "field 'mTvPhoneTwo'");
    // The back arrow, the two contacts entries and the commit button only need click handling, so
    // no field is kept for them.
    view = finder.findRequiredView(source, R.id.iv_start_photograph_arr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_start_photograph_contacts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_start_photograph_contacts, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit_startphotograph, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the thirteen fields set in bind are cleared. The click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mLlMain = null;
    target.mLayout = null;
    target.mEtPhone = null;
    target.mTvCarNum = null;
    target.mTvCarOwner = null;
    target.mTvAddress = null;
    target.mBtOne = null;
    target.mBtTwo = null;
    target.mCbMail = null;
    target.mTvNameOne = null;
    target.mTvPhoneOne = null;
    target.mTvNameTwo = null;
    target.mTvPhoneTwo = null;
  }
}
