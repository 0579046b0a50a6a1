/*
 * Shows a list of image URLs as PhotoViews and opens an image browser when one is tapped. setData
 * appends URLs to the adapter's own list. getView loads each URL through ImageLoaderUtil, or shows
 * the placeholder when the URL is empty. A tap passes the whole list, the tapped position and the
 * FragmentManager given at construction to ImageBrowseUtil.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.utils.ImageBrowseUtil;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.widget.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class EvaluatePicAdapter extends BaseAdapter {
    private FragmentManager mFragmentManager;
    /**
     * The adapter owns this list and always holds an ArrayList here, which is what makes the
     * ArrayList cast in the click handler succeed.
     */
    private List<String> imgList = new ArrayList<>();
    private Context mContext;

    public EvaluatePicAdapter(Context mContext, FragmentManager mFragmentManager) {
        this.mContext = mContext;
        this.mFragmentManager = mFragmentManager;
    }

    /**
     * Appends instead of replacing, so calling it twice with the same two URLs gives four rows. It
     * does not notify the view, and data must be non-null.
     */
    public void setData(List<String> data) {

        if (!data.isEmpty()) {
            imgList.addAll(data);
        }
    }

    @Override
    public int getCount() {

        return imgList.size();
    }

    @Override
    public Object getItem(int i) {

        return imgList.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A recycled convertView already carries its ViewHolder in its tag, so only a fresh
        // inflate has to look up the PhotoView.
        if (null == convertView) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluatepic_view, null);

            mHolder.photoView = (PhotoView) convertView.findViewById(R.id.pv_evaluatepic_item);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final String imgurl = imgList.get(position);

        if (!TextUtils.isEmpty(imgurl)) {
            ImageLoaderUtil.getImageLoader(mContext).displayImage(imgurl, mHolder.photoView);
        } else {
            mHolder.photoView.setImageResource(R.mipmap.placeholder);
        }
        // The listener is set again on every bind because a recycled view would otherwise keep the
        // previous row's URL and position. Tapping a row whose URL is empty does nothing.
        mHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(imgurl)) {
                    ImageBrowseUtil.imageBrowseMoreUrl2(mHolder.photoView, (ArrayList<String>) imgList,
                            position, mFragmentManager);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public PhotoView photoView;
    }
}
