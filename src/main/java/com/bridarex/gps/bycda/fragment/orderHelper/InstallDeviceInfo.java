/*
 * Shows and edits the list of devices for an install, repair or removal order, then sends it to
 * the server. The TYPE argument picks the host activity that the fragment casts to, both for the
 * step indicator and for moving to the next step. When an existing order is loaded in the shared
 * InstallOrderInfo.mDataBean, the rows come from it; otherwise two default rows are used. Row
 * buttons change counts, add or delete rows, and open bottom popups whose choices write to the row
 * saved in mPosition. Pressing next merges the rows into the OrderInstallBean received as a sticky
 * event, then either edits the existing order or submits a new one.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.orderHelper.InstallOrder;
import com.bridarex.gps.bycda.activity.orderHelper.RemoveOrderAct;
import com.bridarex.gps.bycda.activity.orderHelper.RepairOrderAct;
import com.bridarex.gps.bycda.adapter.orderHelper.InstallDeviceInfoAdapter;
import com.bridarex.gps.bycda.base.BaseFragment;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.InstallDeviceInfoBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInstallBean;
import com.bridarex.gps.bycda.myinterface.OnProvideSelectInface;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情设备信息界面
 */

public class InstallDeviceInfo extends BaseFragment {

    @Bind(R.id.root)
    LinearLayout mRoot;
    @Bind(R.id.tv_count_deviceinfo)
    TextView mTvCount;
    @Bind(R.id.rv_deviceinfo)
    RecyclerView mRvDeviceinfo;
    /**
     * Read from the TYPE argument in initView. Any value other than 0, 1 or 2 leaves both the step
     * indicator and the next-step navigation untouched.
     */
    private int type = 0;//0是安装，1 维修，2，拆卸
    private InstallDeviceInfoAdapter mInstallDeviceInfoAdapter;
    private List<InstallDeviceInfoBean> list = new ArrayList<>();
    private PopupWindow mProvideWin;//设备提供窗口
    private PopupWindow mPhotoWin;//设备类型窗口
    private MyPopWin mMyWin;
    private String provide;
    private String deviceType;
    private OrderInstallBean mOrderInstallBean;
    /**
     * Index of the row whose brand or type popup was opened last; the popup callbacks write their
     * choice to this row.
     */
    private int mPosition;

