/*
 * Edits up to four fixed daily "HH:mm" report points for the current device model, or only one for
 * models 017, 026 and 026LB. initData parses the points from the "content" intent extra into
 * mList, and MyAdapter shows mCount rows of that list. Touching a row stores its index in
 * mPosition and opens the time picker. onDateSet then checks the chosen time against its
 * neighbours through checkUp and checkDown, which share the isOk flag, before writing it. send
 * joins the set points, strips the colons and sends them through CDAHttpUtil.generalCommand.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PbPointActivity extends BaseNoActivity implements OnDateSetListener {

    public static final String TAG = "PbPointActivity===";
    private ImageView mIvBack;
    private ImageButton mIvAdd;
    private TextView mTvReset;
    private TextView mTvMax;
    private ListView mLv;
    /**
     * Number of rows the adapter shows. initData sets it from the parsed content, the add handler
     * increments it alongside mList, and reset zeroes it.
     */
    private int mCount;
    /**
     * Each entry is either a set time such as "08:00" or a placeholder label ending in the row
     * number. Code tells them apart by whether the entry contains ":".
     */
    private ArrayList<String> mList = new ArrayList<>();
    private Button mBtSend;
    private TimePickerDialog mTimePickerDialog;
    private MyAdapter mAdapter;
    /**
     * Row index being edited. showWindow sets it, and onDateSet and setDateAndRefresh read it
     * after the picker returns.
     */
    private int mPosition;
    private String mModel;
    private SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
    private String mContent;
    /**
     * Recomputed from the model on each add click, so this initial 4 only holds until then.
     */
    private int mBaseCount = 4;
    private LinearLayout mLayout;
    private TextView mText1;
    private TextView mText2;
    /**
     * Validation result shared across one onDateSet pass. checkUp always overwrites it, and
     * checkDown can only turn it false.
     */
    private boolean isOk = true;
    /**
     * Last minute difference computed by getTime. It is kept as a field, so a parse failure
     * returns the previous value.
     */
    private long mMin;
    /**
     * When true and the model is 026, the send button refuses to send.
     */
    private boolean is026OnSeizing = false;
    private TextView mText3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pbpoint);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_pbpoint_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIvBack = (ImageView) findViewById(R.id.iv_pbpoint_arr);
        mIvAdd = (ImageButton) findViewById(R.id.iv_addpoint_pbpoint);
        mTvReset = (TextView) findViewById(R.id.tv_pbpoint_reset);
        mTvMax = (TextView) findViewById(R.id.tv_pbpoint_max);
        mLv = (ListView) findViewById(R.id.lv_pbpoint);
        mBtSend = (Button) findViewById(R.id.bt_pbpoint_send);
        mText1 = (TextView) findViewById(R.id.text_pbpoint_1);
        mText2 = (TextView) findViewById(R.id.text_pbpoint_2);
        mText3 = (TextView) findViewById(R.id.text_pbpoint_3);
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);

        initTimePicker();
    }

    private void initData() {
        mContent = getIntent().getStringExtra("content");
        mModel = AppData.GetInstance(this).getModel();
        mTvMax.setText("017".equals(mModel)||"026".equals(mModel)||"026LB".equals(mModel) ? "最多1个" : "最多4个");
        if ("026".equals(mModel)) {
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
        }
        if ("013".equals(mModel)||"013G".equals(mModel)||"013M".equals(mModel)||"013i".equals(mModel)||"013MW".equals(mModel)){
            mText3.setVisibility(View.VISIBLE);
        }
        PrintLogUtil.print(TAG + mContent);
        if (mContent != null && mContent.length() > 0) {

            // Evaluated before the format checks below, so the flag is recorded even when parsing
            // then returns early.
            if (mContent.startsWith("0") && mContent.endsWith("#")) {
                is026OnSeizing = true;
            }

            String content = null;
            char[] charArray = null;
            // Models 026 and 026LB expect content wrapped as "##...#". Other models expect a "###"
            // prefix. Any other shape leaves the list empty.
            if ("026".equals(mModel) || "026LB".equals(mModel)) {
                if (!mContent.startsWith("##") || !mContent.endsWith("#")) {
                    return;
                }
                // Removing every "#" leaves only the digits. For example, "##0800#" becomes
                // "0800", giving mCount 1.
                content = mContent.replaceAll("#", "");
                mCount = content.length() / 4;
                charArray = content.toCharArray();
            } else if (mContent.startsWith("###")) {
                content = mContent.replace("###", "");
                // Integer division counts only complete 4-digit groups. For example, "###08001230"
                // yields "08001230" and mCount 2.
                mCount = content.length() / 4;
                charArray = content.toCharArray();
            } else {
                return;
            }

            // every 4 digits form one "HH:mm" point
            String str = "";
            // b counts digits in the current group: a colon follows the 2nd digit and the group is
            // stored after the 4th. Thus "08001230" gives "08:00" and "12:30". Up to three
            // trailing digits never reach b == 4 and are dropped, matching mCount.
            int b = 0;
            for (int i = 0; i < charArray.length; i++) {
                b++;
                str += charArray[i];
                if (b == 2) {
                    str += ":";
                }
                if (b == 4) {
                    mList.add(str);
                    str = "";
                    b = 0;
                }
            }
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Row limit per model, the same split used for the "max" label in initData.
                mBaseCount = "017".equals(mModel)||"026".equals(mModel)||"026LB".equals(mModel) ? 1 : 4;
                if (mCount < mBaseCount) {
                    String content = null;
                    // A placeholder is added only when the list is empty or the last row already
                    // holds a time. At most one unfilled row exists, and it is always the last.
                    if (mList.size() == 0) {
                        mCount++;
                        content = "固定回传点" + mCount;
                        mList.add(content);
                    } else if (mList.get(mList.size()-1).contains(":")) {
                        mCount++;
                        content = "固定回传点" + mCount;
                        mList.add(content);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        mTvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears rows, count and edit index together so the adapter's count and list stay
                // in step.
                mCount = 0;
                mPosition = 0;
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

        mBtSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending is blocked for model 026 while the loaded content marked the device as
                // seizing.
                if ("026".equals(mModel)&&is026OnSeizing){
                    ToastUtils.show(PbPointActivity.this,"现在设备抓车模式下，请先设置为常规模式，再设置固定上线时间点");
                    return;
                }
                send();
            }
        });
    }

    /**
     * Row views for mList. getCount returns mCount, not mList.size().
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call. convertView is ignored, so no listener or
            // hint carries over between rows.
            View view = View.inflate(PbPointActivity.this, R.layout.item_pbpoint_lv, null);
            final EditText et = (EditText) view.findViewById(R.id.et_pbpoint_item);
            et.setHint(mList.get(position).toString());
            et.setCursorVisible(false);
            // Every touch event is consumed, so the field never gets focus or a keyboard.
            // ACTION_DOWN alone opens the picker for this row.
            et.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        showWindow(position);
                        return true;
                    }
                    return true;
                }
            });
            return view;
        }
    }

    private void send() {
        String strs = "";
        // Placeholder rows have no ":" and are skipped. Only set times are joined, in list order.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).contains(":")) {
                strs += mList.get(i);
            }
        }
        // For the 013 family, removing the colons and comparing lengths counts the set points.
        // Fewer than 2 shows a toast and nothing is sent.
        if (("013".equals(mModel)||"013G".equals(mModel)||"013M".equals(mModel)||"013i".equals(mModel)||"013MW".equals(mModel)) && 
        		strs.length()-strs.replace(":", "").length() < 2) {
        	ToastUtils.show(PbPointActivity.this, "请至少设置两个固定回传点");
		}else {
			if (strs.length()>0) {
	            // For example, "08:0012:30" becomes "08001230", the same 4-digits-per-point form
	            // that initData parses.
	            strs = strs.replace(":", "");
	            PrintLogUtil.print(strs+"固定回传--------------"+mList.size());

	            CDAHttpUtil.generalCommand(PbPointActivity.this, 1, 3, strs, new CDAHttpUtil.SucceedCallBack<String>() {

	                @Override
	                public void onSuccess(String result) {
	                    ToastUtils.show(PbPointActivity.this, "设置成功");
	                    Intent intent = new Intent(PbPointActivity.this, PbSettingActivity.class);
	                    // FLAG_ACTIVITY_CLEAR_TOP returns to the settings screen already in the
	                    // stack. The "isFinish" extra is passed to it.
	                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    intent.putExtra("isFinish", "yes");
	                    startActivity(intent);
	                }
	            });
	        } else {
	            ToastUtils.show(PbPointActivity.this, "未设置回传间隔点");
	        }
		}
    }

    private void showWindow(int position) {
        mPosition = position;
        mTimePickerDialog.show(getSupportFragmentManager(), "hour_minute");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        String text = AppUtils.getDateToString(millSeconds, sf);

        isOk = true;
        // Each row is compared with the row before it and the row after it, as far as positions 0
        // to 3. checkUp runs first because checkDown does nothing once isOk is false.
        switch (mPosition) {
            case 0:
                checkDown(text, 1);
                break;

            case 1:
                checkUp(text, 0);
                checkDown(text, 2);
                break;

            case 2:
                checkUp(text, 1);
                checkDown(text, 3);
                break;

            case 3:
                checkUp(text, 2);
                break;

            default:
                break;
        }
        setDateAndRefresh(text);
    }

    /**
     * Requires the new time to be at least 30 minutes after row a. For example, "08:20" after
     * "08:00" gives 20, so isOk becomes false. An earlier time gives a negative difference and
     * also fails.
     */
    private void checkUp(String time, int a) {
        long timeUp = getTime(time, mList.get(a));
        if (timeUp < 30) {
            isOk = false;
        } else {
            isOk = true;
        }
    }

    /**
     * Skipped when an earlier check failed, when row a does not exist, or when row a is still a
     * placeholder. Otherwise row a must be at least 30 minutes after the new time.
     */
    private void checkDown(String time, int a) {
        if (isOk) {
            if (mList.size() > a) {
                if (mList.get(a).contains(":")) {
                    long timeDown = getTime(mList.get(a), time);
                    if (timeDown < 30) {
                        isOk = false;
                    }
                }
            }
        }
    }

    /**
     * The chosen time is written to mPosition only if every check passed. Otherwise the row keeps
     * its old value and a toast explains the 30-minute rule.
     */
    private void setDateAndRefresh(String text) {
        if (isOk){
            mList.set(mPosition, text);
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(PbPointActivity.this, "两个固定回传点必须相隔30分钟以上");
        }
    }

    private void initTimePicker() {
        // The hours-and-minutes picker reports its result to this activity's onDateSet through
        // setCallBack(this). Wheels are not cyclic.
        mTimePickerDialog = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择固定回传点")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setThemeColor(getResources().getColor(R.color.home_layout_bg))
                .setType(Type.HOURS_MINS)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * Both strings are parsed as "HH:mm" on the same base day, and the result is time1 minus time2
     * in whole minutes. For example, "12:30" and "08:00" give 270.
     */
    private long getTime(String time1, String time2) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        Date d1;
        Date d2;
        try {
            d1 = df.parse(time1);
            d2 = df.parse(time2);

            // 毫秒ms
            long diff = d1.getTime() - d2.getTime();

            mMin = diff / 60000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mMin;
    }
}
