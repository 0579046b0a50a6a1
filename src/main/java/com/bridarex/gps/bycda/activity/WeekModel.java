/*
 * Lets the user pick weekdays and a time of day, then sends both as one command string. initData
 * fills mList with seven weekday beans, Monday first, and hands the list to WeekModelAdapter,
 * preselecting either all days or those encoded in the content extra. Item clicks toggle a bean in
 * that shared list, and the time picker writes HH:mm into mTv. sendCmd reads the list and mTv back
 * to build the request. onCreate binds the views before the init steps, since all three use the
 * bound fields.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.WeekModelAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.WeekModelBean;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeekModel extends BaseNoActivity {

    @Bind(R.id.ll_weekmodel_statusbar)
    LinearLayout mLayout;
    @Bind(R.id.lv_weekmodel)
    ListView mLvWeek;
    @Bind(R.id.tv_weekmodel)
    TextView mTv;
    private String TAG = "WeekModel===";
    /**
     * Shared by reference with the adapter; index i holds weekday i+1, the number both initData
     * and sendCmd use for that day.
     */
    private List<WeekModelBean> mList = new ArrayList<>();
    private WeekModelAdapter mAdapter;
    private String mContent;
    private int mContentType;
    private TimePickerDialog mTimePicker;
    private SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
    private String[] mArray = new String[0];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekmodel);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this,mLayout);
        mTimePicker = AppUtils.getWeekModelTimePicker(this,new MyDataSetListenner());
    }

    /**
     * 页面数据初始化
     */
    private void initData() {
        try {
            mContent = getIntent().getStringExtra("content");
            mContentType = getIntent().getIntExtra("contentType",0);
            // Only a non-null content with contentType 7 is parsed; every other case shows all
            // seven days selected.
            if (mContent != null && mContentType == 7) {
                // Example: content "##135#08:30" splits on '#' into "", "", "135", "08:30", so
                // mArray[2] holds the day digits and mArray[3] the time shown in mTv; Monday,
                // Wednesday and Friday end up selected.
                if (mContent.startsWith("##") && mContent.contains(":")) {
                    addData(false);
                    mArray = mContent.split("#");
                    mTv.setText(mArray[3]);

                    // An empty day field, as in "###08:30", replaces the unselected list with an
                    // all-selected one, keeping the time already put in mTv.
                    if (mArray[2].length() == 0) {
                        mList.clear();
                        addData(true);
                        return;
                    }
                    char[] chars = mArray[2].toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        // Each digit 1 to 7 selects that weekday; any other character makes
                        // parseInt or get throw, which the catch logs, leaving only the days set
                        // before it.
                        mList.get(Integer.parseInt(String.valueOf(chars[i])) - 1).setIsSelect(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    addData(true);
                }
            } else {
                addData(true);
            }
        } catch (Exception e) {
            PrintLogUtil.print(TAG + e);
        }

    }

    private void initEvent() {
        mLvWeek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped day in place; the adapter shares mList, so a refresh is all
                // that is needed.
                mList.get(position).setIsSelect(!mList.get(position).getIsSlect());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.iv_weekmodel_arr, R.id.rl_time_weekmodel, R.id.bt_weekmodel_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_weekmodel_arr:
                finish();
                break;
            case R.id.rl_time_weekmodel:
                mTimePicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.bt_weekmodel_send:
                sendCmd();
                break;
        }
    }

    /**
     * Appends seven beans without clearing, so a caller that rebuilds the list clears it first, as
     * initData does; a new adapter is then built over the same list.
     */
    private void addData(boolean isSelect) {
        for (int i = 0; i < 7; i++) {
            WeekModelBean bean = new WeekModelBean();
            bean.setIsSelect(isSelect);
            switch (i) {
                case 0:
                    bean.setWeek("星期一");
                    break;
                case 1:
                    bean.setWeek("星期二");
                    break;
                case 2:
                    bean.setWeek("星期三");
                    break;
                case 3:
                    bean.setWeek("星期四");
                    break;
                case 4:
                    bean.setWeek("星期五");
                    break;
                case 5:
                    bean.setWeek("星期六");
                    break;
                case 6:
                    bean.setWeek("星期日");
                    break;
            }
            mList.add(bean);
        }
        mAdapter = new WeekModelAdapter(this, mList);
        mLvWeek.setAdapter(mAdapter);
    }

    private void sendCmd() {
        // Collects the 1-based numbers of the selected days in list order, e.g. Monday and
        // Wednesday selected gives "13".
        String days = "";
        for(int i=0;i<mList.size();i++){
            if(mList.get(i).getIsSlect()){
                days = days+(i+1);
            }
        }
        if(days.equals("")){
            ToastUtils.show(this,"请选择星期");
            return;
        }
        if(mTv.getText().toString().equals("")){
            ToastUtils.show(this,"请选择上传时间点");
            return;
        }
        // Example: days "13" and time "08:30" become "13#0830" once the colon is removed.
        CDAHttpUtil.generalCommand(this, 1, 7, (days+"#"+mTv.getText().toString()).replace(":",""), new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(WeekModel.this,"设置成功");
                Intent intent = new Intent(WeekModel.this, PbSettingActivity.class);
                // CLEAR_TOP finishes every activity above an existing PbSettingActivity, this one
                // included, and delivers the isFinish extra to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("isFinish", "yes");
                startActivity(intent);
            }
        });
    }

    private class MyDataSetListenner implements OnDateSetListener {
        @Override
        public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
            // Formats the picked milliseconds with sf as HH:mm, the form that initData reads back
            // from content and that sendCmd strips of its colon.
            String text = AppUtils.getDateToString(millseconds, sf);
            mTv.setText(text);
        }
    }
}
