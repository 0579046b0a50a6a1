/*
 * Lets the user switch each of 22 alarm types on or off and sends the choice to the server.
 * getData loads the stored states into mCbList, whose index order matches the labels in mList. The
 * adapter reads mCbList, while row clicks, row checkboxes and the all checkbox edit it, and the
 * all box stays checked exactly when no entry is off. Save posts the states back and closes the
 * screen, and a successful reply shows a toast through uiHandler.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.AlarmSettingBean;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SimpleCallback;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSettingActivity extends AppCompatActivity {
    public static final String TAG = "AlarmSettingActivity===";
    private ListView mLv;
    /**
     * Record id taken from the loaded settings and sent back in saveSetting.
     */
    private int mID;
    /**
     * Row labels: index i pairs with entry i of mCbList.
     */
    private List<String> mList;
    // 1 = alarm off, 2 = alarm on
    private List<Integer> mCbList;
    /**
     * Checked only while no entry in mCbList is 1. Toggling it rewrites every entry.
     */
    private CheckBox mCbAll;
    private MyAdapter mAdapter;
    private LinearLayout mLlAll;
    private ImageButton mIbBack;
    private TextView mTvSave;
    private LinearLayout mLayout;

    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * The save callback only sends an empty message, and the toast is shown when this handler
     * processes it on the thread that created the activity.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ToastUtils.show(AlarmSettingActivity.this, "设置成功");

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmsetting);
        AppManager.me().addActivity(this);
        initView();
        // initView has to run first, because initData notifies the adapter that initView creates.
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.me().finishActivity(this);
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_alarmsetting_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIbBack = (ImageButton) findViewById(R.id.iv_alarmsetting_arr);
        mCbAll = (CheckBox) findViewById(R.id.cb_alarmType_all);
        mTvSave = (TextView) findViewById(R.id.tv_alarmsetting_save);
        mLlAll = (LinearLayout) findViewById(R.id.ll_alarmsetting_all);
        mLv = (ListView) findViewById(R.id.lv_alarmsetting);
        mList = new ArrayList<>();
        mCbList = new ArrayList<>();
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
    }

    private void initData() {
        // Only starts the request. Rows appear once its callback fills mCbList, because getCount
        // follows that list and not the labels.
        getData();
        mList = Arrays.asList("低电报警", "断电报警", "超速报警", "离省报警", "围栏报警",
                "上线报警", "行驶报警", "停车报警", "开盖报警", "拆机报警", "屏蔽报警", "子母分离",
                "多设备分离报警", "单设备分离报警", "剪线报警", "关机报警", "车架号不一致报警", "翻转报警",
                "碰撞报警", "超里程报警", "有线离线报警", "久停报警"
        );

        mAdapter.notifyDataSetChanged();
    }

    private void initEvent() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the row around the all box flips the box by hand, then applies the new state
        // the same way a direct tap on the box does.
        mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbAll.setChecked(!mCbAll.isChecked());
                cbAllEvent();
            }
        });
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAllEvent();
            }
        });
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // temp ends true only if no entry is off after the toggle. For example, if every
                // other entry is 2, switching the last 1 to 2 checks all.
                boolean temp = true;
                if (mCbList.get(position) == 1) {
                    mCbList.set(position, 2);
                } else {
                    mCbList.set(position, 1);
                }
                for (int i = 0; i < mCbList.size(); i++) {
                    if (mCbList.get(i) == 1)
                        temp = false;
                }
                mCbAll.setChecked(temp);
                // A redraw is needed here because the tap landed on the row, so the row's checkbox
                // has not changed yet.
                mAdapter.notifyDataSetChanged();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveSetting starts the request, and finish runs right after it without waiting
                // for the reply.
                saveSetting();
                finish();
            }
        });
    }

    private void cbAllEvent() {
        // The all state is also stored in AppData under the key all, apart from the per-type list.
        AppData.GetInstance(getApplicationContext())
                .setCheckBoxStatus("all", mCbAll.isChecked());
        if (!mCbAll.isChecked()) {
            for (int i = 0; i < mCbList.size(); i++) {
                mCbList.set(i, 1);
            }
        } else {
            for (int i = 0; i < mCbList.size(); i++) {
                mCbList.set(i, 2);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press is consumed here and finishes the activity.
        // Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows mCbList, not mList, so nothing is listed until the server states
            // load, and getView never reads a missing state.
            return mCbList.size();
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
            final ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(AlarmSettingActivity.this, R.layout.item_lv_alarmsetting, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv_alarmsetting_type);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb_alarmsetting_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(mList.get(position));
            // Any value other than 1 shows as checked.
            if (mCbList.get(position) == 1) {
                holder.cb.setChecked(false);
            } else {
                holder.cb.setChecked(true);
            }
            // The listener is set again on every bind because recycled views change position. The
            // box has already toggled itself, so the list is only updated from its state and no
            // redraw is needed.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean temp = true;
                    if (!holder.cb.isChecked()) {
                        mCbList.set(position, 1);
                    } else {
                        mCbList.set(position, 2);
                    }
                    for (int i = 0; i < mCbList.size(); i++) {
                        if (mCbList.get(i) == 1)
                            temp = false;
                    }
                    mCbAll.setChecked(temp);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv;
            CheckBox cb;
        }
    }

    /**
     * Posts the token to the settings endpoint and turns the reply into 22 states, in the same
     * order as the labels and as saveSetting reads them.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(this).getToken());
        String url = AppData.GetInstance().getBaseUrl() + Contants.ALARMSETTINGGET_URL;
        httpHelper.post(url, map, new SpotsCallback<BaseBean<AlarmSettingBean>>(this, "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<AlarmSettingBean> alarmSettingBeanBaseBean) {
                boolean temp = true;
                AlarmSettingBean data = alarmSettingBeanBaseBean.getData();
                mID = data.getId();
                // Order matters here: index i must match label i and the key that saveSetting
                // writes for index i, which is why type17 and type18 come last.
                int[] list = new int[]{
                        data.getType2(), data.getType3(), data.getType5(),
                        data.getType6(), data.getType7(), data.getType8(),
                        data.getType9(), data.getType10(), data.getType11(),
                        data.getType12(), data.getType13(), data.getType14(),
                        data.getType15(), data.getType16(), data.getType20(),
                        data.getType22(), data.getType27(), data.getType28(),
                        data.getType29(), data.getType50(),
                        data.getType17(), data.getType18()
                };
                for (int i = 0; i < list.length; i++) {
                    // A server value of 0 counts as off and is stored as 1. For example, values 2,
                    // 0, 2 become 2, 1, 2 and leave all unchecked.
                    if (list[i] == 1 || list[i] == 0){
                        temp = false;
                    }
                    if (list[i] == 0){
                        list[i] = 1;
                    }
                    // Appends to mCbList, which starts empty from initView.
                    mCbList.add(list[i]);
                }
                mCbAll.setChecked(temp);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Needs all 22 states from getData. Before they arrive the list is empty and nothing is sent.
     */
    private void saveSetting() {
        if (mCbList.isEmpty()) {
            return;
        }
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(this).getToken());
        map.put("id", "" + mID);
        // type1, type4 and type21 have no row on this screen and are always sent as 1.
        map.put("type1", 1);
        map.put("type2", mCbList.get(0));
        map.put("type3", mCbList.get(1));
        map.put("type4", 1);
        map.put("type5", mCbList.get(2));
        map.put("type6", mCbList.get(3));
        map.put("type7", mCbList.get(4));
        map.put("type8", mCbList.get(5));
        map.put("type9", mCbList.get(6));
        map.put("type10", mCbList.get(7));
        map.put("type11", mCbList.get(8));
        map.put("type12", mCbList.get(9));
        map.put("type13", mCbList.get(10));
        map.put("type14", mCbList.get(11));
        map.put("type15", mCbList.get(12));
        map.put("type16", mCbList.get(13));
        // From index 14 on, the keys skip numbers, following the order built in getData.
        map.put("type20", mCbList.get(14));
        map.put("type21", 1);
        map.put("type22", mCbList.get(15));
        map.put("type27", mCbList.get(16));
        map.put("type28", mCbList.get(17));
        map.put("type29", mCbList.get(18));
        map.put("type50", mCbList.get(19));
        map.put("type17", mCbList.get(20));
        map.put("type18", mCbList.get(21));
        String url = AppData.GetInstance().getBaseUrl() + Contants.ALARMSETTINGPOST_URL;
        httpHelper.post(url, map, new SimpleCallback<BaseBean>(this) {
            @Override
            public void onSuccess(Response response, BaseBean o) {
                // The toast is shown through uiHandler rather than directly here.
                uiHandler.sendEmptyMessage(0);
            }
        });
    }
}
