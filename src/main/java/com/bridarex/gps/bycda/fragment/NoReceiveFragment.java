/*
 * Shows a paged list of orders fetched with status 1 and lets the user remind the other side to
 * accept an order or cancel it. The views are built once in onCreate, and onCreateView hands back
 * that same root view. Pull-to-refresh resets paging and reloads page 1, while load-more asks for
 * the next page. Network callbacks post messages to uiHandler, which updates the empty-state view
 * and the adapter on the main thread. After a successful remind or cancel, the list is cleared and
 * page 1 is reloaded without a pull layout.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.SubscribeActivity;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.IndentBean;
import com.bridarex.gps.bycda.http.CommonCallback;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.widget.MyListView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoReceiveFragment extends BaseNoFragment {
    public static final String TAG = "NoReceiveFragment===";
    /**
     * Message code for a finished list load; its value matches case 0 in uiHandler.
     */
    private static int LOAD_DATA_OK = 0;     //数据加载成功

    /**
     * Message code for a successful remind or cancel; its value matches case 1 in uiHandler, which
     * toasts msg.obj and reloads the list.
     */
    private static int WARMING_CANCEL_OK = 1;   //提醒接单,取消订单

    /**
     * Sent as the "type" parameter to the change-order endpoint.
     */
    private static int CANCEL = 1;   //取消订单标志位
    /**
     * Sent as "type" as well, and also picks the progress and success texts in warmingOrCancel.
     */
    private static int WARMING = 3;     //提醒接单标志位
    private View mRootView;
    private ImageView mIvOrder;
    private MyListView mLv;
    private RelativeLayout mRlNoOrder;
    private List<IndentBean> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private int mLastVisibleIndex;
    /**
     * Set to 1 by onRefresh and 2 by onLoadMore; finishLoad and the failure rollback use it to
     * decide which layout animation to stop.
     */
    private int GET_DATE_TYPE;
    /**
     * Cleared on the first successful load, so onResume only auto-refreshes until some load has
     * succeeded.
     */
    private boolean isFirstLoad = true;
    private int mCurrentPage = 1;
    /**
     * List size when the last load-more began; onLoadMore compares it with the current size to
     * tell whether the previous page added rows.
     */
    private int mCount = 0;

    /**
     * 创建Fragment时调用的方法,在这里初始化视图和事件。
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created here instead of in onCreateView, so every onCreateView call returns
        // the same root view.
        initView();
        initEvent();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mRootView;
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.fragment_noreceive, null);
        mIvOrder = (ImageView) mRootView.findViewById(R.id.iv_noreceive_order);
        mLv = (MyListView) mRootView.findViewById(R.id.lv_noreceive);
        mRlNoOrder = (RelativeLayout) mRootView.findViewById(R.id.rl_noreceive_no_order);
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
        ((PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view)).setOnRefreshListener(new MyListener());

    }

    private void initEvent() {
        mIvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SubscribeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests page mCurrentPage with 20 rows. When layout is null (a reload after remind or
     * cancel), neither the rollback nor finishLoad touches the pull layout.
     */
    private void getData(final PullToRefreshLayout layout) {
        OkHttpHelper instance = OkHttpHelper.getInstance(mActivity);
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(mContext).getToken());
        map.put("currentPage", mCurrentPage);
        map.put("showCount", 20);
        map.put("status", 1);
        instance.get(AppData.GetInstance().getBaseUrl() + Contants.INDENT_LIST_URL, map, new CommonCallback<BaseBean<List<IndentBean>>>(mContext) {
            @Override
            public void onFailure(Request request, Exception e) {
                // Undoes a failed load-more: if page 2 fails, the page goes back to 1 and mCount
                // to 0, so the next load-more passes its check again.
                if (layout != null && GET_DATE_TYPE == 2) {
                    mCurrentPage--;
                    mCount = 0;
                }
                finishLoad(layout);
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<IndentBean>> listBaseBean) {
                isFirstLoad = false;
                // Appends the page; a refresh or reload calls init() first, so the list then holds
                // only this page.
                mList.addAll(listBaseBean.getData());
                // The callback may not run on the main thread, so the UI update goes through
                // uiHandler.
                uiHandler.sendEmptyMessage(LOAD_DATA_OK);
                finishLoad(layout);
            }
        });
    }

    private void finishLoad(PullToRefreshLayout layout) {
        // Stops whichever animation started the load; a null layout stops nothing.
        if (layout != null && GET_DATE_TYPE == 1) {
            layout.refreshFinish(0);
        } else if (layout != null && GET_DATE_TYPE == 2) {
            layout.loadmoreFinish(0);
        }
    }

    /**
     * 提醒或取消订单
     *
     * @param type    1.取消订单  3.提醒接单
     * @param orderId 订单号
     */
    private void warmingOrCancel(final int type, int orderId) {
        OkHttpHelper instance = OkHttpHelper.getInstance(mActivity);
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(mContext).getToken());
        map.put("orderId", orderId);
        map.put("type", type);
        // Text shown by SpotsCallback while the request is in progress.
        String message = type == WARMING ? "正在提醒接单" : "正在取消订单";
        instance.post(AppData.GetInstance().getBaseUrl() + Contants.CHANGE_ORDER, map, new SpotsCallback<BaseBean>(mContext, message) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                Message msg = new Message();
                msg.what = WARMING_CANCEL_OK;
                msg.obj = type == WARMING ? "提醒接单成功" : "取消订单成功";
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Resets paging to page 1, clears the load-more marker and empties the list; callers refresh
     * the adapter afterwards.
     */
    private void init() {
        mCurrentPage = 1;
        mCount = 0;
        mList.clear();
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The empty-state layout is shown only when the list holds no orders after a
                    // load.
                    mRlNoOrder.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    ToastUtils.show(mContext, String.valueOf(msg.obj));
                    // The order list changed on the server, so paging resets and page 1 is fetched
                    // again.
                    init();
                    mAdapter.notifyDataSetChanged();
                    getData(null);
                    break;
                case 2:
                    ToastUtils.show(mContext, "网络异常");
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Requests an automatic refresh on the pull layout while no load has yet succeeded.
        if (isFirstLoad){
            ((PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view)).autoRefresh();
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            ViewHolder holder;
            // Inflates a row only when no recycled view is given; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_noreceive, null);
                holder = new ViewHolder();
                holder.tvCarNum = (TextView) view.findViewById(R.id.tv_item_install_carnum);
                holder.tvSn = (TextView) view.findViewById(R.id.tv_item_install_deviceid);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_item_install_time);
                holder.btWarming = (Button) view.findViewById(R.id.bt_item_noreceive_warming);
                holder.btCancel = (Button) view.findViewById(R.id.bt_item_noreceive_cancel);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvCarNum.setText(mList.get(position).getCarNum());
            holder.tvTime.setText("下单时间: " + mList.get(position).getCreateTime());
            String sn = "";
            // A comma-separated device list becomes one line per device, each ending in a newline,
            // so "A,B" shows two lines. A single value gets one line with no trailing newline.
            if (mList.get(position).getSnMessageAssembly().contains(",")) {
                String[] split = mList.get(position).getSnMessageAssembly().split(",");
                for (int i = 0; i < split.length; i++) {
                    sn += "设备号: " + split[i] + "\n";
                }
            } else {
                sn = "设备号: " + mList.get(position).getSnMessageAssembly();
            }
            holder.tvSn.setText(sn);
            // Listeners are reassigned on every bind, so a recycled row acts on the order at its
            // current position.
            holder.btWarming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warmingOrCancel(WARMING, mList.get(position).getOrderId());
                }
            });
            holder.btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    warmingOrCancel(CANCEL, mList.get(position).getOrderId());
                }
            });
            return view;
        }

        class ViewHolder {
            TextView tvCarNum;
            TextView tvSn;
            TextView tvTime;
            Button btWarming;
            Button btCancel;
        }
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Marks the load as a refresh, so finishLoad stops the refresh animation.
            GET_DATE_TYPE = 1;
            init();
            mAdapter.notifyDataSetChanged();
            getData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            mLastVisibleIndex = mLv.getLastVisiblePosition();
            // Loads more only when the last row is visible and the list grew since the last
            // load-more. After page 1 returns 20 rows, mCount is 0 < 20, so page 2 is requested
            // and mCount becomes 20. If page 2 adds nothing, 20 < 20 fails and no further request
            // is made.
            if (mLastVisibleIndex == mList.size() - 1 && mCount < mList.size()) {
                GET_DATE_TYPE = 2;
                mCurrentPage++;
                mCount = mList.size();
                getData(pullToRefreshLayout);
            } else {
                // No request is made here; after a one-second delay, a toast is shown and the
                // load-more animation is stopped.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.show(mContext, "没有更多的订单");
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

}
