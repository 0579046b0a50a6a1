/*
 * Shows a list of images full screen in a ViewPager and opens it at a chosen index. onViewCreated
 * reads the arguments once into fields, and the adapter and page listener then read those fields.
 * Each page's name goes through getImageUrl, which subclasses override to point at other places,
 * and then to the image loader. A tap on any image pops the back stack, and the indicator is
 * refreshed on every page change.
 */
package com.bridarex.gps.bycda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.widget.ImageInfo;
import com.bridarex.gps.bycda.widget.PhotoView;

import java.util.ArrayList;

/**
 * 看大图：全屏左右翻看 "imageUrls" 中的图片，从第 "preImagePosition" 张开始，
 * 有 "clickImageInfo" 时从被点的小图位置放大进入；可缩放，单击图片返回。
 * 图片名相对服务器图片地址（AppData.getImageBaseUrl()），ImageBrowse2Fragment、SDcardImageFragment 换成其他地址。
 */
public class ImageBrowseFragment extends BaseNoFragment {

    /**
     * Read from the arguments in onViewCreated; it must be non-null there, because getCount and
     * showIndicator call size() on it directly.
     */
    private ArrayList<String> mImageUrls;
    private ImageInfo mClickImageInfo;
    /**
     * Used both as the first page and as the only page that may play the zoom-in animation.
     */
    private int mPosition;
    private TextView mTvIndicator;

    public static ImageBrowseFragment newInstance(Bundle args) {
        ImageBrowseFragment fragment = new ImageBrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_browse, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // getArguments() must be non-null here; the newInstance methods set it.
        mImageUrls = args.getStringArrayList("imageUrls");
        mClickImageInfo = args.getParcelable("clickImageInfo");
        mPosition = args.getInt("preImagePosition", 0);
        mTvIndicator = (TextView) view.findViewById(R.id.tv_image_browse_indicator);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_image_browse);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets its own PhotoView; enable() turns on the zooming the header
                // describes.
                PhotoView photoView = new PhotoView(mContext);
                photoView.enable();
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popFragment();
                    }
                });
                // getImageUrl is looked up on the actual fragment class, so each subclass's
                // address rule applies here.
                ImageLoaderUtil.getImageLoader(mContext).displayImage(getImageUrl(mImageUrls.get(position)), photoView);
                // 只有第一次显示被点的那张时播放放大动画
                if (position == mPosition && mClickImageInfo != null) {
                    photoView.animateFrom(mClickImageInfo);
                    // Cleared because the pager destroys and recreates pages as they leave and
                    // re-enter range; without this, swiping back to the first page would replay
                    // the zoom.
                    mClickImageInfo = null;
                }
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are added to the container in instantiateItem and removed here, so only
                // pages the pager keeps in range stay attached.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Opening at index 0 selects the page that is already current, so onPageSelected does not
        // fire; the direct call below makes sure the indicator is always drawn.
        viewPager.setCurrentItem(mPosition);
        // Shows the indicator for the opening page, since the page-change listener has not fired
        // yet.
        showIndicator(mPosition);
    }

    /**
     * 图片的完整地址
     */
    protected String getImageUrl(String url) {
        // For "a.jpg" the result is the image base from AppData + "/" + "a.jpg".
        return AppData.GetInstance(mContext).getImageBaseUrl() + "/" + url;
    }

    /**
     * 显示“当前张/总张数”，只有一张时不显示
     */
    private void showIndicator(int position) {
        mTvIndicator.setVisibility(mImageUrls.size() > 1 ? View.VISIBLE : View.GONE);
        // For position 0 of 3 images this sets "1/3"; the text is still set when only one image
        // exists, but the view is hidden.
        mTvIndicator.setText((position + 1) + "/" + mImageUrls.size());
    }

    private void popFragment() {
        FragmentManager manager = getFragmentManager();
        // Back-stack changes after the fragment stops resuming (for example after state is saved)
        // throw in the support library, so taps at that point are ignored.
        if (isResumed() && manager != null) {
            manager.popBackStack();
        }
    }
}
