/*
 * Feeds a GridView of installation pictures, with one cell per picture plus a trailing upload
 * cell, up to six cells in all. getCount and isShowAddItem both work from the list size, so the
 * cell at index size is the upload button. getView first labels each cell by position, then builds
 * an image URI from the Picture and hands it to the shared Universal Image Loader with the options
 * from initIvLoder. setList swaps in a new list and redraws.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.InstallSecond;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MyGvAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so the no-argument constructor still has a non-null list.
     */
    private List<InstallSecond.Picture> list = new ArrayList<>();
    private Context mContext;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;


    /**
     * One instance serves every cell and re-enables the cell's view once its image has loaded.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // 当加载完成后，设置当前控件可用
            view.setEnabled(true);
        }

    };

    /**
     * Leaves mContext, mImageLoader and mOptions unset, because only the two-argument constructor
     * runs initIvLoder.
     */
    public MyGvAdapter() {
    }

    public MyGvAdapter(Context context, List<InstallSecond.Picture> list) {
        this.mContext = context;
        this.list = list;
        initIvLoder();
    }

    public void setList(List<InstallSecond.Picture> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows only the upload cell, exactly six pictures show no upload cell, and
        // otherwise there is one extra cell. For example, four pictures give five cells, and the
        // fifth, at position 4, is the upload cell.
        if (list == null) {
            return 1;

        } else if (list.size() == 6) {
            return 6;
        }
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position p returns photo p, and the upload cell returns null.
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_installsecond_gv, null);
            vh = new ViewHolder();
            vh.iv = (ImageView) view.findViewById(R.id.iv_install_second_gv);
            vh.tv = (TextView) view.findViewById(R.id.tv_install_second_gv);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Positions 0 and 1 get the two required labels, marked with an asterisk, and positions 2
        // to 5 get numbered labels. The upload cell's label is overwritten further down.
        switch (position) {
            case 0:
                vh.tv.setText("*设备号+车牌号");
                break;
            case 1:
                vh.tv.setText("*具体安装位置");
                break;
            case 2:
                vh.tv.setText("图片3");
                break;
            case 3:
                vh.tv.setText("图片4");
                break;
            case 4:
                vh.tv.setText("图片5");
                break;
            case 5:
                vh.tv.setText("图片6");
                break;
            default:

                break;
        }

        // The url stays empty only for a position past the last picture, which is the upload cell.
        String url = "";

        // When isAdd is set, imgUrl is treated as a path under FileUtils.SDPATH and wrapped in the
        // file scheme. Otherwise it is passed to the loader unchanged.
        if (list.size() != 0 && position <= list.size() - 1) {
            //从本地加载图片
            if (list.get(position).isAdd) {
                url = ImageDownloader.Scheme.FILE.wrap(FileUtils.SDPATH + list.get(position).imgUrl);
            } else {
                //从网络加载图片
                url = list.get(position).imgUrl;
            }
        }


        //加载本地资源图片
        if (isShowAddItem(position)) {
            // Draws the upload image from assets and replaces the positional label with the upload
            // caption. With three pictures, for instance, cell 3 shows the caption instead of its
            // numbered label.
            mImageLoader.displayImage(ImageDownloader.Scheme.ASSETS.wrap("btn_upload_photos.png"), vh.iv, mOptions, loadingListener);
            vh.tv.setText("上传图片");
        } else {
            mImageLoader.displayImage(url, vh.iv, mOptions, loadingListener);
        }

        return view;
    }

    /**
     * 是否显示添加Item
     */
    private boolean isShowAddItem(int position) {
        // A null list counts as size 0, so position 0 is then the upload cell. With six pictures
        // this never matches, because getCount stops at position 5.
        int size = (list == null) ? 0 : list.size();
        return position == size;
    }

    private void initIvLoder() {
        // Each two-argument construction calls init on the process-wide loader singleton with a
        // default configuration. The options built below apply only to this adapter's displayImage
        // calls.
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

    /**
     * Kept on the cell view through setTag, so a recycled view skips the findViewById lookups.
     */
    class ViewHolder {
        ImageView iv;
        TextView tv;
    }

}
