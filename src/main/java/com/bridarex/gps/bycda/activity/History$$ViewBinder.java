/*
 * Wires the views of a History screen to its fields and click handling. bind looks up each
 * required view in the source by resource id and casts it to the field's type. It then attaches a
 * DebouncingOnClickListener that forwards the click to target.onClick. unbind nulls the eight view
 * fields so the binder no longer holds the views.
 */
package com.bridarex.gps.bycda.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.bridarex.gps.bycda.R;

public class History$$ViewBinder<T extends com.bridarex.gps.bycda.activity.History> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every view listed here must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.ll_history_statusbar, "field 'mLlStatusbar'");
        target.mLlStatusbar = finder.castView(view, R.id.ll_history_statusbar, "field 'mLlStatusbar'");
        view = finder.findRequiredView(source, R.id.histroyfragment_bmapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.histroyfragment_bmapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.cb_historyfragment_start, "field 'mCbSeekBar'");
        target.mCbSeekBar = finder.castView(view, R.id.cb_historyfragment_start, "field 'mCbSeekBar'");
        view = finder.findRequiredView(source, R.id.tv_historyfragment_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_historyfragment_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.seekBar_play, "field 'mSeekBar'");
        target.mSeekBar = finder.castView(view, R.id.seekBar_play, "field 'mSeekBar'");
        // These three image buttons are both stored in a field and routed to onClick; the same
        // View instance is used for the cast and for the listener.
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_speed, "field 'mIvSpeed' and method 'onClick'");
        target.mIvSpeed = finder.castView(view, R.id.iv_histroyfragment_speed, "field 'mIvSpeed'");
        // DebouncingOnClickListener filters rapid repeated clicks, so a double tap reaches
        // target.onClick only once; every button funnels into the same onClick, which switches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_map, "field 'mIvMap' and method 'onClick'");
        target.mIvMap = finder.castView(view, R.id.iv_histroyfragment_map, "field 'mIvMap'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_highrisk, "field 'mIvHighRisk' and method 'onClick'");
        target.mIvHighRisk = finder.castView(view, R.id.iv_histroyfragment_highrisk, "field 'mIvHighRisk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        // The back arrow, time, parking and street-view buttons get only a click listener and no
        // field, so unbind has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_arr, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_time, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_parking, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = finder.findRequiredView(source, R.id.iv_histroyfragment_streetview, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields assigned in bind are nulled here; the listeners stay on the views
        // themselves.
        target.mLlStatusbar = null;
        target.mMapView = null;
        target.mCbSeekBar = null;
        target.mTvTime = null;
        target.mSeekBar = null;
        target.mIvSpeed = null;
        target.mIvMap = null;
        target.mIvHighRisk = null;
    }
}
