/*
 * Shows the detail screen for one tracking device hosted by DeviceActivity, and launches the
 * alarm, vehicle, install, repair and removal screens from it. onCreate builds the view tree,
 * starts the first detail request and wires the listeners, so onCreateView only hands back the
 * prebuilt root; each later onResume requests the data again. A successful response goes through
 * setData into the fields, then getTime and setDataToView, and the stored coordinates then feed a
 * reverse-geocode for the address line. The main button's text doubles as its mode, and the repair
 * and removal paths first ask the server whether an order is already being dispatched, leaving the
 * requested kind in mOrderType for the callback to read.
 */
package com.bridarex.gps.bycda.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.AlarmListActivity;
import com.bridarex.gps.bycda.activity.CarInfoActivity;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.activity.InstallFirst;
import com.bridarex.gps.bycda.activity.orderHelper.SelfHelpInstallActivity;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRemoveInfoAct;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRepairInfoAct;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.DeviceDetailBean;
import com.bridarex.gps.bycda.bean.selfhelporder.CheckDispacthBean;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.squareup.okhttp.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DevicedetailFragment extends BaseNoFragment {

    public static final String TAG = "DevicedetailFragment===";

    private Context mContext;
    private View mRootView;

    private AppData mAppData;

    private ImageButton mIbArr;
    private RelativeLayout mRlAlarm, mRlCar;
    private LinearLayout mLlCarInfo, mLlCarStatus;
    private TextView mTvGroupName, mTvSn, mTvDeviceStatus, mTvModel, mTvGPS, mTvUpdate, mTvStartTime, mTvEndTime;
    private TextView mTvAddr, mTvCarNum, mTvCarStatus, mTvCarOwner, mTvCarBrand, mTvSalesMan;
    private Button mBt, bt_repair;

    private PopupWindow mWindow021D;
    private View mView021D;
    private Button mBtCancle, mBtConfirm;

    private String mGroupName;
    private String mModel;
    private String mModeAllias;
    private String mGpsTime;
    private String mUpdateTime;
    private String mStartTime;
    private String mEndTime;
    private String mCarNum;
    private String mCarColor;
    private String mCarStatus;
    private String mCarOwner;
    private String mOwnerTel;
    private String mCarBrand;
    private String mSalesMan;
    private String mCarType;
    private String mCarModel;
    private String mCarVin;
    private Integer mCarId;
    private int mCarGroup;
    private double mLon;
    private double mLat;
    private int mCarNumPermission;
    private int mCarOwnerPermission;
    private int mWifi;
    private float mBatteryNotifier;
    private int mCarSpeed;
    private String mOnline;

    /**
     * Lets onResume skip its refetch on the first resume, because initData already sent the first
     * request during onCreate.
     */
    private boolean isFirstLoad = true;

    private MyPopWin mMyWin;

    /**
     * Whole hours between the last GPS fix and the device clock, filled by getTime; it keeps its
     * previous value when the GPS time is null or cannot be parsed.
     */
    private long mHour;

    // 总发送量
    private int mAllCount;
    // 收到量
    private int mReceiveCount;

    private String mSn;
    private boolean mIsCcid;

    /**
     * Chooses the path checkDispacth takes once the server answers: 1 leads to the removal check,
     * 2 leads to repair. The click handlers set it right after starting the request.
     */
    private int mOrderType = 1;
    private String mGroupId;
    private String mDeviceId;
    /**
     * Read from the host activity and passed on unchanged to the vehicle info screen; it starts
     * empty so that screen never gets null from an unset field.
     */
    private String shareId = "";
    //合同编号
    private String contractNo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This must be stored here because onCreate, which runs after onAttach, inflates the
        // layouts with this context.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData needs the popup view that initView inflates, and initEvent
        // sets listeners on views and on the popup window that the two earlier calls create.
        initView();
        initData();
        initEvent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root was already inflated in onCreate with a null parent, so the container argument
        // is ignored here.
        return mRootView;
    }

    public void initView() {
        mRootView = View.inflate(mContext, R.layout.fragment_devicedetail, null);

        mIbArr = mRootView.findViewById(R.id.iv_devicedetail_arr);
        mRlCar = mRootView.findViewById(R.id.rl_devicetail_carinfo);
        mRlAlarm = mRootView.findViewById(R.id.rl_devicetail_alarminfo);
        mLlCarInfo = mRootView.findViewById(R.id.ll_devicedetail_carinfo);
        mLlCarStatus = mRootView.findViewById(R.id.ll_devicedetail_carstatus);
        mTvGroupName = mRootView.findViewById(R.id.devicedetail_tv_group);
        mTvSn = mRootView.findViewById(R.id.devicedetail_tv_sn);
        mTvDeviceStatus = mRootView.findViewById(R.id.devicedetail_tv_status);
        mTvModel = mRootView.findViewById(R.id.devicedetail_tv_model);
        mTvGPS = mRootView.findViewById(R.id.tv_gpstime_devicetail);
        mTvUpdate = mRootView.findViewById(R.id.tv_updatetime_devicedetail);
        mTvStartTime = mRootView.findViewById(R.id.tv_serviceStart_devicedetail);
        mTvEndTime = mRootView.findViewById(R.id.tv_serviceEnd_devicedetail);
        mTvAddr = mRootView.findViewById(R.id.tv_addr_devicedetail);
        mTvCarNum = mRootView.findViewById(R.id.tv_carnum_devicedetail);
        mTvCarStatus = mRootView.findViewById(R.id.tv_carstatus_devicedetail);
        mTvCarOwner = mRootView.findViewById(R.id.tv_carowner_devicedetail);
        mTvCarBrand = mRootView.findViewById(R.id.tv_carbrand_devicedetail);
        mTvSalesMan = mRootView.findViewById(R.id.tv_salsman_devicedetail);
        mBt = mRootView.findViewById(R.id.bt_dismantle_devicedetail);
        bt_repair = mRootView.findViewById(R.id.bt_repair_devicedetail);

        // A separate confirmation layout, wrapped into a popup window by MyPopWin in initData; its
        // two buttons get their listeners in initEvent.
        mView021D = View.inflate(mContext, R.layout.view_021d_window, null);
        mBtCancle = mView021D.findViewById(R.id.bt_cancle);
        mBtConfirm = mView021D.findViewById(R.id.bt_confirm);
    }

    public void initData() {
        mAppData = AppData.GetInstance(mContext);
        // The cast throws ClassCastException if the fragment is attached to any other activity,
        // since the device id and share id come only from DeviceActivity.
        DeviceActivity activity = (DeviceActivity) mActivity;
        shareId=activity.getShareId();
        mDeviceId = activity.getDeviceId_2();
        // The request only starts here; the fields it fills stay at their defaults until the
        // response arrives, so click handlers that run earlier see null or zero values.
        getData(mDeviceId);
        mAppData.setDeviceId(mDeviceId);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();

        mMyWin = new MyPopWin(mActivity);
        mWindow021D = mMyWin.getWindow(mView021D);
    }

    public void initEvent() {
        mIbArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        mRlAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppData.getAlarmInfo() == 1) {
                    Intent intent = new Intent(mActivity, AlarmListActivity.class);
                    intent.putExtra("deviceId", mDeviceId);
                    startActivity(intent);
                } else {
                    ToastUtils.show(mContext, "没有查看报警权限");
                }
            }
        });

        mRlCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CarInfoActivity.class);

                intent.putExtra("CarNum", mCarNum);
                intent.putExtra("CarVin", mCarVin);
                if (!TextUtils.isEmpty(mCarStatus)) {

                    if (TextUtils.equals("暂无", mCarStatus)) {
                        // The status reaches the vehicle screen only for wired devices (mWifi 0);
                        // wireless devices always get an empty string. "暂无" (none yet) is sent
                        // without a speed, because setDataToView sets it for offline wired
                        // devices.
                        intent.putExtra("CarStatus", mWifi == 0 ? mCarStatus : "");
                    } else {
                        // For example, a status of "X" with a speed of 60 becomes "X 速度 : 60km/h".
                        String statusText = mCarStatus + " 速度 : " + mCarSpeed + "km/h";
                        intent.putExtra("CarStatus", mWifi == 0 ? statusText : "");
                    }
                } else {
                    intent.putExtra("CarStatus", mWifi == 0 ? mCarStatus : "");
                }
                intent.putExtra("CarOwner", mCarOwner);
                intent.putExtra("CarBrand", mCarBrand);
                intent.putExtra("CarType", mCarType);
                intent.putExtra("CarModel", mCarModel);
                intent.putExtra("CarColor", mCarColor);
                intent.putExtra("wifi", mWifi);
                intent.putExtra("groupName", mGroupName);
                intent.putExtra("groupId", "" + mCarGroup);
                intent.putExtra("OwnerTel", mOwnerTel);
                // String concatenation turns a missing car id into the text "null" instead of
                // failing.
                intent.putExtra("CarId","" + String.valueOf(mCarId));
                intent.putExtra("shareId",shareId);
                intent.putExtra("contractNo",contractNo);
                startActivity(intent);
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is its state: setDataToView sets "安装设备" (install device) when
                // no car is linked and "检修设备" otherwise, so the text must match those literals
                // exactly.
                if (mBt.getText().equals("安装设备")) {
                    jump2Next();
                } else {
                    checkDispacth();
                    // This non-install mode ends in repair() once the dispatch check passes.
                    mOrderType = 2;
                }
            }
        });

        bt_repair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDispacth();
                // Type 1 makes checkDispacth go on to the removal check and then to remove().
                mOrderType = 1;
            }
        });

        mBtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow021D.dismiss();
            }
        });

        mBtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow021D.dismiss();

                // 跳到安装流程界面
                DeviceActivity mActivity = (DeviceActivity) DevicedetailFragment.this.mActivity;
                // Opens the install flow, passing along the host activity's "from" value.
                Intent intent = new Intent(mContext, InstallFirst.class);
                intent.putExtra("from", mActivity.getFrom());
                startActivity(intent);
            }
        });

        mWindow021D.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Lets MyPopWin undo whatever it changed on the activity when the window was
                // shown, whether Cancel, Confirm or an outside tap closed it.
                mMyWin.windowToRecover(mActivity);
            }
        });
    }


    private void jump2Next() {
        // This repeats the caller's text check, so the method does nothing if the label is
        // anything other than the install text.
        if (mBt.getText().equals("安装设备")) {
            UMengUtils.mobClick(mContext, "details_install");
            install();
        }
    }

    /**
     * 网络请求
     */
    private void getData(String mDeviceId) {
        OkHttpHelper httpHelper = OkHttpHelper.getInstance(mContext);
        Map<String, Object> params = new HashMap<>(2);
        params.put("deviceId", mDeviceId);
        params.put("token", mAppData.getToken());
        // Sends a GET with the device id and session token; SpotsCallback is given a loading
        // message, and only the success case is handled here.
        httpHelper.get(mAppData.getBaseUrl() + Contants.DEVICEDETAIL_URL, params, new SpotsCallback<BaseBean<DeviceDetailBean>>(mContext, "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<DeviceDetailBean> baseBean) {
                DeviceDetailBean data = baseBean.getData();
                // setData must run first, because it fills mLat and mLon, which the geocode call
                // below reads.
                setData(data);

                CDAHttpUtil.getBaiduAddress(mContext, new LatLng(mLat, mLon), new CDAHttpUtil.SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String addr) {
                        // Devices of model "013C" always show the "cannot get current location"
                        // text, even when the address lookup succeeds.
                        mTvAddr.setText("013C".equals(mModel) ? "无法获取当前位置..." : addr);
                    }

                    @Override
                    public void onFailure() {
                        mTvAddr.setText("无法获取当前位置...");
                    }
                });
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(DeviceDetailBean data) {
        mAllCount = data.getTotalSend();
        mReceiveCount = data.getReceiveCount();

        mSn = data.getSn();
        mOnline = data.getOnline();
        mGroupName = data.getGroupName();
        mModel = data.getModel();//设备型号
        mModeAllias = data.getAlias();//设备型号 别名
        mWifi = data.getWifi();
        mGpsTime = data.getGpsTime();
        mUpdateTime = data.getUpdateTime();
        mStartTime = data.getBeginDate();
        mEndTime = data.getEndDate();
        mLat = data.getLat();
        mLon = data.getLon();
        mCarNum = data.getCarNum();
        mCarColor = data.getCarColor();
        mCarGroup = data.getCarGroupId();
        // Kept as a string as well, because the dispatch check in checkDispacth takes the group id
        // as text.
        mGroupId = String.valueOf(mCarGroup);

        mCarType = data.getCarType();
        mCarModel = data.getCarModel();
        mCarVin = data.getCarVin();
        mCarId = data.getCarId();
        mCarStatus = data.getCarStatus();
        mCarSpeed = data.getSpeed();
        mCarOwner = data.getOwnerName();
        mOwnerTel = data.getOwnerTel();
        mCarBrand = data.getBrand();
        mSalesMan = data.getSalesMan();
        contractNo = data.getContractNo();

        mIsCcid = data.getIsCcid();
        String battery = data.getBatteryNotifier();
        // Only a value with a percent sign is parsed: "85%" gives 85.0, while null or "85" gives
        // 0. The raw string is still saved to AppData below.
        if (battery != null && battery.contains("%")) {
            mBatteryNotifier = Float.parseFloat(battery.replace("%", ""));
        } else {
            mBatteryNotifier = 0;
        }

        mAppData.setWifi(mWifi);
        mAppData.setModel(mModel);
        mAppData.setSn(mSn);

        mAppData.setBatteryNotifier(data.getBatteryNotifier());

        // Needs mGpsTime, which is set above.
        getTime();

        setDataToView();
    }


    private void setDataToView() {
        mTvSn.setText("设备号 : " + mSn);
        mTvDeviceStatus.setText("设备状态 : " + mOnline);
        mTvGroupName.setText("所属分组 : " + mGroupName);
        // mWifi 0 is shown as wired ("有线"); every other value is shown as wireless ("无线").
        mTvModel.setText(mWifi == 0 ? "设备类型 : " + mModeAllias + "(有线)" : "设备类型 : " + mModeAllias + "(无线)");

        mTvGPS.setText(mGpsTime != null ? "定位时间 : " + mGpsTime : "定位时间 : 没有数据");
        mTvUpdate.setText(mUpdateTime != null ? "更新时间 : " + mUpdateTime : "更新时间 : 没有数据");
        mTvStartTime.setText(mStartTime != null ? "服务期起 : " + mStartTime : "服务期起 : --");
        mTvEndTime.setText(mEndTime != null ? "服务期止 : " + mEndTime : "服务期止 : --");
        //如果有车辆则判断设备有没有装车
        if (mCarId != null && mCarId > 0) {
            String tempOwn = null, carNum = null;
            if (mCarOwner != null && mCarOwner.length() > 0) {
                // Without owner permission (value 1) only the first character is shown, followed
                // by "****". Tail stays null when the name is empty, so the label then shows
                // "null".
                tempOwn = mCarOwnerPermission == 1 ? mCarOwner : mCarOwner.substring(0, 1) + "****";
                mAppData.setCarOwner(mCarOwner);
            }
            if (mCarNum != null && mCarNum.length() > 2) {
                // The plate is masked to its first two characters plus "****" unless the user has
                // plate permission. Only plates longer than two characters reach this branch, so
                // substring(0, 2) always has enough characters.
                carNum = mCarNumPermission == 1 ? mCarNum : mCarNum.substring(0, 2) + "****";
                mTvCarNum.setText("关联车辆 : " + carNum);
                mAppData.setIsInstall(mCarNum);
            } else {
                if (mCarVin != null && mCarVin.length() > 6) {
                    // The install marker keeps only the last six VIN characters, for example a
                    // 17-character VIN ending in "567890" is stored as "...567890". The label
                    // below still shows the full VIN.
                    carNum = "..." + mCarVin.substring(mCarVin.length() - 6, mCarVin.length());
                }
                mTvCarNum.setText("关联车辆 : " + mCarVin);
                mAppData.setIsInstall(carNum);
            }
            mLlCarInfo.setVisibility(View.VISIBLE);
            if (mWifi == 0) {
                // For a wired device reported offline, the stored status is replaced with "暂无"
                // (none yet). This also changes what the vehicle-info click sends, since that
                // handler checks for this exact text.
                if (mOnline.contains("离线")) {
                    mCarStatus = "暂无";
                }
            }
            mLlCarStatus.setVisibility(mWifi == 0 ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(mCarStatus)) {
                mTvCarStatus.setText("车辆状态 : " + mCarStatus);
            } else {
                mTvCarStatus.setText("车辆状态 : 暂无");
            }
            mTvCarOwner.setText("车主姓名 : " + tempOwn);
            mTvCarBrand.setText("车型品牌 : " + StringUtils.showCarModel(mCarBrand));
            mTvSalesMan.setText("业  务  员 : " + (mSalesMan == null ? "" : mSalesMan));
            mRlCar.setClickable(true);
            // Both order buttons appear only when AppData's auto-order flag is 1; install, remove
            // and repair each check the same flag again before navigating.
            if (mAppData.getAutoOrder() == 1) {
                mBt.setVisibility(View.VISIBLE);
                bt_repair.setVisibility(View.VISIBLE);
            } else {
                mBt.setVisibility(View.GONE);
                bt_repair.setVisibility(View.GONE);
            }
            mBt.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            mBt.setTextColor(mContext.getResources().getColor(R.color.color_3a3a3a));
            // Switches the main button to repair mode, which its click handler relies on.
            mBt.setText("检修设备");
        } else {
            mLlCarInfo.setVisibility(View.GONE);
            mTvCarNum.setText("设备尚未安装！！！");
            mTvCarStatus.setText("车辆状态 : 未安装");
            mTvCarOwner.setText("车主姓名 : 未安装");
            mTvCarBrand.setText("车型品牌 : 未安装");
            // Disables the vehicle row, since there is no linked car to open.
            mRlCar.setClickable(false);
            mAppData.setIsInstall("未装车");
            mAppData.setCarOwner("未装车");
            mBt.setVisibility(mAppData.getAutoOrder() == 1 ? View.VISIBLE : View.GONE);
            // Only the install button can show for an unlinked device; the second order button is
            // always hidden.
            bt_repair.setVisibility(View.GONE);
            mBt.setBackgroundResource(R.drawable.selector_minefragment_logout);
            mBt.setTextColor(mContext.getResources().getColor(R.color.white));
            mBt.setText("安装设备");
        }
    }

    /**
     * 获取时间
     */
    private void getTime() {
        try {
            // The GPS time must be in this exact pattern; anything else raises ParseException,
            // which is caught below and leaves mHour unchanged.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (mGpsTime == null) {
                return;
            }
            Date date = format.parse(mGpsTime);
            long gpstime = date.getTime();
            long systime = System.currentTimeMillis();
            // Integer division truncates: a fix 9,000,000 ms old gives 9,000,000 / 3,600,000 = 2
            // hours. A GPS time ahead of the device clock gives zero or a negative number.
            mHour = (systime - gpstime) / (60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            // Later resumes, for example after returning from an order or vehicle screen, reload
            // the details so the button mode and labels reflect any change.
            getData(mDeviceId);
        }
        isFirstLoad = false;
    }

    private void checkDispacth() {
        CDAHttpUtil.quickCheckDispatch(mContext, mGroupId, mCarId, new CDAHttpUtil.SucceedCallBack<CheckDispacthBean>() {
            @Override
            public void onSuccess(CheckDispacthBean bean) {
                // An empty reply ends the flow silently with no message. Status 1 means an order
                // is already being dispatched, so a second one is not started.
                if (bean == null || bean.getData() == null) {
                    return;
                }
                if (bean.getData().getStatus() == 1) {
                    ToastUtils.show("正在派单中...");
                    return;
                }
                if (mOrderType == 1) {
                    UMengUtils.mobClick(mContext, "details_down");
                    // Removal needs a second server check before the removal form opens.
                    quickCheckIsRemove();
                } else if (mOrderType == 2) {
                    repair();
                }
            }
        });
    }

    private void quickCheckIsRemove() {
        CDAHttpUtil.quickCheckIsRemove(mContext, mCarId, new CDAHttpUtil.SucceedCallBack<CheckDispacthBean>() {
            @Override
            public void onSuccess(CheckDispacthBean bean) {
                if (bean == null || bean.getData() == null) {
                    return;
                }
                // Status 1 here blocks removal with a message; any other status opens the removal
                // form.
                if (bean.getData().getStatus() == 1) {
                    ToastUtils.show("不可以拆机...");
                    return;
                }
                remove();
            }
        });
    }


    private void install() {
        if (mAppData.getAutoOrder() == 1) {
            Bundle b = new Bundle();
            b.putString("deviceSn", mSn);
            // Passes only the device serial number. The context is cast to Activity, which holds
            // because onAttach stored the host activity.
            AppUtils.jump2Next((Activity) mContext, SelfHelpInstallActivity.class, b, false);
        }
    }

    private void remove() {
        if (mAppData.getAutoOrder() == 1) {
            Bundle b = new Bundle();
            b.putString("CarNum", mCarNum);
            b.putString("CarModel", mCarModel);
            b.putString("carType", mCarType);
            b.putString("CarBrand", mCarBrand);

            b.putString("CarVin", mCarVin);
            b.putString("CarColor", mCarColor);
            b.putString("CarOwner", mCarOwner);

            // putInt unboxes the Integer car id, so this needs the car id to be present.
            b.putInt("CarId", mCarId);
            b.putInt("CarGroup", mCarGroup);
            AppUtils.jump2Next((Activity) mContext, SelfHelpRemoveInfoAct.class, b, false);
        }
    }

    private void repair() {
        if (mAppData.getAutoOrder() == 1) {
            Bundle b = new Bundle();
            b.putString("CarNum", mCarNum);
            b.putString("CarModel", mCarModel);
            b.putString("carType", mCarType);
            b.putString("CarBrand", mCarBrand);

            b.putString("CarVin", mCarVin);
            b.putString("CarColor", mCarColor);
            b.putString("CarOwner", mCarOwner);

            b.putInt("CarId", mCarId);
            b.putInt("CarGroup", mCarGroup);
            // Builds the same bundle as remove() but opens the repair screen.
            AppUtils.jump2Next((Activity) mContext, SelfHelpRepairInfoAct.class, b, false);
        }
    }
}
