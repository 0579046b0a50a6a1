/*
 * Shows a caller-supplied view as a wrap-content popup whose list lets the user pick one entry and
 * reports that entry's position. Showing it with showAtLocation dims the host activity's window
 * and plays a 200 ms drop-down scale. Picking an item or calling close plays the reverse scale,
 * and the end of that animation calls dismiss, which restores full window brightness. The
 * constructor builds both animations before init, and init looks up the ListView, so the supplied
 * view must contain R.id.listview, and setAdatper can be called right after construction.
 */
package com.bridarex.gps.bycda.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.SpinerAdapter;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context mContext;
    private ListView mListView;
    private SpinerAdapter.IOnItemSelectListener mItemSelectListener;
    /**
     * Built once in the constructor and reused on every show and dismissal; both keep their final
     * frame when they finish (fillAfter).
     */
    private Animation mShow, mDissMiss;
    private SpinerAdapter mAdapter;
    private Activity mActivity;
    private View mView;
    public SpinerPopWindow(Context context, Activity activity, View view) {
        super(context);
        mContext = context;
        mActivity = activity;
        mView = view;
        initShowAnimation();
        initDismissAnimation();
        init();
    }

    public void setItemListener(SpinerAdapter.IOnItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    public void setAdatper(SpinerAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    private void init() {
        View view = mView;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x000fffff);
        setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Passes the data on only when the list is non-null, the index is not -1 and an adapter has
     * been set; otherwise the call is silently ignored.
     */
    public void refreshData(List<String> list, int selIndex) {
        if (list != null && selIndex != -1) {
            if (mAdapter != null) {
                mAdapter.refreshData(list, selIndex);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {
        // The listener gets the position at once, while the popup stays open until the 200 ms
        // collapse ends and its end callback dismisses it.
        mView.startAnimation(mDissMiss);
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
        }
    }

    private void initShowAnimation() {
        // Y scales from 0 to 1 with the pivot at the horizontal centre and the top edge, so the
        // content unrolls downward from its top.
        mShow = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        mShow.setDuration(200);
        mShow.setFillAfter(true);
    }

    public void initDismissAnimation() {
        // X stays at 1, so only the top-edge Y pivot has a visible effect, and the content rolls
        // back up toward its top.
        mDissMiss = new ScaleAnimation(1f, 1f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                1f, Animation.RELATIVE_TO_SELF, 0f);
        mDissMiss.setDuration(200);
        mDissMiss.setFillAfter(true);
        mDissMiss.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits until here so that the collapse is visible before the window
                // disappears.
                dismiss();
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        mView.startAnimation(mShow);
        // Only this showing path dims the activity; the value 0.7 lets the activity stay partly
        // visible behind the popup.
        backgroundAlpha(0.7f, mActivity);
    }

    /**
     * Sets the alpha of the whole activity window, not the popup; 1f means fully opaque.
     */
    public void backgroundAlpha(float bgAlpha, Activity context){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because dismiss is overridden, every dismissal undims the activity, whether it comes
        // from the animation or from a direct dismiss call.
        backgroundAlpha(1f,mActivity);
    }
    /**
     * Animated counterpart to dismiss: the window closes only when the 200 ms collapse finishes.
     */
    public void close() {
        mView.startAnimation(mDissMiss);
    }
}
