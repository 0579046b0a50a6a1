/*
 * Finds the phone-change screen's status-bar layout and phone text view in the source and stores
 * them in the target. It then wires the back arrow, confirm and unbind buttons to the target's
 * onClick through debouncing listeners. unbind clears only the two stored fields, and since every
 * lookup is required, a missing id makes bind fail.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class PhoneChange$$ViewBinder<T extends PhoneChange> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_phonechange_statusbar, "field 'mLayout'");
		target.mLayout = finder.castView(view, R.id.ll_phonechange_statusbar, "field 'mLayout'");
		view = finder.findRequiredView(source, R.id.tv_phonechange_phone, "field 'mTvPhone'");
		target.mTvPhone = finder.castView(view, R.id.tv_phonechange_phone, "field 'mTvPhone'");
		// The three buttons are not kept in fields; they are only given click listeners.
		view = finder.findRequiredView(source, R.id.iv_phonechange_arr, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_phonechange_confirm, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.bt_phonechange_unbind, "method 'onClick'");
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
		target.mTvPhone = null;
	}
}
