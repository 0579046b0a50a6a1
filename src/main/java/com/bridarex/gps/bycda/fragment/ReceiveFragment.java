/*
 * Shows the user's orders with status 2 or 4, 20 per page, in a pull-to-refresh list. Pull-down
 * resets to page 1 and clears the shared list, and pull-up asks for the next page. Each network
 * callback appends to mList and posts a message to uiHandler, which toggles the empty view and
 * redraws the adapter. Row buttons send a cancel or confirm-recycle request; on success the
 * handler reloads from page 1 without any indicator. onResume starts a refresh until the first
 * load succeeds.
 */
package com.bridarex.gps.bycda.fragment;

import android.content.Intent;
import android.net.Uri;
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
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.widget.MyListView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveFragment extends BaseNoFragment {

    private View mRootView;
    private MyListView mLv;
    private List<IndentBean> mList = new ArrayList<IndentBean>();
    private MyAdapter mAdapter;
    private ImageView mIvOrder;
    /**
     * Stays true until a fetch succeeds, so a failed first load is retried by the auto refresh on
     * the next onResume.
     */
    private boolean isFirstLoad = true;
    /**
     * Message codes read by uiHandler: 0 means a page arrived and 1 means cancel or recycle
     * succeeded. CANCEL and RECYCLE are instead sent to the server as the "type" parameter.
     */
    private static int LOAD_DATA_OK = 0;
    private static int CANCEL_RECYCLE_OK = 1;
    private static int CANCEL = 1;
    private static int RECYCLE = 2;
    /**
     * Page number sent as currentPage; it starts at 1, each accepted load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * List size recorded at the last load-more. Another page is asked for only if the list has
     * grown past it. For example, 20 rows with mCount 0 fetches page 2 and sets mCount to 20; if
     * page 2 adds nothing, 20 < 20 fails and the "no more" toast is shown.
     */
    private int mCount = 0;
    private int mLastVisibleIndex;
    private RelativeLayout mRlNoOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once in onCreate with no parent; container is not used.
        return mRootView;
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.fragment_receive, null);
        mLv = (MyListView) mRootView.findViewById(R.id.lv_receive);
        mIvOrder = (ImageView) mRootView.findViewById(R.id.iv_receive_order);
        mRlNoOrder = (RelativeLayout) mRootView.findViewById(R.id.rl_receive_no_order);
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
        PullToRefreshLayout ptrl = (PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view);
        ptrl.setOnRefreshListener(new MyListener());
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
     * 1 for pull-down refresh, 2 for load-more. finishLoad reads it to close the right indicator,
     * and onFailure reads it to roll back paging. Each new request overwrites it.
     */
    private int GET_DATE_TYPE;

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            GET_DATE_TYPE = 1;
            // Clears the rows and redraws before the request, so the list is empty while page 1
            // loads.
            init();
            mAdapter.notifyDataSetChanged();
            getData(pullToRefreshLayout);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            mLastVisibleIndex = mLv.getLastVisiblePosition();
            // Loads more only when the last row is visible and the list grew since the previous
            // load-more.
            if (mLastVisibleIndex == mList.size() - 1 && mCount < mList.size()) {
                GET_DATE_TYPE = 2;
                mCurrentPage++;
                mCount = mList.size();
                getData(pullToRefreshLayout);
            } else {
                // Posts a Handler message with a 1 s delay, then shows the toast and closes the
                // load-more indicator.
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


    private void getData(final PullToRefreshLayout pullToRefreshLayout) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mActivity);

        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(mContext).getToken());
        map.put("currentPage", mCurrentPage);
        // The status filter "2,4" matches the two status cases handled in getView.
        map.put("showCount", 20);
        map.put("status", "2,4");

        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.INDENT_LIST_URL, map, new CommonCallback<BaseBean<List<IndentBean>>>(mContext) {
            @Override
            public void onFailure(Request request, Exception e) {
                // On a failed load-more, the page goes back one so a retry asks for the same page.
                // mCount goes to 0 so the growth check in onLoadMore passes again.
                if (pullToRefreshLayout != null && GET_DATE_TYPE == 2) {
                    mCurrentPage--;
                    mCount = 0;
                }
                finishLoad(pullToRefreshLayout);
                // Message 2 shows the network-error toast; the list is left as it was.
                uiHandler.sendEmptyMessage(2);
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<IndentBean>> baseBean) {
                isFirstLoad = false;
                List<IndentBean> data = baseBean.getData();
                // Appends rather than replaces. On a refresh, init has already cleared the list,
                // so page 1 becomes the whole content.
                mList.addAll(data);
                uiHandler.sendEmptyMessage(LOAD_DATA_OK);
                finishLoad(pullToRefreshLayout);
            }
        });
    }

    public static final String TAG = "ReceiveFragment===";

    private void finishLoad(PullToRefreshLayout pullToRefreshLayout) {
        // A null layout, as in the reload after cancel or recycle, closes nothing.
        if(pullToRefreshLayout!=null&& GET_DATE_TYPE==1){
            pullToRefreshLayout.refreshFinish(0);
        }else {
            if(pullToRefreshLayout!=null&& GET_DATE_TYPE==2){
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }
    }

    /**
     * Views are only touched in this handler; the network callbacks just post message codes to it.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Shows the "no order" layout when the list is still empty after a load.
                    mRlNoOrder.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // Shows the success text, returns to page 1 with an empty list and reloads
                    // it, with no indicator to close.
                    ToastUtils.show(mContext, msg.obj + "");
                    init();
                    mAdapter.notifyDataSetChanged();
                    getData(null);
                    break;
                case 2:
                    ToastUtils.show(mContext, "网络异常");
                    break;
                default:
                    break;
            }
        }
    };

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            final ViewHolder holder;

            // Recycles row views; the ViewHolder kept in the tag saves the findViewById lookups.
            if (convertView == null) {
                view = View.inflate(mContext, R.layout.item_receive, null);
                holder = new ViewHolder();
                holder.tvStatus = (TextView) view.findViewById(R.id.tv_item_receive_status);
                holder.tvCarNum = (TextView) view.findViewById(R.id.tv_item_receive_carnum);
                holder.tvSn = (TextView) view.findViewById(R.id.tv_item_receive_sn);
                holder.tvTechnician = (TextView) view.findViewById(R.id.tv_item_receive_technician);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_item_receive_time);
                holder.ivCall = (ImageView) view.findViewById(R.id.iv_receive_call);
                holder.bt = (Button) view.findViewById(R.id.bt_item_receive_cancel);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.tvCarNum.setText(mList.get(position).getCarNum());
            String sn = "";
            // The comma-separated device numbers get one line each. For example, "A,B" gives "设备号:
            // A\n设备号: B\n", while a single "A" gives "设备号: A" with no newline.
            if (mList.get(position).getSnMessageAssembly().contains(",")) {
                String[] split = mList.get(position).getSnMessageAssembly().split(",");
                for (int i = 0; i < split.length; i++) {
                    sn += "设备号: " + split[i] +  "\n";
                }
            } else {
                sn = "设备号: " + mList.get(position).getSnMessageAssembly();
            }
            holder.tvSn.setText(sn);
            holder.tvTechnician.setText("拆机技师: " + mList.get(position).getNickName() + " " + mList.get(position).getPhone());
            // The listener is set again on every bind because a recycled view may belong to a
            // different position.
            holder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String phone = mList.get(position).getPhone();
                        // ACTION_CALL needs the CALL_PHONE permission; any exception, such as a
                        // SecurityException, is caught and logged instead of crashing.
                        if(phone!=null&&!"".equals(phone)){
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mList.get(position).getPhone()));
                            startActivity(intent);
                        }else {
                            ToastUtils.show(mContext,"技师没有预留电话号码，无法拨打");
                        }
                    } catch (Exception e) {
                        PrintLogUtil.print(""+e);
                    }
                }
            });
            // Status 2 (accepted) shows a cancel button. Status 4 shows no button if recycleFlag
            // is 1 (done); otherwise it shows a confirm-recycle button and awaits confirmation.
            switch (mList.get(position).getStatu()) {
                case 2:
                    holder.tvStatus.setText("已接单");
                    holder.bt.setVisibility(View.VISIBLE);
                    holder.bt.setText("取消订单");
                    holder.tvTime.setText("完成时间: ");
                    break;
                case 4:
                    if (mList.get(position).getRecycleFlag() == 1) {
                        holder.bt.setVisibility(View.GONE);
                        holder.tvStatus.setText("已完成");
                    } else {
                        holder.bt.setVisibility(View.VISIBLE);
                        holder.tvStatus.setText("待确认");
                        holder.bt.setText("确认回收");
                    }
                    holder.tvTime.setText("完成时间: " + (mList.get(position).getFinishTime() == null ? "" : mList.get(position).getFinishTime()));
                    break;
            }
            // The button text decides whether the order is cancelled or its recycling confirmed
            holder.bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This must match the text set for status 2 exactly; any other button text
                    // sends RECYCLE.
                    if (holder.bt.getText().equals("取消订单")) {
                        cancelOrRecycle(CANCEL, mList.get(position).getOrderId());
                    } else {
                        cancelOrRecycle(RECYCLE, mList.get(position).getOrderId());
                    }
                }
            });

            return view;
        }

        private class ViewHolder {
            TextView tvCarNum, tvTechnician, tvSn, tvStatus, tvTime;
            Button bt;
            ImageView ivCall;
        }
    }

    /**
     * Posts the order id and type (1 cancel, 2 recycle). SpotsCallback is given the progress text
     * str. Only success is handled here, by posting CANCEL_RECYCLE_OK with the matching success
     * text.
     */
    private void cancelOrRecycle(final int type, int orderId) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(mActivity);

        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(mContext).getToken());
        map.put("orderId", orderId);
        map.put("type", type);
        String str = type == CANCEL ? "正在取消订单" : "正在确认回收";

        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.CHANGE_ORDER, map, new SpotsCallback<BaseBean>(mContext, str) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                Message message = new Message();
                message.what = CANCEL_RECYCLE_OK;
                // 1 equals CANCEL.
                String s = type == 1 ? "取消订单成功" : "确认回收成功";
                message.obj = s;
                uiHandler.sendMessage(message);
            }
        });
    }

    /**
     * Returns paging to the first page and empties the shared list; callers notify the adapter
     * afterwards.
     */
    private void init() {
        mCurrentPage = 1;
        mCount = 0;
        mList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh on resume only until a load has succeeded; later resumes keep the
        // current list.
        if (isFirstLoad) {
            PullToRefreshLayout ptrl = (PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view);
            ptrl.autoRefresh();
        }
    }
}
