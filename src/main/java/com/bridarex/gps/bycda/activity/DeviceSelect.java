/*
 * Shows the devices fitted to one car and lets the user tick the ones to remove, pick a removal
 * reason from a drop-down, and submit a removal order. onCreate runs initView, initData, initEvent
 * and getData in that order, because each step uses views or extras the one before set up. getData
 * fills mList from the server, and the checkbox in each row writes its state back into that list.
 * Commit checks that at least one device and a reason are chosen, then posts the order. Both
 * network callbacks hand off to uiHandler, which refreshes the list or opens IndentActivity.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.CarnumToCarowner;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceSelect extends BaseNoActivity {
    public static final String TAG = "SubscribeActivity===";
    private LinearLayout mLayout;
    private MyAdapter mAdapter;
    private PopupWindow mPopWin;
    private View mPopView;
    /**
     * Built at field-initialisation time with the activity as context, so one helper serves both
     * the load request and the commit request.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * Reason labels in resource order; a reason's position here plus one is the code sent as
     * REASON_TYPE.
     */
    private List<String> mListString = new ArrayList<>();
    /**
     * Devices for the car, each with a selection flag that the row checkboxes set and that
     * postData and isOKToCommit read. It starts empty, so the adapter shows nothing until getData
     * replaces it.
     */
    private List<CarnumToCarowner> mList = new ArrayList<>();
    /**
     * Tracks whether the reason popup is open, so one tap on mRl either opens or closes it; the
     * dismiss listener clears it whatever closed the window.
     */
    private boolean isShow = false;
    private String mKeyKeeper;
    private String mKeeperPhone;
    private String mCarPlace;
    private String mCarNum;
    private String mCarOwner;
    /**
     * Reason code of the chosen reason, 1-based; it stays 0 until a reason is tapped.
     */
    private int REASON_TYPE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectdevice);
        initView();
        initData();
        initEvent();
        getData();
    }




    private void initView() {
        mLayout = ((LinearLayout) findViewById(R.id.ll_selectdevice_statusbar));
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIvBack = ((ImageView) findViewById(R.id.iv_selectdevice_arr));

        mIvArr = (ImageView) findViewById(R.id.iv_selectdevice_arr_down);
        mRl = (RelativeLayout) findViewById(R.id.rl_deviceselect);
        // The popup content is inflated separately from the activity layout, so the reason list is
        // looked up in mPopView and not with findViewById.
        mPopView = View.inflate(this, R.layout.view_popupwin_deviceselect, null);
        mLvReason = (ListView) mPopView.findViewById(R.id.lv_popwindow_deviceselect);
        mTvReason = (TextView) findViewById(R.id.tv_selectdevice_reason);
        mLvDevice = (ListView) findViewById(R.id.lv_selectdevice);
        mTvCarNum = (TextView) findViewById(R.id.tv_selectdevice_carnum);
        mBtCommit = (Button) findViewById(R.id.bt_selectdevice_commit);
        //adapter
        mAdapter = new MyAdapter();
        mLvDevice.setAdapter(mAdapter);
        // Creates mPopWin here so that initEvent can attach its dismiss listener and mRl can show
        // it.
        initWindow();
    }

    private void initData() {
        // Needs the launching intent to carry extras; the key keeper, phone and car place are only
        // held here until postData sends them.
        mCarNum = getIntent().getExtras().getString("carnum");
        mCarOwner = getIntent().getExtras().getString("carowner");
        mKeyKeeper = getIntent().getExtras().getString("keykeeper");
        mKeeperPhone = getIntent().getExtras().getString("keeperphone");
        mCarPlace = getIntent().getExtras().getString("carplace");
        mTvCarNum.setText("拆机车辆:" + mCarNum + "   " + mCarOwner);
        String[] reason = getResources().getStringArray(R.array.reason_type);
        // Copies the reason_type array so that list position i lines up with the label shown and
        // with code i + 1.
        for (int i = 0; i < reason.length; i++) {
            mListString.add(reason[i]);
        }
        mLvReason.setAdapter(new ReasonAdapter());
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the arrow icon to match the popup state; the popup is anchored below mRl
                // with no offset.
                if (!isShow) {
                    mIvArr.setImageResource(R.mipmap.icon_arr_drop_up);
                    mPopWin.showAsDropDown(mRl, 0, 0);
                    isShow = true;
                } else {
                    mPopWin.dismiss();
                    mIvArr.setImageResource(R.mipmap.icon_arr_drop_down);
                    isShow = false;
                }
            }
        });

        mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mTvReason.setText(mListString.get(i));
                // reason codes start at 1
                REASON_TYPE = i + 1;
                mPopWin.dismiss();

            }
        });
        // Resets the arrow and isShow however the popup closes, including after a reason tap, so
        // the next tap on mRl opens it again.
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArr.setImageResource(R.mipmap.icon_arr_drop_down);
                isShow = false;
            }
        });
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isOKToCommit();
            }
        });
    }

    /**
     * Asks the server for the devices on mCarNum, sent as carNumOrCarVin. A null data field
     * becomes an empty list, so the adapter's getCount always has a list to size.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(this).getToken());
        map.put("carNumOrCarVin", mCarNum);
        httpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.CARNUM_TOLOAD_CARINFO, map, new SpotsCallback<BaseBean<List<CarnumToCarowner>>>(this, "正在加载设备") {
            @Override
            public void onSuccess(Response response, BaseBean<List<CarnumToCarowner>> carnumToCarownerBaseBean) {
                // Replaces the mList reference instead of filling it; the adapter reads the field
                // on every call, so the refresh sent through message 1 picks up the new list.
                mList = carnumToCarownerBaseBean.getData() != null ? carnumToCarownerBaseBean.getData() : new ArrayList<CarnumToCarowner>();
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Builds the form for the removal order. Car number, VIN and owner name come from the first
     * device, on the assumption that all entries belong to the same car. Only isOKToCommit calls
     * it, after checking that one device is ticked, so mList is not empty here.
     */
    private void postData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(this).getToken());
        map.put("keyKeeper", mKeyKeeper);
        map.put("keeperIphone", mKeeperPhone);
        map.put("carPlace", mCarPlace);
        map.put("carVin", mList.get(0).getCarVin());
        map.put("carNum", mList.get(0).getCarNum());
        map.put("ownerName", mList.get(0).getOwnerName());
        map.put("reason", REASON_TYPE);
        // Keys use each device's index in mList, not a running count. Ticking devices 0 and 2
        // sends orderDetails[0] and orderDetails[2], with no [1].
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsSelect()) {
                map.put("orderDetails[" + i + "].deviceId", mList.get(i).getDeviceId());
                map.put("orderDetails[" + i + "].sn", mList.get(i).getSn());
                map.put("orderDetails[" + i + "].wifi", mList.get(i).getWifi());
                map.put("orderDetails[" + i + "].model", mList.get(i).getModel());
            }
        }
        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.COMMIT_INDENT, map, new SpotsCallback<BaseBean>(this, "正在提交预约") {
            @Override
            public void onSuccess(Response response, BaseBean bean) {
                uiHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Stops at the first failed check and shows a toast; postData runs only when some device is
     * ticked and the reason label is not empty.
     */
    private void isOKToCommit() {
        boolean isOk = false;
        for (CarnumToCarowner s : mList) {
            if (s.getIsSelect()) {
                isOk = true;
            }
        }
        if (!isOk) {
            ToastUtils.show(this, "请选择要拆除的设备");
            return;
        }
        // Relies on the reason label being empty until a reason is tapped, since the label is the
        // only sign of a choice.
        if (mTvReason.getText().equals("")) {
            ToastUtils.show(this, "请选择拆机原因");
            return;
        }
        postData();
    }


    private void initWindow(){
        // The popup sizes to its content.
        mPopWin = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWin.setOutsideTouchable(false);
        // transparent background
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Setting a background drawable lets the PopupWindow take focus-driven dismissal such as
        // the back key, while staying transparent.
        mPopWin.setBackgroundDrawable(colorDrawable);

        mPopWin.setFocusable(true);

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
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(DeviceSelect.this, R.layout.item_deviceselect_lv, null);
                viewHolder.mTvSn = (TextView) view.findViewById(R.id.tv_deviceselect_sn);
                viewHolder.mTvType = (TextView) view.findViewById(R.id.tv_deviceselect_type);
                viewHolder.mCb = (CheckBox) view.findViewById(R.id.cb_lv_deviceselect);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.mTvSn.setText(mList.get(position).getSn());
            String type = "(" + mList.get(position).getModel()
                    + " " + ((mList.get(position).getWifi() == 0) ? "有线" : "无线") + ")";
            viewHolder.mTvType.setText(type);
            viewHolder.mCb.setChecked(mList.get(position).getIsSelect());
            // Set again on each bind because a recycled row now stands for a different position.
            // It copies the box's new state into the device's selection flag.
            viewHolder.mCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mList.get(position).setIsSelect(viewHolder.mCb.isChecked());
                }
            });
            return view;
        }

        class ViewHolder {
            TextView mTvSn, mTvType;
            CheckBox mCb;
        }
    }

    private class ReasonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListString.size();
        }

        @Override
        public Object getItem(int i) {
            return mListString.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a new row for each call without recycling. The reason list is small, and it
            // is read from mListString.
            View view1 = View.inflate(DeviceSelect.this, R.layout.item_reasontype, null);
            TextView tv = (TextView) view1.findViewById(R.id.tv_reason);
            tv.setText(mListString.get(i));
            return view1;
        }
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 follows a device load and redraws the list. Message 2 follows a successful
            // commit and returns to IndentActivity with CLEAR_TOP, so activities above an existing
            // IndentActivity are removed.
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    ToastUtils.show(DeviceSelect.this, "拆机预约成功");
                    Intent intent = new Intent(DeviceSelect.this, IndentActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
            }
        }
    };
    private ImageView mIvBack, mIvArr;
    private ListView mLvDevice, mLvReason;
    private TextView mTvCarNum, mTvReason;
    private Button mBtCommit;
    private RelativeLayout mRl;
}
