/*
 * Shows the devices of one order for review and submits a pass or reject decision for it. initData
 * takes the order number from the intent extras and loads the device list into a RecyclerView. A
 * footer on that list holds the pass and no-pass buttons. Each row can open its installation
 * photos in a full-window fragment or jump to tracking its device. A successful decision posts
 * event 23 on the event bus and closes the screen.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.DeviceActivity;
import com.bridarex.gps.bycda.adapter.orderHelper.ReviewAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.OrderCheckBean;
import com.bridarex.gps.bycda.fragment.orderHelper.InstallImageFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.DialogUtils;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReviewOrderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;
    @Bind(R.id.rv_review)
    RecyclerView rvReview;
    private ReviewAdapter mReviewAdapter;
    /**
     * Set from the orderNo extra in initData and sent with every request. It stays null when the
     * intent carries no extras.
     */
    private String mOrderNo;

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_order;
    }

    @Override
    public void initView() {
        rvReview.setLayoutManager(new LinearLayoutManager(mGloabContext));
        // Starts with an empty list, which getDeviceList replaces when the server answers.
        mReviewAdapter = new ReviewAdapter(new ArrayList<OrderCheckBean.DataBean>());
        mReviewAdapter.bindToRecyclerView(rvReview);
        // The footer is inflated against the RecyclerView but not attached to it, so its layout
        // parameters apply. Its two buttons report to this activity's onClick.
        View foot = getLayoutInflater().inflate(R.layout.item_review_foot, rvReview, false);
        rvReview.setAdapter(mReviewAdapter);
        mReviewAdapter.addFooterView(foot);
        foot.findViewById(R.id.btn_no_pass).setOnClickListener(this);
        foot.findViewById(R.id.btn_pass).setOnClickListener(this);

        mReviewAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Photos are fetched only when the row has a device serial number. Otherwise a
                    // toast asks for one and no request is made.
                    case R.id.btn_install_image:
                        //安装图片

                        if (!TextUtils.isEmpty(mReviewAdapter.getData().get(position).getDeviceSn())) {
                            getInstallImage(mReviewAdapter.getItem(position).getDeviceSn(),mReviewAdapter.getItem(position).getRepairScheme());
                        } else {
                            ToastUtils.show(mActivity, "设备号不能为空");
                        }
                        break;
                    case R.id.btn_location:
                        //定位
                        Bundle bundle = new Bundle();
                        // DeviceActivity receives the device id as a string and target set to
                        // tracking.
                        bundle.putString("DeviceId", String.valueOf(mReviewAdapter.getData().get(position).getDeviceId()));
                        bundle.putString("target", "tracking");
                        AppUtils.jump2Next(ReviewOrderActivity.this, DeviceActivity.class, bundle, false);
                        break;
                }
            }
        });

    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderNo = bundle.getString("orderNo");
        }
        getDeviceList();
    }


    /**
     * The server returns image paths as one comma-separated string, and each path is prefixed with
     * the OSS base address. For example a.jpg,b.jpg becomes two URLs, base plus a.jpg and base
     * plus b.jpg, while a single path with no comma becomes one URL. An empty result opens
     * nothing. For repair scheme 1 the bundle also carries RepairScheme 1 and orderType 2.
     */
    private void getInstallImage(String deviceSn , final int repairScheme) {
        CDAHttpUtil.getInstallImage(mGloabContext, mOrderNo, deviceSn, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ArrayList<String> strings = new ArrayList<>();
                    if (result.contains(",")) {
                        List<String> imageLists = Arrays.asList(result.split(","));
                        for (String str : imageLists) {
                            strings.add(AppData.GetInstance().getAliyunOssBase() + str);
                        }
                    } else {
                        strings.add(AppData.GetInstance().getAliyunOssBase() + result);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageUrl", strings);
                    if (repairScheme == 1) {
                        bundle.putInt("RepairScheme",repairScheme);
                        bundle.putInt("orderType", 2);
                    }
                    // The viewer replaces the whole window content and goes on the back stack, so
                    // Back returns to the review list.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(android.R.id.content, InstallImageFragment.newInstance(bundle), "ViewPagerFragment")
                            .addToBackStack(null)
                            .commit();
                }
            }
        });


    }

    @OnClick(R.id.bt_back_helper_home)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.bt_back_helper_home) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Pass submits status 1 with no reason. No-pass opens an input dialog first. An empty
        // reason shows a toast and sends nothing; otherwise status 0 is sent with the entered
        // text.
        switch (v.getId()) {
            case R.id.btn_pass:
                //审核通过
                UMengUtils.mobClick(mGloabContext, "audit_pass");
                orderAuditing(1, null);
                break;
            case R.id.btn_no_pass:
                //审核不通过
                UMengUtils.mobClick(mGloabContext, "audit_noPass");
                DialogUtils dialogUtils = new DialogUtils();
                dialogUtils.showDialog(mGloabContext, new DialogUtils.onDialogObjectListener() {
                    @Override
                    public void commit(Object data) {
                        String str = (String) data;
                        if (TextUtils.isEmpty(str)) {
                            ToastUtils.show(mGloabContext, "请输入审核不通过原因");
                        } else {
                            orderAuditing(0, str);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    private void getDeviceList() {
        CDAHttpUtil.getOrderDeviceStatus(this, mOrderNo, new CDAHttpUtil.SucceedCallBack<List<OrderCheckBean.DataBean>>() {
            @Override
            public void onSuccess(List<OrderCheckBean.DataBean> result) {
                // The list is replaced even when the result is null or empty, and in that case the
                // toast tells the user there is no data.
                mReviewAdapter.setNewData(result);
                mReviewAdapter.notifyDataSetChanged();
                if (result == null || result.isEmpty()) {
                    ToastUtils.show(mGloabContext, "数据为空");
                }
            }
        });
    }

    /**
     * Only the success path is handled here. It confirms with a toast, posts event 23 and finishes
     * the activity.
     */
    private void orderAuditing(int status, String rejection) {
        CDAHttpUtil.orderAuditing(this, mOrderNo, status, rejection, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.show(mGloabContext, "审核提交成功");
                EventBusUtil.sendEvent(new MessageEvent<>(23));
                finish();
            }
        });
    }

    @Override
    public void setListener() {

    }
}
