/*
 * Feeds a GridView of up to three photo file names stored under FileUtils.SDPATH, plus a trailing
 * upload cell while fewer than three exist. Each getView call inflates a new row and shows either
 * the photo, through the shared Universal Image Loader, or the upload asset at index size. Tapping
 * a photo packs the name list, the tapped view's info, its position and one view info per photo
 * into a Bundle for the PhotoViewClickListener. The delete button passes the position to the
 * DeletePhotoListener, and setList swaps in a new list and redraws.
 */
package com.bridarex.gps.bycda.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.myinterface.DeletePhotoListener;
import com.bridarex.gps.bycda.myinterface.PhotoViewClickListener;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.widget.ImageInfo;
import com.bridarex.gps.bycda.widget.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class TakePhotoAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds names relative to FileUtils.SDPATH, and the same list object is what goes into the tap
     * Bundle.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private PhotoViewClickListener mPvClickListener;
    /**
     * A single field reused across all rows and rebuilt on each photo tap.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
    private Activity mActivity;
    private DeletePhotoListener mDeletePhotoListener;
    /**
     * Re-enables a photo view once its image has loaded. Views are disabled before loading, and a
     * disabled view ignores clicks, so the viewer cannot open before the image is shown.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // 当加载完成后，设置当前控件可用
            view.setEnabled(true);
        }

    };


    /**
     * The context inflates rows and configures the loader, and both listeners are called from row
     * taps.
     */
    public TakePhotoAdapter(Activity activity, Context context, ArrayList<String> list, PhotoViewClickListener listener, DeletePhotoListener deletePhotoListener) {
        this.mActivity = activity;
        this.mContext = context;
        this.mList = list;
        this.mPvClickListener = listener;
        this.mDeletePhotoListener = deletePhotoListener;

        initIvLoder();
    }

    public void setList(ArrayList<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows only the upload cell, exactly three photos hide it, and otherwise
        // there is one extra cell. For example, two photos give three cells, and position 2 is the
        // upload cell.
        if (mList == null) {
            return 1;
        } else if (mList.size() == 3) {
            return 3;
        }
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position p returns entry p, and the upload cell returns null.
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Ignores the recycled view and inflates a new row each time, so listeners and enabled
        // state never carry over from another position.
        View rowView = View.inflate(mContext, R.layout.view_takephoto_item, null);
        final PhotoView pv = (PhotoView) rowView.findViewById(R.id.pv_takephoto_item);
        ImageButton ibDelete = (ImageButton) rowView.findViewById(R.id.ib_takephoto_item);
        pv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pv.setEnabled(false);


        String url = "";

        // The url stays empty for the upload cell, which is the only position at or past the list
        // size.
        if (mList != null && mList.size() != 0 && position <= mList.size() - 1) {

            url = FileUtils.SDPATH + mList.get(position);

        }

        //加载本地资源图片

        if (isShowAddItem(position)) {
            // The upload cell gets the asset image and a hidden delete button, and no click
            // listeners are attached here.
            mImageLoader.displayImage(ImageDownloader.Scheme.ASSETS.wrap("btn_upload_photos.png"), pv, mOptions, loadingListener);
            ibDelete.setVisibility(View.GONE);
        } else {

            // Joins the stored name with SDPATH and wraps it in the file scheme.
            mImageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(url), pv, mOptions, loadingListener);
            pv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The receiver reads the keys imageUrls, clickImageInfo, preImagePosition and
                    // imageInfos.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("imageUrls", mList);
                    bundle.putParcelable("clickImageInfo", pv.getInfo());
                    bundle.putInt("preImagePosition", position);
                    // This list is shared by all rows and cleared on each tap, so it holds exactly
                    // mList.size() entries. Each entry is the info of the photo view at that index.
                    imgImageInfos.clear();
                    // getChildAt counts the grid's visible children, which line up with list
                    // indexes while all cells are on screen. A missing child falls back to the
                    // tapped view's info, so for example a null child 2 still yields an entry 2.
                    for (int i = 0; i < mList.size(); i++) {
                        View child = parent.getChildAt(i);
                        PhotoView childPv = child == null ? null : (PhotoView) child.findViewById(R.id.pv_takephoto_item);
                        imgImageInfos.add(childPv != null ? childPv.getInfo() : pv.getInfo());
                    }
                    // 获取当前位置的子View
                    View nowView = parent.getChildAt(position);

                    bundle.putParcelableArrayList("imageInfos", imgImageInfos);

                    mPvClickListener.onPhotoViewClick(bundle);

                }
            });
            // Reports the position captured at bind time. The adapter itself leaves mList
            // unchanged here, since the list only changes through setList.
            ibDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除图片
                    mDeletePhotoListener.onDeletePhoto(position);
                }
            });
        }

        return rowView;
    }

    /**
     * 是否显示添加Item
     */
    private boolean isShowAddItem(int position) {
        // A null list counts as size 0, so position 0 is then the upload cell. With three photos
        // this never matches, because getCount stops at position 2.
        int size = (mList == null) ? 0 : mList.size();
        return position == size;
    }

    private void initIvLoder() {
        // Each construction calls init on the process-wide loader singleton with a default
        // configuration. The options below apply only to this adapter's displayImage calls.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        mOptions = new DisplayImageOptions.Builder()
                // 设置图片正在加载时显示的图片
                .showImageOnLoading(R.mipmap.placeholder)
                // 开启内存缓存
                .cacheInMemory(true)
                // 开启sdcard缓存
                .cacheOnDisk(true)
                // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                // 设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置圆角矩形显示
                .displayer(new RoundedBitmapDisplayer(15)).build();
    }
}
