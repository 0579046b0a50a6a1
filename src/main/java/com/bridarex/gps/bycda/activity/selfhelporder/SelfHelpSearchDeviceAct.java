/*
 * Lets the user find a device by serial number, typed or scanned, page through the matches, and
 * return a chosen device to the caller once a server check allows it. The search action,
 * pull-to-refresh, load-more and a scan result all lead into searchDevice, which shares
 * mCurrentPage, isRefresh and mDataList with the refresh-layout callbacks. Tapping an item's
 * install button stores that item and calls deviceCheckWithSupplier. Its answer either finishes
 * with the device's fields in a Bundle, asks for confirmation first, or shows a toast. Camera
 * scanning starts only after the permission callbacks report camera and then storage granted.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.selfhelporder.SearchDeviceAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SearchDeviceBean;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.DensityUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.RecyclerViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.etop.PLDemo.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.vincode.EtVinScanActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 搜索设备页
 */
public class SelfHelpSearchDeviceAct extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.ll_statusbar_search_car)
    LinearLayout mLlStatusBar;
    @Bind(R.id.et_search_car)
    EditText et_search_car;
    @Bind(R.id.scanning_id)
    ImageView scanning_id;
    @Bind(R.id.clear_edt)
    ImageView clear_edt;
    /**
     * Bound from the layout id rv_receive, not from an id named after the field.
     */
    @Bind(R.id.rv_receive)
    RecyclerView rv_search;
    @Bind(R.id.refresh_view_receive)
    SmartRefreshLayout refresh_view_receive;

    private SearchDeviceAdapter mAdapter;
    /**
     * Read from the "CarGroup" extra and sent with every search; it stays 0 when the activity is
     * started without extras.
     */
    private int cargroupId;
    /**
     * Picks the scanner in goToScanning; every assignment in this class sets 3, the device-serial
     * scanner.
     */
    private int mSearchtype = 3;//默认扫描设备号为3
    /**
     * Page number sent to the server; a new search, refresh or scan resets it to 1, and each
     * non-empty response replaces it with the server's next page.
     */
    private int mCurrentPage = 1;
    /**
     * True means the next response replaces the list and ends a refresh; false means it appends
     * and ends a load-more.
     */
    private boolean isRefresh = true;
    /**
     * Backing list handed to the adapter when it is created; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SearchDeviceBean.DataBean.ListBean> mDataList = new ArrayList<>();

    /**
     * The full set requested in the second permission round, once the camera alone has been
     * granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Separates the first, camera-only request from the second, combined request in the permission
     * callbacks.
     */
    private static int CAMERA_PERMISSION_REQUEST = 10001;
    private static int STORAGE_PERMISSION_REQUEST = 10002;

    private int selectPosition;
    private SearchDeviceBean.DataBean.ListBean mSelectBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfhelp_search_device;
    }

    @Override
    protected boolean isEmptyLayout() {
        return true;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    /**
     * Without extras, cargroupId keeps its default of 0.
     */
    @Override
    public void initView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            cargroupId = getIntent().getExtras().getInt("CarGroup");
        }
    }

    @Override
    public void initData() {
        mAdapter = new SearchDeviceAdapter(mDataList);
        mAdapter.bindToRecyclerView(rv_search);
        rv_search.setLayoutManager(new LinearLayoutManager(mActivity));
        // The divider is 5dp, converted to pixels for the current screen density.
        rv_search.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, DensityUtils.dip2px(mGloabContext, 5), getResources().getColor(R.color.color_f3f5f8)));
        rv_search.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the install button inside an item is handled; taps on other child views are
                // ignored.
                switch (view.getId()) {
                    case R.id.btn_install_pt:
                        // The tapped item is kept for the check callback, so later changes to
                        // mDataList do not affect which device is returned.
                        selectPosition = position;
                        SearchDeviceBean.DataBean.ListBean listBean = mDataList.get(position);
                        mSelectBean = listBean;
                        String deviceSn = listBean.getDeviceSn();
                        //查询设备是否可以安装
                        deviceCheckWithSupplier(deviceSn);
                        break;
                }
            }
        });
        // The result area stays hidden until the first search response arrives.
        refresh_view_receive.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        //搜索按钮监听
        et_search_car.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false and
                // get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_search_car.getText().toString();
                    mCurrentPage = 1;
                    isRefresh = true;
                    // Clearing the no-more-data flag lets load-more work again after an earlier
                    // search reached its last page.
                    refresh_view_receive.setNoMoreData(false);
                    searchDevice(content);
                    return true;
                }
                return false;
            }
        });

        //刷新
        refresh_view_receive.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                isRefresh = true;
                refresh_view_receive.setNoMoreData(false);
                String content = et_search_car.getText().toString();
                searchDevice(content);
            }
        });
        //加载更多
        refresh_view_receive.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mCurrentPage is left as the previous response set it, so this requests the
                // following page.
                isRefresh = false;
                String content = et_search_car.getText().toString();
                searchDevice(content);
            }
        });

        et_search_car.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable etEditable) {
                // Emptying the box, by typing or through the clear button's setText(""), hides the
                // results and empties the list.
                if (!TextUtils.isEmpty(etEditable.toString())) {
                    scanning_id.setVisibility(View.GONE);
                    clear_edt.setVisibility(View.VISIBLE);
                } else {
                    scanning_id.setVisibility(View.VISIBLE);
                    clear_edt.setVisibility(View.GONE);
                    refresh_view_receive.setVisibility(View.GONE);
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @OnClick({R.id.tv_cancle_search_car, R.id.scanning_id, R.id.clear_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle_search_car:
                // Cancel finishes with RESULT_OK and no data, the same as the back key.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.scanning_id://扫描二维码
                AppUtils.hideSoftInput(et_search_car);
                // From API 23, checkPermissions returns false while a request is pending; scanning
                // then resumes from onPermissionsGranted.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermissions()) {
                        goToScanning(mSearchtype);
                    }
                } else {
                    goToScanning(mSearchtype);
                }
                break;
            case R.id.clear_edt:
                // setText("") also triggers the watcher's empty branch, which repeats the icon and
                // list reset below.
                et_search_car.setText("");
                scanning_id.setVisibility(View.VISIBLE);
                clear_edt.setVisibility(View.GONE);
                mDataList.clear();
                refresh_view_receive.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    //识别回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanner closed without a result returns no data and is ignored.
        if (data == null) return;
        // Request code 1 is the device-serial scanner started for type 3; the scanned text goes
        // into the box and is searched as a fresh first page.
        if (requestCode == 1) {
            //扫描二维码
            String sn = data.getStringExtra("result");
            // This triggers the text watcher, which swaps the scan icon for the clear icon.
            et_search_car.setText(sn);
            mSearchtype = 3;
            mCurrentPage = 1;
            isRefresh = true;
            refresh_view_receive.setNoMoreData(false);
            searchDevice(sn);
        }
    }

    /**
     * 检查动态权限
     */
    private boolean checkPermissions() {
        // Only the camera is checked here; storage is requested later, in onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            return false;
        }
        return true;
    }


    //跳转扫一扫识别
    private void goToScanning(int type) {
        // Type 3 opens the device-serial scanner with request code 1; types 1 and 2 open the plate
        // and VIN scanners with request codes 19 and 2007.
        if (type == 3) {
            startActivityForResult(new Intent(mActivity, ScanDeviceSnActivity.class), 1);
        } else if (type == 1) {
            //跳转到ETOP车牌识别SDK
            Intent intent = new Intent(mActivity, EtScanPlateActivity.class);
            PlateInfoConfig plateInfoConfig = new PlateInfoConfig();
            intent.putExtra("plateConfig", plateInfoConfig);
            startActivityForResult(intent, 19);
        } else if (type == 2) {
            //跳转到ETOP VIN码识别SDK
            Intent intent = new Intent(mActivity, EtVinScanActivity.class);
            PlateInfoConfig plateInfoConfig = new PlateInfoConfig();
            intent.putExtra("plateConfig", plateInfoConfig);
            startActivityForResult(intent, 2007);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // The camera request asks for a single permission, so the first granted entry is the
            // camera.
            if (perms.get(0).equals(Manifest.permission.CAMERA)) {
                // If all three permissions are already held, scanning starts at once; otherwise
                // the combined request follows.
                if (!EasyPermissions.hasPermissions(this, permissions)) {//判断相机权限是否开启 判断存储权限是否开启
                    //动态请求相机和存储权限
                    ActivityCompat.requestPermissions(this, permissions, STORAGE_PERMISSION_REQUEST);
                } else {
                    goToScanning(mSearchtype);
                }
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Scanning starts only if all three permissions are held after the second request.
            if (EasyPermissions.hasPermissions(this, permissions)) {
                goToScanning(mSearchtype);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (perms.get(0).equals(Manifest.permission.CAMERA)) {
                // Denying the camera ends the flow with a toast, and no scan starts.
                ToastUtils.show(mGloabContext, "相机权限授权失败");
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST) {
            ToastUtils.show(mGloabContext, "没有文件读写权限");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with RESULT_OK and no device data, so the caller cannot tell it apart from
        // cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求设备列表
     *
     * @param searchName
     */
    private void searchDevice(String searchName) {
        // Empty or short input never reaches the server, but the refresh or load-more spinner
        // still has to be closed; isRefresh picks which one. For example, "12345" has 5 characters
        // and gets the "at least 6" toast.
        if (TextUtils.isEmpty(searchName)) {
            ToastUtils.show(mGloabContext, "请输入设备号");
            if (isRefresh) {
                refresh_view_receive.finishRefresh();
            } else {
                refresh_view_receive.finishLoadMore();
            }
            return;
        }
        if (searchName.length() < 6) {
            ToastUtils.show(mGloabContext, "至少输入6个字");
            if (isRefresh) {
                refresh_view_receive.finishRefresh();
            } else {
                refresh_view_receive.finishLoadMore();
            }
            return;
        }
        // The result arrives in onSuccess; no failure callback is given here.
        CDAHttpUtil.quickPageDevice(mGloabContext, mCurrentPage, cargroupId, searchName, new CDAHttpUtil.SucceedCallBack<SearchDeviceBean>() {
            @Override
            public void onSuccess(SearchDeviceBean searchDeviceBean) {
                // The old results are cleared only when the response arrives, so they stay visible
                // while a refresh is loading.
                if (isRefresh) {
                    if (!mDataList.isEmpty()) mDataList.clear();
                }

                if (searchDeviceBean != null && searchDeviceBean.getData() != null) {
                    List<SearchDeviceBean.DataBean.ListBean> deviceList = searchDeviceBean.getData().getList();
                    // A missing or empty page leaves mDataList unchanged; after a refresh it is
                    // then empty, and the empty view appears below.
                    if (deviceList != null && !deviceList.isEmpty()) {
                        mDataList.addAll(deviceList);
                        mAdapter.notifyDataSetChanged();
                        boolean lastPage = searchDeviceBean.getData().isLastPage();
                        // The next load-more uses the server's next page; for example, nextPage 2
                        // with lastPage false makes load-more request page 2. On the last page,
                        // setNoMoreData(true) stops further load-more until a new search clears
                        // it.
                        mCurrentPage = searchDeviceBean.getData().getNextPage();
                        if (lastPage) {
                            mCurrentPage++;
                            refresh_view_receive.setNoMoreData(true);
                        }
                    }
                }

                // The empty view shows "no search results" when the list stays empty after this
                // response.
                if (mDataList.isEmpty()) {
                    mEmptyText.setText("暂无搜索结果");
                    mAdapter.setEmptyView(mEmptyLayout);
                    mAdapter.notifyDataSetChanged();
                }
                // The result area is shown after every response, including ones with no results.
                refresh_view_receive.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    refresh_view_receive.finishRefresh();
                } else {
                    refresh_view_receive.finishLoadMore(); //结束加载操作
                }
            }
        });
    }

    /**
     * Asks the server whether the device with this serial can be installed and acts on the status
     * in the answer. The device returned is always mSelectBean, stored when the item was tapped,
     * not looked up again from the list.
     */
    public void deviceCheckWithSupplier(String deviceSn) {
        CDAHttpUtil.deviceChecking(mActivity, deviceSn, new CDAHttpUtil.SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                // A null result or one of another type is treated the same as a failed request.
                if (result == null || !(result instanceof DeviceCheckingBean)) {
                    ToastUtils.show(mActivity, "检测设备失败");
                    return;
                }
                DeviceCheckingBean.DataBean data = ((DeviceCheckingBean) result).getData();
                if (data != null) {
                    int deviceStatus = data.getDeviceStatus();
                    // Status 1 returns the device at once. Status 3 shows the server's message and
                    // returns the device only if the user confirms. Any other status only shows a
                    // toast.
                    if (deviceStatus == 1) {
                        //设备可用，返回所选设备
                        SearchDeviceBean.DataBean.ListBean listBean = mSelectBean;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The caller receives the device through these four Bundle keys, with
                        // RESULT_OK.
                        bundle.putString("DeviceSn", listBean.getDeviceSn());
                        bundle.putString("DeviceModel", listBean.getDeviceModel());
                        bundle.putInt("DeviceType", listBean.getDeviceType());
                        bundle.putString("Alias", listBean.getAlias());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (deviceStatus == 3) {
                        String exceptionMsg = data.getExceptionMsg();
                        MaterialDialog mMaterialDialog = new MaterialDialog(mGloabContext);
                        mMaterialDialog.setTitle("提示")
                                .setMessage(exceptionMsg)
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // On confirm, the dialog is dismissed and the same four
                                        // keys are returned as in the status-1 branch.
                                        mMaterialDialog.dismiss();
                                        SearchDeviceBean.DataBean.ListBean listBean = mSelectBean;
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("DeviceSn", listBean.getDeviceSn());
                                        bundle.putString("DeviceModel", listBean.getDeviceModel());
                                        bundle.putInt("DeviceType", listBean.getDeviceType());
                                        bundle.putString("Alias", listBean.getAlias());
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancel only closes the dialog, so the user stays on the
                                        // result list and can pick another device.
                                        mMaterialDialog.dismiss();
                                    }
                                });
                        mMaterialDialog.show();
                    } else {
                        String exceptionMsg = data.getExceptionMsg();
                        // The server's message is shown when present; otherwise a fixed "device
                        // abnormal, cannot install" text.
                        if (!TextUtils.isEmpty(exceptionMsg)) {
                            ToastUtils.show(mGloabContext, exceptionMsg);
                        } else {
                            ToastUtils.show(mGloabContext, "设备异常,不可以安装");
                        }
                    }
                } else {
                    ToastUtils.show(mActivity, "检测设备失败");
                }
            }

            @Override
            public void onFailure() {
                // A failed request shows the same "check failed" toast as a malformed answer.
                ToastUtils.show(mGloabContext, "检测设备失败");
            }
        });
    }
}
