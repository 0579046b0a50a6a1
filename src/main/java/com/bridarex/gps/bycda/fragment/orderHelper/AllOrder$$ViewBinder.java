/*
 * Binds AllOrder's two view fields: bind looks up the views with IDs rv_unfinish and
 * refresh_view_unfinish in source and casts them, failing if either is missing. unbind sets both
 * fields back to null.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllOrder$$ViewBinder<T extends AllOrder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRvAll = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_unfinish, "field 'mRvAll'"), R.id.rv_unfinish, "field 'mRvAll'");
        target.mSrlAll = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view_unfinish, "field 'mSrlAll'"), R.id.refresh_view_unfinish, "field 'mSrlAll'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any AllOrder code that touches these fields sees null.
        target.mRvAll = null;
        target.mSrlAll = null;
    }
}
