/*
 * Looks up each view of the pass-back settings screen in the given source, stores nine of them in
 * the target activity's fields, and attaches a debouncing click listener to eight views. Every
 * listener forwards to the activity's single onClick, which tells the views apart by id. bind must
 * run after the activity's layout is set, because every lookup is required and fails when a view
 * id is absent from the source. unbind clears the stored fields so the activity no longer holds
 * its views, but the click listeners stay attached to the views.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class PbSettingActivity$$ViewBinder<T extends PbSettingActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text only names the field in the error raised when this view is missing or
		// has the wrong type; every lookup below follows the same pattern.
		view = finder.findRequiredView(source, R.id.ll_passback_statusbar, "field 'mLayout'");
		target.mLayout = finder.castView(view, R.id.ll_passback_statusbar, "field 'mLayout'");
		view = finder.findRequiredView(source, R.id.rl_general_model, "field 'mRlGeneral' and method 'onClick'");
		target.mRlGeneral = finder.castView(view, R.id.rl_general_model, "field 'mRlGeneral'");
		// The debouncing listener ignores a click that arrives before the main thread has handled
		// the previous one, so a quick double tap on a row opens one screen rather than two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_seize_model, "field 'mRlSeize' and method 'onClick'");
		target.mRlSeize = finder.castView(view, R.id.rl_seize_model, "field 'mRlSeize'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_onlinetime, "field 'mRlOnlineTime' and method 'onClick'");
		target.mRlOnlineTime = finder.castView(view, R.id.rl_onlinetime, "field 'mRlOnlineTime'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_open, "field 'mRlOpen' and method 'onClick'");
		target.mRlOpen = finder.castView(view, R.id.rl_open, "field 'mRlOpen'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_location_type, "field 'mRlLocationType' and method 'onClick'");
		target.mRlLocationType = finder.castView(view, R.id.rl_location_type, "field 'mRlLocationType'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_week, "field 'mRlWeek' and method 'onClick'");
		target.mRlWeek = finder.castView(view, R.id.rl_week, "field 'mRlWeek'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.rl_month_model, "field 'mRlMonth' and method 'onClick'");
		target.mRlMonth = finder.castView(view, R.id.rl_month_model, "field 'mRlMonth'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_passback, "field 'mText'");
		target.mText = finder.castView(view, R.id.text_passback, "field 'mText'");
		// The back arrow only gets a click listener and is never stored in a field, so unbind has
		// nothing of it to clear.
		view = finder.findRequiredView(source, R.id.iv_passback_arr, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mLayout = null;
		target.mRlGeneral = null;
		target.mRlSeize = null;
		target.mRlOnlineTime = null;
		target.mRlOpen = null;
		target.mRlLocationType = null;
		target.mRlWeek = null;
		target.mRlMonth = null;
		target.mText = null;
	}
}
