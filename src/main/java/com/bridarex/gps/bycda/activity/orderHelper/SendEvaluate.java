/*
 * Lets the user rate an order with two star scores, optional text, an anonymous flag and photos,
 * then submits them in one request. Photos come back through onActivityResult and are uploaded by
 * AliyunOSSClient. Each returned URL is appended to mList_url, the list the grid adapter was
 * given, so notifyDataSetChanged shows it. commit reads that list and the views at click time and
 * sends the technician id and order number that initData took from the starting intent. On success
 * it opens EvaluateSuccessActivity with those two values and closes itself.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import aliyunoss.AliyunOSSClient;
import aliyunoss.AliyunProgressCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.orderHelper.SendEvaluateAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.MainLooper;
import com.bridarex.gps.bycda.utils.PhotoUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价工单
 *
 */
public class SendEvaluate extends BaseActivity {

    @Bind(R.id.picture_list)
    MyGridView picture_list;
    @Bind(R.id.ll_statusbar_install_order)
    LinearLayout mLlStatusBar;
    @Bind(R.id.rb_composite_evaluate)
    ScaleRatingBar mSrbService;
    @Bind(R.id.rb_efficiency_evaluate)
    ScaleRatingBar mSrbEfficiency;
    @Bind(R.id.et_evaluate)
    EditText mEtEvaluate;
    @Bind(R.id.cb_contract_orderdetail)
    CheckBox mCbAnonymous;
    @Bind(R.id.tv_composite_evaluate)
    TextView tv_composite_evaluate;
    @Bind(R.id.tv_efficiency_evaluate)
    TextView tv_efficiency_evaluate;

    /**
     * Uploaded photo URLs, in the order their uploads succeeded. Each change must be followed by
     * notifyDataSetChanged on mCompanyAdapter so the grid matches.
     */
    private List<String> mList_url = new ArrayList<>();
    private SendEvaluateAdapter mCompanyAdapter;
    private MyProgressDialog mDialog;

    private String mTechnicianId;//师傅id
    private String mOrderNo;//工单号
    @Override
    protected LinearLayout getStatusBarContent() {
        // Hands the bound status bar layout to BaseActivity.
        return mLlStatusBar;
    }

    @Override
    public void initView() {
        // The adapter is handed mList_url, the same list upLoadPicture later appends to.
        mCompanyAdapter = new SendEvaluateAdapter(mActivity, mList_url, getSupportFragmentManager());
        picture_list.setAdapter(mCompanyAdapter);
        initProgressDialog();
    }

    private void initProgressDialog() {
        // One non-cancelable dialog is reused for every upload. upLoadPicture shows it and either
        // upload callback dismisses it, so Back cannot close it mid-upload.
        mDialog = MyProgressDialog.creatDialog(this);
        mDialog.setMessage("数据加载中...");
        mDialog.setCancelable(false);
    }

    @Override
    public void initData() {
        // Without extras both ids stay null and are still passed to commitEvaluate and to the
        // success screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTechnicianId = extras.getString("technicianId");
            mOrderNo = extras.getString("orderNo");
        }
    }

    @Override
    public void setListener() {
        mSrbService.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                mSrbService.setRating(rating);
                // The label shows only the whole-star part: a rating of 3.5 displays 3, the same
                // truncation commit applies when sending.
                tv_composite_evaluate.setText(String.valueOf((int) rating));
            }
        });
        mSrbEfficiency.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                mSrbEfficiency.setRating(rating);
                tv_efficiency_evaluate.setText(String.valueOf((int) rating));
            }
        });
    }

    @OnClick({R.id.bt_back_helper_home, R.id.bt_commit_evaluate})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_commit_evaluate:
                commit();
                break;
            case R.id.bt_back_helper_home:
                finish();
                break;
        }
    }

    /**
     * Gathers the form at click time. Nothing is validated, so a zero rating or an empty photo
     * list is sent as it is.
     */
    private void commit() {
        //综合
        float mSrbService1 = mSrbService.getRating();
        //效率
        float mSrbEfficiency1 = mSrbEfficiency.getRating();

        // //默认用户没有评论
        String mEtEvaluate1 = mEtEvaluate.getText().toString().trim();
        // Blank or whitespace-only text is replaced by a fixed placeholder, so the request never
        // carries an empty comment.
        if (TextUtils.isEmpty(mEtEvaluate1)) {
            mEtEvaluate1 = "此用户没有评论";
        }
        // The anonymous flag is sent as 1 when the box is checked and 0 otherwise.
        int mCbAnonymous1 = 0;
        if (mCbAnonymous.isChecked()) {
            mCbAnonymous1 = 1;
        } else {
            mCbAnonymous1 = 0;
        }
        // Joins the URLs with commas and no trailing separator: [a, b, c] becomes "a,b,c", a
        // single URL has no comma, and an empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mList_url.size(); i++) {
            sb.append(mList_url.get(i));
            if (i != mList_url.size() - 1) {
                sb.append(",");
            }
        }
        // Ratings are cast to int, dropping any fraction, so 4.5 is sent as 4. Only a success
        // callback is supplied, so nothing here closes the screen on failure and the input stays.
        CDAHttpUtil.commitEvaluate(this, mTechnicianId, (int) mSrbService1, (int) mSrbEfficiency1, mEtEvaluate1, mCbAnonymous1, sb.toString(), mOrderNo, new CDAHttpUtil.SucceedCallBack() {
            @Override
            public void onSuccess(Object o) {
                Bundle bundle = new Bundle();
                bundle.putString("technicianId",mTechnicianId);
                bundle.putString("orderNo",mOrderNo);
                AppUtils.jump2Next(SendEvaluate.this,EvaluateSuccessActivity.class,bundle,false);
                // Removing this screen after starting the success screen means Back from there
                // does not return to the filled form.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; any other result code is ignored.
        if (resultCode == RESULT_OK && resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Both request codes take the same path: PhotoUtil resolves a file name and
                // FileUtils.SDPATH + name + ".jpg" is uploaded. An empty name skips the upload.
                case 1001:
                    String fileName = PhotoUtil.getFileName(mActivity, 1001, data);
                    if (!TextUtils.isEmpty(fileName)) {
                        upLoadPicture(FileUtils.SDPATH + fileName + ".jpg");
                    }
                    break;
                case 1002:
                    String cameraFileName = PhotoUtil.getFileName(mActivity, 1002, data);
                    if (!TextUtils.isEmpty(cameraFileName)) {
                        upLoadPicture(FileUtils.SDPATH + cameraFileName + ".jpg");
                    }
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void upLoadPicture(String filePath) {
        // Each call uploads one file and adds at most one URL, and only on success. The dialog
        // stays up until a callback dismisses it.
        if (mDialog != null) {
            mDialog.show();
        }
        //阿里云服务器

        AliyunOSSClient.getInstance().uploadImg(filePath, new AliyunProgressCallback() {
            @Override
            public void onSuccess(final String result) {
                // The list append and the adapter notify run in one runnable posted to MainLooper,
                // so the adapter's list and its refresh always change together on the same thread.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        mList_url.add(result);
                        mCompanyAdapter.notifyDataSetChanged();
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String serviceException) {
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The client's failure text is shown as given and no URL is added, so the
                        // user can pick the photo again.
                        ToastUtils.show(mGloabContext, serviceException);
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                });
            }

            // Progress is ignored, so the dialog shows no percentage.
            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_evaluate;
    }


}
