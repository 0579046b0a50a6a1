/*
 * Lets the user pick an address, either from a list of points of interest or from the device's
 * current location, and posts the choice on EventBus before closing. On start it sets up Baidu POI
 * search and asks for fine-location permission. Location starts only once that permission is held.
 * The first successful location fix fills in the current address and city, then runs a nearby
 * search for residential compounds. Typing a keyword switches to a paged search within the chosen
 * city. Both searches report back through onGetPoiResult, which uses the keyword field and the two
 * page counters to decide whether to replace the list or add to it.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.AddressAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.EventEntity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class SelectAddressAct extends BaseActivity implements OnGetPoiSearchResultListener, EasyPermissions
        .PermissionCallbacks {
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_change_city)
    TextView tv_change_city;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.edt_key)
    EditText edt_key;
    /**
     * The adapter is built on this same list instance, so the list is cleared or added to in place
     * and then notifyDataSetChanged is called; replacing the reference would leave the adapter
     * showing stale data.
     */
    private List<PoiInfo> poiInfoList = new ArrayList<>();
    private AddressAdapter mAdapter;
    private PoiSearch mPoiSearch;
    /**
     * The loc* strings are filled only by the first good location fix and are used by the
     * current-address click. mCity is the city used for keyword search and can later be replaced
     * by the city picker.
     */
    private String locAddress, locCity, locrea, locrovince, mCity;
    // 当前页编号
    private int loadIndex = 0, loadNearIndex = 0;
    private double longitude, latitude;// 地图经度，维度
    private String content = "";
    /**
     * isLoc makes the location listener act on one fix only. isSearCh becomes true after the first
     * keyword search and stays true. After that, an empty keyword no longer falls back to the
     * nearby search.
     */
    private boolean isLoc = false, isSearCh = false;
    /**
     * The request code sent with the permission request and checked again in the EasyPermissions
     * callbacks.
     */
    private int ACCESS_FINE_LOCATION = 10002;  //定位权限请求
    //声明LocationClient类对象
    private LocationClient mLocationClient = null;
    //声明定位回调监听器
    private MyLocationListener myLocationListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_adress;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return null;
    }

    @Override
    public void initView() {
        mPoiSearch = PoiSearch.newInstance();
        // Keyword and nearby results both arrive on this activity through the same onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mAdapter = new AddressAdapter(poiInfoList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mGloabContext);  //第一个参数是上下文
        list.setLayoutManager(linearLayoutManager2);  //设置成列表样式
        list.setAdapter(mAdapter);
        // An entry is accepted only if its address, city, province and area are all non-empty.
        // Otherwise a toast asks for a more specific keyword and the screen stays open.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            PoiInfo poiInfo = poiInfoList.get(position);
            EventEntity.SelectIWorkAge age = new EventEntity.SelectIWorkAge();
            if (TextUtils.isEmpty(poiInfo.address) || TextUtils.isEmpty(poiInfo.city) || TextUtils.isEmpty(poiInfo
                    .getProvince()) || TextUtils.isEmpty(poiInfo.getArea())) {
                ToastUtils.show("地址为空，请输入更多的关键字搜索");
                return;
            }
            age.setAddress(poiInfo.address);
            age.setArea(poiInfo.getArea());
            age.setCity(poiInfo.city);
            age.setProvince(poiInfo.getProvince());
            age.setLocation(poiInfo.getLocation());
            // Type 6 goes out with the event, as it does for the current-address choice in
            // onViewClick.
            age.setType(6);
            EventBus.getDefault().post(age);
            finish();
        });
        // Pull-to-refresh reloads the first page. With text in the box it restarts the keyword
        // search at page 0. With an empty box it reruns the nearby search only if no keyword
        // search has happened yet; otherwise it just ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            content = edt_key.getText().toString();
            // Clears a no-more-data flag left by an earlier empty page, so paging works again
            // after a refresh.
            refreshLayout.setNoMoreData(false);
            if (!TextUtils.isEmpty(content)) {
                loadIndex = 0;
                searchPoi();
            } else {
                if (!isSearCh) {
                    loadNearIndex = 0;
                    searchNearByPoi();
                } else {
                    ToastUtils.show("请输入关键字");
                    refreshLayout.finishRefresh();
                }
            }
        });
        // Load-more follows the same rules as refresh but keeps the page counters. For example,
        // after keyword pages 0 and 1 have loaded, loadIndex is 2 and the next load-more asks for
        // page 2.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            content = edt_key.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                searchPoi();
            } else {
                if (!isSearCh) {
                    searchNearByPoi();
                } else {
                    ToastUtils.show("请输入关键字");
                    refreshLayout.finishLoadMore();
                }
            }
        });
        // Runtime permission checks apply only from Android M onward; older versions grant
        // permissions at install time, so location can start right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //GPS
            checkPermissions();
        } else {
            initLocation();
        }
    }

    /**
     * 发起搜索
     */
    private void searchPoi() {
        // Without a city the keyword search cannot run, so both the dialog and the refresh
        // animations are closed here, or they would keep spinning with no callback to end them.
        if (TextUtils.isEmpty(mCity)) {
            dismissComDialog();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        Logger.e("POI ==loadIndex==" + loadIndex);
        // Each request asks for up to 300 entries from page loadIndex of the keyword search in
        // mCity.
        mPoiSearch
                .searchInCity((new PoiCitySearchOption())
                        .city(mCity)
                        .keyword(content)
                        .pageNum(loadIndex)
                        .pageCapacity(300)
                        .scope(2));
    }

    /**
     * POI附近检索
     */
    private void searchNearByPoi() {
        // Searches within 1500 m of the last fix for the fixed keyword. Before any fix, latitude
        // and longitude are still 0.
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .location(new LatLng(latitude, longitude))
                .radius(1500)//搜索半径，单位是米
                .keyword("小区")
                .pageCapacity(300)
                .pageNum(loadNearIndex)
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the POI search. The location client exists only if initLocation ran, hence the
        // null check before its listener is removed and it is stopped.
        mPoiSearch.destroy();
        if (null != mLocationClient) {
            Logger.d("停止定位");
            //关闭当前的定位
            mLocationClient.unRegisterLocationListener(myLocationListener);
            mLocationClient.stop();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        edt_key.setOnEditorActionListener((v, actionId, event) -> {
            // Both the keyboard search action and IME_NULL (sent by the Enter key) start a search.
            // The listener always returns true, so the event is handled here in every case.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索
                // A key event other than key down is consumed without searching.
                if (null != event && event.getAction() != KeyEvent.ACTION_DOWN) return true;
                content = edt_key.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("输入关键字");
                } else {
                    refreshLayout.setNoMoreData(false);
                    // From now on an empty keyword makes refresh and load-more show a toast
                    // instead of going back to nearby results.
                    isSearCh = true;
                    loadIndex = 0;
                    showComDialog();
                    searchPoi();
                    AppUtils.hideSoftInput(edt_key);
                }
            }
            return true;
        });
        edt_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text also clears the results, so old keyword matches do not stay on
                // screen.
                if (TextUtils.isEmpty(s.toString())) {
                    poiInfoList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @OnClick({R.id.back_btn, R.id.tv_address, R.id.tv_change_city})
    public void onViewClick(View view) {
        // All three ids are also wired in the ViewBinder; a view added here also needs an entry
        // there.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_change_city:
                Bundle extras = new Bundle();
                extras.putString("from", "SelectAddressAct");
                // Request code 100 is the one onActivityResult looks for to take the picked city.
                AppUtils.jumpForResult(mActivity, CitySelect.class, extras, 100, false);
                break;
            case R.id.tv_address:
                EventEntity.SelectIWorkAge age = new EventEntity.SelectIWorkAge();
                // Requires a successful location fix. All four parts are set together in
                // MyLocationListener, so before a fix this branch only shows the toast.
                if (TextUtils.isEmpty(locAddress) || TextUtils.isEmpty(locCity) || TextUtils.isEmpty(locrovince) ||
                        TextUtils.isEmpty
                                (locrea)) {
                    ToastUtils.show("无效定位，请重新选择省市区");
                    return;
                }
                age.setAddress(locAddress);
                age.setArea(locrea);
                age.setCity(locCity);
                age.setProvince(locrovince);
                age.setLocation(new LatLng(latitude, longitude));
                age.setType(6);
                EventBus.getDefault().post(age);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mCity and the label change only if LocationName is non-empty. Keyword searches then use
        // the CityName value, and searchPoi ends early if that value is empty.
        if (resultCode == RESULT_OK && data != null)
            if (requestCode == 100) {
                if (data.getExtras() != null) {
                    String cityName = data.getExtras().getString("CityName");
                    String locationCityName = data.getExtras().getString("LocationName");
                    if (!TextUtils.isEmpty(locationCityName)) {
                        mCity = cityName;
                        tv_change_city.setText(locationCityName);
                    }
                }
            }
    }
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Every search result, from either search type, closes the dialog and both refresh
        // animations first, so no path leaves them running.
        dismissComDialog();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        content = edt_key.getText().toString();
        // The list is replaced only when the page just loaded was page 0. For example, a refresh
        // sets loadIndex to 0, so its result replaces the list, and the counter then becomes 1, so
        // the next load-more adds to the list. With an empty keyword after a keyword search,
        // nothing is cleared here.
        if (!TextUtils.isEmpty(content)) {
            if (loadIndex == 0) {
                poiInfoList.clear();
            }
        } else {
            if (!isSearCh) {
                if (loadNearIndex == 0) {
                    poiInfoList.clear();
                }
            }
        }
        // Only a non-empty page moves the matching counter forward. An empty or missing page sets
        // no-more-data instead, so load-more stops until the next refresh clears the flag.
        List<PoiInfo> allPoi = poiResult.getAllPoi();
        if (null != allPoi && allPoi.size() > 0) {
            poiInfoList.addAll(allPoi);
            if (!TextUtils.isEmpty(content))
                loadIndex++;
            else {
                if (!isSearCh)
                    loadNearIndex++;
            }
            mAdapter.notifyDataSetChanged();
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    private void checkPermissions() {
        //判断是否具有权限；
        if (!EasyPermissions.hasPermissions(mGloabContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ACCESS_FINE_LOCATION);
        }
        if (EasyPermissions.hasPermissions(mGloabContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //具有权限
            initLocation();
        }
    }

    private void initLocation() {
        // The client and its options are created only on the first call. Options: high accuracy,
        // bd09ll coordinates, GPS on, address details on.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(mGloabContext);
            //设置定位监听
            myLocationListener = new MyLocationListener();
            //初始化定位参数
            LocationClientOption mLocationOption = new LocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors仅使用设备
            mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //设置返回经纬度坐标类型
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            mLocationOption.setCoorType("bd09ll");
            //设置发起定位请求的间隔，int类型，单位ms
            //如果设置为0，则代表单次定位，即仅定位一次
            mLocationOption.setScanSpan(0);
            //设置是否使用gps
            mLocationOption.setOpenGps(true);
            //设置是否开启获取地址详细信息
            mLocationOption.setIsNeedAddress(true);
            //设置是否当GPS有效时按照1S/1次频率输出GPS结果
            mLocationOption.setLocationNotify(true);
            //设置是否在stop的时候杀死这个进程
            mLocationOption.setIgnoreKillProcess(false);
            //设置是否收集CRASH信息
            mLocationOption.SetIgnoreCacheException(false);
            //设置是否开启模拟定位
            mLocationOption.setEnableSimulateGps(false);
            mLocationClient.setLocOption(mLocationOption);
            Logger.d("初始化定位");
        }
        //注册定位监听
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // Only the first granted permission is checked, which is enough because the request asks
        // for fine location alone.
        if (i == ACCESS_FINE_LOCATION && !list.isEmpty()) {
            String perMis = list.get(0);
            Logger.e("onPermissionsGranted =获取定位权限=");
            if (perMis.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                Logger.e("重新定位");
                initLocation();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // Denial only shows a hint toast, so the address list stays empty until a keyword search
        // is run with a picked city.
        if (i == ACCESS_FINE_LOCATION) {
            if (!list.isEmpty()) {
                String otherPermis = list.get(0);
                if (otherPermis.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ToastUtils.show("提示开启GPS定位权限");
                }
            }
        }
    }


    /**
     * Handles location callbacks. It acts on the first fix that counts as a success and ignores
     * later ones.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            // Once a fix has been used, later callbacks return at once, so the nearby search and
            // labels are not reset.
            if (isLoc)
                return;
            //获取定位类型，GPS、网络、离线定位结果视为定位成功
            int errorCode = location.getLocType();
            // GPS, network and offline fixes count as success; any other location type only shows
            // the 'not located' labels.
            if (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation ||
                    errorCode == BDLocation.TypeOffLineLocation) {
                latitude = location.getLatitude();       //获取纬度信息
                longitude = location.getLongitude();
                // The current address is built by joining province, city, district, street and
                // street number in that order.
                locAddress = location.getAddress().province + location.getAddress().city + location.getAddress()
                        .district + location.getAddress().street + location.getAddress().streetNumber;
                isLoc = true;
                locCity = location.getCity();
                // mCity starts as the located city, so keyword searches work without opening the
                // city picker.
                mCity = locCity;
                locrovince = location.getProvince();
                locrea = location.getDistrict();
                Logger.e("定位地址 =longitude==" + longitude);
                Logger.e("定位地址 =latitude==" + latitude);
                // The dialog, the first nearby search and the labels are handed to MainLooper
                // instead of being run directly in this callback.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        showComDialog();
                        searchNearByPoi();
                        if (!TextUtils.isEmpty(locAddress)) {
                            tv_address.setText("当前定位地址：" + locAddress);
                            tv_change_city.setText(locrovince + mCity + locrea);
                        } else {
                            tv_address.setText("未定位，可选择省市区");
                            tv_change_city.setText("未定位到省市区");
                        }
                    }
                });
            } else {
                // A failed fix leaves isLoc false, so a later successful callback can still fill
                // in the location.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        tv_address.setText("未定位，可选择省市区");
                        tv_change_city.setText("未定位到省市区");
                    }
                });
            }

        }
    }
}
