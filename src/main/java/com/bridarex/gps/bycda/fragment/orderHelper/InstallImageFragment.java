/*
 * Shows a full-screen pager of order images passed in the fragment arguments, with a row of
 * indicator dots and caption labels that follow the current page. onViewCreated reads the
 * arguments and builds the dots. It picks which captions show from the image count, order type and
 * repair scheme. It then installs a PagerAdapter and a page listener, which share mPoints and
 * imageUrls. Each page loads the full image behind a thumbnail placeholder, and a tap or the back
 * key on a photo pops the fragment off the back stack, while the mask fades in as the view is
 * created.
 */
package com.bridarex.gps.bycda.fragment.orderHelper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Utils;
import com.bridarex.gps.bycda.widget.MaterialProgressBar;
import com.bridarex.gps.bycda.widget.PhotoView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class InstallImageFragment extends BaseNoFragment {
    /**
     * One indicator dot per image, in pager order; the list is filled only when there are two or
     * more images, and the page listener indexes it by position.
     */
    private List<View> mPoints;
    private ArrayList<String> imageUrls;
    private ViewPager viewPager;
    private LinearLayout mLlIndicator;
    private TextView mTvPosition;
    private TextView mTvVin;
    private TextView mTvOther;
    private LinearLayout mRlTitleContainer;
    private View mline1;
    private View mLine2;

    /**
     * Read from the RepairScheme argument; together with orderType it picks the caption layout and
     * the extra highlight in onPageSelected.
     */
    private int mRepairScheme;
    private int orderType;


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitFragment(v);
        }
    };
    private View mask;

    /**
     * Consumes both the down and up events of the back key but exits only on up, so one press pops
     * the fragment once; other keys return false and fall through.
     */
    private View.OnKeyListener pressKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                exitFragment(v);
                return true;
            }
            return false;
        }
    };

    /**
     * The bundle is read in onViewCreated under the keys RepairScheme, orderType and imageUrl.
     */
    public static InstallImageFragment newInstance(Bundle agrs){
       InstallImageFragment fragment = new InstallImageFragment();
        fragment.setArguments(agrs);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // Inflated without a parent, so the layout params on the XML root are not applied.
       View view =  inflater.inflate(R.layout.fragment_intall_image, null);
       return view;
    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mLlIndicator = (LinearLayout) view.findViewById(R.id.ll_indicator_container);
        mTvPosition = (TextView) view.findViewById(R.id.tv_position_install_image);
        mTvVin = (TextView) view.findViewById(R.id.tv_vin_install_image);
        mTvOther = (TextView) view.findViewById(R.id.tv_other);
        mRlTitleContainer = (LinearLayout) view.findViewById(R.id.rl_title_container);
        mline1 = view.findViewById(R.id.line_install_image);
        mLine2 = view.findViewById(R.id.line_other);
        mask = view.findViewById(R.id.mask);
        // Runs before the argument check, so the mask fades in even when there are no arguments
        // and the pager is left without an adapter.
        runEnterAnimation();
        Bundle arguments = getArguments();
        if (arguments == null){
            return;
        }
        mRepairScheme = arguments.getInt("RepairScheme", 0);
        orderType = arguments.getInt("orderType");
        imageUrls = arguments.getStringArrayList("imageUrl");
        // A missing list becomes empty, giving the adapter zero pages instead of a null
        // dereference.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Cleared when the view is recreated, because the old dots belonged to the previous
        // indicator layout.
        if (mPoints == null) {
            mPoints = new ArrayList<>();
        } else {
            mPoints.clear();
        }

        // Dots and the VIN and other captions appear only for two or more images; a single image
        // gets no dots, and with one page the selection never changes, so onPageSelected never
        // indexes the empty list.
        if (imageUrls.size() > 1) {
            for (int i = 0; i < imageUrls.size(); i++) {
                View point = new View(this.mContext);
                if (i == 0) {
                    point.setBackgroundResource(R.drawable.shape_indicator_blue);
                } else {
                    point.setBackgroundResource(R.drawable.shape_indicator_white);
                }

                // The same size serves as width, height and gap: if dip2px returns 16, each dot is
                // 16 by 16 px and every dot after the first sits 16 px right of the one before.
                int dot = AppUtils.dip2px(this.mContext, 8.0F);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dot, dot);
                if (i > 0) {
                    layoutParams.leftMargin = dot;
                }
                point.setLayoutParams(layoutParams);
                mPoints.add(point);
                mLlIndicator.addView(point);
            }

            // Example traces: orderType 1 with 3 images shows both captions and both lines, and
            // with 2 images only the VIN caption and first line. orderType 2 with scheme 1
            // relabels the VIN caption and hides the other one whatever the count. orderType 3
            // hides both and relabels the position caption.
            if (orderType == 2 && mRepairScheme == 1) {
                mTvVin.setText("其他");
                mTvVin.setVisibility(View.VISIBLE);
                mline1.setVisibility(View.VISIBLE);
                mTvOther.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
            } else {
                if (orderType == 3){
                    mTvVin.setVisibility(View.GONE);
                    mTvOther.setVisibility(View.GONE);
                    mline1.setVisibility(View.GONE);
                    mLine2.setVisibility(View.GONE);
                    mTvPosition.setText("设备合照");
                } else {
                    // The outer guard already ensures more than one image, so this branch covers
                    // exactly 2 images.
                    if (imageUrls.size() > 1 && imageUrls.size() <3) {
                        mTvVin.setVisibility(View.VISIBLE);
                        mline1.setVisibility(View.VISIBLE);
                        mTvOther.setVisibility(View.GONE);
                        mLine2.setVisibility(View.GONE);
                    } else if (imageUrls.size() > 2) {
                        mTvVin.setVisibility(View.VISIBLE);
                        mTvOther.setVisibility(View.VISIBLE);
                        mline1.setVisibility(View.VISIBLE);
                        mLine2.setVisibility(View.VISIBLE);
                    }
                }

            }


        } else {
            mTvVin.setVisibility(View.GONE);
            mTvOther.setVisibility(View.GONE);
            mline1.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);

            if (orderType == 3){
                mTvPosition.setText("设备合照");
            }
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page inflates a fresh layout holding a detail photo, a thumbnail photo and
                // a spinner; that layout is added to the container and returned as the page key,
                // which isViewFromObject matches by identity.
                View view = LayoutInflater.from(InstallImageFragment.this.mActivity).inflate(R.layout.layout_view_detail, null, false);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.image_detail);
                PhotoView thumbnailView = (PhotoView) view.findViewById(R.id.image_thumbnail);
                MaterialProgressBar progressBar = (MaterialProgressBar) view.findViewById(R.id.progress);
                String imageUrl = imageUrls.get(position);
                String thumbnailImageUrl = Utils.getThumbnailImageUrl(InstallImageFragment.this.mActivity, imageUrl, 0, 0);
                // If the full image is cached, it is shown at once and the spinner and thumbnail
                // are hidden. Otherwise the thumbnail view is made visible only if its image is
                // cached, both images are requested, and the spinner stays until the full image
                // completes.
                if (Utils.isImageCacheAvailable(imageUrl)) {
                    progressBar.setVisibility(View.GONE);
                    thumbnailView.setVisibility(View.GONE);
                    Utils.displayImageWithCache(imageUrl, photoView, null);
                } else {
                    if (Utils.isImageCacheAvailable(thumbnailImageUrl)) {
                        thumbnailView.setVisibility(View.VISIBLE);
                    }
                    Utils.displayImageWithCache(thumbnailImageUrl, thumbnailView,null);
                    Utils.displayImageWithCache(imageUrl, photoView, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                            thumbnailView.setVisibility(View.GONE);
                            // Hides the thumbnail, then animates the full photo from the
                            // thumbnail's info so it grows out of the placeholder.
                            photoView.animateFrom(thumbnailView.getInfo());
                        }
                    });
                }

                // Lets the photo take focus in touch mode so it can receive the back key through
                // pressKeyListener.
                photoView.setFocusableInTouchMode(true);
                photoView.setOnKeyListener(pressKeyListener);
                photoView.setOnClickListener(onClickListener);
                // The position tag is read back in exitFragment.
                photoView.setTag(Integer.valueOf(position));
                photoView.enable();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot and caption to the idle look, then highlights the current one:
                // position 0 lights the position caption, 1 the VIN caption, and 2 or more the
                // other caption. With orderType 2 and scheme 1 at position 2, the VIN caption is
                // lit too, since that layout hides the other caption. mPoints.get needs one dot
                // per page, which holds because a page change needs two or more images.
                for (View point : mPoints) {
                    point.setBackgroundResource(R.drawable.shape_indicator_white);
                }
                mPoints.get(position).setBackgroundResource(R.drawable.shape_indicator_blue);
                mTvPosition.setTextColor(mContext.getResources().getColor(R.color.white));
                mTvOther.setTextColor(mContext.getResources().getColor(R.color.white));
                mTvVin.setTextColor(mContext.getResources().getColor(R.color.white));
                if (position == 0) {
                    mTvPosition.setTextColor(mContext.getResources().getColor(R.color.blue_03a9f4));
                } else {
                    if (position == 1) {
                        mTvVin.setTextColor(mContext.getResources().getColor(R.color.blue_03a9f4));
                    } else {
                        mTvOther.setTextColor(mContext.getResources().getColor(R.color.blue_03a9f4));
                        if (orderType == 2 && mRepairScheme == 1) {
                            mTvVin.setTextColor(mContext.getResources().getColor(R.color.blue_03a9f4));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setCurrentItem(0);

    }

    /**
     * Reached from the photo's click and back-key handlers; it expects the photo to carry its
     * position tag and to sit in a FrameLayout parent with at least two children, as the page
     * layout provides.
     */
    private void exitFragment(View v) {
        ((Integer) v.getTag()).intValue();
        if (((FrameLayout) v.getParent()).getChildAt(1).getVisibility() == View.VISIBLE) {
            popFragment();
        } else {
            popFragment();
        }
    }

    private void popFragment() {
        // Skips the pop while the fragment is not resumed, such as after its state has been saved,
        // when popping the back stack is not allowed.
        if (!isResumed()) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }

    private void runEnterAnimation() {
        // Fades the mask from transparent to opaque over 300 ms, speeding up toward the end.
        AlphaAnimation  alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        mask.startAnimation(alpha);
    }

    /**
     * Reverse of the enter fade; when the mask reaches transparent, both it and the given layout
     * are set GONE so they stop drawing and stop taking touches.
     */
    public void runExitAnimation(final View imageLayout) {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
            }
        });
        mask.startAnimation(alpha);
    }

}
