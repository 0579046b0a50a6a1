/*
 * Shows a grid of photo slots whose beans hold relative image paths, capped at max rows. Filled
 * slots load from the OSS base plus the stored path and show a delete button. Empty slots show a
 * bundled asset image, and tapping one reports its index to SelectPhotoListener so the host can
 * pick a photo. Deleting edits the shared list and then calls notifyDataSetChanged, which rebinds
 * every row's click listeners with the new positions.
 */
package com.bridarex.gps.bycda.adapter.selfhelporder;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.selfhelporder.UploadDeviceImgBean;
import com.bridarex.gps.bycda.myinterface.SelectPhotoListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.widget.PhotoView;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SelfHelpPictureAdapter extends BaseAdapter {

    private Activity mActivity;
    /**
     * Held by reference, not copied: setList_url refills this same list, so the caller's list and
     * the adapter's data stay one object.
     */
    private List<UploadDeviceImgBean> mList_url;
    /**
     * Rows with an index below this are fixed slots whose photo is only cleared on delete. Rows at
     * or after it are removed from the list.
     */
    private int otherPosition = 0;
    private int parentPosition;//父item的位置
    private boolean isShowDesc = true;
    /**
     * Caps getCount and is the full size at which a delete appends a new empty slot.
     */
    private int max = 6;
    private SelectPhotoListener selectPhotoListener;
    private FragmentManager mFragmentManager;
    private AppData mAppData;

    public  SelfHelpPictureAdapter(Activity mActivity, List<UploadDeviceImgBean> mList_url, FragmentManager mFragmentManager) {
        this.mActivity = mActivity;
        this.mList_url = mList_url;
        this.mFragmentManager = mFragmentManager;
        mAppData = new AppData(mActivity);
    }

    public void setSelectPhotoListener(SelectPhotoListener selectPhotoListener) {
        this.selectPhotoListener = selectPhotoListener;
    }

    /**
     * Clears and refills the held list in place. It does not call notifyDataSetChanged, so the
     * grid shows the new data only after the caller notifies.
     */
    public void setList_url(List<UploadDeviceImgBean> mList_url) {
        if (!this.mList_url.isEmpty()) {
            this.mList_url.clear();
        }
        this.mList_url.addAll(mList_url);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setDesc(boolean isShowDesc) {
        this.isShowDesc = isShowDesc;
    }

    public void setOtherPosition(int otherPosition) {
        this.otherPosition = otherPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }


    public List<UploadDeviceImgBean> getList() {
        return mList_url;
    }

    @Override
    public int getCount() {

        // Example: with 8 beans and max 6, 6 rows show; the extra beans stay in the list unseen.
        return mList_url.size() > max ? max : mList_url.size();
    }

    @Override
    public Object getItem(int i) {
        return mList_url.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mList_url == null ? 0 : i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // A recycled row carries its ViewHolder as its tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            view = View.inflate(mActivity, R.layout.item_device_img_layout, null);
            holder = new ViewHolder();
            holder.ibDel = (ImageButton) view.findViewById(R.id.ib_delete_install_item);
            holder.pv = (PhotoView) view.findViewById(R.id.install_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // The stored value is a path relative to getAliyunOssBase, which is prepended before
        // loading or browsing.
        final String fullUrl = mList_url.get(position).getUrlImg();

        if (fullUrl != null && !fullUrl.equals("")) {
            Logger.e("图片显示===" + mAppData.getAliyunOssBase());
            ImageLoaderUtil.getImageLoader(mActivity).displayImage(mAppData.getAliyunOssBase() + fullUrl, holder.pv, ImageLoaderUtil.getDisplayNormalImageOptions(), ImageLoaderUtil.loadingListener);
            holder.ibDel.setVisibility(View.VISIBLE);

        } else {
            // An empty slot shows the asset image and hides delete, so only slots with a photo can
            // be deleted.
            ImageLoaderUtil.getImageLoader(mActivity).displayImage("assets://self_help_default_icon.png", holder.pv, ImageLoaderUtil.getDisplayNormalImageOptions(), ImageLoaderUtil.loadingListener);
            holder.ibDel.setVisibility(View.GONE);
        }


        // Listeners capture the bound position but read the list at click time. This holds because
        // every list change ends in notifyDataSetChanged, which rebinds them.
        holder.pv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pullUrl = mList_url.get(position).getUrlImg();
                if (!TextUtils.isEmpty(pullUrl)) {
                    ImageBrowseUtil.imageBrowseSingleUrl2(mAppData.getAliyunOssBase() + pullUrl, mFragmentManager);
                } else {
                    if (selectPhotoListener != null) {
                        selectPhotoListener.onSelectPhoto(position);
                    }
                }
            }
        });
        holder.ibDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Size is read before any bean is appended, so the full-list checks below use the
                // length before the delete.
                int size = mList_url.size();

                // A fixed slot keeps its bean and its index; only its photo is cleared.
                if (position < otherPosition) {
                    mList_url.get(position).setUrlImg("");

                } else if (position == otherPosition) {//如果点击的是指定item
                    // When the slot at otherPosition is also the last bean, it is emptied rather
                    // than removed, so the slot remains.
                    if (size - 1 == position) {
                        mList_url.get(position).setUrlImg("");
                    } else {
                        // Example: max 6, six beans with the last filled, deleting index 3. An
                        // empty bean is appended (size 7), index 3 is removed, and 6 remain with
                        // an empty last slot. If the last slot was already empty, the removal
                        // alone leaves it at the end.
                        if (size == max && !TextUtils.isEmpty(mList_url.get(max - 1).getUrlImg())) {
                            UploadDeviceImgBean uploadDeviceImgBean = new UploadDeviceImgBean();
                            uploadDeviceImgBean.setPosition(parentPosition);
                            uploadDeviceImgBean.setDesc("上传其他合照");
                            uploadDeviceImgBean.setUrlImg("");
                            uploadDeviceImgBean.setDesc(isShowDesc);
                            uploadDeviceImgBean.setClick(true);
                            mList_url.add(uploadDeviceImgBean);
                        }
                        mList_url.remove(position);
                    }

                } else {
                    // Same refill-then-remove step as above, for slots after otherPosition.
                    if (size == max && !TextUtils.isEmpty(mList_url.get(max - 1).getUrlImg())) {
                        UploadDeviceImgBean uploadDeviceImgBean = new UploadDeviceImgBean();
                        uploadDeviceImgBean.setPosition(parentPosition);
                        uploadDeviceImgBean.setDesc("上传其他合照");
                        uploadDeviceImgBean.setUrlImg("");
                        uploadDeviceImgBean.setDesc(isShowDesc);
                        uploadDeviceImgBean.setClick(true);
                        mList_url.add(uploadDeviceImgBean);
                    }
                    mList_url.remove(position);
                }
                // Redraws the grid and rebinds listeners so the captured positions match the
                // shifted list.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Caches the row's image and delete button views.
     */
    static class ViewHolder {
        PhotoView pv;
        ImageButton ibDel;
    }
}
