/*
 * Shows one vehicle's details and the devices linked to it. initData reads the car fields from
 * intent extras. showCarInfo renders them, masking the plate and owner unless the stored
 * permission flags are 1. getData posts to one of two endpoints and refills mList for the inner
 * ListView adapter. The edit button, shown only when AppData's edit flag is 1, forwards the fields
 * to EditCarActivity, and a later event with code 21 replaces the fields and renders them again.
 * onCreate must run initView before initData because showCarInfo writes into the looked-up views.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.EditCarActivity;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.CarShowInfoBean;
import com.bridarex.gps.bycda.bean.CarnumToCarowner;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppManager;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoActivity extends BaseNoActivity {
    public static final String TAG = "CarInfoActivity===";
    private TextView mTvTitle;
    private TextView mTvCarOwner;
    private TextView mTvCarVin;
    private TextView mTvCarColor;
    /**
     * 车辆品牌
     */
    private TextView mTvCarBrand;
    private ImageView mIvBack;
    private TextView mTvCarStatus;
    private TextView mTvGroupName;
    private LinearLayout mLayout;
    private TextView mEditBtn;
    private AppData mAppData;
    /**
     * Created during field initialisation with this activity as context, which happens before
     * onCreate runs.
     */
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    /**
     * Device rows for the list. getData swaps in a new list rather than filling this one, and
     * MyAdapter reads this field on every call, so it sees the new reference.
     */
    private List<CarnumToCarowner> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private ListView mLv;
    private String contractNo;
    private TextView tv_car_contractNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo);
        // Registered with AppManager here and handed back in onDestroy, so the two calls stay
        // paired.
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
        mTvCarVin = (TextView) findViewById(R.id.tv_carinfo_vin);
        mTvCarColor = (TextView) findViewById(R.id.tv_carinfo_color);
        mEditBtn = (TextView) findViewById(R.id.tv_edit);
        mLayout = (LinearLayout) findViewById(R.id.ll_carinfo_statusbar);
        mIvBack = (ImageView) findViewById(R.id.iv_carinfo_arr);
        mTvTitle = (TextView) findViewById(R.id.tv_carinfo_title);
        mTvCarOwner = (TextView) findViewById(R.id.tv_carowner_carinfo);
        mTvCarStatus = (TextView) findViewById(R.id.tv_carstatus_carinfo);
        mTvCarBrand = (TextView) findViewById(R.id.tv_carmodel_carinfo);
        mTvGroupName = (TextView) findViewById(R.id.tv_carinfo_group);
        tv_car_contractNo = (TextView) findViewById(R.id.tv_car_contractNo);
        mLv = (ListView) findViewById(R.id.lv_carInfo);
        mLlCarStatus = (LinearLayout) findViewById(R.id.ll_carstatus_carinfo);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        // Edit is offered only when the stored flag is exactly 1. Any other value hides the button
        // and it takes no space (GONE).
        if (AppData.GetInstance().getEditCar() == 1) {
            mEditBtn.setVisibility(View.VISIBLE);
        } else {
            mEditBtn.setVisibility(View.GONE);
        }
    }

    private String mCarNum;
    private String mCarVin;
    private String mCarOwner;
    private String mCarBrand;
    private String mGroupName;
    private String mCarColor;
    private String mCarType;
    private String mCarModel;
    private String mOwnerTel;
    private String mCarStatus;
    private String mGroupId;
    private String shareId;
    private LinearLayout mLlCarStatus;
    private String mCarId;
    /**
     * Permission flags: 1 shows the plate or owner name in full, and any other value masks them in
     * showCarInfo.
     */
    private int mCarNumPermission;
    private int mCarOwnerPermission;
    /**
     * Read from the wifi extra, defaulting to 0 when the extra is absent. 0 keeps the car status
     * row visible.
     */
    private int mWifi;

    private void initData() {
        mAppData = AppData.GetInstance(this);
        /**
         * 车牌号从配置类取出来
         * */
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();

        // Any of these extras may be absent and then null. showCarInfo prints a placeholder for
        // most of them.
        mCarNum = getIntent().getStringExtra("CarNum");
        mCarVin = getIntent().getStringExtra("CarVin");
        mCarStatus = getIntent().getStringExtra("CarStatus");
        mCarOwner = getIntent().getStringExtra("CarOwner");
        mCarBrand = getIntent().getStringExtra("CarBrand");
        mCarId = getIntent().getStringExtra("CarId");
        shareId = getIntent().getStringExtra("shareId");
        mGroupName = getIntent().getStringExtra("groupName");
        mCarColor = getIntent().getStringExtra("CarColor");
        mCarType = getIntent().getStringExtra("CarType");
        mCarModel = getIntent().getStringExtra("CarModel");
        mOwnerTel = getIntent().getStringExtra("OwnerTel");
        mGroupId = getIntent().getStringExtra("groupId");
        contractNo = getIntent().getStringExtra("contractNo");
        mWifi = getIntent().getIntExtra("wifi", 0);// 是否显示状态
        // Renders from the extras at once, before the device request returns.
        showCarInfo();
        // 设置adapter
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
        // 联网获取数据
        getData();
    }

    private void showCarInfo() {
        // The title prefers the plate. With masking on, "AB12345" becomes "AB****" (the first two
        // characters are kept). With no plate, the VIN is shown as is.
        if (mCarNum != null && mCarNum.length() > 0) {
            mTvTitle.setText(mCarNumPermission == 1 ? mCarNum : new StringBuilder(mCarNum.substring(0, 2)).append("****").toString());
        } else {
            mTvTitle.setText(mCarVin);
        }
        // 设置车辆状态
        if (mCarStatus != null && mCarStatus.length() > 0) {
            mTvCarStatus.setText("车辆状态 : " + mCarStatus);
        } else {
            mTvCarStatus.setText("车辆状态 : 暂无");
        }
        // The status row depends only on mWifi, not on whether a status text was given.
        mLlCarStatus.setVisibility(mWifi == 0 ? View.VISIBLE : View.GONE);

        // 设置车主名
        if (mCarOwner != null && mCarOwner.length() > 1) {
            // Owner masking by length: a masked "Zhang" gives "Z****", a one-character name gives
            // only "****", and null or empty prints the placeholder.
            mTvCarOwner.setText(new StringBuilder("车主姓名 : ").append(mCarOwnerPermission == 1 ? mCarOwner : mCarOwner.substring(0, 1) + "****").toString());
        } else if (mCarOwner != null && !mCarOwner.equals("")) {
            mTvCarOwner.setText(new StringBuilder("车主姓名 : ").append(mCarOwnerPermission == 1 ? mCarOwner : "****").toString());

        } else {
            mTvCarOwner.setText("车主姓名 : 暂无");
        }
        // 设置所属分组
        if (!TextUtils.isEmpty(mGroupName)) {
            mTvGroupName.setText("所属分组 : " + mGroupName);
        } else {
            mTvGroupName.setText("所属分组 : 暂无");
        }
        if (!TextUtils.isEmpty(mCarVin)) {
            mTvCarVin.setText("车架号 : " + mCarVin);
        } else {
            mTvCarVin.setText("车架号 : 暂无");
        }
        if (!TextUtils.isEmpty(mCarColor)) {
            mTvCarColor.setText("车辆颜色 : " + mCarColor);
        } else {
            mTvCarColor.setText("车辆颜色 : 暂无");

        }
        // 设置品牌型号
        mTvCarBrand.setText("品牌型号: " + StringUtils.getCarinfo(mCarBrand, mCarType));

        if (TextUtils.isEmpty(contractNo))
            tv_car_contractNo.setText("合同编号 : 暂无");
        else
            tv_car_contractNo.setText("合同编号 : " + contractNo);

    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到编辑车辆activity
                Bundle b = new Bundle();
                // These bundle keys are the names handed to EditCarActivity. A few differ in case
                // from the keys read in initData (GroupName vs groupName, carId vs CarId), so keep
                // both sides in step when renaming.
                b.putString("CarNum", mCarNum);
                b.putString("CarVin", mCarVin);
                b.putString("CarOwner", mCarOwner);
                b.putString("OwnerTel", mOwnerTel);
                b.putString("CarBrand", mCarBrand);
                b.putString("CarModel", mCarModel);
                b.putString("CarType", mCarType);
                b.putString("CarColor", mCarColor);
                b.putString("GroupName", mGroupName);
                b.putString("GroupId", mGroupId);
                b.putString("carId", mCarId);
                b.putString("contractNo", contractNo);
                AppUtils.jump2Next(mActivity, EditCarActivity.class, b, false);
            }
        });
    }

    /**
     * 获取车辆下的设备列表
     */
    private void getData() {
        String url = "";
        // Exactly two entries go in, the token and one lookup key, matching the initial capacity.
        Map<String, String> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        // A non-empty shareId selects the shared-car endpoint keyed by carId. Otherwise the lookup
        // is by plate, falling back to the VIN when the plate is empty.
        if (TextUtils.isEmpty(shareId)) {
            url = Contants.CARNUM_TOLOAD_CARINFO;
            map.put("carNumOrCarVin", !TextUtils.isEmpty(mCarNum) ? mCarNum : mCarVin);
        } else {
            url = Contants.CARID_TOLOAD_CARINFO_FOR_SHARE;
            map.put("carId", mCarId);
        }
        // 联网获取数据
        String u = AppData.GetInstance().getBaseUrl() + url;
        // The path constant is appended to the base URL held in AppData at call time.
        httpHelper.post(u, map, new SpotsCallback<BaseBean<List<CarnumToCarowner>>>(this, "数据加载中...") {
            @Override
            public void onSuccess(Response response, BaseBean<List<CarnumToCarowner>> listBaseBean) {
                // A null data field becomes an empty list, so getCount never sees null. Only
                // onSuccess assigns mList, so after a failed request the list keeps its previous
                // contents.
                mList = listBaseBean.getData() != null ? listBaseBean.getData() : new ArrayList<CarnumToCarowner>();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads mList directly on every call, so a reassigned list shows up after notifyDataSetChanged
     * without recreating the adapter. Each row shows the sn and the alias, suffixed wired when
     * wifi is 0 and wireless for any other value.
     */
    private class MyAdapter extends BaseAdapter {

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when no recycled row is passed in. The ViewHolder kept in the tag
            // saves repeated findViewById calls on recycled rows.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(CarInfoActivity.this, R.layout.item_carinfo_lv, null);
                viewHolder.tvSn = (TextView) convertView.findViewById(R.id.tv_device_sn);
                viewHolder.tvType = (TextView) convertView.findViewById(R.id.tv_device_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // sn
            viewHolder.tvSn.setText("关联设备 : " + mList.get(position).getSn());
            // 设备显示
            if (mList.get(position).getWifi() == 0)
                viewHolder.tvType.setText(mList.get(position).getAlias() + "(有线)");
            else
                viewHolder.tvType.setText(mList.get(position).getAlias() + "(无线)");
            return convertView;
        }
    }

    /**
     * Holds the two text views of one row, stored as that row's tag.
     */
    private class ViewHolder {
        TextView tvSn, tvType;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        // Code 21 must carry a CarShowInfoBean holding the edited fields, since its data is cast
        // to that type.
        if (null != event) {
            if (event.getCode() == 21) {
                CarShowInfoBean carShowInfoBean = (CarShowInfoBean) event.getData();
                mCarNum = carShowInfoBean.getmCarNum();
                mCarVin = carShowInfoBean.getmCarVin();
                mCarOwner = carShowInfoBean.getmCarOwner();
                mCarBrand = carShowInfoBean.getmCarBrand();
                mGroupName = carShowInfoBean.getmGroupName();
                mGroupId = carShowInfoBean.getmGroupId();
                mCarColor = carShowInfoBean.getmCarColor();
                mCarType = carShowInfoBean.getmCarType();
                mCarModel = carShowInfoBean.getmCarModel();
                mOwnerTel = carShowInfoBean.getmOwnerTel();
                contractNo = carShowInfoBean.getContractNo();
                // Only the text fields are refreshed. mCarId, shareId, mCarStatus and the device
                // list are left as they were, and no new request is made.
                showCarInfo();
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // true opts this screen into event-bus delivery, which receiveEvent relies on for the code
        // 21 update.
        return true;
    }
}
