/*
 * Drives the first step of creating or editing a work order for install, repair or removal, chosen
 * by the TYPE argument 0, 1 or 2. initData reads shared settings and takes one of two paths. If a
 * sticky event has supplied an order number, it fetches that order from the server. Otherwise it
 * restores the locally saved draft for the current type. After that, listeners and event handlers
 * copy each user change into mOrderInfoLocalBean and save it as JSON through setDataToLocal, but
 * only while no fetched order (mDataBean) is present. The next button runs setData, which
 * validates the form, fills mOrderInstallBean, posts it as sticky event 9 and asks the host
 * activity, cast by type, to show fragment 2.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.CitySelect;
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.SelectAddressAct;
import com.bridarex.gps.bycda.activity.orderHelper.SelectTechActivity;
import com.bridarex.gps.bycda.base.BaseLazySupportFragment;
import com.bridarex.gps.bycda.bean.EventEntity;
import com.bridarex.gps.bycda.bean.PersonHotBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.NeedAuditBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInfoLocalBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInstallBean;
import com.bridarex.gps.bycda.myinterface.OnRemoveDeviceInface;
import com.bridarex.gps.bycda.myinterface.TextListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.GsonUtil;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.MyTextWatcher;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 新增安装订单基本信息
 * @see #mOrderInfoLocalBean   订单的本地存储bean
 * @see #mOrderInstallBean     订单实体类 所有设置完毕之后同步上传给订单详情页面
 */

public class InstallOrderInfo extends BaseLazySupportFragment {

