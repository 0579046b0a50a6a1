/*
 * Lets the user choose which alarm types to include, shown as a checklist with an "all" toggle,
 * and on confirm saves the numeric codes of the checked types into MyApplication.mAlarmType as one
 * comma-separated string. initData zips two parallel arrays into mList with every entry checked,
 * and MyAdapter draws mList row by row. Row taps, the per-row checkboxes and the "all" control all
 * edit the same isCheck flags and keep mCbAll in step with them. The back arrow and the back key
 * close the screen without writing anything; only the confirm button calls getSelectType.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置警报类型
 */
public class AlarmTypeActivity extends AppCompatActivity {

    private LinearLayout mLayout;
    private ImageView mIvBack;        //返回键
    private TextView mTvConfirm;      //确定
    private LinearLayout mLlAll;      //“全部”全局线性布局
    private CheckBox mCbAll;          //“全部”选中复选框
    private ListView mLv;             //警报类型列表

    /**
     * 警报类型集合（中文）
     */
    private List<String> mTypeList;

    /**
     * 警报type集合（数字）
     */
    private List<String> mNumList;

    /**
     * listveiw的adapter
     */
    private MyAdapter mAdapter;

    /**
     * 警报类型的集合
     */
    private List<Item> mList = new ArrayList<>();

    /**
     * The call order matters: initView finds mLv, initData then attaches the adapter to it, and
     * initEvent comes last because its listeners use mList and mAdapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alarmtype);

        AppManager.me().addActivity(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppManager.me().finishActivity(this);
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_alarmtype_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);

        mIvBack = (ImageView) findViewById(R.id.iv_alarmtype_arr);
        mTvConfirm = (TextView) findViewById(R.id.tv_alarmtype_confirm);
        mLlAll = (LinearLayout) findViewById(R.id.ll_alarmtype_all);
        mCbAll = (CheckBox) findViewById(R.id.cb_alarmType_all);
        // Starts checked to match initData, which marks every item checked.
        mCbAll.setChecked(true);
        mLv = (ListView) findViewById(R.id.lv_alarmtype);
    }

    private void initData() {
        // Parallel to numArray: the label at index i belongs to the code at the same index, and
        // both hold 22 entries. A new type must go into both arrays at the same position, or
        // labels and codes fall out of step.
        String[] typeArray = new String[]{
                "低电报警",
                "断电报警",
                "超速报警",
                "离省报警",
                "围栏报警",
                "上线报警",
                "行驶报警",
                "停车报警",
                "开盖报警",
                "拆机报警",
                "屏蔽报警",
                "子母分离",
                "多设备分离报警",
                "单设备分离报警",
                "剪线报警",
                "关机报警",
                "车架号不一致报警",
                "翻转报警",
                "碰撞报警",
                "超里程报警",
                "有线离线报警",
                "久停报警"
        };

        // The codes are not in ascending order (the last two are 17 and 18), so a code's position
        // follows its label, not its value.
        String[] numArray = new String[]{
                "2",
                "3",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "20",
                "22",
                "27",
                "28",
                "29",
                "50",
                "17",
                "18"
        };

        mTypeList = Arrays.asList(typeArray);
        mNumList = Arrays.asList(numArray);

        // The loop is bounded by the label count, so a shorter numArray would make mNumList.get(i)
        // throw IndexOutOfBoundsException.
        for (int i = 0; i < mTypeList.size(); i++) {
            Item item = new Item();
            item.type = mTypeList.get(i);
            item.isCheck = true;
            item.number = mNumList.get(i);
            mList.add(item);
        }

        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSelectType();
                finish();
            }
        });

        // Tapping the row area does not toggle the checkbox itself, so the state is flipped by
        // hand before it is applied.
        mLlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCbAll.setChecked(!mCbAll.isChecked());
                cbAllEvent();
            }
        });

        // A click on the checkbox has already toggled it, so only the new state is applied.
        mCbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbAllEvent();
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row tap does not touch the row's CheckBox, so notifyDataSetChanged below is
                // what redraws it. Any single unchecked item clears the "all" box.
                mList.get(i).isCheck = !mList.get(i).isCheck;

                Boolean ifAllCheck = true;
                for (int j = 0; j < mList.size(); j++) {
                    if (!mList.get(j).isCheck) {
                        ifAllCheck = false;
                    }
                }
                mCbAll.setChecked(ifAllCheck);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies the "all" state into every item. For example, unchecking "all" sets all 22 flags to
     * false, and getSelectType then yields an empty string.
     */
    private void cbAllEvent() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isCheck = mCbAll.isChecked();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press closes the screen. Every other key, including held
        // back, is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Appends each checked code followed by a comma, in list order, then drops the trailing comma.
     * For example, with only the first two items and the last one checked, the result is "2,3,18".
     * With none checked it stays "" and the substring step is skipped.
     */
    private void getSelectType() {
        String str = "";
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isCheck) {
                str = str + mList.get(i).number + ",";
            }
        }

        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }

        MyApplication.mAlarmType = str;
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish on every closing path (back arrow, confirm and back key), so
        // each of them gets the same closing animation.
        overridePendingTransition(R.anim.activity_noanimate, R.anim.activity_close);     //关闭界面动画
    }

    private static class Item {                        //警报类型的Bean（每个item的JavaBean）
        String type;
        /**
         * The numeric alarm code, kept as text so getSelectType can join it as it is.
         */
        String number;
        boolean isCheck;
    }

    private class MyAdapter extends BaseAdapter {      //listview的Adapter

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

        /**
         * Rows are reused through the ViewHolder stored in the view's tag, so every bind must set
         * both the label and the checked state again.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {  //警报类型的item的UI（警报类型和可复选选项）
            final ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();

                view = View.inflate(AlarmTypeActivity.this, R.layout.item_lv_alarmsetting, null);
                holder.tv = (TextView) view.findViewById(R.id.tv_alarmsetting_type);
                holder.cb = (CheckBox) view.findViewById(R.id.cb_alarmsetting_check);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            holder.tv.setText(mList.get(position).type);
            holder.cb.setChecked(mList.get(position).isCheck);
            // The listener is replaced on each bind, so it always refers to the current position
            // and holder, not the one the recycled view showed before.
            holder.cb.setOnClickListener(new View.OnClickListener() {         //listview的item的复选框监听
                @Override
                public void onClick(View view) {
                    // By the time this runs the click has already toggled the box, so its new
                    // state is copied into the item.
                    if (!holder.cb.isChecked()) {
                        mList.get(position).isCheck = false;
                    } else {
                        mList.get(position).isCheck = true;
                    }

                    Boolean ifAllCheck = true;
                    for (int i = 0; i < mList.size(); i++) {
                        if (!mList.get(i).isCheck) {
                            ifAllCheck = false;
                        }
                    }
                    // No notifyDataSetChanged is needed here, because the clicked box already
                    // shows its state and only the "all" box has to change.
                    mCbAll.setChecked(ifAllCheck);
                }
            });
            return view;
        }

        private class ViewHolder {           //响应复用机制的ViewHolder
            TextView tv;
            CheckBox cb;
        }
    }
}
