/*
 * Builds a share of a car's tracking device. It reads car and device details from the launching
 * intent and shows them, then fetches the car's other devices from the server so they can be
 * picked too. Two child screens let the user pick internal staff and external phone numbers, and
 * the screen also takes an end date and two permission check boxes. Tapping share checks that
 * there is at least one recipient, then posts everything as form fields, with recipients and
 * devices sent as JSON-array strings. On the expected success code it offers a dialog that sends
 * the returned link through WeChat, QQ or the clipboard. State lives in fields: the recipient
 * lists come back through onActivityResult, shareEndTime is set by initTime and by the date
 * picker, and setViewData shortens address for the share text while postAddress keeps the full
 * text for the request.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.adapter.ShareDevicesAdapter;
import com.bridarex.gps.bycda.share.bean.AddExternalPeopleBean;
import com.bridarex.gps.bycda.share.bean.DeviceBean;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.bridarex.gps.bycda.share.bean.ShareResultBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.DialogUtils;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.TimeUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.Utils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.squareup.okhttp.Response;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for memo typing, clicks and picker dates, so every callback
 * below reads and writes the same fields.
 */
public class ShareActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnDateSetListener {

    @Bind(R.id.ll_status_bar)
    LinearLayout statusBar;
    @Bind(R.id.list_devices)
    RecyclerView recyclerView;
    @Bind(R.id.et_memo)
    EditText etMemo;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_end_date)
    TextView tvEndDate;
    @Bind(R.id.tv_car_devices)
    TextView tvCarDevices;
    @Bind(R.id.btn_share)
    Button btnShare;
    @Bind(R.id.tv_car_model)
    TextView tvCarModel;
    @Bind(R.id.tv_car_vin)
    TextView tvCarVin;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_internal_count)
    TextView tvInternalCount;
    @Bind(R.id.tv_external_count)
    TextView tvExternalCount;
    @Bind(R.id.tv_other_devices)
    TextView tvOtherDevices;
    @Bind(R.id.cb_allow_cmd)
    CheckBox cbArrowCmd;
    @Bind(R.id.cb_allow_alarm_cmd)
    CheckBox cbArrowAlarmCmd;
    /**
     * Assigned in getLayoutId, and used afterwards for the HTTP helper, the loading callbacks and
     * toasts.
     */
    private Context context;
    private String deviceId, sn, model, alias, type;
    private String brand;
    private String carType;
    private String carColor;
    private String carNum;
    private String carVin;
    private String carOwner;
    private int carId;
    private AppData appData;
    /**
     * Starts as the intent's text and is later cut to the province part for the share messages.
     * postAddress keeps the uncut text, or an empty string when no location was available.
     */
    private String address;
    private String postAddress;
    /**
     * Epoch milliseconds of the share's end. initTime sets it to six days ahead, onDateSet
     * overwrites it, and checkData formats it when sending.
     */
    private long shareEndTime;
    /**
     * Both recipient lists stay null until their child screen returns. checkData and the JSON
     * builders treat null the same as empty.
     */
    private ArrayList<InternalPeopleBean> internalList;
    private ArrayList<AddExternalPeopleBean> externalList;
    private String groupName;
    private Tencent tencent;
    private IWXAPI weChatApi;
    private TimePickerDialog mTimePickerDialog;
    private ShareDevicesAdapter devicesAdapter;

    /**
     * context is assigned here, so any code that uses it relies on this method having been called
     * first.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_share;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return statusBar;
    }

    /**
     * The share button's click goes through onClick to checkData. If parsing the picker's maximum
     * date throws, mTimePickerDialog stays null.
     */
    @Override
    public void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.ll_internal).setOnClickListener(this);
        findViewById(R.id.ll_add_external).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        StatusBarSettingUtils.setStatusBar(this, statusBar);
        try {
            mTimePickerDialog = initTimePicker();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * setViewData must run before getOnCarDevices, because the request needs carId and the result
     * filter needs sn.
     */
    @Override
    public void initData() {
        appData = AppData.GetInstance(this);
        groupName = appData.getGroupName();
        setViewData();
        getOnCarDevices();
        // The two SDK handles created here are used later by qqShare, weChatShare and
        // onActivityResult.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        weChatApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        weChatApi.registerApp("YOUR_WECHAT_APP_ID");
        devicesAdapter = new ShareDevicesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(devicesAdapter);
        // initTime also stores shareEndTime, so the label shown and the value later sent start out
        // equal.
        tvEndDate.setText(initTime());
    }

    /**
     * carId defaults to 0 when the intent has no value, which later turns off both the device
     * request and the car fields in saveShare.
     */
    private void setViewData() {
        carId = getIntent().getIntExtra("carId", 0);
        deviceId = getIntent().getStringExtra("deviceId");
        sn = getIntent().getStringExtra("sn");
        model = getIntent().getStringExtra("model");
        alias = getIntent().getStringExtra("alias");
        type = getIntent().getStringExtra("type");
        carNum = getIntent().getStringExtra("carNum");
        carVin = getIntent().getStringExtra("carVin");
        carColor = getIntent().getStringExtra("carColor");
        brand = getIntent().getStringExtra("brand");
        carType = getIntent().getStringExtra("carType");
        carOwner = getIntent().getStringExtra("carOwner");
        address = getIntent().getStringExtra("address");
        postAddress = address;

        // A type of "0" adds the wired label after the alias and any other value adds the wireless
        // one, e.g. sn S1, alias A, type "0" gives S1 followed by "A" plus the wired word in
        // brackets.
        tvCarDevices.setText(String.format("设备号：%s（%s）", sn, alias + (type.equals("0") ? "有线" : "无线")));
        tvCarVin.setText(String.format("车架号：%s", TextUtils.isEmpty(carVin) ? "" : carVin));
        tvAddress.setText(address);


        // The two flags record whether a plate or a vehicle description has already been written,
        // so a separator goes only between non-empty parts. Example: plate P, brand B, color C and
        // owner O give "P | BC | O"; owner O alone gives "O".
        boolean isEmptyCarType = true, isEmptyCarNum = true;
        String carTypeStr = "";
        // The row is hidden only when all five parts are empty, and it still gets its text set,
        // which is then an empty string.
        if (TextUtils.isEmpty(carNum) && TextUtils.isEmpty(brand) && TextUtils.isEmpty(carType) && TextUtils.isEmpty(carColor) && TextUtils.isEmpty(carOwner)) {
            tvCarModel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(carNum)) {
            isEmptyCarType = false;
            carTypeStr += carNum;
        }
        String car1 = (TextUtils.isEmpty(brand) ? "" : brand) + (TextUtils.isEmpty(carType) ? "" : carType) + (TextUtils.isEmpty(carColor) ? "" : carColor);
        if (!TextUtils.isEmpty(car1)) {
            carTypeStr = isEmptyCarType ? (carTypeStr + car1) : (carTypeStr + " \u00A0| \u00A0" + car1);
            isEmptyCarNum = false;
        }
        if (!TextUtils.isEmpty(carOwner)) {
            carTypeStr = (isEmptyCarNum && isEmptyCarType) ? (carTypeStr + carOwner) : (carTypeStr + " \u00A0| \u00A0" + carOwner);
        }
        tvCarModel.setText(carTypeStr);

        // When the location-unavailable text came in, the share messages show "xxx" and an empty
        // address is posted. Otherwise the address is cut after the first 省 (province) character,
        // e.g. "X省Y市Z" becomes "X省", and an address without 省 stays whole.
        if ("无法获取当前位置...".equals(address)) {
            address = "xxx";
            postAddress = "";
        } else {
            // keep only the part up to the province
            int index = address.indexOf("省");
            if (index != -1) {
                address = address.substring(0, index + 1);
            }
        }

    }


    /**
     * Does nothing for a carId that is not positive. Otherwise it posts the token and carId, with
     * a loading indicator.
     */
    private void getOnCarDevices() {
        if (carId <= 0) return;
        OkHttpHelper helper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("carId", carId);
        helper.post(AppData.GetInstance().getBaseUrl() + Contants.SHARE_DEVICES, params, new SpotsCallback<DeviceBean>(context, "正在加载...", true) {
            @Override
            public void onSuccess(Response response, DeviceBean resultBean) {
                if (resultBean.getCode() == 1000) {
                    if (resultBean.getData().size() > 0) {
                        // Removes the entry whose serial equals sn, because getDevices always
                        // sends the current device first, and listing it here would let it be sent
                        // twice.
                        Iterator<DeviceBean.DataBean> iterator = resultBean.getData().iterator();
                        while (iterator.hasNext()) {
                            DeviceBean.DataBean next = iterator.next();
                            if (next.getDeviceSn().equals(sn)) {
                                iterator.remove();
                            }
                        }
                    }
                    // The "other devices" label and the list appear only when at least one device
                    // remains after filtering.
                    if (resultBean.getData().size() > 0) {
                        tvOtherDevices.setVisibility(View.VISIBLE);
                        devicesAdapter.setNewData(resultBean.getData());
                    }
                }
            }
        });

    }

    /**
     * Adds six calendar days to the current moment and keeps the time of day. For example, now on
     * day D at 10:00 gives an end of D+6 at 10:00.
     */
    private String initTime() {
        Date today = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(today);
        instance.add(Calendar.DATE, 6);
        shareEndTime = instance.getTimeInMillis();
        return TimeUtils.yyyyMMdd(shareEndTime);
    }

    @Override
    public void setListener() {
        tvEndDate.setOnClickListener(this);
        etMemo.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shows the live character count over 200, e.g. 35 typed characters give "35/200". No limit is
     * enforced in this method.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        tvCount.setText(s.length() + "/200");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The request codes 1 and 2 must match the checks in onActivityResult. The current list is
     * passed along so the child screen starts from the previous selection.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ib_back:
                finish();

                break;
            case R.id.ll_internal:
                intent = new Intent(this, InternalPeopleActivity.class);
                startActivityForResult(intent.putExtra("list", internalList), 1);
                break;
            case R.id.ll_add_external:
                intent = new Intent(this, AddExternalPeopleActivity.class);
                startActivityForResult(intent.putExtra("list", externalList), 2);
                break;
            case R.id.tv_end_date:
                // Shows the picker built in initView. Its chosen date comes back through
                // onDateSet.
                mTimePickerDialog.show(getSupportFragmentManager(), "all");
                break;
            case R.id.btn_share:
                checkData();
                break;
        }
    }

    /**
     * A share needs at least one internal or external recipient. Only then are the date, memo and
     * both check boxes collected and sent, with postAddress rather than the shortened address.
     */
    private void checkData() {
        if ((externalList == null || externalList.size() == 0) && (internalList == null || internalList.size() == 0)) {
            ToastUtils.showShort(context, "至少添加一位接收人");
        } else {
            String endTime = TimeUtils.yyyyMMdd(shareEndTime);
            String memo = etMemo.getText().toString().trim();
            boolean arrowCmd = cbArrowCmd.isChecked();
            boolean arrowAlarmCmd = cbArrowAlarmCmd.isChecked();
            saveShare(endTime, memo, postAddress, arrowCmd, arrowAlarmCmd);
        }
    }

    /**
     * Car fields are added only when carId is positive, with empty strings in place of missing
     * values. Flags are sent as "Y" or "N", and recipient fields are empty strings when there are
     * none.
     */
    private void saveShare(String shareEndTime, String memo, String postAddress, boolean arrowCmd, boolean arrowAlarmCmd) {
        OkHttpHelper helper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        if (carId > 0) {
            params.put("carId", carId);
            params.put("carVin", TextUtils.isEmpty(carVin) ? "" : carVin);
            params.put("carOwnerName", TextUtils.isEmpty(carOwner) ? "" : carOwner);
            params.put("carNum", TextUtils.isEmpty(carNum) ? "" : carNum);
            params.put("carColor", TextUtils.isEmpty(carColor) ? "" : carColor);
        }
        params.put("shareTime", shareEndTime);
        params.put("sendCommand", arrowCmd ? "Y" : "N");
        params.put("checkAlarm", arrowAlarmCmd ? "Y" : "N");
        params.put("remark", memo);
        params.put("address", postAddress);
        params.put("shareLine", getInternalPeople());
        params.put("shareMobile", getExternalPeople());
        params.put("deviceShare", getDevices());

        helper.post(AppData.GetInstance().getBaseUrl() + Contants.SAVE_SHARE, params, new SpotsCallback<ShareResultBean>(context, "正在加载...", true) {
            @Override
            public void onSuccess(Response response, ShareResultBean resultBean) {
                // Only code 10000000 opens the share dialog. Any other code does nothing inside
                // this callback.
                if (resultBean.getCode() == 10000000) {
                    String shareUrl = resultBean.getData().getShareUrl();
                    showShareDialog(shareUrl);

                }
            }
        });

    }

    /**
     * Produces e.g. [{"receiveShareUserId":…,"receiveShareUserName":…}]. A bean whose put throws
     * is logged and left out of the array.
     */
    private String getInternalPeople() {
        if (internalList == null || internalList.size() == 0)
            return "";
        JSONArray array = new JSONArray();
        for (InternalPeopleBean bean : internalList) {
            JSONObject object = new JSONObject();
            try {
                object.put("receiveShareUserId", bean.getId());
                object.put("receiveShareUserName", bean.getUserName());
                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    /**
     * Produces one object per phone, e.g. [{"mobile":"…"}], or an empty string when the list is
     * null or empty.
     */
    private String getExternalPeople() {
        if (externalList == null || externalList.size() == 0)
            return "";
        JSONArray array = new JSONArray();
        for (AddExternalPeopleBean bean : externalList) {
            JSONObject object = new JSONObject();
            try {
                object.put("mobile", bean.getPhone());
                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }


    /**
     * The current device first, then every checked device from the list, as a JSON array.
     */
    private String getDevices() {
        // The first object sends alias under "model" and type under "wifi". Checked list items
        // convert their id and device type to strings. If any put throws, the method returns an
        // empty string instead of a partial array.
        try {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceId);
            object.put("deviceSn", sn);
            object.put("model", alias);
            object.put("wifi", type);
            array.put(object);
            for (DeviceBean.DataBean bean : devicesAdapter.getData()) {
                if (bean.isCheck()) {
                    JSONObject object1 = new JSONObject();
                    object1.put("deviceId", String.valueOf(bean.getDeviceId()));
                    object1.put("deviceSn", bean.getDeviceSn());
                    object1.put("wifi", String.valueOf(bean.getDeviceType()));
                    object1.put("model", bean.getAlias());
                    array.put(object1);
                }
            }
            return array.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The dialog's flag picks the channel: 1 WeChat, 2 QQ, 3 clipboard. Cancel and all three
     * branches finish the activity.
     */
    private void showShareDialog(final String shareUrl) {
        new DialogUtils().showShareDialog(this, new DialogUtils.onDialogObjectListener() {
            @Override
            public void cancel() {
                finish();
            }

            @Override
            public void commit(Object flag) {
                switch ((Integer) flag) {
                    case 1:
                        weChatShare(shareUrl);
                        break;
                    case 2:
                        qqShare(shareUrl);
                        break;
                    case 3:
                        // Copies the link as plain text, confirms it with a toast, and then closes
                        // the screen.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", shareUrl));
                        Toast.makeText(ShareActivity.this,"复制成功",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
            }
        });


    }

    /**
     * qq分享
     *
     * @param shareUrl
     */

    public void qqShare(String shareUrl) {
        // When there is a plate, its last four characters are replaced by asterisks, e.g.
        // "ABCDEFG" becomes "ABC****". The summary uses the shortened address set in setViewData.
        final Bundle params = new Bundle();
        params.putString("targetUrl", shareUrl);
        params.putString("title", String.format("%s邀请你查看车辆监控", groupName));
        params.putString("imageUrl", "http://oss.share-assets.example/map.png");
        if (TextUtils.isEmpty(carNum)) {
            params.putString("summary", String.format("目前位于%s，点击查看详细", address));
        } else {
            params.putString("summary", String.format("车辆%s目前位于%s，点击查看详细", carNum.substring(0, carNum.length() - 4) + "****", address));
        }
        params.putString("appName", "车贷安");
        params.putString("site", "车贷安YOUR_QQ_APP_ID");

        // No listener is passed, and the activity finishes right after starting the share.
        tencent.shareToQQ(this, params, null);
        finish();

    }

    private void weChatShare(String shareUrl) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = String.format("%s邀请你查看车辆监控", groupName);
        if (TextUtils.isEmpty(carNum)) {
            msg.description = String.format("目前位于%s，点击查看详细", address);
        } else {
            msg.description = String.format("车辆%s目前位于%s，点击查看详细", carNum.substring(0, carNum.length() - 4) + "****", address);
        }
        // The thumbnail is decoded from a bundled image and converted to bytes for the message.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_share_map);
        msg.thumbData = Utils.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time to the transaction text gives each request its own tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = 0;
        weChatApi.sendReq(req);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 1 from request 1 replaces the internal list. An empty list brings back the
        // prompt text; otherwise the count is shown.
        if (requestCode == 1 && resultCode == 1) {//内部人员
            internalList = (ArrayList<InternalPeopleBean>) data.getSerializableExtra("list");
            if (internalList.size() == 0) {
                tvInternalCount.setText("请选择要分享的员工");
            } else {
                tvInternalCount.setText(internalList.size() + "");
            }
        } else if (requestCode == 2 && resultCode == 2) {//外部人员
            externalList = (ArrayList<AddExternalPeopleBean>) data.getSerializableExtra("list");
            if (externalList.size() == 0) {
                tvExternalCount.setText("请选择要分享人员");
            } else {
                tvExternalCount.setText(externalList.size() + "");
            }
        } else {//腾讯分享 qq
            if (tencent != null)
                tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The date wheels run from now up to midnight at the start of 2030-12-31 in the device time
     * zone, show year, month and day, and do not wrap around.
     */
    private TimePickerDialog initTimePicker() throws ParseException {
        String yearMonthDay = "2030-12-31";
        long maxLong = new SimpleDateFormat("yyyy-MM-dd").parse(yearMonthDay).getTime();
        TimePickerDialog mDialogAll = new TimePickerDialog.Builder()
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
                .setMaxMillseconds(maxLong)
                .setThemeColor(getResources().getColor(R.color.home_layout_bg))
                .setType(Type.YEAR_MONTH_DAY)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        return mDialogAll;
    }

    /**
     * Stores the picked moment in milliseconds. checkData formats it the same way as the label set
     * here.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        this.shareEndTime = millseconds;
        tvEndDate.setText(TimeUtils.yyyyMMdd(shareEndTime));
    }
}
