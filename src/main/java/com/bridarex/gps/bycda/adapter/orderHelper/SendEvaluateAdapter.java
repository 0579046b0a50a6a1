/*
 * Backs an image grid for an evaluation form: each stored path is shown as a thumbnail loaded from
 * the AppData OSS base plus that path, followed by one camera tile while fewer than six paths are
 * held. getCount and isShowUploadItem agree that the slot at index list size is the camera tile.
 * Tapping a thumbnail passes the full URL to ImageBrowseUtil, tapping the camera tile calls
 * AppUtils.showAlertDialog, and the delete button removes the path from the shared list in place
 * and redraws.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.widget.PhotoView;

import java.util.List;

public class SendEvaluateAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<String> mList_url;// 图片路径
    private FragmentManager mFragmentManager;

    public SendEvaluateAdapter(Activity activity, List<String> list, FragmentManager fragmentManager) {
        mActivity = activity;
        mList_url = list;
        mFragmentManager = fragmentManager;
    }

    /**
     * Returns the same list the delete buttons shrink, so a caller reading it after edits sees the
     * current paths.
     */
    public List<String> getList() {
        return mList_url;
    }

    @Override
    public int getCount() {
        if (mList_url == null)
            return 1;
        // One extra slot is added for the camera tile and dropped at exactly six paths. Example: 3
        // paths give 4 slots with the camera at index 3, while 6 paths give 6 thumbnail slots.
        return mList_url.size() == 6 ? 6 : mList_url.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The camera slot has no path, so it yields null.
        return mList_url != null && i >= 0 && i < mList_url.size() ? mList_url.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return mList_url == null ? 0 : i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_feedback_img_layout, null);
            holder = new ViewHolder();
            holder.pv = (PhotoView) convertView.findViewById(R.id.pv_company_item);
            holder.ibDel = (ImageButton) convertView.findViewById(R.id.ib_delete_company_item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are recycled, so both branches set the image and the delete button visibility on
        // every bind.
        if (isShowUploadItem(position)) {
            // 最后一个显示相机图标
            ImageLoaderUtil.getImageLoader(mActivity).displayImage("assets://xiangji_icon.png", holder.pv,
                    ImageLoaderUtil.getDisplayImageOptions(), ImageLoaderUtil.loadingListener);
            holder.ibDel.setVisibility(View.GONE);
        }else{
            String item = mList_url.get(position);
            // Entries are relative paths; the base is prepended both here and when browsing.
            String url = AppData.GetInstance().getAliyunOssBase() + item;
            ImageLoaderUtil.getImageLoader(mActivity).displayImage(url, holder.pv,
                    ImageLoaderUtil.getDisplayImageOptions(), ImageLoaderUtil.loadingListener);
            holder.ibDel.setVisibility(View.VISIBLE);
        }
        final ViewHolder finalHolder = holder;
        holder.pv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowUploadItem(position)) {
                    AppUtils.showAlertDialog(mActivity);
                } else {
                    if (!TextUtils.isEmpty(mList_url.get(position))){
                        ImageBrowseUtil.imageBrowseUrl2(finalHolder.pv, AppData.GetInstance().getAliyunOssBase() + mList_url.get(position), mFragmentManager);
                    }
                }
            }
        });
        holder.ibDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by the bound position shifts later paths down, and notifyDataSetChanged
                // rebinds every row so each listener gets its new index and the camera tile
                // returns below six.
                mList_url.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * 判断添加按钮是否显示
     *
     * @param position
     * @return true 显示
     */
    private boolean isShowUploadItem(int position) {
        // 获取总图片数
        int photoNums = mList_url == null ? 0 : mList_url.size();
        // A null list counts as size 0, so position 0 is the camera tile, matching getCount
        // returning 1.
        return position == photoNums;
    }

    static class ViewHolder {
        PhotoView pv;
        ImageButton ibDel;

    }
}
