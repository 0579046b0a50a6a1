/*
 * Connects SelfHelpSuccAct's view fields and click handling to its inflated layout. bind looks up
 * each required view by id and casts it into the matching field of the target. It also routes
 * clicks on three buttons to the single OnClickView method through debouncing listeners. unbind
 * clears only the four fields, and the click listeners stay attached to the views.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.gps.bycda.R;

public class SelfHelpSuccAct$$ViewBinder<T extends SelfHelpSuccAct> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mLlStatusBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_statusbar_self_helper, "field 'mLlStatusBar'"), R.id.ll_statusbar_self_helper, "field 'mLlStatusBar'");
        target.type_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.type_text, "field 'type_text'"), R.id.type_text, "field 'type_text'");
        // btn_installed is both a field and a click source, so the found view is kept in view and
        // reused for both the cast and the listener.
        view = (View) finder.findRequiredView(source, R.id.btn_installed, "field 'btn_installed' and method 'OnClickView'");
        target.btn_installed = (Button) finder.castView(view, R.id.btn_installed, "field 'btn_installed'");
        // DebouncingOnClickListener drops rapid repeat taps, so OnClickView is not run twice for
        // one quick double press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClickView(clicked);
            }
        });
        target.titlte_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlte_txt, "field 'titlte_txt'"), R.id.titlte_txt, "field 'titlte_txt'");
        ((View) finder.findRequiredView(source, R.id.btn_continue, "method 'OnClickView'")).setOnClickListener(new DebouncingOnClickListener() {
            // btn_continue has no field in the activity, so only its click listener is attached.
            public void doClick(View clicked) {
                target.OnClickView(clicked);
            }
        });
        ((View) finder.findRequiredView(source, R.id.bt_back_helper_home, "method 'OnClickView'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.OnClickView(clicked);
            }
        });
    }

    /**
     * Only views that were stored in fields are cleared; the two listener-only buttons were never
     * stored, so there is nothing to reset for them.
     */
    public void unbind(T target) {
        target.mLlStatusBar = null;
        target.type_text = null;
        target.btn_installed = null;
        target.titlte_txt = null;
    }
}