    /**
     * Stores the order type under TYPE, where initView reads it back. A fragment built without
     * arguments keeps type 0.
     */
    public static InstallDeviceInfo getInstance(int type) {
        InstallDeviceInfo installDeviceInfo = new InstallDeviceInfo();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        installDeviceInfo.setArguments(bundle);
        return installDeviceInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_install_deviceinfo;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE");
        }
        // The host activity must be the class that matches type, or the cast inside throws
        // ClassCastException.
        setStepView();
        // setListener builds both popups through mMyWin, so it must run after this line.
        mMyWin = new MyPopWin(mActivity);
    }

    @Override
    protected void initData() {
        // A non-null shared mDataBean means an existing order is being edited. Each GPS entry
        // becomes one row with count 1 that keeps its provider and type.
        if (InstallOrderInfo.mDataBean != null) {
            for (OrderDetailBean.DataBean.GpsBean bean : InstallOrderInfo.mDataBean.getGps()) {
                InstallDeviceInfoBean infoBean = new InstallDeviceInfoBean();
                infoBean.setCount(1);
                infoBean.setDeviceProvide(bean.getDeviceProvider());
                infoBean.setDeviceType(bean.getDeviceType());
                list.add(infoBean);
            }

        } else {
            // With no loaded order, the list starts with one wired row (type 0) and one wireless
            // row (type 1).
            InstallDeviceInfoBean bean1 = new InstallDeviceInfoBean();
            bean1.setDeviceType(0);
            bean1.setDeviceProvide("示例设备");
            bean1.setCount(1);
            list.add(bean1);
            InstallDeviceInfoBean bean2 = new InstallDeviceInfoBean();
            bean2.setDeviceType(1);
            bean2.setDeviceProvide("示例设备");
            bean2.setCount(1);
            list.add(bean2);
        }

        // Needs mTvCount to be bound already. With the two default rows the text shows a total of
        // 2.
        updateDeviceCount();
        mInstallDeviceInfoAdapter = new InstallDeviceInfoAdapter(R.layout.item_order_device_view, list);

        mInstallDeviceInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                InstallDeviceInfoBean orderDeviceInfoBean = (InstallDeviceInfoBean) mInstallDeviceInfoAdapter.getData().get(position);
                int count = orderDeviceInfoBean.getCount();
                switch (view.getId()) {
                    case R.id.ib_order_device_item://第一条添加记录，其余删除记录
                        // Position 0 appends a new default wired row with count 1 at the end of
                        // the list. Any other position deletes its own row, so the first row can
                        // never be deleted.
                        if (position == 0) {
                            InstallDeviceInfoBean bean = new InstallDeviceInfoBean();
                            bean.setDeviceType(0);
                            bean.setDeviceProvide("示例设备");
                            bean.setCount(1);
                            mInstallDeviceInfoAdapter.getData().add(bean);
                        } else
                            mInstallDeviceInfoAdapter.getData().remove(position);
                        updateDeviceCount();
                        break;
                    case R.id.tv_add_order_device://数量加
                        // Pre-increment, so the bean receives the new value: a count of 2 becomes
                        // 3.
                        orderDeviceInfoBean.setCount(++count);
                        mInstallDeviceInfoAdapter.setData(position, orderDeviceInfoBean);
                        updateDeviceCount();
                        break;
                    case R.id.tv_subtract_order_device://数量减
                        // Counts never drop below 1. At 1 the click leaves the count unchanged but
                        // still refreshes the total.
                        if (count > 1)
                            orderDeviceInfoBean.setCount(--count);
                        updateDeviceCount();
                        mInstallDeviceInfoAdapter.setData(position, orderDeviceInfoBean);
                        break;
                    case R.id.tv_company_order_device://品牌
                        // Remembers the row so the provider callback built in setListener knows
                        // which row to update.
                        mPosition = position;
                        mMyWin.showWindowBottom(mActivity, mProvideWin, mRoot);
                        break;
                    case R.id.tv_type_order_device://分类
                        mPosition = position;
                        mMyWin.showWindowBottom(mActivity, mPhotoWin, mRoot);
                        break;
                }
                // Runs after every child click, including the ones that only open a popup.
                mInstallDeviceInfoAdapter.notifyDataSetChanged();
            }
        });
        mRvDeviceinfo.setLayoutManager(new LinearLayoutManager(mContext));
        mRvDeviceinfo.setAdapter(mInstallDeviceInfoAdapter);
    }

    @Override
    public void setListener() {
        // For provider choices, the selectWifiless callback stores the third-party provider and
        // selectWifiLine stores the default provider. selectOther does nothing.
        mProvideWin = mMyWin.getDeviceProvideWindow(mActivity, new OnProvideSelectInface() {
            @Override
            public void selectWifiless() {
                provide = "第三方设备";
                updateProvide(provide);
            }

            @Override
            public void selectWifiLine() {
                provide = "示例设备";
                updateProvide(provide);
            }

            @Override
            public void selectOther() {

            }
        });
        // Type choices map to type codes 1 (wireless), 0 (wired) and 3 (other); submit groups rows
        // by exactly these codes.
        mPhotoWin = mMyWin.getDeviceTypeWindow(mActivity, new OnProvideSelectInface() {
            @Override
            public void selectWifiless() {
                deviceType = "无线设备";
                updateDeviceType(1);
            }

            @Override
            public void selectWifiLine() {
                deviceType = "有线设备";
                updateDeviceType(0);
            }

            @Override
            public void selectOther() {
                deviceType = "其他设备";
                updateDeviceType(3);
            }
        });
    }

    /**
     * 更新设备类型
     */
    private void updateDeviceType(int deviceType) {
        int size = list.size();
        // Guards against an index outside the list, for example when the row was removed after its
        // popup opened. The refresh still runs either way.
        if (mPosition >= 0 && mPosition < size)
            list.get(mPosition).setDeviceType(deviceType);
        mInstallDeviceInfoAdapter.notifyDataSetChanged();

    }

    /**
     * 更新设备提供
     */
    private void updateProvide(String provide) {
        int size = list.size();
        if (mPosition >= 0 && mPosition < size)
            list.get(mPosition).setDeviceProvide(provide);
        mInstallDeviceInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 更新设备总数
     */
    private void updateDeviceCount() {
        int total = 0;
        int size = list.size();
        // Sums the counts of all rows, so rows with counts 2 and 1 show a total of 3.
        for (int i = 0; i < size; i++) {
            InstallDeviceInfoBean orderDeviceInfoBean = list.get(i);
            total += orderDeviceInfoBean.getCount();
        }
        mTvCount.setText("共安装" + total + "台设备");
    }

    /**
     * 类型0是安装，1 维修，2，拆卸
     */
    private void setStepView() {
        if (type == 0) {
            ((InstallOrder) mActivity).setStepView(3);
        } else if (type == 1) {
            ((RepairOrderAct) mActivity).setStepView(3);
        } else if (type == 2) {
            ((RemoveOrderAct) mActivity).setStepView(3);
        }
    }

    /**
     * 下一页
     */
    private void nextToFragment() {
        // Clears the shared loaded order before leaving. A later instance of this fragment then
        // starts from the default rows instead of the old GPS list.
        InstallOrderInfo.mDataBean = null;
        if (type == 0) {
            ((InstallOrder) mActivity).toTargetFragment(4);//下一页
        } else if (type == 1) {
            ((RepairOrderAct) mActivity).toTargetFragment(4);//下一页
        } else if (type == 2) {
            ((RemoveOrderAct) mActivity).toTargetFragment(4);//下一页
        }
    }

    /**
     * 提交订单
     */
    private void submit() {
        // The order bean arrives only through the sticky event with code 9; without it nothing is
        // sent.
        if (mOrderInstallBean == null) {
            ToastUtils.show(mContext, "数据错误");
            return;
        }

        String wireLineProvide = "";
        int lineCount = 0;
        String wireLessProvide = "";
        int lessCount = 0;
        String otherProvide = "";
        int otherCount = 0;


        // Each type builds a "provider/count" list joined by commas, with the trailing comma cut
        // off. For wired rows "A"×2 and "B"×1 this gives "A/2,B/1" with a count of 3. Rows of any
        // other type are skipped. A type with no rows is sent with an empty provider and count 0.
        mOrderInstallBean.setWirelineDeviceProvider(wireLineProvide);
        mOrderInstallBean.setWirelineDeviceCount(lineCount);
        mOrderInstallBean.setWirelessDeviceProvider(wireLessProvide);
        mOrderInstallBean.setWirelessDeviceCount(lessCount);
        mOrderInstallBean.setOtherDeviceProvider(otherProvide);
        mOrderInstallBean.setOtherDeviceCount(otherCount);
        // Each row rewrites its type's fields with the running totals, so after the loop they hold
        // the values for all rows. The resets above matter because the same bean persists between
        // presses of next.
        for (InstallDeviceInfoBean bean : mInstallDeviceInfoAdapter.getData()) {
            switch (bean.getDeviceType()) {
                case 0://有线

                    lineCount += bean.getCount();
                    wireLineProvide += bean.getDeviceProvide() + "/" + bean.getCount() + ",";
                    mOrderInstallBean.setWirelineDeviceProvider(wireLineProvide.substring(0, wireLineProvide.length() - 1));
                    mOrderInstallBean.setWirelineDeviceCount(lineCount);

                    break;
                case 1://无线
                    lessCount += bean.getCount();
                    wireLessProvide += bean.getDeviceProvide() + "/" + bean.getCount() + ",";
                    mOrderInstallBean.setWirelessDeviceProvider(wireLessProvide.substring(0, wireLessProvide.length() - 1));
                    mOrderInstallBean.setWirelessDeviceCount(lessCount);
                    break;
                case 3://其他设备
                    otherCount += bean.getCount();
                    otherProvide += bean.getDeviceProvide() + "/" + bean.getCount() + ",";

                    mOrderInstallBean.setOtherDeviceProvider(otherProvide.substring(0, otherProvide.length() - 1));
                    mOrderInstallBean.setOtherDeviceCount(otherCount);
                    break;
            }
        }
        // Service type is set to 1 for every order type this fragment handles.
        mOrderInstallBean.setServiceType(1);


        // A loaded order (shared mDataBean set) is edited; otherwise a new order is submitted.
        // Only a success callback is passed, and it moves on to the next step.
        if (InstallOrderInfo.mDataBean != null) {
            CDAHttpUtil.installEdit(mContext, mOrderInstallBean, new CDAHttpUtil.SucceedCallBack() {
                @Override
                public void onSuccess(Object result) {
                    nextToFragment();
                }
            });
        } else {
            CDAHttpUtil.submitOrder(mContext, mOrderInstallBean, new CDAHttpUtil.SucceedCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Clears the locally saved install order data once the new order has been
                    // accepted.
                    AppData.GetInstance().setInstallOrderLocalData(null);
                    nextToFragment();
                }
            });
        }
    }

    @Override
    protected void receiveStickyEvent(MessageEvent messageEvent) {
        super.receiveStickyEvent(messageEvent);
        // Events without data are ignored. Code 9 carries the OrderInstallBean that submit fills
        // in.
        if (messageEvent.getData() == null)
            return;
        if (messageEvent.getCode() == 9) {
            mOrderInstallBean = (OrderInstallBean) messageEvent.getData();
        }

    }

    @OnClick(R.id.bt_next_carinfo)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_next_carinfo://下一步
                // When AppUtils.isFastClick reports a fast click, the press is refused with a
                // toast and nothing is submitted.
                if (AppUtils.isFastClick()) {
                    ToastUtils.show(mContext, "操作太过频繁");
                    return;
                }
                submit();
                break;
        }
    }
}
