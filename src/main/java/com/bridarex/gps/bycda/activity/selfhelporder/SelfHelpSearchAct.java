/*
 * Searches vehicles by plate, frame number or device number, then opens a follow-up screen for the
 * chosen vehicle. The query comes from the edit box, from a camera scan returned through
 * onActivityResult, or from a deviceSn extra. searchInfo checks it against the rules for
 * mSearchtype, requests one page and merges it into mDataList, which backs the adapter. isRefresh
 * and mCurrentPage decide whether a response replaces or extends the list and which animation
 * stops. Tapping a row first checks dispatch status; an orderType of 1 then also checks removal
 * rights before the removal or repair screen opens.
 */
package com.bridarex.gps.bycda.activity.selfhelporder;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.selfhelporder.SearchByCarAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.selfhelporder.CheckDispacthBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SearchByCarBean;
import com.bridarex.gps.bycda.myinterface.OnRemoveDeviceInface;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.DensityUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.RecyclerViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.etop.PLDemo.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.vincode.EtVinScanActivity;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class SelfHelpSearchAct extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    @Override
    protected boolean isEmptyLayout() {
        return true;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Bind(R.id.ll_statusbar_search_car)
    LinearLayout mLlStatusBar;
    @Bind(R.id.search_txt)
    TextView search_txt;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.et_search_car)
    EditText et_search_car;
    @Bind(R.id.scanning_id)
    ImageView scanning_id;
    @Bind(R.id.clear_edt)
    ImageView clear_edt;
    @Bind(R.id.rv_receive)
    RecyclerView rv_search;
    @Bind(R.id.refresh_view_receive)
    SmartRefreshLayout refresh_view_receive;


    /**
     * mPhotoWin is the search-type picker that mMyWin builds in setListener, so it stays null
     * until then, and the search_type click checks for that.
     */
    private MyPopWin mMyWin;
    private PopupWindow mPhotoWin;

    private SearchByCarAdapter mAdapter;


    /**
     * Search type, used both for the request and to choose the validation rules and the scanner: 1
     * plate, 2 frame number, 3 device number. It starts at 1 and is changed by the picker, by a
     * scan result or by a deviceSn extra.
     */
    private int mSearchtype = 1;

    /**
     * Read from the SelfHelpType extra. A value of 1 sends order kind 3 to the search and leads to
     * the removal flow, 2 leads to the repair screen, and any other value makes a row tap stop
     * after the dispatch check.
     */
    private int orderType = 0;

    /**
     * True when the next response should replace the list and end the pull-to-refresh animation;
     * false when it should append and end the load-more animation.
     */
    private boolean isRefresh = false;

    /**
     * Page sent with the next request. It is reset to 1 for a new search and otherwise taken from
     * the server's next-page value.
     */
    private int mCurrentPage = 1;

    private String deviceSn;
    /**
     * Null until a row is clicked. The dispatch and removal callbacks use this row, so a list
     * refreshed or cleared before they return does not change it.
     */
    private SearchByCarBean.DataBean.ListBean mSelectItem;

    /**
     * These are used as request codes: the camera request goes out under READ_EXTERNAL_STORAGE and
     * the storage request under WRITE_EXTERNAL_STORAGE, and both permission callbacks branch on
     * them.
     */
    private static int READ_EXTERNAL_STORAGE = 10001;
    private static int WRITE_EXTERNAL_STORAGE = 10002;
    private String[] permiss = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Backing list shared with the adapter. It is changed in place and never reassigned, so the
     * adapter keeps seeing the same instance when notifyDataSetChanged runs.
     */
    private List<SearchByCarBean.DataBean.ListBean> mDataList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_search;
    }

    @Override
    public void initView() {
        // mMyWin must exist before setListener builds the search-type picker from it.
        mMyWin = new MyPopWin(mActivity);
        // Without extras, orderType stays 0 and deviceSn stays null, so no search starts by
        // itself.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            orderType = getIntent().getExtras().getInt("SelfHelpType", 0);
            deviceSn = getIntent().getExtras().getString("deviceSn");
        }
    }

    @Override
    public void initData() {
        mAdapter = new SearchByCarAdapter(mDataList);
        mAdapter.bindToRecyclerView(rv_search);
        rv_search.setLayoutManager(new LinearLayoutManager(mActivity));
        // Adds a 5dp divider between rows, converted to pixels for the screen's density.
        rv_search.addItemDecoration(new RecyclerViewDivider(
                mActivity, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(mActivity,5), getResources().getColor(R.color.color_f3f5f8)));
        rv_search.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
                //判断是否正在派单 然后进入不同的页面
                SearchByCarBean.DataBean.ListBean item = mDataList.get(i);
                mSelectItem = item;
                if (item != null) {
                    // The dispatch check runs before any navigation; the next screen is chosen
                    // only in its callback.
                    checkDispacth(item.getCarId(),item.getGroupIds());
                }
            }
        });
        // The result list stays hidden until a search response arrives; onSuccess then makes it
        // visible.
        refresh_view_receive.setVisibility(View.GONE);

        // A deviceSn extra starts a device-number search at once. isRefresh is still false here,
        // so the result is appended to the empty list and finishLoadMore is the animation call
        // used.
        if (!TextUtils.isEmpty(deviceSn)) {
            et_search_car.setText(deviceSn);
            et_search_car.setSelection(deviceSn.length());
            mSearchtype = 3;
            search_txt.setText("设备号");
            searchInfo(deviceSn);
        }
    }

    @Override
    public void setListener() {
        // Picking an entry changes the type for the next search and updates the label and hint; it
        // does not rerun the current search.
        mPhotoWin = mMyWin.getSearchTypeTypeWindow(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int type, String reason) {
                mSearchtype = type;
                search_txt.setText(reason);
                et_search_car.setHint("搜索"+reason);
            }
        });
        refresh_view_receive.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at page 1 and turns load-more back on, since
                // reaching a last page turned it off.
                isRefresh = true;
                mCurrentPage = 1;
                refresh_view_receive.setNoMoreData(false);
                String s = et_search_car.getText().toString();
                searchInfo(s);
            }
        });
        refresh_view_receive.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves mCurrentPage as the last response set it, so the request asks
                // for the following page.
                isRefresh = false;
                String s = et_search_car.getText().toString();
                searchInfo(s);
            }
        });

        et_search_car.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning true consumes that
                // action, and other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isRefresh = true;
                    mCurrentPage = 1;
                    String s = et_search_car.getText().toString();
                    searchInfo(s);
                    return true;
                }
                return false;
            }
        });
        et_search_car.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, whether by typing or by setText("") from the clear button,
                // hides the results and empties the list. Non-empty text swaps the scan icon for
                // the clear icon.
                if (!TextUtils.isEmpty(s.toString())) {
                    //有数据时
                    scanning_id.setVisibility(View.GONE);
                    clear_edt.setVisibility(View.VISIBLE);
                } else {
                    //没有数据时
                    scanning_id.setVisibility(View.VISIBLE);
                    clear_edt.setVisibility(View.GONE);
                    refresh_view_receive.setVisibility(View.GONE);
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Returns true only when the camera permission is already held. Otherwise it requests the
     * camera, and the scan continues in onPermissionsGranted once the user answers.
     */
    private boolean checkPermissions() {

        boolean cameraPermissions = EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA);

        if (!cameraPermissions) {
            // 请求相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, READ_EXTERNAL_STORAGE);
            return false;
        }
        return true;

    }


    @OnClick({R.id.tv_cancle_search_car, R.id.search_type,R.id.scanning_id,R.id.clear_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle_search_car: {
                finish();
            }
            break;
            case R.id.search_type: {
                // The picker opens only when it exists and is not already showing, and the
                // keyboard is hidden first.
                if ((mPhotoWin != null) && (!mPhotoWin.isShowing())) {
                    AppUtils.hideSoftInput(et_search_car);
                    mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
                }
            }
            break;
            case R.id.scanning_id: {
                AppUtils.hideSoftInput(et_search_car);
                // Runtime permission is needed only from API 23; on older versions the scanner
                // opens directly for the current type.
                if (Build.VERSION.SDK_INT >= 23){
                    //android 6 及以上需要动态申请权限
                    boolean permissions = checkPermissions();
                    if (permissions) {
                        goToScanning(mSearchtype);
                    }
                }else{
                    goToScanning(mSearchtype);
                }
            }
            break;
            case R.id.clear_edt: {
                refresh_view_receive.setVisibility(View.GONE);
                et_search_car.setText("");
                scanning_id.setVisibility(View.VISIBLE);
                clear_edt.setVisibility(View.GONE);
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no data comes back, this is only logged and none of the branches below runs.
        if (data == null) {
            Logger.e("数据为空");
        }
        Logger.e("requestCode ==" + requestCode);
        // Request code 2007 comes from the frame-number scanner started in goToScanning. Its text
        // is searched as type 2 from page 1.
        if ((data != null) && (requestCode == 2007)) {
            String result1 = data.getStringExtra("recogResult");
            et_search_car.setText(result1);
            mSearchtype = 2;
            isRefresh = true;
            mCurrentPage = 1;
            searchInfo(result1);
        }else if ((data != null) && (requestCode == 19)){
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("listResult");
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 0){
                StringBuilder sb= new StringBuilder();
                for (String s : stringArrayListExtra) {
                    sb.append(s).append(",");
                }
                //显示第一个
                String s = stringArrayListExtra.get(0);
                if (s.length() >= 5){
                    et_search_car.setText(s);
                    mSearchtype = 1;
                    isRefresh = true;
                    mCurrentPage = 1;
                    searchInfo(s);
                }else{
                    ToastUtils.show(mActivity,"车牌不合法");
                }
            }

        }else if ((data != null) && requestCode == 1){
            String scanResult = data.getStringExtra("result");
            et_search_car.setText(scanResult);
            mSearchtype = 3;
            isRefresh = true;
            mCurrentPage = 1;
            searchInfo(scanResult);
        }
    }

    /**
     * Checks s against the rules for the current type; the first rule that fails shows a toast,
     * stops the loading animation and returns. Otherwise one page is requested. The request sends
     * the edit box text in upper case, not s, so callers put s into the box before calling.
     */
    private void searchInfo(String s) {
        if (mSearchtype == 1) {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.show(mGloabContext, "请输入车牌号");
                finishLoading();
                return;
            }
            // Plate rules: 3 to 8 characters, the first a CJK ideograph, the second a letter and
            // the third a letter or digit. For example, an ideograph followed by "A1" passes,
            // while "AB1" fails on its first character.
            if (s.length() < 3) {
                ToastUtils.show(mGloabContext, "车牌号不能少于3个字");
                finishLoading();
                return;
            } else if (s.length() > 8) {
                ToastUtils.show(mGloabContext, "车牌号不能大于8字");
                finishLoading();
                return;
            } else {
                String substring = s.substring(0, 1);
                Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = p.matcher(substring);
                if (!m.matches()) {
                    ToastUtils.show(mGloabContext, "车牌号首字位汉字");
                    finishLoading();
                    return;
                } else {
                    String substring1 = s.substring(1, 2);
                    Pattern p1 = Pattern.compile("[a-zA-Z]");
                    Matcher m1 = p1.matcher(substring1);
                    if (!m1.matches()) {
                        ToastUtils.show(mGloabContext, "车牌号第二位是字母");
                        finishLoading();
                        return;
                    } else {
                        String substring2 = s.substring(2, 3);
                        Pattern p2 = Pattern.compile("[A-Za-z0-9]");
                        Matcher m2 = p2.matcher(substring2);
                        if (!m2.matches()) {
                            ToastUtils.show(mGloabContext, "车牌号第三位是字母");
                            finishLoading();
                            return;
                        }
                    }
                }
            }
        } else if ( mSearchtype == 2 ) {
            // Frame and device numbers only need at least 6 characters; any other type skips
            // validation entirely.
            if (TextUtils.isEmpty(s)) {
                ToastUtils.show(mGloabContext, "请输入车架号");
                finishLoading();
                return;
            } else if (s.length() < 6) {
                ToastUtils.show(mGloabContext, "车架号不能少于6个字");
                finishLoading();
                return;
            }
        } else if (mSearchtype == 3) {
            if (TextUtils.isEmpty(s)) {
                ToastUtils.show(mGloabContext, "请输入设备号");
                finishLoading();
                return;
            } else if (s.length() < 6) {
                ToastUtils.show(mGloabContext, "设备号不能少于6个字");
                finishLoading();
                return;
            }
        }
        // An orderType of 1 sends order kind 3; every other orderType sends 2.
        int order_kind =2;// 拆机查询传3，其余传2
        if( orderType == 1){
            order_kind =3;
        }else{
            order_kind =2;
        }
        String s1 = et_search_car.getText().toString().toUpperCase();
        CDAHttpUtil.quickCarByCarQ(mGloabContext, s1, mSearchtype, order_kind, mCurrentPage, new CDAHttpUtil.SucceedCallBack<SearchByCarBean>() {
            @Override
            public void onSuccess(SearchByCarBean data) {
                // A refresh clears the old rows only when the response arrives, so they stay on
                // screen while the request runs.
                if (isRefresh && !mDataList.isEmpty()){
                    mDataList.clear();
                }
                if (data != null && data.getData() != null){
                    List<SearchByCarBean.DataBean.ListBean> list = data.getData().getList();
                    if (list != null && !list.isEmpty()){
                        for (int i = 0; i < list.size(); i++) {
                            SearchByCarBean.DataBean.ListBean bean = list.get(i);
                            mDataList.add(bean);
                        }
                        // Every row, including rows from earlier pages, gets the view type for the
                        // current search: 1 for device results, 0 otherwise.
                        for (SearchByCarBean.DataBean.ListBean bean : mDataList) {
                            if (mSearchtype == 3){
                                bean.setItemType(1);
                            }else{
                                bean.setItemType(0);
                            }
                        }

                        mAdapter.notifyDataSetChanged();

                        //是否加载完毕
                        boolean lastPage = data.getData().isLastPage();
                        mCurrentPage = data.getData().getNextPage();
                        if (lastPage){
                            mCurrentPage++;
                            refresh_view_receive.setNoMoreData(true);
                        }

                    }
                }
                // An empty list after the merge, including after a null response or an empty page
                // on a refresh, shows the base class's empty view with a no-results text.
                if (mDataList.isEmpty()) {
                    mEmptyText.setText("暂无搜索结果");
                    mAdapter.setEmptyView(mEmptyLayout);
                    mAdapter.notifyDataSetChanged();
                }
                // The list is shown and the matching animation is stopped after every response
                // that reaches this callback, even an empty one.
                refresh_view_receive.setVisibility(View.VISIBLE);
                //隐藏加载动画
                if (isRefresh) {
                    refresh_view_receive.finishRefresh(); //刷新完成
                } else {
                    refresh_view_receive.finishLoadMore(); //加载完成
                }
            }
        });
    }


    /**
     * Stops the animation that matches isRefresh, so a rejected search does not leave the refresh
     * or load-more spinner running.
     */
    private void finishLoading() {
        if (isRefresh) {
            refresh_view_receive.finishRefresh();
        } else {
            refresh_view_receive.finishLoadMore();
        }
    }

    /**
     * Starts the scanner for the given type, using request codes 1, 19 and 2007, which
     * onActivityResult maps back to types 3, 1 and 2. Any other type starts nothing.
     */
    private void goToScanning(int tag) {
        if (tag == 3) {
            startActivityForResult(new Intent(mActivity, ScanDeviceSnActivity.class), 1);
        } else if (tag == 1) {
            Intent intent = new Intent(mActivity, EtScanPlateActivity.class);
            PlateInfoConfig pInfoConfig = new PlateInfoConfig();
            intent.putExtra("plateConfig", pInfoConfig);//设置配置文件
            startActivityForResult(intent, 19);
        } else if (tag == 2) {
            Intent intent = new Intent(mActivity, EtVinScanActivity.class);
            PlateInfoConfig pInfoConfig = new PlateInfoConfig();
            intent.putExtra("plateConfig", pInfoConfig);//设置配置文件
            startActivityForResult(intent, 2007);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // When the camera is granted under the first code, the scan starts if storage access is
        // also held. Otherwise storage is requested under the second code, and the scan waits for
        // that answer.
        if (requestCode == READ_EXTERNAL_STORAGE ) {
            if(perms.get(0).equals(Manifest.permission.CAMERA)){
                boolean b = EasyPermissions.hasPermissions(this, permiss);
                if (!b) {
                    // 请求读写权限
                    ActivityCompat.requestPermissions(this, permiss, WRITE_EXTERNAL_STORAGE);
                } else {
                    goToScanning(mSearchtype);
                }
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE ) {
            // The scan starts only if both storage permissions are now held.
            boolean b = EasyPermissions.hasPermissions(this, permiss);
            if (b) {
                goToScanning(mSearchtype);
            }
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast; no scan starts, and the user has to tap the scan icon
        // again.
        if (requestCode == READ_EXTERNAL_STORAGE) {
            if(perms.get(0).equals(Manifest.permission.CAMERA)){
                ToastUtils.show(mGloabContext,"相机权限授权失败");
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE) {
            ToastUtils.show(mGloabContext,"没有文件读写权限");
        }
    }

    /**
     * 检查车辆是否正在派单，status 为 1 时表示正在派单
     */
    private void checkDispacth(int carId,String groupIds) {
        // Any status other than 1 goes on with the row held in mSelectItem, and orderType picks
        // the next step: 1 checks removal rights, 2 opens the repair screen, and any other value
        // stops.
        CDAHttpUtil.quickCheckDispatch(mGloabContext, groupIds, carId,new CDAHttpUtil.SucceedCallBack<CheckDispacthBean>() {

            @Override
            public void onSuccess(CheckDispacthBean data) {

                // A null response or null data ends here without any message.
                if (data != null && data.getData() != null) {
                    int status = data.getData().getStatus();
                    if (status == 1) {
                        ToastUtils.show("正在派单中...");
                    } else {
                        SearchByCarBean.DataBean.ListBean item = mSelectItem;
                        if (item != null) {
                            switch (orderType) {
                                case 1://拆机 //检查是否允许拆机
                                    quickCheckIsRemove(item.getCarId());
                                    break;
                                case 2://售后
                                    // The repair screen gets the car's fields under these keys,
                                    // including the group id, which the removal flow does not
                                    // pass.
                                    Bundle repairBundle = new Bundle();
                                    repairBundle.putString("CarNum", item.getCarNum());
                                    repairBundle.putString("CarModel", item.getCarModel());
                                    repairBundle.putString("CarBrand", item.getCarBrand());
                                    repairBundle.putString("carType", item.getCarType());
                                    repairBundle.putString("CarVin", item.getCarVin());
                                    repairBundle.putString("CarColor", item.getCarColor());
                                    repairBundle.putString("CarOwner", item.getCarOwner());
                                    repairBundle.putInt("CarId", item.getCarId());
                                    repairBundle.putInt("CarGroup", item.getCarGroupId());

                                    //隐藏键盘
                                    AppUtils.hideSoftInput(et_search_car);
                                    AppUtils.jump2Next(mActivity, SelfHelpRepairInfoAct.class, repairBundle, false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }

            }
        });

    }

    /**
     * 检查是否允许拆机
     */
    private void quickCheckIsRemove(int carId) {
        // Status 1 refuses removal with a toast. Otherwise the removal screen opens with the
        // selected car's details, but only while orderType is still 1.
        CDAHttpUtil.quickCheckIsRemove(mGloabContext, carId,new CDAHttpUtil.SucceedCallBack<CheckDispacthBean>() {

            @Override
            public void onSuccess(CheckDispacthBean data) {

                if (data != null && data.getData() != null) {
                    int status = data.getData().getStatus();
                    if (status == 1) {
                        ToastUtils.show("没有权限拆机...");
                    } else {
                        SearchByCarBean.DataBean.ListBean item = mSelectItem;
                        if (item != null) {
                            if (orderType == 1) {
                                Bundle removeBundle = new Bundle();
                                removeBundle.putString("CarNum", item.getCarNum());
                                removeBundle.putString("CarModel", item.getCarModel());
                                removeBundle.putString("carType", item.getCarType());
                                removeBundle.putString("CarVin", item.getCarVin());
                                removeBundle.putString("CarColor", item.getCarColor());
                                removeBundle.putString("CarOwner", item.getCarOwner());
                                removeBundle.putString("CarBrand", item.getCarBrand());
                                removeBundle.putInt("CarId", item.getCarId());
                                //隐藏键盘
                                AppUtils.hideSoftInput(et_search_car);
                                AppUtils.jump2Next(mActivity, SelfHelpRemoveInfoAct.class, removeBundle, false);
                            }
                        }
                    }
                }
            }
        });

    }
}
