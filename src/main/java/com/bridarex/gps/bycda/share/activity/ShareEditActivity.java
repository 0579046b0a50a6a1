/*
 * Shows one existing vehicle share for editing and posts the changed settings back to the server.
 * The share record arrives as a serialized intent extra. initViewData copies its text fields to
 * the screen and decodes three JSON strings into a device summary and two recipient lists. The tab
 * bar chooses which list the adapter shows, the date picker replaces the end date, and the two
 * checkboxes hold the permission flags. On confirmation, editShare re-encodes both lists as JSON
 * and posts them with the end date, the flags and the record id; only a success code closes the
 * screen.
 */
package com.bridarex.gps.bycda.share.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.adapter.EditPeopleAdapter;
import com.bridarex.gps.bycda.share.bean.EditPeopleBean;
import com.bridarex.gps.bycda.share.bean.SendShareListBean;
import com.bridarex.gps.bycda.share.bean.ShareResultBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.TimeUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.squareup.okhttp.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分享编辑页面
 */
public class ShareEditActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener, TabLayout.OnTabSelectedListener {
    @Bind(R.id.ll_status_bar)
    LinearLayout statusBar;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.btn_share)
    Button btnShare;
    private Context context;

    private AppData appData;
    private TimePickerDialog mTimePickerDialog;
    /**
     * Share record received from the caller. Its id identifies the record in the edit request, and
     * its fields seed every view and list below.
     */
    private SendShareListBean.DataBean.ListBean item;
    //车辆信息
    @Bind(R.id.tab)
    TabLayout tabLayout;
    @Bind(R.id.rv_people)
    RecyclerView rvPeople;
    private EditPeopleAdapter peopleAdapter;
    /**
     * Recipients decoded from the record. These same list objects are shown by the adapter and
     * re-encoded for the edit request.
     */
    private List<EditPeopleBean> internalList = new ArrayList<>();
    private List<EditPeopleBean> externalList = new ArrayList<>();
    @Bind(R.id.tv_car_model)
    TextView tvCarModel;
    @Bind(R.id.tv_car_vin)
    TextView tvCarVin;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_car_devices)
    TextView tvCarDevices;
    //分享设置
    @Bind(R.id.cb_send_cmd)
    CheckBox cbSendCmd;
    @Bind(R.id.cb_allow_alarm_cmd)
    CheckBox cbAllowAlarmCmd;
    /**
     * End date to send. It starts as the record's shareTime and is replaced whenever a date is
     * picked.
     */
    private String shareEndTime;
    @Bind(R.id.tv_car_owner)
    TextView tv_car_owner;

    @Override
    protected int getLayoutId() {
        // context is set here and used later by editShare for the HTTP helper and its callback.
        context = this;
        return R.layout.activity_share_edit;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return statusBar;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        StatusBarSettingUtils.setStatusBar(this, statusBar);
        tabLayout.addTab(tabLayout.newTab().setText("内部人员"));
        tabLayout.addTab(tabLayout.newTab().setText("外部人员"));
        // The only checked failure is parsing the fixed upper-limit date inside initTimePicker.
        try {
            mTimePickerDialog = initTimePicker();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        appData = AppData.GetInstance(this);
        peopleAdapter = new EditPeopleAdapter(this);
        rvPeople.setAdapter(peopleAdapter);
        rvPeople.setNestedScrollingEnabled(false);
        Intent intent = getIntent();
        // The caller must put the record under the key "item"; everything in initViewData reads
        // from it.
        item = (SendShareListBean.DataBean.ListBean) intent.getSerializableExtra("item");
        initViewData();
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rvPeople.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);//关闭item更新动画

        rvPeople.setLayoutManager(new LinearLayoutManager(this));
        tabLayout.addOnTabSelectedListener(this);
        // Tab 0 is already selected when it is added, before this listener is attached, so
        // onTabSelected never fires for it and the internal list has to be loaded here.
        peopleAdapter.setNewData(internalList);
    }

    private void initViewData() {
        shareEndTime = item.getShareTime();
        tvEndDate.setText(shareEndTime);
        String tvCarModeltemp = "";
        // Both checks treat the literal text "null" like a missing value. For example, carNum "A1"
        // and owner "Wang" give "A1 | Wang"; with no owner the result is "A1 | ", with the
        // separator left in.
        if (!TextUtils.isEmpty(item.getCarNum()) && !"null".equals(item.getCarNum())) {
            tvCarModeltemp = item.getCarNum() + " | ";
        }
        String owner = item.getCarOwnerName();
        String tvowner = "";
        if (!TextUtils.isEmpty(owner) && !"null".equals(owner)) {
            tvowner = tvCarModeltemp + owner;
        } else {
            tvowner = tvCarModeltemp;
        }
        String car_modelinfo = StringUtils.getCarinfo(item.getCarBrand(), item.getCarType()) + item.getCarColor();
        // Concatenation turns a null part into the text "null", which this strips out; it would
        // also strip "null" appearing inside a real value.
        car_modelinfo = car_modelinfo.replace("null", "");
        tvCarModel.setText(tvowner);
        tv_car_owner.setText("车型:" + (TextUtils.isEmpty(car_modelinfo) ? "" : car_modelinfo));
        tvCarVin.setText("车架号：" + (TextUtils.isEmpty(item.getCarVin()) ? "" : item.getCarVin()));
        parseDevices();
        parseInternalPeople();
        parseExternalPeople();
        // A missing flag leaves the checkbox as the layout set it; any value other than "Y"
        // unchecks it.
        if (!TextUtils.isEmpty(item.getSendCommand())) {
            cbSendCmd.setChecked(item.getSendCommand().equals("Y"));
        }
        if (!TextUtils.isEmpty(item.getCheckAlarm())) {
            cbAllowAlarmCmd.setChecked(item.getCheckAlarm().equals("Y"));
        }
        tvAddress.setText(item.getAddress());
    }


    private void parseDevices() {
        try {
            String deviceShare = item.getDeviceShare();
            // deviceShare is a JSON array of objects with deviceSn, model and wifi keys. A
            // malformed string or a missing key is caught below, and lines appended before the
            // failure stay on screen.
            JSONArray jsonArray = new JSONArray(deviceShare);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String deviceSn = jsonObject.getString("deviceSn");
                String model = jsonObject.getString("model");
                String wifi = jsonObject.getString("wifi");
                String strWifi = "";
                // Only "0" counts as wired; every other wifi value is shown as wireless.
                if (wifi.equals("0")) {
                    strWifi = "有线";
                } else {
                    strWifi = "无线";
                }
                // This appends instead of setting the text, so a second call would repeat the
                // list. Entries are numbered from 1 and separated by newlines, with no newline
                // after the last one.
                tvCarDevices.append("设备" + (i + 1) + "：" + deviceSn + "（" + model + strWifi + "）");
                if (i != jsonArray.length() - 1) {
                    tvCarDevices.append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseInternalPeople() {
        try {
            String shareLine = item.getShareLine();
            JSONArray jsonArray = new JSONArray(shareLine);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String receiveShareUserName = jsonObject.getString("receiveShareUserName");
                // The user id is read as an int but stored as a string, and the user name goes
                // into the phone field; getInternalPeople reverses this mapping.
                int receiveShareUserId = jsonObject.getInt("receiveShareUserId");
                EditPeopleBean bean = new EditPeopleBean();
                bean.setPhone(receiveShareUserName);
                bean.setUserId(String.valueOf(receiveShareUserId));
                internalList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseExternalPeople() {
        try {
            String shareMobile = item.getShareMobile();
            // Each object carries a single mobile key. A failure partway through keeps the entries
            // already added.
            JSONArray jsonArray = new JSONArray(shareMobile);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String shareMobileStr = jsonObject.getString("mobile");
                EditPeopleBean bean = new EditPeopleBean();
                bean.setPhone(shareMobileStr);
                externalList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        tvEndDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_end_date:
                // The picker is built once in initView and reused for every tap.
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.btn_share:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定要修改分享设置吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UMengUtils.mobClick(ShareEditActivity.this, "home_share_give_edit");
                        // Checkbox states are read at confirmation time, so the request carries
                        // whatever the user last set.
                        boolean sendCmd = cbSendCmd.isChecked();
                        boolean allowAlarm = cbAllowAlarmCmd.isChecked();
                        editShare(shareEndTime, sendCmd, allowAlarm);
                    }
                })
                .setNegativeButton("取消", null).create().show();
    }

    private void editShare(String shareTime, boolean sendCmd, boolean allowAlarm) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, String> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("id", String.valueOf(item.getId()));
        params.put("shareTime", shareTime);
        // An empty list is sent as an empty string, not as "[]".
        params.put("shareLine", getInternalPeople());
        params.put("shareMobile", getExternalPeople());
        params.put("sendCommand", sendCmd ? "Y" : "N");
        params.put("checkAlarm", allowAlarm ? "Y" : "N");
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.EDIT_SHARE, params, new SpotsCallback<ShareResultBean>(context, "正在加载...", true) {
            @Override
            public void onSuccess(Response response, ShareResultBean shareResultBean) {
                // Any other code leaves the screen open and shows nothing from this method.
                if (shareResultBean.getCode() == 10000000) {
                    ToastUtils.showShort(context, "编辑成功");
                    finish();
                }
            }

        });
    }

    private String getInternalPeople() {
        if (internalList == null || internalList.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (EditPeopleBean item : internalList) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Keys mirror those read in parseInternalPeople, but the id now goes out as a
                // string. For example, user 7 named "u" becomes an entry with receiveShareUserId
                // "7" and receiveShareUserName "u".
                jsonObject.put("receiveShareUserId", item.getUserId());
                jsonObject.put("receiveShareUserName", item.getPhone());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return jsonArray.toString();
    }

    private String getExternalPeople() {
        if (externalList == null || externalList.size() == 0) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        for (EditPeopleBean item : externalList) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Entries carry only the mobile key, matching what parseExternalPeople reads.
                jsonObject.put("mobile", item.getPhone());
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return jsonArray.toString();
    }

    private TimePickerDialog initTimePicker() throws ParseException {
        // Fixed latest selectable date. The earliest date is the moment the picker is built, and
        // the wheel starts at today rather than at the record's current end date.
        String dateStr = "2030-12-31";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(dateStr);
        return new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setMaxMillseconds(date.getTime())
                .setThemeColor(getResources().getColor(R.color.home_layout_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }

    /**
     * TimePickerView日期选择回调
     *
     * @param timePickerView
     * @param millseconds
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Until a date is picked, shareEndTime keeps the record's original value, so saving
        // without picking resends it.
        shareEndTime = TimeUtils.yyyyMMdd(millseconds);
        tvEndDate.setText(shareEndTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binder fills the annotated view fields here, after super.onCreate returns.
        ButterKnife.bind(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the internal tab added first in initView; any other position shows
        // external recipients. The activity's own list objects are passed in, not copies.
        if (tab.getPosition() == 0) {
            peopleAdapter.setNewData(internalList);
        } else {
            peopleAdapter.setNewData(externalList);
        }
    }

    /**
     * Tab changes are handled entirely in onTabSelected, so leaving or reselecting a tab needs no
     * work.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