    /**
     * These view fields are filled by the view binder and cleared by its unbind, so they can only
     * be used while the view is bound.
     */
    @Bind(R.id.remove_device_layout)
    RelativeLayout remove_device_layout;
    @Bind(R.id.verify_device_layout)
    RelativeLayout verify_device_layout;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.select_remove_reason)
    TextView mTvReason;
    @Bind(R.id.tv_company_order_info)
    TextView mTvCompany;
    @Bind(R.id.tv_select_city)
    TextView mTvCity;
    @Bind(R.id.tv_technician_install_order)
    TextView mTvTechnician;
    @Bind(R.id.rbt_appoint_service)
    RadioButton mRbtAppoint;
    @Bind(R.id.rbt_grab_service)
    RadioButton mRbtGrab;
    /**
     * The two audit buttons stand for needToAudit 1 (this one) and 0 (mRbtUnNeedToAudit). Only
     * this button has a change listener.
     */
    @Bind(R.id.rbt_ture_install_order)
    RadioButton mRbtNeedToAudit;
    @Bind(R.id.rbt_false_install_order)
    RadioButton mRbtUnNeedToAudit;
    @Bind(R.id.et_remark_irder_info)
    EditText mEtRemark;
    @Bind(R.id.et_address_install_order)
    EditText mEtAddress;
    @Bind(R.id.et_name_and_phone)
    EditText mEtNameAndPhone;
    @Bind(R.id.tv_address_select)
    TextView tv_address_select;
    @Bind(R.id.tv_install_mode)
    TextView tv_install_mode;
    /**
     * Besides the order kind, type picks the draft key used by initData and setDataToLocal and the
     * activity class that mActivity is cast to. Only 0, 1 and 2 are handled.
     */
    private int type;                                                                 //状态 (安装 /维修/拆机)
    /**
     * Zero means no removal reason has been chosen, and setData refuses to continue for type 2
     * while it is zero.
     */
    private int removeType = 0;                                                       //拆除类型  (拆机时该值才会大于0)
    /**
     * The grab listener resets this to 0 and the name to null, so system assignment never carries
     * a stale technician.
     */
    private int mTechnicianId;                                                        //服务技师ID
    private String mTechnicianName;                                                   //服务技师姓名
    private int mProvinceId;                                                          //地区jsonID
    /**
     * Built lazily once in showDialog. Its selection callback reads mVoicePriceEntity by position.
     */
    private OptionsPickerView VoicePriceDilalog;                                      //常用联系人选择
    /**
     * Contact list that backs the picker. getHotPerson clears and refills it on each successful
     * fetch.
     */
    private List<PersonHotBean.DataBean> mVoicePriceEntity = new ArrayList<>();

    private String mContactName;                                                      //联系人
    private String mContactPhone;                                                     //电话
    /**
     * Coordinates are kept as strings. They are only set on the isSameAdd path, from addInfo, a
     * draft or a fetched order.
     */
    private String serviceAddressLon;                                                  //地址经纬度，选填
    private String serviceAddressLat;                                                  //地址经纬度,选填
    /**
     * Set by sticky event 18 and cleared by sticky event 20. While it is non-null, initData loads
     * the order from the server instead of a draft.
     */
    private String mOrderNo;                                                          //订单号
    private int mType;                                                                //跳入订单详情的类型（运营 代派单）
    /**
     * Static, so the value is shared by all instances of this class. While non-null it marks edit
     * mode, and every listener skips writing the draft. Sticky event 20 resets it.
     */
    public static OrderDetailBean.DataBean mDataBean;                                 // 具体订单详情的Bean
    /**
     * Created on the first successful setData and reused on later presses.
     */
    private OrderInstallBean mOrderInstallBean;                                       // 订单详情所有的传输bean
    /**
     * Draft of the form. It stays null on the server-edit path, and every writer checks for that
     * before saving.
     */
    private OrderInfoLocalBean mOrderInfoLocalBean;
    /**
     * True only for install orders (type 0) when the shared setting getSameAdd() is 1. The address
     * is then picked on a separate screen with coordinates instead of typed.
     */
    private boolean isSameAdd = false;                                                // 默认不限制
    /**
     * Install mode code as a string. Each place that sets it falls back to "1", and it is shown
     * through StringUtils.getInstallMode.
     */
    private  String installMode = "1";
    private String mProvince, mCity, mArea;
    private int mCityId, mAreaId;
    /**
     * Bottom popups for install mode and removal reason, built in setListener and shown from
     * onViewClicked.
     */
    private PopupWindow mPhotoWin , mInstallPhotoWin ;
    private MyPopWin mMyWin;


    /**
     * Puts the order kind in the arguments under "TYPE", where initData reads it back.
     */
    public static InstallOrderInfo getInstance(int type) {
        InstallOrderInfo fragment = new InstallOrderInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // setListener calls methods on mMyWin, so this object has to exist before the listeners
        // are built.
        mMyWin = new MyPopWin(mActivity);
    }

    @Override
    protected void initData() {
        // Without arguments, type keeps its default of 0 and the screen behaves as an install
        // order.
        if (getArguments() != null)
            type = getArguments().getInt("TYPE", 0);
        // For example, type 0 with getSameAdd() == 1 sets isSameAdd. Repair or removal orders
        // never use the picked address, whatever the setting.
        if (type == 0 && AppData.GetInstance().getSameAdd() == 1) {
            isSameAdd = true;
        }
        // Needs type to be set already, because it casts mActivity to the activity class that
        // matches it.
        setStepView();

        mTvCompany.setText(AppData.GetInstance().getGroupName());
        // Exactly one of the address picker and the free text address is visible. setData reads
        // the same one.
        if (isSameAdd) {
            tv_address_select.setVisibility(View.VISIBLE);
            mEtAddress.setVisibility(View.GONE);
        } else {
            tv_address_select.setVisibility(View.GONE);
            mEtAddress.setVisibility(View.VISIBLE);
        }
        // A shared value of 0 forces "no audit" and 1 forces "audit", and in both cases both
        // buttons are disabled and only the forced one is shown. Any other value shows both
        // buttons with audit checked.
        int getneedToAudit = AppData.GetInstance().getneedToAudit();
        if(getneedToAudit == 0){
            mRbtUnNeedToAudit.setChecked(true);
            mRbtUnNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setChecked(false);
            mRbtNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setVisibility(View.GONE);
            mRbtUnNeedToAudit.setVisibility(View.VISIBLE);
        }else if(getneedToAudit == 1){
            mRbtUnNeedToAudit.setChecked(false);
            mRbtUnNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setChecked(true);
            mRbtNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setVisibility(View.VISIBLE);
            mRbtUnNeedToAudit.setVisibility(View.GONE);
        }else {
            mRbtNeedToAudit.setChecked(true);
            mRbtUnNeedToAudit.setChecked(false);
            mRbtNeedToAudit.setVisibility(View.VISIBLE);
            mRbtUnNeedToAudit.setVisibility(View.VISIBLE);
        }
        tv_install_mode.setText(StringUtils.getInstallMode(installMode));

        // Editing an order fetched by number returns here, before any draft is created.
        // mOrderInfoLocalBean stays null, so no change on this path is saved locally.
        if (mOrderNo != null) {    // 从订单列表点击需要编辑的订单 并没有缓存数据   再去显示出来
            getOrderDetail(mOrderNo, mType);
            return;
        }
        // A new order starts with an empty draft. If nothing is saved for the type, the returns
        // below keep this empty bean so later edits begin a fresh draft.
        if (mOrderInfoLocalBean == null) {  //新建订单的话  初始化
            mOrderInfoLocalBean = new OrderInfoLocalBean();
        }
        switch (type) {
            case 0:
                if (TextUtils.isEmpty(AppData.GetInstance().getInstallOrderLocalData())) //本地没有数据
                    return;
                mOrderInfoLocalBean = GsonUtil.GsonToBean(AppData.GetInstance().getInstallOrderLocalData(), OrderInfoLocalBean.class);
                break;
            case 1:
                if (TextUtils.isEmpty(AppData.GetInstance().getRepairLocalData())) //本地没有数据
                    return;
                mOrderInfoLocalBean = GsonUtil.GsonToBean(AppData.GetInstance().getRepairLocalData(), OrderInfoLocalBean.class);
                break;
            case 2:
                if (TextUtils.isEmpty(AppData.GetInstance().getDemolishLocalData())) //本地没有数据
                    return;
                mOrderInfoLocalBean = GsonUtil.GsonToBean(AppData.GetInstance().getDemolishLocalData(), OrderInfoLocalBean.class);
                break;
        }

        // Only reached when a saved draft was parsed for the current type, so every field below
        // comes from that draft.
        OrderInfoLocalBean.DataBean dataBean = mOrderInfoLocalBean.getDataBean();
        mTvCompany.setText(AppData.GetInstance().getGroupName());
        mTvCity.setText(dataBean.getServiceAddress());
        mProvinceId = dataBean.getProvinceId();
        mProvince = dataBean.getProvince();
        mCityId = dataBean.getCityId();
        mCity = dataBean.getCity();
        mAreaId = dataBean.getAreaId();
        mArea =dataBean.getArea();

        // Restores the saved mode, which replaces the "1" default shown above.
        installMode =dataBean.getInstallMode();  //默认安装方式
        tv_install_mode.setText(StringUtils.getInstallMode(installMode));

        // The audit buttons follow the same forced rule as above. Only in the free case does the
        // draft's saved needToAudit value decide which one is checked.
        if(getneedToAudit == 0){
            mRbtUnNeedToAudit.setChecked(true);
            mRbtUnNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setChecked(false);
            mRbtNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setVisibility(View.GONE);
            mRbtUnNeedToAudit.setVisibility(View.VISIBLE);
        }else if(getneedToAudit == 1){
            mRbtUnNeedToAudit.setChecked(false);
            mRbtUnNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setChecked(true);
            mRbtNeedToAudit.setEnabled(false);
            mRbtNeedToAudit.setVisibility(View.VISIBLE);
            mRbtUnNeedToAudit.setVisibility(View.GONE);
        }else {
            if (dataBean.getNeedToAudit() == 1) {
                mRbtNeedToAudit.setChecked(true);
                mRbtUnNeedToAudit.setChecked(false);
            } else {
                mRbtNeedToAudit.setChecked(false);
                mRbtUnNeedToAudit.setChecked(true);
            }
            mRbtNeedToAudit.setVisibility(View.VISIBLE);
            mRbtUnNeedToAudit.setVisibility(View.VISIBLE);
        }

        // Coordinates are restored only when the address picker is in use, because the typed
        // address has none.
        if (isSameAdd) {
            tv_address_select.setText(dataBean.getAddressDetail());
            serviceAddressLon = dataBean.getServiceAddressLon();
            serviceAddressLat = dataBean.getServiceAddressLat();
        } else {
            mEtAddress.setText(dataBean.getAddressDetail());
        }
        // A publish type of 0 means appointing a technician. Any other value selects grab mode and
        // shows the system assignment hint.
        if (dataBean.getPublishType() == 0) {
            mRbtAppoint.setChecked(true);
        } else {
            mRbtGrab.setChecked(true);
            mTvTechnician.setHint("系统自动分配技师");
        }
        mTechnicianId = dataBean.getTechnicianId();
        mTechnicianName = dataBean.getTechnicianName();
        mTvTechnician.setText(mTechnicianName);
        mEtNameAndPhone.setText(dataBean.getContacts());
        if (!TextUtils.isEmpty(dataBean.getRemark())) {
            mEtRemark.setText(dataBean.getRemark());
            // Moves the cursor to the end of the restored remark.
            mEtRemark.setSelection(dataBean.getRemark().length());
        }
        // Only removal orders restore a reason, and only when one had been chosen (removeType
        // greater than 0).
        if (type == 2) {
            removeType = dataBean.getRemoveType();
            if (removeType > 0) {
                mTvReason.setText(dataBean.getUninstallReson());
            }
        }
    }

    @Override
    public void setListener() {
        // A reasonId above 0 becomes the mode string, for example 3 becomes "3". Zero or a
        // negative id falls back to "1".
        mInstallPhotoWin = mMyWin.getInstallTypeWindow(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int reasonId, String reasonName) {
                if (reasonId > 0) {
                    installMode = reasonId + "";
                    tv_install_mode.setText(StringUtils.getInstallMode(reasonId+""));
                } else {
                    installMode = "1";
                    tv_install_mode.setText(StringUtils.getInstallMode(installMode));
                }
                // This guard repeats in every handler below. The draft is saved only for new
                // orders, never while a fetched order is being edited.
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setInstallMode(installMode);
                    setDataToLocal();
                }
            }
        });

        // Choosing id 0 clears the label and sets removeType to 0. A removal order then fails
        // validation in setData until a real reason is chosen.
        mPhotoWin = mMyWin.getRemoveTypeWindow(mActivity, new OnRemoveDeviceInface() {
            @Override
            public void selectReason(int reasonId, String reasonName) {
                if (reasonId > 0) {
                    mTvReason.setText(reasonName);
                } else {
                    mTvReason.setText("");
                    mTvReason.setHint("选择拆机原因");
                }
                removeType = reasonId;

                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setUninstallReson(reasonName);
                    mOrderInfoLocalBean.getDataBean().setRemoveType(removeType);
                    setDataToLocal();
                }
            }
        });
        // Checking grab clears the technician both on screen and in the draft. Unchecking only
        // restores the prompt hint and leaves the fields empty.
        mRbtGrab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mTvTechnician.setHint("系统自动分配技师");
                    mTvTechnician.setText("");
                    mTechnicianName = null;
                    mTechnicianId = 0;
                    if (mDataBean == null && mOrderInfoLocalBean != null) {
                        mOrderInfoLocalBean.getDataBean().setTechnicianName(mTechnicianName);
                        mOrderInfoLocalBean.getDataBean().setTechnicianId(mTechnicianId);
                        setDataToLocal();
                    }
                } else mTvTechnician.setHint("请选择服务技师");
            }
        });
        MyTextWatcher watcher = new MyTextWatcher();
        watcher.setListener(new TextListener() {
            @Override
            public void todo() {
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setAddressDetail(mEtAddress.getText().toString().trim());
                    setDataToLocal();
                }
            }
        });
        MyTextWatcher watcher1 = new MyTextWatcher();
        watcher1.setListener(new TextListener() {
            @Override
            public void todo() {
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setRemark(mEtRemark.getText().toString().trim());
                    setDataToLocal();
                }
            }
        });
        mEtAddress.addTextChangedListener(watcher);
        mEtRemark.addTextChangedListener(watcher1);

        // Unchecking appoint saves publish type 1, so the draft records grab mode even before
        // mRbtGrab's own listener runs.
        mRbtAppoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    if (isChecked) {
                        mOrderInfoLocalBean.getDataBean().setPublishType(0);
                    } else {
                        mOrderInfoLocalBean.getDataBean().setPublishType(1);
                    }
                    setDataToLocal();
                }
            }
        });

        // Only the need-audit button is listened to, so unchecking it is what records needToAudit
        // 0 in the draft.
        mRbtNeedToAudit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    if (isChecked) {
                        mOrderInfoLocalBean.getDataBean().setNeedToAudit(1);
                    } else {
                        mOrderInfoLocalBean.getDataBean().setNeedToAudit(0);
                    }
                    setDataToLocal();
                }
            }
        });
    }

    /**
     * 设置stepView动画
     */
    private void setStepView() {
        // Marks step 1 in the host's step view. Only removal orders show the reason row, and the
        // other two types show the verify row instead.
        if (type == 0) {
            ((InstallOrder) mActivity).setStepView(1);
            verify_device_layout.setVisibility(View.VISIBLE);
            remove_device_layout.setVisibility(View.GONE);
        } else if (type == 1) {
            ((RepairOrderAct) mActivity).setStepView(1);
            verify_device_layout.setVisibility(View.VISIBLE);
            remove_device_layout.setVisibility(View.GONE);
        } else if (type == 2) {
            ((RemoveOrderAct) mActivity).setStepView(1);
            verify_device_layout.setVisibility(View.GONE);
            remove_device_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles every bound click and dispatches on the view id.
     */
    @OnClick({
            R.id.rl_city_order_info, R.id.rl_company_order_info, R.id.ib_contacts_select, R.id.rl_hot_person,
            R.id.bt_next_order_info, R.id.tv_address_select, R.id.tv_technician_install_order,
            R.id.rl_install_mode,R.id.remove_device_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_install_mode:
                mMyWin.showWindowBottom(mActivity, mInstallPhotoWin, root);
                break;
            case R.id.remove_device_layout:
                mMyWin.showWindowBottom(mActivity, mPhotoWin, root);
                break;
            case R.id.rl_hot_person:
                getHotPerson();
                break;
            case R.id.ib_contacts_select:
                // Only the READ_CONTACTS permission request, with request code 0, happens here.
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                break;
            case R.id.tv_address_select:
                AppUtils.jump2Next(mActivity, SelectAddressAct.class);
                break;
            case R.id.rl_city_order_info:
                AppUtils.jump2Next(mActivity, CitySelect.class);
                break;
            case R.id.tv_technician_install_order:
                // In grab mode the technician row does nothing. Otherwise a service region must be
                // chosen first, because its mAreaId is passed on as the string extra "areaId".
                if (mRbtGrab.isChecked()) break;
                if (TextUtils.isEmpty(mTvCity.getText().toString())) {
                    ToastUtils.show(mContext, "请先选择服务地区");
                    return;
                }
                Bundle optonBundle = new Bundle();
                optonBundle.putString("areaId", String.valueOf(mAreaId));
                AppUtils.jump2Next(mActivity, SelectTechActivity.class, optonBundle, false);
                break;
            case R.id.bt_next_order_info:
                // Validation, building the order bean and moving to the next step all happen in
                // setData.
                setData();
                break;
        }
    }

    /**
     * Handles only location events of type 6. Unlike the other handlers it saves the draft
     * whenever one exists, without checking mDataBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addInfo(EventEntity.SelectIWorkAge infoLocation) {
        if (infoLocation.getType() == 6) {
            tv_address_select.setText(infoLocation.getAddress());
            // Builds the coordinate strings by string concatenation of the doubles.
            serviceAddressLon = infoLocation.getLocation().longitude + "";
            serviceAddressLat = infoLocation.getLocation().latitude + "";
            if (mOrderInfoLocalBean != null) {
                mOrderInfoLocalBean.getDataBean().setServiceAddressLat(serviceAddressLat);
                mOrderInfoLocalBean.getDataBean().setServiceAddressLon(serviceAddressLon);
                mOrderInfoLocalBean.getDataBean().setAddressDetail(infoLocation.getAddress());
                setDataToLocal();
            }
        }
    }

    /**
     * EventBus事件的接收函数
     */
    @Override
    protected void receiveEvent(MessageEvent event) {
        // The base handling runs first. Events with null data are then dropped before the casts
        // below, which expect a String for code 1 and a Bundle for codes 3 and 8.
        super.receiveEvent(event);
        if (event.getData() == null) {
            return;
        }
        switch (event.getCode()) {
            case 1:
                String contacts = (String) event.getData();
                // An empty contact string leaves the current field and the draft unchanged.
                if (TextUtils.isEmpty(contacts)) {
                    return;
                }
                mEtNameAndPhone.setText(contacts);
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setContacts(contacts);
                    setDataToLocal();
                }
                break;
            case 3:  //服务地区
                Bundle locationBundle = (Bundle) event.getData();
                mProvince = locationBundle.getString("province");
                mCity  = locationBundle.getString("city");
                mArea  = locationBundle.getString("area");
                mProvinceId = locationBundle.getInt("provinceId");
                mCityId = locationBundle.getInt("cityId");
                mAreaId = locationBundle.getInt("areaId");
                // The displayed cityName is separate from the province, city and area parts that
                // setData sends, so the draft stores both.
                mTvCity.setText(locationBundle.getString("cityName"));
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setServiceAddress(locationBundle.getString("cityName"));
                    mOrderInfoLocalBean.getDataBean().setProvinceId(mProvinceId);
                    mOrderInfoLocalBean.getDataBean().setProvince(mProvince);
                    mOrderInfoLocalBean.getDataBean().setCityId(mCityId);
                    mOrderInfoLocalBean.getDataBean().setCity(mCity);
                    mOrderInfoLocalBean.getDataBean().setAreaId(mAreaId);
                    mOrderInfoLocalBean.getDataBean().setArea(mArea);
                    setDataToLocal();
                }
                break;
            case 8:  //服务技师
                Bundle technicianBundle = (Bundle) event.getData();
                mTechnicianName = technicianBundle.getString("technicianName");
                // The technician values shown here are the ones setData sends when appoint mode is
                // checked.
                mTechnicianId = technicianBundle.getInt("technicianId");
                mTvTechnician.setText(mTechnicianName);
                if (mDataBean == null && mOrderInfoLocalBean != null) {
                    mOrderInfoLocalBean.getDataBean().setTechnicianName(mTechnicianName);
                    mOrderInfoLocalBean.getDataBean().setTechnicianId(mTechnicianId);
                    setDataToLocal();
                }
                break;
        }
    }

    @Override
    protected void receiveStickyEvent(MessageEvent event) {
        // Sticky events are delivered even when they were posted before this fragment subscribed,
        // so an order number posted earlier can still reach initData.
        super.receiveStickyEvent(event);
        switch (event.getCode()) {
            case 18: //其他页面跳入的详情
                if (event.getData() == null) {
                    return;
                }
                Bundle bundle = (Bundle) event.getData();
                mOrderNo = bundle.getString("orderNo");
                mType = bundle.getInt("type");
                break;
            // Code 20 switches back to new-order mode by clearing the order number, its type and
            // the static fetched order.
            case 20:
                mOrderNo = null;
                mType = 0;
                mDataBean = null;
                break;
        }
    }

    /**
     * 获取订单详情并设置基本数据
     */
    private void getOrderDetail(String orderNo, int type) {
        // Only a success callback is given. On success the static mDataBean is set before
        // setEditData runs, and this turns off draft saving in all listeners.
        CDAHttpUtil.getOrderDetail(mContext, orderNo, type, new CDAHttpUtil.SucceedCallBack<OrderDetailBean.DataBean>() {
            @Override
            public void onSuccess(OrderDetailBean.DataBean mData) {
                mDataBean = mData;
                setEditData();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Only when
     * every check passes does it fill the bean, post it and move on.
     */
    private void setData() {
        if (mOrderInstallBean == null) {
            mOrderInstallBean = new OrderInstallBean();
        }
        String address;
        if (isSameAdd) {
            address = tv_address_select.getText().toString().trim();
        } else {
            address = mEtAddress.getText().toString().trim();
        }

        String remark = mEtRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(mEtNameAndPhone.getText().toString().trim())) {
            String nameAndPhone = mEtNameAndPhone.getText().toString().trim();
            // Full-width Chinese commas are turned into ASCII commas. For example
            // "Ann，12345678901" becomes "Ann,12345678901" and splits into the name "Ann" and an
            // 11-character phone.
            nameAndPhone = nameAndPhone.replaceAll("，", ",");  //兼容中文逗号
            // "Ann," splits into one part and is rejected. "a,b,c" passes, and only its first two
            // parts are used.
            if (!nameAndPhone.contains(",") || nameAndPhone.split(",").length < 2) {
                ToastUtils.show(mContext, "联系人输入格式必须为：姓名，手机号");
                return;
            }
            mContactName = nameAndPhone.split(",")[0];
            mContactPhone = nameAndPhone.split(",")[1];
            // Only the length is checked, so any 11 characters are accepted as a phone number.
            if (mContactPhone.length() != 11) {
                ToastUtils.show(mContext, "请输入正确的手机号");
                return;
            }
        } else {
            // An empty contact field is allowed and sends null name and phone.
            mContactName = null;
            mContactPhone = null;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(mContext, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(mTvCity.getText())) {
            ToastUtils.show(mContext, "请选择服务地区");
            return;
        }
        // A technician is required only in appoint mode.
        if (mRbtAppoint.isChecked() && TextUtils.isEmpty(mTvTechnician.getText().toString())) {
            ToastUtils.show(mContext, "请选择服务技师");
            return;
        }
        // A removal order cannot continue until removeType has been set by the reason popup, a
        // draft or a fetched order.
        if (type == 2 && removeType == 0) {
            ToastUtils.show(mContext, "请选择拆机类型");
            return;
        }

        if(TextUtils.isEmpty(installMode)){
            ToastUtils.show(mContext, "请选择安装方式");
            return;
        }

        // removeType is sent as the reason code for every type. Install and repair orders normally
        // leave it at 0.
        mOrderInstallBean.setUninstallReson(removeType);

        mOrderInstallBean.setGroupCompany(AppData.GetInstance().getGroupName());
        mOrderInstallBean.setGroupId(String.valueOf(AppData.GetInstance().getGroupId()));
        mOrderInstallBean.setOrderNo(mOrderNo);
        mOrderInstallBean.setProvince(mProvince);
        mOrderInstallBean.setInstallMode(installMode);
        mOrderInstallBean.setProvinceId(mProvinceId);
        mOrderInstallBean.setCity(mCity);
        mOrderInstallBean.setCityId(mCityId);
        mOrderInstallBean.setArea(mArea);
        mOrderInstallBean.setAreaId(mAreaId);
        mOrderInstallBean.setServiceAddress(address);
        mOrderInstallBean.setServiceAddressLat(serviceAddressLat);
        mOrderInstallBean.setServiceAddressLon(serviceAddressLon);
        mOrderInstallBean.setContactPerson(mContactName);
        mOrderInstallBean.setContactTel(mContactPhone);
        mOrderInstallBean.setPublishType(mRbtAppoint.isChecked() ? 0 : 1);    //指定技师为0，系统分配为1
        if (mRbtAppoint.isChecked()) {
            mOrderInstallBean.setTechnicianId(mTechnicianId);
            mOrderInstallBean.setTechnicianName(mTechnicianName);
        }
        // Removal orders always send needToAudit 0. Install and repair orders first log an
        // analytics event for the chosen audit option, then send the radio state.
        if (type == 2)
            mOrderInstallBean.setNeedToAudit(0);
        else {
            if(type == 0) {
                if (mRbtNeedToAudit.isChecked()) {
                    UMengUtils.mobClick(mContext, "install_check_yes");
                }else{
                    UMengUtils.mobClick(mContext, "install_check_no");
                }
            } else if (type==1){
                if (mRbtNeedToAudit.isChecked()) {
                    UMengUtils.mobClick(mContext, "Overhaul_check_yes");
                }else{
                    UMengUtils.mobClick(mContext, "Overhaul_check_no");
                }
            }

            mOrderInstallBean.setNeedToAudit(mRbtNeedToAudit.isChecked() ? 1 : 0);
        }
        if (!TextUtils.isEmpty(remark))
            mOrderInstallBean.setOrderRemark(remark);
        // Posting a sticky event lets the next fragment receive the bean even if it subscribes
        // later. This must happen before the host switches fragments.
        EventBusUtil.sendStickyEvent(new MessageEvent<>(9, mOrderInstallBean));
        nextToFragment();
    }

    /**
     * 跳转到下一个Fragment
     */
    private void nextToFragment() {
        // Asks the host activity of the matching class to show fragment index 2. Any other type
        // does nothing.
        if (type == 0) {
            ((InstallOrder) mActivity).toTargetFragment(2);
        } else if (type == 1) {
            ((RepairOrderAct) mActivity).toTargetFragment(2);
        } else if (type == 2) {
            ((RemoveOrderAct) mActivity).toTargetFragment(2);
        }
    }

    /**
     * Fills the form from the fetched order. It runs in the network success callback and does
     * nothing if mDataBean is null.
     */
    private void setEditData() {
        if (mDataBean != null) {
            mTvCompany.setText(AppData.GetInstance().getGroupName());
            removeType =  mDataBean.getUninstallReson();
            // The region text joins the three names with single spaces, for example a province,
            // city and area give "P C A".
            mTvCity.setText(mDataBean.getProvince()+" "+mDataBean.getCity()+" "+mDataBean.getArea());
            if (isSameAdd) {  //地址同服务地址
                tv_address_select.setText(mDataBean.getServiceAddress());
                serviceAddressLat = mDataBean.getServiceAddressLat();
                serviceAddressLon = mDataBean.getServiceAddressLon();
            } else {
                mEtAddress.setText(mDataBean.getServiceAddress());
            }

            // Both buttons are set explicitly, so a publish type other than 0 or 1 leaves neither
            // checked.
            mRbtAppoint.setChecked(mDataBean.getPublishType() == 0);
            mRbtGrab.setChecked(mDataBean.getPublishType() == 1);

            mProvince = mDataBean.getProvince();
            mProvinceId = mDataBean.getProvinceId();
            mCity = mDataBean.getCity();
            mCityId = mDataBean.getCityId();
            mArea = mDataBean.getArea();
            mAreaId = mDataBean.getAreaId();



            // In grab mode the technician id and name are left untouched and only the hint
            // changes.
            if (mDataBean.getPublishType() == 0) {
                mTvTechnician.setText(mDataBean.getTechnicianName());
                mTechnicianId = mDataBean.getTechnicianId();
                mTechnicianName = mDataBean.getTechnicianName();
            } else { //系统自动分配
                mTvTechnician.setHint("系统自动分配技师");
            }
            // An empty install mode from the server falls back to "1".
            if(!TextUtils.isEmpty(mDataBean.getInstallMode())){
                installMode =  mDataBean.getInstallMode();
            }else{
                installMode =  "1";
            }
            tv_install_mode.setText(StringUtils.getInstallMode(installMode));

            int getneedToAudit = AppData.GetInstance().getneedToAudit();
            // The same forced audit rule as in initData. In the free case this path also
            // re-enables both buttons.
            if(getneedToAudit == 0){
                mRbtUnNeedToAudit.setChecked(true);
                mRbtUnNeedToAudit.setEnabled(false);
                mRbtNeedToAudit.setChecked(false);
                mRbtNeedToAudit.setEnabled(false);
                mRbtNeedToAudit.setVisibility(View.GONE);
                mRbtUnNeedToAudit.setVisibility(View.VISIBLE);
            }else if(getneedToAudit == 1){
                mRbtUnNeedToAudit.setChecked(false);
                mRbtUnNeedToAudit.setEnabled(false);
                mRbtNeedToAudit.setChecked(true);
                mRbtNeedToAudit.setEnabled(false);
                mRbtNeedToAudit.setVisibility(View.VISIBLE);
                mRbtUnNeedToAudit.setVisibility(View.GONE);
            }else {
                if (mDataBean.getNeedToAudit() == 1) {  //需要审核
                    mRbtNeedToAudit.setChecked(true);
                    mRbtUnNeedToAudit.setChecked(false);
                } else {     //不用审核
                    mRbtNeedToAudit.setChecked(false);
                    mRbtUnNeedToAudit.setChecked(true);
                }
                mRbtUnNeedToAudit.setEnabled(true);
                mRbtNeedToAudit.setEnabled(true);
                mRbtNeedToAudit.setVisibility(View.VISIBLE);
                mRbtUnNeedToAudit.setVisibility(View.VISIBLE);
            }

            mProvinceId = mDataBean.getProvinceId();
            mCityId = mDataBean.getCityId();
            mAreaId = mDataBean.getAreaId();


            // Reason codes 1 to 4 get fixed labels. Any other code leaves the reason text as it
            // was.
            switch (mDataBean.getUninstallReson()) {
                case 1:
                    mTvReason.setText("清贷拆机");
                    break;
                case 2:
                    mTvReason.setText("关联错误");
                    break;
                case 3:
                    mTvReason.setText("悔贷拆机");
                    break;
                case 4  :
                    mTvReason.setText("售后更换设备");
                    break;
            }
            // The contact is shown only when both parts exist, joined with an ASCII comma so that
            // setData can parse it again.
            if (!TextUtils.isEmpty(mDataBean.getContactPerson()) && !TextUtils.isEmpty(mDataBean.getContactTel())) {
                String contactInfo = mDataBean.getContactPerson() + "," + mDataBean.getContactTel();
                mEtNameAndPhone.setText(contactInfo);
            }

            mEtRemark.setText(mDataBean.getOrderRemark());
            if (!TextUtils.isEmpty(mDataBean.getOrderRemark()))
                mEtRemark.setSelection(mDataBean.getOrderRemark().length());
        }
    }

    /**
     * 保存数据到本地
     */
    private void setDataToLocal() {
        // Serializes the whole draft to JSON under the key for the current type. Any other type
        // value saves nothing.
        switch (type) {
            case 0:
                AppData.GetInstance().setInstallOrderLocalData(GsonUtil.GsonString(mOrderInfoLocalBean));
                break;
            case 1:
                AppData.GetInstance().setRepairLocalData(GsonUtil.GsonString(mOrderInfoLocalBean));
                break;
            case 2:
                AppData.GetInstance().setDemolishLocalData(GsonUtil.GsonString(mOrderInfoLocalBean));
                break;
        }
    }

    /**
     * Stores the server's audit setting in AppData, where initData and setEditData read it through
     * getneedToAudit.
     */
    private void checkNeedAudit() {
        CDAHttpUtil.checkNeedAudit(mContext, new CDAHttpUtil.SimpleCallBack<NeedAuditBean>() {
            @Override
            public void onSuccess(NeedAuditBean networkBookCarResultBean) {
                if (networkBookCarResultBean!=null) {
                    int data = networkBookCarResultBean.getData();
                    AppData.GetInstance().setNeedToAudit(data);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Fetches frequent contacts for the current group, passing the id as a string. A failure shows
     * a toast.
     */
    private void getHotPerson() {
        int groupId = AppData.GetInstance().getGroupId();
        CDAHttpUtil.getHotPerson(mContext, groupId+"", new CDAHttpUtil.SimpleCallBack<PersonHotBean>() {
            @Override
            public void onSuccess(PersonHotBean bean) {
                // The list is cleared first so picker positions match the latest data. An empty or
                // missing result leaves the list empty and opens no picker.
                mVoicePriceEntity.clear();
                if (bean!=null&&bean.getData()!=null&&!bean.getData().isEmpty()){
                    mVoicePriceEntity.addAll(bean.getData());
                    showDialog();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.show("获取联系人失败");
            }
        });
    }

    /**
     * The picker is built and given its list only the first time. Later calls just show it again.
     */
    private void showDialog() {
        if (VoicePriceDilalog == null) {
            VoicePriceDilalog = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 is the chosen position in mVoicePriceEntity. The picked contact is
                    // written as "name,tel", the same format setData parses.
                    String showName = mVoicePriceEntity.get(options1).getPersonName();
                    String telNo = mVoicePriceEntity.get(options1).getTelNo();
                    mEtNameAndPhone.setText(showName + "," + telNo);
                }
            }).setDividerColor(Color.parseColor("#E1E1E1"))
                    .setTextColorCenter(Color.parseColor("#FF323653"))
                    .setContentTextSize(20)
                    .setTitleSize(16)
                    .setTitleColor(Color.parseColor("#FF323653"))
                    .setCancelColor(Color.parseColor("#B9BBC4"))
                    .setSubmitColor(Color.parseColor("#1E90FF"))
                    .build();
            VoicePriceDilalog.setPicker(mVoicePriceEntity);
        }
        VoicePriceDilalog.show();
    }

}
