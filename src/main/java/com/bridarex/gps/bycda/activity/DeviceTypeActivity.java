/*
 * Lets the user pick device models to filter by, then hands the choice back through shared static
 * state. getData loads the models with their check flags into mList. Rows, row checkboxes and the
 * select-all box (mCbAll, also toggled by mRlAll) edit those flags and keep mCbAll equal to "every
 * model checked". Confirm joins the ids of the checked models, and the wired and wireless buttons
 * join the ids of all models of one kind. Either way the string goes into
 * MyApplication.mDeviceType and DeviceListActivity.isGetData is set, before the screen closes with
 * the custom animation from finish().
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.DeviceTypeBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备类型选择界面
 */

public class DeviceTypeActivity extends BaseNoActivity {
    private LinearLayout mLayout;
    private ListView mLvModel;
    private MyAdapter mAdapter;
    private Button mBtWired, mBtWireless;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * Models as returned by the server; each isCheck flag is the selection state the adapter draws
     * and the confirm button reads.
     */
    private List<DeviceTypeBean> mList = new ArrayList<>();
    private CheckBox mCbAll;
    private TextView mTvConfirm;
    /**
     * Comma-joined ids of the chosen models, passed on through MyApplication.mDeviceType. It is
     * reset to "" before each join and on row and row-checkbox clicks.
     */
    private String mDeviceType = "";
    private RelativeLayout mRlAll;
    private ImageView mIvClose;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicetype);
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        mLayout = ((LinearLayout) findViewById(R.id.ll_devicetype_statusbar));
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mRlAll = (RelativeLayout) findViewById(R.id.rl_devicetype_all);
        mBtWired = (Button) findViewById(R.id.bt_devicetype_wired);
        mBtWireless = (Button) findViewById(R.id.bt_devicetype_wireless);
        mIvClose = (ImageView) findViewById(R.id.iv_devicetype_arr);

        mTvConfirm = (TextView) findViewById(R.id.tv_devicetype_confirm);
        mCbAll = (CheckBox) findViewById(R.id.cb_devicetype_all);
        mLvModel = ((ListView) findViewById(R.id.lv_devicetype));
        mAdapter = new MyAdapter();
        mLvModel.setAdapter(mAdapter);
        // Starts ticked before any data arrives; getData then resets it from the loaded flags.
        mCbAll.setChecked(true);
    }

    private void initData() {
        getData();
    }

    private void initEvent() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: checked ids 3, 5 and 7 build "3,5,7,", and the trailing comma is cut to
                // give "3,5,7". With nothing checked the string stays "".
                mDeviceType = "";
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getIsCheck()) {
                        mDeviceType += (mList.get(i).getId() + ",");
                    }
                }
                if (mDeviceType.length() > 0) {
                    mDeviceType = mDeviceType.substring(0, mDeviceType.length() - 1);
                }
                MyApplication.mDeviceType = mDeviceType;
                finish();
                // finish() does not end this method, so the flag is still set after the activity
                // starts closing.
                DeviceListActivity.isGetData = true;
            }
        });
        // The checkbox has already flipped itself by the time this runs, so its new state is
        // copied to every model.
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setIsCheck(mCbAll.isChecked());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mBtWired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceType(0);
            }
        });
        mBtWireless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeviceType(1);

            }
        });
        mRlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The surrounding row is not the checkbox, so it flips the box itself before
                // applying the state to every model.
                mCbAll.setChecked(!mCbAll.isChecked());
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setIsCheck(mCbAll.isChecked());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mLvModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Flips the tapped model, then rescans. The loop sets mCbAll on every pass, and
                // the last pass leaves it checked only if no model was unchecked. With an empty
                // list the header is left as it was.
                mDeviceType = "";
                mList.get(i).setIsCheck(!mList.get(i).getIsCheck());
                Boolean isSelectAll = true;
                for (int j = 0; j < mList.size(); j++) {
                    if (!mList.get(j).getIsCheck()) {
                        isSelectAll = false;
                    }
                    mCbAll.setChecked(isSelectAll);
                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(this).getToken());
        // Only the token is sent. The server decides each model's initial isCheck, and the header
        // box is derived from those flags, so an empty list leaves it checked.
        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICETYPE_URL, map, new SpotsCallback<BaseBean<List<DeviceTypeBean>>>(this, "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<List<DeviceTypeBean>> listBaseBean) {
                mList = listBaseBean.getData();
                boolean isSelectAll = true;
                for (int j = 0; j < mList.size(); j++) {
                    if (!mList.get(j).getIsCheck()) {
                        isSelectAll = false;
                    }
                }
                mCbAll.setChecked(isSelectAll);
                mAdapter.notifyDataSetChanged();
            }
        });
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(DeviceTypeActivity.this, R.layout.item_devicetype_lv, null);
                holder.cb = ((CheckBox) view.findViewById(R.id.cb_el_deviceType));
                holder.tvModel = ((TextView) view.findViewById(R.id.tv_devicetype_model));
                holder.tvType = ((TextView) view.findViewById(R.id.tv_devicetype_type));
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The checkbox is reset from the model on every bind, so recycled rows never keep
            // another row's tick.
            holder.cb.setChecked(mList.get(i).getIsCheck());
            // Rebound each time for the current position. It stores the box's new state and
            // recomputes the header box. No redraw is needed, because the tapped box already shows
            // the new state.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDeviceType = "";
                    mList.get(i).setIsCheck(holder.cb.isChecked());
                    Boolean isSelectAll = true;
                    for (int j = 0; j < mList.size(); j++) {
                        if (!mList.get(j).getIsCheck()) {
                            isSelectAll = false;
                        }
                        mCbAll.setChecked(isSelectAll);
                    }
                }
            });
            holder.tvModel.setText(mList.get(i).getAlias());
            // A wifi value of 0 shows the wired label and any other value the wireless label,
            // matching getDeviceType(0) for wired and getDeviceType(1) for wireless.
            holder.tvType.setText((mList.get(i).getWifi() == 0) ? "(有线)" : "(无线)");

            return view;
        }

        class ViewHolder {
            CheckBox cb;
            TextView tvModel, tvType;
        }

    }

    /**
     * Ignores the check flags and selects every model whose wifi value equals the argument.
     * Example: models (id 2, wifi 0), (id 4, wifi 1) and (id 9, wifi 0) give "2,9" for 0 and "4"
     * for 1. The result is published and the screen closed as in the confirm handler.
     */
    private void getDeviceType(int wifi) {
        mDeviceType = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getWifi() == wifi) {
                mDeviceType += (mList.get(i).getId() + ",");
            }
        }
        if (mDeviceType.length() > 0) {
            mDeviceType = mDeviceType.substring(0, mDeviceType.length() - 1);
        }
        MyApplication.mDeviceType = mDeviceType;
        finish();
        DeviceListActivity.isGetData = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the close animation on every exit path: the close icon, confirm, and both type
        // buttons.
        overridePendingTransition(R.anim.activity_noanimate, R.anim.activity_close);
    }
}
