/*
 * Connects the Seize screen's layout views to its fields. bind looks up each id in the inflated
 * source, casts the view to the field's declared type and stores it on the target. unbind clears
 * the same twelve fields to null so the views are no longer held. Seize.onCreate calls
 * ButterKnife.bind(this) after setContentView, and ButterKnife then runs this binder; binding
 * before the layout is set would make every required lookup fail.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;

public class Seize$$ViewBinder<T extends Seize> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds a required view, and ButterKnife throws when that id is missing
     * from the layout. It then casts the view, so a view of another class fails here rather than
     * on later use. The quoted field text only appears in those error messages.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_seize_statusbar, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.ll_seize_statusbar, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.iv_seize_arr, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.iv_seize_arr, "field 'mIvBack'");
        view = finder.findRequiredView(source, R.id.bt_seize_send, "field 'mBtSend'");
        target.mBtSend = finder.castView(view, R.id.bt_seize_send, "field 'mBtSend'");
        view = finder.findRequiredView(source, R.id.et_seize_time, "field 'mEtTracking'");
        target.mEtTracking = finder.castView(view, R.id.et_seize_time, "field 'mEtTracking'");
        view = finder.findRequiredView(source, R.id.rl_seize_trackingtime, "field 'mRlTrackingTime'");
        target.mRlTrackingTime = finder.castView(view, R.id.rl_seize_trackingtime, "field 'mRlTrackingTime'");
        view = finder.findRequiredView(source, R.id.text_seize_trackingtime, "field 'mTvTextTrackingTime'");
        target.mTvTextTrackingTime = finder.castView(view, R.id.text_seize_trackingtime, "field 'mTvTextTrackingTime'");
        view = finder.findRequiredView(source, R.id.rl_seize_internaltime, "field 'mRlIntervalTime'");
        target.mRlIntervalTime = finder.castView(view, R.id.rl_seize_internaltime, "field 'mRlIntervalTime'");
        view = finder.findRequiredView(source, R.id.text_seize, "field 'mTvSeize'");
        target.mTvSeize = finder.castView(view, R.id.text_seize, "field 'mTvSeize'");
        view = finder.findRequiredView(source, R.id.tv_seize_type, "field 'mTvSeizeType'");
        target.mTvSeizeType = finder.castView(view, R.id.tv_seize_type, "field 'mTvSeizeType'");
        // The id rl_seize_intervaltime036 is stored in mRlTrackingTime036, the row Seize shows
        // only for the 036 and 033 models.
        view = finder.findRequiredView(source, R.id.rl_seize_intervaltime036, "field 'mRlTrackingTime036'");
        target.mRlTrackingTime036 = finder.castView(view, R.id.rl_seize_intervaltime036, "field 'mRlTrackingTime036'");
        view = finder.findRequiredView(source, R.id.et_seize_intervaltime036, "field 'mEtInterval036'");
        target.mEtInterval036 = finder.castView(view, R.id.et_seize_intervaltime036, "field 'mEtInterval036'");
        view = finder.findRequiredView(source, R.id.cb_seize, "field 'mCbSeize'");
        target.mCbSeize = finder.castView(view, R.id.cb_seize, "field 'mCbSeize'");
    }

    /**
     * This must reset exactly the fields bind assigned, so adding a bound field means adding a
     * lookup in bind and a reset here.
     */
    @Override public void unbind(T target) {
        target.mLayout = null;
        target.mIvBack = null;
        target.mBtSend = null;
        target.mEtTracking = null;
        target.mRlTrackingTime = null;
        target.mTvTextTrackingTime = null;
        target.mRlIntervalTime = null;
        target.mTvSeize = null;
        target.mTvSeizeType = null;
        target.mRlTrackingTime036 = null;
        target.mEtInterval036 = null;
        target.mCbSeize = null;
    }
}
