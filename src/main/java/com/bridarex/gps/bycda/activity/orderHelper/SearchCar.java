/*
 * Lets the user find a car by plate number, VIN or device number and hand the chosen car back to
 * the order screen. A query can come from the edit box, a history chip, a scanner result or an
 * event, and each of these paths ends in getCarList. getCarList calls the server, records the
 * query in the local history and fills the result list. Tapping a result fills the shared bundle
 * and checks the car's dispatch status; the car is posted as event 4 before the screen closes only
 * when that status is 0. The int field type carries the search kind between the spinner, the
 * scanners, the permission callbacks and each query.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.orderHelper.SearchCarAdapter;
import com.bridarex.gps.bycda.adapter.orderHelper.SpinnerArrayAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.DispatchBean;
import com.bridarex.gps.bycda.bean.orderHelper.SearchCarBean;
import com.bridarex.gps.bycda.dao.SearchCarDao;
import com.bridarex.gps.bycda.domain.SearchBean;
import com.bridarex.gps.bycda.myinterface.OnPhotoSelectInface;
import com.bridarex.gps.bycda.qr.ScanDeviceSnActivity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.FlowLayout;
import com.bridarex.gps.bycda.widget.MyEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.etop.PLDemo.EtScanPlateActivity;
import com.etop.utils.PlateInfoConfig;
import com.etop.vincode.EtVinScanActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SearchCar extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @Bind(R.id.ll_statusbar_search_car)
    LinearLayout mLlStatusbarSearchCar;
    @Bind(R.id.rv_search_car)
    RecyclerView mRvSearchCar;
    @Bind(R.id.et_search_car)
    MyEditText mEtSearch;
    @Bind(R.id.rl_search_car)
    RelativeLayout mRlSearchCar;
    @Bind(R.id.tv_count_search)
    TextView mTvCount;
    @Bind(R.id.fl_search_car)
    FlowLayout mFlSearch;
    /**
     * Prefill text from the carInfo extra. initData shows it in the box but does not start a
     * search with it.
     */
    private String search = "";
    private SearchCarAdapter mSearchCarAdapter;
    private SearchCarDao mSearchCarDao;
    @Bind(R.id.spinner2)
    Spinner spinner2;
    @Bind(R.id.scanning_id)
    ImageView scanning_id;
    @Bind(R.id.root)
    LinearLayout mRoot;
    private PopupWindow mPhotoWin;
    private MyPopWin mMyWin;
    /**
     * Spinner labels. updateSearchType finds the spinner row by matching these labels, so the two
     * string arrays can order their rows differently.
     */
    private ArrayAdapter mAdapter;
    // 搜索的类型
    private int type = 1;
    private String orderNo = ""; //该车在派单中时的订单号
    private int serviceTye = 0;// 0:安装，1：维修，2：理赔
    private int OrderType = 0;// 0:安装，1：维修，2：理赔
    /**
     * One bundle is reused for every result tap. Each tap overwrites the same keys, and the bundle
     * is sent only when the dispatch check returns status 0.
     */
    private Bundle bundle = new Bundle();
    private TextView tv_input_carinfo, tv_cancel_carinfo, tv_nocar_empty, tv_explain_empty;
    /**
     * Shared empty view whose texts are rewritten for two cases: no car found in an install
     * search, and a car that is already dispatched. The input button's text decides what its click
     * does.
     */
    private View mEmptyView;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusbarSearchCar;
    }

    /**
     * Request code for the camera request in checkPermissions. WRITE_EXTERNAL_STORAGE below is the
     * code for the follow-up storage request, and the grant and deny callbacks tell the two steps
     * apart by these codes.
     */
    private static int READ_EXTERNAL_STORAGE = 10001;
    private static int WRITE_EXTERNAL_STORAGE = 10002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_car;
    }

    /**
     * Returning true opts this screen into event delivery; receiveEvent below handles codes 16 and
     * 21.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        mMyWin = new MyPopWin(mActivity);
        mEmptyView = View.inflate(this, R.layout.view_carinfo_empty, null);
        tv_input_carinfo = (TextView) mEmptyView.findViewById(R.id.tv_input_carinfo);
        tv_cancel_carinfo = (TextView) mEmptyView.findViewById(R.id.tv_cancel_carinfo);
        tv_nocar_empty = (TextView) mEmptyView.findViewById(R.id.tv_nocar_empty);
        tv_explain_empty = (TextView) mEmptyView.findViewById(R.id.tv_explain_empty);

        // OrderType comes from the type extra. getInt yields 0 when the key is absent, so a
        // missing extra selects the install flow, with its own hint and the spingarr_1 array.
        if (getIntent() != null && getIntent().getExtras() != null) {
            OrderType = getIntent().getExtras().getInt("type");
        }
        if (OrderType == 0) {
            mEtSearch.setHint("搜索车架号、车牌号");
        } else {
            mEtSearch.setHint("搜索车架号、车牌号、设备号");
        }
        String[] strings = OrderType == 0 ? getResources().getStringArray(R.array.spingarr_1) : getResources().getStringArray(R.array.spingarr);
        mAdapter = new SpinnerArrayAdapter(mGloabContext, strings);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(mAdapter);
        // Spinner rows map to the search type by position: row 0 is type 1, row 1 is type 2, and
        // so on. The listener also runs after a programmatic setSelection that changes the row,
        // which keeps type in step with the row shown.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each popup choice sets type before the permission check, because onPermissionsGranted
        // later reads the field to pick the scanner when permissions must be requested first. Take
        // photo maps to type 2 (VIN scanner), album maps to type 1 (plate scanner), and device
        // maps to type 3 (barcode scanner).
        mPhotoWin = mMyWin.getPhotoCarOcrNoDeviceWindow(OrderType, mActivity, new OnPhotoSelectInface() {
            @Override
            public void selectTakePhoto() {
                type = 2;
                updateSearchType(type);
                // Runtime permissions exist only from Android 6.0 (M), so older versions open the
                // scanner directly. When checkPermissions returns false, scanning resumes from
                // onPermissionsGranted instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        goToScanning(type);
                    }
                } else {
                    goToScanning(type);
                }
            }

            @Override
            public void selectAlbum() {
                type = 1;
                updateSearchType(type);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        goToScanning(type);
                    }
                } else {
                    goToScanning(type);
                }
            }

            @Override
            public void selectDeviceSn() {
                type = 3;
                updateSearchType(type);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        goToScanning(type);
                    }
                } else {
                    goToScanning(type);
                }
            }
        });

    }

    /**
     * Starts the scanner for a search type, using a request code that onActivityResult maps back:
     * type 3 uses 1, type 1 uses 19 and type 2 uses 2007. Any other type starts nothing. The plate
     * and VIN scanners each get a fresh PlateInfoConfig under plateConfig.
     */
    private void goToScanning(int type) {
        if (type == 3) {//条码扫描
            Intent intent = new Intent(mActivity, ScanDeviceSnActivity.class);
            startActivityForResult(intent, 1);
        } else if (type == 1) {// 图片识别车牌
            Intent intent = new Intent(mActivity, EtScanPlateActivity.class);
            PlateInfoConfig config = new PlateInfoConfig();
            intent.putExtra("plateConfig",config);
            startActivityForResult(intent, 19);
        } else if (type == 2) {
            Intent intent = new Intent(mActivity, EtVinScanActivity.class);
            PlateInfoConfig config = new PlateInfoConfig();
            intent.putExtra("plateConfig",config);
            startActivityForResult(intent, 2007);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data ends handling here without touching the search box.
        if (data == null)
            return;
        // VIN result: put it in the box, switch type to 2 and search at once. getCarList needs a
        // non-null string of at least 4 characters.
        if(requestCode==2007){
            String recogResult= data.getStringExtra("recogResult");
            mEtSearch.setText(recogResult);
            type = 2;
            getCarList(recogResult);

        }else if (requestCode==19){
            // The plate scanner may return several candidates, and only the first one is used. It
            // must have at least 5 characters: a 7-character plate passes, while a 4-character
            // read is rejected with a toast.
            ArrayList<String> list = data.getStringArrayListExtra("listResult");
            if(list!=null && list.size()>0){
                StringBuilder stringBuilder = new StringBuilder();
                for(String str : list)
                {
                    stringBuilder.append(str);
                    stringBuilder.append(",");
                }
                String recogResult= list.get(0);
                if(recogResult.length()>=5){
                    mEtSearch.setText(recogResult);
                    type = 1;
                    getCarList(recogResult);
                }else{
                    ToastUtils.show(mActivity,"车牌不合法");
                }

            }

        }else if (requestCode==1){
            // A device barcode result from request code 1 is searched as type 3.
            String recogResult= data.getStringExtra("result");
            mEtSearch.setText(recogResult);
            type = 3;
            getCarList(recogResult);
        }

    }


    @Override
    public void initData() {
        // The carInfo extra only prefills the box; no search runs until the user submits or taps a
        // chip.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            search = extras.getString("carInfo") == null ? "" : extras.getString("carInfo");
            mEtSearch.setText(search);
        }
        mRvSearchCar.setLayoutManager(new LinearLayoutManager(this));
        mSearchCarAdapter = new SearchCarAdapter(R.layout.item_search_carinfo_view, new ArrayList<SearchCarBean.DataBean>());
        mSearchCarAdapter.bindToRecyclerView(mRvSearchCar);
        mRvSearchCar.setAdapter(mSearchCarAdapter);
        // 加载本地数据库数据到界面
        mSearchCarDao = new SearchCarDao(this);
        // getData(null) loads the whole history. With no rows the history panel is hidden;
        // otherwise one chip per row is added to the flow layout, in the order the rows are
        // returned.
        List<SearchBean> data = mSearchCarDao.getData(null);
        if (data == null || data.size() == 0) {
            mRlSearchCar.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < data.size(); i++) {
                final TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.search_label_tv, mFlSearch, false);
                tv.setText(data.get(i).getCondition());
                // The tag holds the stored search type as a string, for example "2". The click
                // parses it back to restore the spinner and type.
                tv.setTag(data.get(i).getSearchType());
                final String condition = tv.getText().toString();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mEtSearch.setText(condition);
                        mEtSearch.setSelection(condition.length());
                        String tag = (String) view.getTag();
                        // An empty tag leaves type unchanged.
                        if (!TextUtils.isEmpty(tag)) {
                            type = Integer.valueOf(tag);
                            Logger.e("搜索类型 ==type==" + type);
                            updateSearchType(type);
                        }
                        // setDataToDb replaces any existing entry, so the second save that
                        // getCarList makes on success does not duplicate it.
                        setDataToDb(condition);
                        getCarList(condition);
                    }
                });
                mFlSearch.addView(tv);
            }
        }
    }

    @Override
    public void setListener() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits. Other actions return false so the
                // system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // 搜索功能在这里实现
                    String queryStr = mEtSearch.getText().toString();
                    getCarList(queryStr);
                    return true;
                }
                return false;
            }
        });
        mSearchCarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear every row's flag, mark the tapped row, then redraw the
                // whole list.
                for (SearchCarBean.DataBean d : mSearchCarAdapter.getData()) {
                    d.setSelect(false);
                }
                mSearchCarAdapter.getData().get(position).setSelect(true);
                mSearchCarAdapter.notifyDataSetChanged();

                // 保存选中车辆信息，并按车辆id查询派单状态
                int carId = mSearchCarAdapter.getData().get(position).getId();
                // The fields copied into the shared bundle become the payload of event 4 when the
                // dispatch check allows it.
                bundle.putString("carNum", mSearchCarAdapter.getData().get(position).getCarNum());
                bundle.putString("carVin", mSearchCarAdapter.getData().get(position).getCarVin());
                bundle.putString("carOwner", mSearchCarAdapter.getData().get(position).getOwnerName());
                bundle.putString("carModel", mSearchCarAdapter.getData().get(position).getCarModel());
                bundle.putString("brand", mSearchCarAdapter.getData().get(position).getBrand());
                bundle.putString("carType", mSearchCarAdapter.getData().get(position).getCarType());
                bundle.putInt("carId", mSearchCarAdapter.getData().get(position).getId());
                getDeviceByCar(carId);
            }
        });
        tv_input_carinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text doubles as its mode. Only the no-car-found text opens
                // CreateCar; the already-dispatched case sets a different text and hides the
                // button.
                if (tv_input_carinfo.getText().toString().equals("点击录入")) {
                    AppUtils.jump2Next(SearchCar.this, CreateCar.class);
                }
            }
        });

        tv_cancel_carinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * History keys are upper-cased, so "abc1234" and "ABC1234" share one entry. An existing entry
     * is deleted and added again with the current time and the current type, which makes it the
     * newest. deleteOldData runs after each insert, and empty text is never stored.
     */
    private void setDataToDb(String condition) {
        if (!TextUtils.isEmpty(condition)) {
            // 先查后插入
            List<SearchBean> list = mSearchCarDao.getData(condition.toUpperCase());
            if (list.size() != 0) {
                mSearchCarDao.delete(condition.toUpperCase());
            }
            mSearchCarDao.add(condition.toUpperCase(), "" + type, System.currentTimeMillis());
            mSearchCarDao.deleteOldData();
        }
    }

    /**
     * Selects the spinner row whose label matches the type: 1 is plate number, 2 is VIN, 3 is
     * device number. If no label matches, for example type 3 with an array that has no
     * device-number label, the spinner stays as it is.
     */
    private void updateSearchType(int type) {
        int count = mAdapter.getCount();
        if (type == 1) {
            for (int i = 0; i < count; i++) {
                if ("车牌号".equals(mAdapter.getItem(i).toString())) {
                    spinner2.setSelection(i);
                    return;
                }
            }
        } else if (type == 2) {
            for (int i = 0; i < count; i++) {
                if ("车架号".equals(mAdapter.getItem(i).toString())) {
                    spinner2.setSelection(i);
                    return;
                }
            }
        } else if (type == 3) {
            for (int i = 0; i < count; i++) {
                if ("设备号".equals(mAdapter.getItem(i).toString())) {
                    spinner2.setSelection(i);
                    return;
                }
            }

        }

    }

    /**
     * 获取车辆列表的逻辑
     *
     * @param queryStr
     */
    private void getCarList(final String queryStr) {
        // Queries under 4 characters stop here with a toast. queryStr must not be null.
        if (queryStr.length() < 4) {
            ToastUtils.show(this, "请输入至少4个字符进行搜索");
            return;
        }
        // Install orders switch the screen to result mode before the request is sent. Repair and
        // claim orders switch only when cars come back.
        if (OrderType == 0) {// 安装
            mRlSearchCar.setVisibility(View.GONE);
            mTvCount.setVisibility(View.VISIBLE);
            mFlSearch.setVisibility(View.GONE);
            // 查询安装车辆
            CDAHttpUtil.queryInstallCar(mGloabContext, queryStr, type, new CDAHttpUtil.SucceedCallBack<List<SearchCarBean.DataBean>>() {
                @Override
                public void onSuccess(List<SearchCarBean.DataBean> model) {
                    // The query is recorded on every successful reply, whether or not it found
                    // anything.
                    setDataToDb(queryStr);
                    // No car found: show the empty view in its no-car-found form, whose button
                    // then opens CreateCar.
                    if (model == null || model.size() == 0) {
                        mTvCount.setVisibility(View.GONE);
                        mSearchCarAdapter.setEmptyView(mEmptyView);
                        tv_nocar_empty.setText("查无此车辆！");
                        tv_explain_empty.setText("请先录入车辆资料，再下工单！");
                        tv_input_carinfo.setText("点击录入");
                        tv_cancel_carinfo.setVisibility(View.VISIBLE);
                        tv_input_carinfo.setVisibility(View.VISIBLE);
                    }
                    // A null list counts as 0 results.
                    mTvCount.setText("共搜索到" + (model == null ? 0 : model.size()) + "条结果");
                    mSearchCarAdapter.setNewData(model);
                    mSearchCarAdapter.notifyDataSetChanged();
                }
            });

        } else {// 维修或理赔
            // 查看车辆资料
            CDAHttpUtil.queryCar(mGloabContext, queryStr, OrderType == 2 ? 3 : 2, type, new CDAHttpUtil.SucceedCallBack<List<SearchCarBean.DataBean>>() {
                @Override
                public void onSuccess(List<SearchCarBean.DataBean> carInfos) {
                    // queryCar receives 3 for a claim order (OrderType 2) and 2 for a repair
                    // order, plus the search type. The history is saved even when nothing is
                    // found.
                    setDataToDb(queryStr);
                    if (carInfos != null && carInfos.size() != 0) {
                        mRlSearchCar.setVisibility(View.GONE);
                        mTvCount.setVisibility(View.VISIBLE);
                        mFlSearch.setVisibility(View.GONE);
                        mTvCount.setText("共搜索到" + carInfos.size() + "条结果");
                        mSearchCarAdapter.setNewData(carInfos);
                        mSearchCarAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(mGloabContext, "没有该车辆");
                    }
                }
            });
        }

    }

    /**
     * 根据车辆Id查询派单状态
     *
     * @param carId
     */
    private void getDeviceByCar(int carId) {
        // The order kind is sent as OrderType + 1, so install 0 becomes 1, repair 1 becomes 2 and
        // claim 2 becomes 3. The untyped callback accepts any object, but it acts only on a
        // DispatchBean with non-null data; anything else shows an unknown-error toast.
        CDAHttpUtil.getStatus(mActivity, carId, OrderType + 1, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object device) {
                if (device instanceof DispatchBean) {
                    DispatchBean.DataBean d = ((DispatchBean) device).getData();
                    if (d != null) {
                        // Status 0 means the car is free: post event 4 with the bundle filled by
                        // the item click, then close the screen.
                        if (d.getStatus() == 0) {
                            //发送选中的车辆信息
                            EventBusUtil.sendEvent(new MessageEvent<Bundle>(4, bundle));
                            finish();
                        } else {
                            mTvCount.setVisibility(View.GONE);
                            tv_explain_empty.setText("该车已经在派单，不能同时派单");
                            tv_nocar_empty.setText("该车已经在派单！");
                            tv_input_carinfo.setText("查看派单");
                            tv_input_carinfo.setVisibility(View.GONE);
                            // Busy car: keep the order number and service type of the existing
                            // dispatch, and clear the list so the empty view shows with the
                            // already-dispatched texts.
                            orderNo = d.getOrderNo();
                            serviceTye = d.getServiceType();
                            mSearchCarAdapter.setEmptyView(mEmptyView);
                            mSearchCarAdapter.setNewData(null);
                            mSearchCarAdapter.notifyDataSetChanged();
                        }

                        return;
                    }
                }
                ToastUtils.show(mGloabContext, "未知错误");

            }
        });
    }

    /**
     * Handles the three views wired by the view binder, dispatching on the clicked view's id.
     */
    @OnClick({R.id.tv_cancle_search_car, R.id.ib_delete_search_car, R.id.scanning_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle_search_car:
                finish();
                break;
            case R.id.ib_delete_search_car:
                // Clears both the database and the chips so the two stay consistent. Chips are
                // only built in initData, so none reappear during this session.
                mSearchCarDao.deleteAllData();
                mFlSearch.removeAllViews();
                mRlSearchCar.setVisibility(View.GONE);
                break;
            case R.id.scanning_id:
                // Shows the scan-choice popup built in initView at the bottom of the screen,
                // anchored on the root layout.
                mMyWin.showWindowBottom(mActivity, mPhotoWin, mRoot);
                break;
        }
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // Code 16 carries a plain query string, which is shown and searched at once.
            case 16:
                String data = (String) event.getData();
                mEtSearch.setText(data);
                getCarList(data);
                break;
            // Code 21 carries "type=text". For example, "1=ABC1234" gives type 1, spinner row 0
            // and a search for ABC1234; any type other than 1 selects row 1. The -1 limit keeps an
            // empty text part, so "2=" leaves the box unchanged and the search stops at the length
            // check.
            case 21:
                String data1 = (String) event.getData();
                String[] p = data1.split("=", -1);
                type = Integer.parseInt(p[0]);
                spinner2.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                spinner2.setSelection(type == 1 ? 0 : 1);
                String VinPlate = p[1];
                if (!TextUtils.isEmpty(VinPlate)) {
                    mEtSearch.setText(VinPlate);
                    mEtSearch.setSelection(VinPlate.length());
                }
                getCarList(p[1]);

                break;
        }
    }

    /**
     * 检查访问权限
     */
    private boolean checkPermissions() {
        // Only the camera permission is checked here. When it is missing, it is requested and
        // false is returned; the storage step follows in onPermissionsGranted.
        boolean isTrue = true;
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, READ_EXTERNAL_STORAGE);
            isTrue = false;
        }
        return isTrue;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions routes the system result into onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Two-step chain: after the camera is granted, storage read and write are requested under
        // the second code unless they are already held. The scanner for the current type opens
        // only once both steps are granted.
        if (requestCode == READ_EXTERNAL_STORAGE) {
            if (perms.get(0).equals(Manifest.permission.CAMERA)) {
                if (!EasyPermissions.hasPermissions(SearchCar.this, permiss)) {
                    ActivityCompat.requestPermissions(SearchCar.this, permiss, WRITE_EXTERNAL_STORAGE);
                } else {
                    goToScanning(type);
                }
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE) {
            if (EasyPermissions.hasPermissions(SearchCar.this, permiss)) {
                goToScanning(type);
            }
        }

    }

    /**
     * Storage permissions for the second step. The field is declared after the methods that use
     * it, but instance field initialisers run at construction, so it is set before any callback.
     */
    private String[] permiss = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast. The scanner is not opened, and the user must pick a scan
        // option again.
        if (requestCode == READ_EXTERNAL_STORAGE) {
            if (perms.get(0).equals(Manifest.permission.CAMERA)) {
                ToastUtils.show(mGloabContext, "相机权限授权失败");
            }
        } else if (requestCode == WRITE_EXTERNAL_STORAGE) {
            ToastUtils.show(mGloabContext, "没有文件读写权限");
        }
    }
}
