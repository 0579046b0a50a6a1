/*
 * Binds one installation row per device in self-service ordering. Each row has a type, alias and
 * serial header, an installation photo with a delete button, a demo image chosen by device type,
 * and an editable install location written back into the item. Below that is a nested grid of
 * other photos. setActivity and setFragmentManager should be called before rows bind, because both
 * values are passed into each row's grid adapter. A photo pick in a nested grid is forwarded to
 * the SelectPhotoDescListener as the row position plus the photo position. Clicks on the demo
 * image and on the install-photo area go through the adapter's child clicks.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.selfhelporder.SelfHelpPictureDescAdapter;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.bean.selfhelporder.UploadDeviceImgBean;
import com.bridarex.gps.bycda.myinterface.SelectPhotoDescListener;
import com.bridarex.gps.bycda.myinterface.SelectPhotoListener;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自主下单设备安装信息（安装图片、安装位置、其他合照）列表
 */

public class SelfHelpStep3Adapter extends BaseQuickAdapter<DeviceCheckingBean.DataBean, BaseViewHolder> {

    /**
     * This upper limit of 6 is passed to every nested photo grid; getMaxPicture exposes it to
     * callers.
     */
    private int maxPicture = 6;

    public int getMaxPicture() {
        return maxPicture;
    }


    /**
     * The activity must be set before the first bind; convert hands it to each new grid adapter.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private Activity mActivity;
    private FragmentManager fragmentManager;
    private SelectPhotoDescListener selectPhotoListener;

    /**
     * Starts with no data; rows are supplied later through the base adapter.
     */
    public SelfHelpStep3Adapter(){
        super(R.layout.item_self_help_step3);
    }

    /**
     * The listener is optional; while it is null, photo picks from the nested grids are dropped.
     */
    public void setSelectPhotoListener(SelectPhotoDescListener selectPhotoListener) {
        this.selectPhotoListener = selectPhotoListener;
    }

    /**
     * 绑定设备安装信息
     *
     * @param helper 当前position的View
     * @param item 设备数据实体类
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DeviceCheckingBean.DataBean item) {
        //设备类型（0有线，1无线，2有线和无线都有，3其他）
        int deviceType = item.getDeviceType();
        String deviceTypeOfWithoutOnline = "";
        if(deviceType == 0){
            deviceTypeOfWithoutOnline = "有线";
        }else if(deviceType == 1){
            deviceTypeOfWithoutOnline = "无线";
        }else if(deviceType == 3){
            deviceTypeOfWithoutOnline = "其他设备";
        }

        // The alias is appended unchecked. Example: type 1 with alias "A" gives "无线 (A) ：", and
        // type 2 gives " (A) ：" with an empty type label.
        helper.setText(R.id.tv_devicetype_install,deviceTypeOfWithoutOnline+" ("+item.getAlias()+") ："); //设备类型
        helper.setText(R.id.tv_sn_install,item.getDeviceSn()); //设备编号
        ImageView iv_demo = helper.getView(R.id.iv_install_1); //安装演示
        ImageView iv_suc = helper.getView(R.id.iv_install_2); //安装图片

        helper.addOnClickListener(R.id.iv_install_1)
                .addOnClickListener(R.id.iv_install_2_layout);

        // A new listener replaces the old one on every bind. The position is read at click time,
        // so it matches the row's current place in the list.
        helper.getView(R.id.ib_delete_vin_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = helper.getLayoutPosition();     //当前的索引
                item.setInstallImg("");
                // Rebinding the row runs the empty-image branch below, which hides the photo and
                // the delete button.
                notifyItemChanged(layoutPosition);
                helper.setGone(R.id.ib_delete_vin_item,false);
            }
        });

        //判断是否已上传安装图片
        if(TextUtils.isEmpty(item.getInstallImg())){
            iv_suc.setVisibility(View.GONE);
            helper.setGone(R.id.ib_delete_vin_item,false);
        }else {
            iv_suc.setVisibility(View.VISIBLE);
            helper.setGone(R.id.ib_delete_vin_item,true);
            //占位背景
            iv_suc.setImageResource(R.color.translucent_bg);
            ImageLoaderUtil.getImageLoader(mContext).displayImage(item.getInstallImg(),iv_suc);
        }


        //显示安装演示图
        //设备类型（0有线，1无线，2有线和无线都有，3其他）
        if(deviceType == 0){
            ImageLoaderUtil.getImageLoader(mContext)
                    .displayImage("http://install-images.example/wifi/confirmImg_100.png",iv_demo,ImageLoaderUtil.getDisplayNormalImageOptions());
        }else {
            ImageLoaderUtil.getImageLoader(mContext)
                    .displayImage("http://install-images.example/wifi/confirmImg_101.png",iv_demo,ImageLoaderUtil.getDisplayNormalImageOptions());
        }



        //安装位置
        EditText editText = helper.getView(R.id.et_serial_install);
        // The watcher added at the last bind of this recycled EditText is kept in its tag. It must
        // be removed first, or the setText below and later typing would be written into the
        // previous item.
        Object tag = editText.getTag();
        if (tag instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) tag);
        }
        // The text is set before the new watcher is attached, so loading the stored value does not
        // trigger a write.
        editText.setText(item.getInstallLocation());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke is copied into the item, so the item always holds the current
                // text without a separate save step.
                item.setInstallLocation(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(watcher);
        // Storing the watcher in the tag lets the next bind find it and remove it.
        editText.setTag(watcher);


        //其他合照
        List<UploadDeviceImgBean> otherList = item.getOtherList();
        // A null list is replaced by a local list that is not set back on the item here.
        if(otherList == null){
            otherList = new ArrayList<>();
        }
        // An empty list gets a single clickable placeholder with an empty URL and upload prompt
        // text, so the grid shows an upload cell. If the item's list was non-null but empty, this
        // placeholder goes into the item's own list.
        if(otherList.isEmpty()){
            UploadDeviceImgBean uploadDeviceImgBean = new UploadDeviceImgBean();
            uploadDeviceImgBean.setPosition(helper.getLayoutPosition());
            uploadDeviceImgBean.setUrlImg("");
            uploadDeviceImgBean.setDesc("上传其他合照");
            uploadDeviceImgBean.setDesc(true);
            uploadDeviceImgBean.setClick(true);
            otherList.add(uploadDeviceImgBean);
        }


        MyGridView my_grid = helper.getView(R.id.my_grid);
        // A new grid adapter is built on each bind. It is given the parent row position, other
        // position 0 and the photo limit.
        SelfHelpPictureDescAdapter sortImgGridAdapter = new SelfHelpPictureDescAdapter(mActivity,otherList,fragmentManager);
        sortImgGridAdapter.setDesc(true);
        sortImgGridAdapter.setParentPosition(helper.getLayoutPosition());
        sortImgGridAdapter.setOtherPosition(0);
        sortImgGridAdapter.setMax(maxPicture);
        my_grid.setAdapter(sortImgGridAdapter);

        sortImgGridAdapter.setSelectPhotoListener(new SelectPhotoListener() {
            @Override
            public void onSelectPhoto(int position) {
                if (selectPhotoListener != null) {
                    // The row position is read when the photo is picked, not when the row was
                    // bound.
                    selectPhotoListener.onSelectPhoto(helper.getLayoutPosition(), position);
                }
            }
        });

    }
}
