/*
 * Lets the user build a licence-plate prefix in two steps: first a province abbreviation, then a
 * letter. Each list is backed by Content rows whose isSelect flag colours the row red or black.
 * initData restores the last saved province and letter from AppData and marks the matching rows. A
 * province click saves the province, moves the highlight and clears every letter highlight. A
 * letter click saves the letter, posts the combined prefix as a MessageEvent and closes the
 * screen. onCreate must run initView before initData, because initData sets adapters on the list
 * views that initView finds.
 */
package com.bridarex.gps.bycda.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

import java.util.ArrayList;
import java.util.List;

public class CarNumSelect extends AppCompatActivity {

    private ListView mLvProvince;//省/市
    private ListView mLvletter;//字母
    private Button mBtBack;//返回
    private List<Content> mListProvince;
    private List<Content> mListLetter;
    /**
     * Starts as the saved province and is replaced on each province click, so a later letter click
     * combines it with whatever province is current.
     */
    private String mProvince_isSelect;//省市选择的哪一个
    private String mLettet_isSelect;//车牌字母选择的哪一个
    private ProvinceAdapter mProvinceAdapter;
    private LetterAdapter mLetterAdapter;
    private LinearLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carnumselect);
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

    /**
     * initview
     */
    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_carnumselect_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mLvProvince = (ListView) findViewById(R.id.lv_carnumselect_province);
        mLvletter = (ListView) findViewById(R.id.lv_carnumselect_letter);
        mBtBack = (Button) findViewById(R.id.bt_carnumselect_arr);
    }

    /**
     * initData
     */
    private void initData() {
        // A saved value that matches no entry leaves every row unhighlighted.
        mProvince_isSelect = AppData.GetInstance(this).getProvince();
        mLettet_isSelect = AppData.GetInstance(this).getLetter();
        String[] dataProvince = {"苏", "鲁", "浙", "川", "皖", "豫", "粤", "鄂",
                "湘", "吉", "沪", "渝", "云", "晋", "蒙", "贵", "京", "陕",
                "冀", "赣", "辽", "津", "桂", "闽", "黑", "新", "琼", "甘",
                "青", "宁", "藏"};
        String[] dataLetter = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K",
                "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V",
                "W", "X", "Y", "Z",};
        mListProvince = new ArrayList<Content>();
        mListLetter = new ArrayList<Content>();
        for (int i = 0; i < dataProvince.length; i++) {
            Content content = new Content();
            content.text = dataProvince[i];
            // Exact string match; since every entry is distinct, at most one row gets flagged.
            if (dataProvince[i].equals(mProvince_isSelect)) {
                content.isSelect = true;
            } else {
                content.isSelect = false;
            }
            mListProvince.add(content);
        }
        for (int j = 0; j < dataLetter.length; j++) {
            Content content = new Content();
            content.text = dataLetter[j];
            if (dataLetter[j].equals(mLettet_isSelect)) {
                content.isSelect = true;
            } else {
                content.isSelect = false;
            }
            mListLetter.add(content);
        }
        mProvinceAdapter = new ProvinceAdapter();
        mLetterAdapter = new LetterAdapter();
        mLvProvince.setAdapter(mProvinceAdapter);
        mLvletter.setAdapter(mLetterAdapter);
    }

    /**
     * initEvent
     */
    private void initEvent() {
        mLvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The province is saved right away, so it stays stored even if the user goes back
                // without picking a letter.
                AppData.GetInstance(CarNumSelect.this).setProvince(mListProvince.get(position).text);
                mProvince_isSelect = mListProvince.get(position).text;
                // Single selection: only the clicked row is flagged and all the others are reset.
                for (int i = 0; i < mListProvince.size(); i++) {
                    if (i != position) {
                        mListProvince.get(i).isSelect = false;
                    } else {
                        mListProvince.get(i).isSelect = true;
                    }
                }
                mProvinceAdapter.notifyDataSetChanged();
                // Every letter highlight is cleared, but the letter saved in AppData and
                // mLettet_isSelect keep their old value.
                for (int i = 0; i < mListLetter.size(); i++) {
                    mListLetter.get(i).isSelect = false;
                    mLetterAdapter.notifyDataSetChanged();
                }
            }
        });
        mLvletter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppData.GetInstance(CarNumSelect.this).setLetter(mListLetter.get(position).text);
                mLettet_isSelect = mListLetter.get(position).text;
                // Code 5 carries province plus letter with no separator, e.g. 苏 and A give "苏A";
                // no Intent result is set before finishing.
                EventBusUtil.sendEvent(new MessageEvent<String>(5, mProvince_isSelect + mLettet_isSelect));
                finish();
            }
        });
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without posting an event; a province clicked earlier stays saved in
                // AppData.
                finish();
            }
        });
    }

    /**
     * listProvince_adapter
     */
    private class ProvinceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListProvince.size();
        }

        @Override
        public Object getItem(int position) {
            return mListProvince.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so the colour always
            // matches the current isSelect after notifyDataSetChanged.
            View view = View.inflate(CarNumSelect.this, R.layout.item_carnum_select, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_carnumselect_content);
            textView.setText(mListProvince.get(position).text);
            textView.setTextColor(mListProvince.get(position).isSelect == true ? Color.RED : Color.BLACK);
            return view;
        }
    }

    /**
     * listLetter_adapter
     */
    private class LetterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListLetter.size();
        }

        @Override
        public Object getItem(int position) {
            return mListLetter.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same row layout and red/black rule as the province list, read from mListLetter.
            View view = View.inflate(CarNumSelect.this, R.layout.item_carnum_select, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_carnumselect_content);
            textView.setText(mListLetter.get(position).text);
            textView.setTextColor(mListLetter.get(position).isSelect == true ? Color.RED : Color.BLACK);
            return view;
        }
    }

    /**
     * content
     */
    private class Content {
        boolean isSelect = false;//是否选择
        String text = "";
    }
}
