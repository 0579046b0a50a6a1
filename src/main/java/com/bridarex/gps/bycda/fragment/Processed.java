/*
 * Shows a paged list of processed photo-check records fetched from the server, with each row
 * listing its details and a grid of thumbnails. Pull-to-refresh clears the list and reloads page
 * 1. Load-more appends the next page, but only when the previous load grew the list. The paging
 * state is shared by the refresh listener and the HTTP callback: mList, the static mCurrentPage
 * and mCount, and GET_DATE_TYPE. Tapping a loaded thumbnail opens ImageBrowseFragment with every
 * thumbnail's URL and view info.
 */
package com.bridarex.gps.bycda.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.Photo;
import com.bridarex.gps.bycda.bean.PhotographBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.RefreshUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.Utils;
import com.bridarex.gps.bycda.view.PullToRefreshLayout;
import com.bridarex.gps.bycda.widget.ImageInfo;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.bridarex.gps.bycda.widget.MyListView;
import com.bridarex.gps.bycda.widget.PhotoView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已处理页面
 */

public class Processed extends Fragment {
    private MyListView mLv;
    private View mRootView;
    private PullToRefreshLayout mRv;
    private MyAdapter mAdapter;
    private int mLastVisibleIndex;
    /**
     * List size recorded just before a load-more request, used to tell whether the last page added
     * rows; static, so all instances share it.
     */
    private static int mCount;
    /**
     * Static like mCount, so every instance shares one page counter; init() resets it to 1.
     */
    private static int mCurrentPage = 1;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private RelativeLayout mRlNoData;
    /**
     * Reused on every thumbnail click; cleared and refilled before being handed to the browse
     * fragment.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    private Gson mGson = new Gson();
    private List<PhotographBean.DataBean.ListBean> mList = new ArrayList<>();
    private boolean isFirstLoad = true;
    /**
     * 1 means refresh and 2 means load more; it is passed to RefreshUtil.finishLoad and decides
     * whether a failed request rolls paging back.
     */
    private int GET_DATE_TYPE; //特征值 判断刷新或者加载更多


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The image loader is set up before any row can be bound, and autoRefresh runs only after
        // initView has created mRv and attached MyListener.
        super.onCreate(savedInstanceState);
        initIvLoder();
        initView();
        mRv.autoRefresh();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view built once in onCreate, so no layout work happens here.
        return mRootView;
    }

    private void initView() {
        mRootView = View.inflate(getContext(), R.layout.fragment_noprocessed, null);
        mLv = mRootView.findViewById(R.id.lv_noprocessed);
        mRv = mRootView.findViewById(R.id.refresh_view);
        mRlNoData = mRootView.findViewById(R.id.rl_noprocess);
        mRv.setOnRefreshListener(new MyListener());
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Clearing the list and notifying the adapter first makes the emptied list show while
            // page 1 is requested.
            GET_DATE_TYPE = 1;
            init();
            mAdapter.notifyDataSetChanged();
            getData(pullToRefreshLayout, 1);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            mLastVisibleIndex = mLv.getLastVisiblePosition();
            if (mLastVisibleIndex == (mList.size() - 1) && mCount < mList.size()) {
                GET_DATE_TYPE = 2;
                mCurrentPage++;
                mCount = mList.size();
                getData(pullToRefreshLayout, mCurrentPage);
            } else {
                // Waits 1000 ms before the toast and loadmoreFinish(0), so the load-more indicator
                // stays briefly before it is closed.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.show(getContext(), "没有更多数据");
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    private void getData(final PullToRefreshLayout pullToRefreshLayout, int page) {
        // Only the page varies; the other request arguments are fixed values.
        CDAHttpUtil.taskCheckList(getContext(), 2, page, 10, 2, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                PhotographBean photographBean = mGson.fromJson(response, PhotographBean.class);
                // Appends rather than replaces, so a refresh depends on init() having cleared
                // mList beforehand.
                mList.addAll(photographBean.getData().getList());
                // The empty-state layout shows only when the list is still empty after the page
                // has been added.
                mRlNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();

                RefreshUtil.finishLoad(pullToRefreshLayout, GET_DATE_TYPE);
            }

            @Override
            public void onFailure() {
                // A failed load-more undoes its paging step. Example: if page 2 fails,
                // mCurrentPage returns to 1 and mCount to 0, so the next load-more passes the
                // check and asks for page 2 again.
                if (GET_DATE_TYPE == 2) {
                    mCurrentPage--;
                    mCount = 0;
                }
                RefreshUtil.finishLoad(pullToRefreshLayout, GET_DATE_TYPE);
            }
        });
    }

    private void initIvLoder() {
        // Initialises the shared ImageLoader singleton with default configuration. The options
        // give a placeholder while loading, memory and disk caching, EXIF-aware rotation, RGB_565
        // bitmaps and corners rounded by 15.
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder)

                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(15))
                .build();
    }

    private void init() {
        mCurrentPage = 1;
        mCount = 0;
        mList.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mRv != null) {
            Photo photo = (Photo) getActivity();
            if (photo != null && photo.getIsNeedToRefresh()) {
                photo.setIsNeedToRefresh(false);
                mRv.autoRefresh();
            }
        }
    }

    /**
     * Binds one row's image file names to square thumbnails inside the row's grid.
     */
    private class PicAdapter extends BaseAdapter {

        private List<String> picList;

        PicAdapter(List<String> list) {
            picList = list;
        }


        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public Object getItem(int position) {
            return picList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call builds a fresh PhotoView. Its side is 100 dp,
            // for example 200 px at density 2.0.
            PhotoView pv = new PhotoView(getContext());
            pv.setLayoutParams(new AbsListView.LayoutParams((int) (100 * getResources().getDisplayMetrics().density)
                    , (int) (100 * getResources().getDisplayMetrics().density)));
            pv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 图片加载完成前不可点击
            pv.setEnabled(false);
            // The full image URL is the app's image base URL, a slash and the file name; Utils
            // turns it into the thumbnail URL that is loaded.
            String thumbUrl = Utils.getThumbnailImageUrl(getActivity(), AppData.GetInstance(getContext()).getImageBaseUrl() + "/" + picList.get(position), 0, 0);
            mImageLoader.displayImage(thumbUrl, pv, mOptions, loadingListener);
            return pv;
        }
    }

    /**
     * Enables a thumbnail only once its bitmap has loaded, so thumbnails that are still loading or
     * failed stay disabled and the row click handler ignores them.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };

    private class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Each method returns 0 when mList is null; otherwise it uses the list size or
            // position.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? 0 : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mList == null ? 0 : position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Views are inflated once and their child lookups cached in a ViewHolder tag; recycled
            // rows reuse both.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.processed_item, null);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name_processed_item);
                holder.tvCarNum = (TextView) view.findViewById(R.id.tv_carnum_processed_item);
                holder.tvDate = (TextView) view.findViewById(R.id.tv_date_processed_item);
                holder.tvFrom = (TextView) view.findViewById(R.id.tv_from_processed_item);
                holder.gv = (MyGridView) view.findViewById(R.id.gv_processed_item);
                holder.tvAddress = (TextView) view.findViewById(R.id.tv_address_processed_item);
                holder.ivIsCorrect = (ImageView) view.findViewById(R.id.iv_iscorrect_processed_item);
                holder.tvIsCorrect = (TextView) view.findViewById(R.id.tv_iscorrect_processed_item);
                holder.btConfirm = (Button) view.findViewById(R.id.bt_confirm_processed_item);
                holder.btRephotograph = (Button) view.findViewById(R.id.bt_rephotograph_processed_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final ArrayList<String> list_url = new ArrayList<>();
            //如果有多张图片
            String[] arr;

            // Records with more than one image store the names comma-separated. Example:
            // "a.jpg,b.jpg" with imageNumber 2 gives two URLs, while a single-image record keeps
            // its whole string as one entry.
            if (mList.get(position).getImageNumber() > 1) {
                arr = mList.get(position).getImages().split(",");
                for (int i = 0; i < arr.length; i++) {
                    list_url.add(arr[i]);
                }
            } else {
                list_url.add(mList.get(position).getImages());
            }
            // A new PicAdapter is attached on every bind, so a recycled row never shows the
            // previous record's pictures.
            holder.gv.setAdapter(new PicAdapter(list_url));

            //赋值
            holder.tvName.setText("发送人: " + mList.get(position).getPrincipalName());
            holder.tvCarNum.setText(mList.get(position).getCarNum());
            holder.tvDate.setText("上传时间: " + mList.get(position).getCompleteTime());
            holder.tvAddress.setText("拍照位置: " + mList.get(position).getAddress());
            // Source 1 is labelled Android and any other value iOS, though the label is hidden
            // just below.
            holder.tvFrom.setText(mList.get(position).getSource() == 1 ? "来自安卓" : "来自IOS");
            holder.tvFrom.setVisibility(View.GONE);
            holder.btConfirm.setVisibility(View.GONE);
            holder.btRephotograph.setVisibility(View.GONE);

            // noticeType 1 shows the OK icon and the location-matches text; any other value shows
            // the notice icon and the mismatch text.
            holder.ivIsCorrect.setImageResource(mList.get(position).getNoticeType() == 1 ? R.mipmap.photo_list_icon_ok : R.mipmap.photo_list_icon_notice);
            holder.tvIsCorrect.setText(mList.get(position).getNoticeType() == 1 ? "位置信息一致" : "拍照位置与车辆定位位置不一致");

            // Here position is the tapped thumbnail's index within the grid, not the row position.
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (view.isEnabled()) {
                        Bundle bundle;
                        bundle = new Bundle();
                        bundle.putStringArrayList("imageUrls", list_url);
                        bundle.putParcelable("clickImageInfo", ((PhotoView) view).getInfo());
                        bundle.putInt("preImagePosition", position);
                        imgImageInfos.clear();
                        // Reads each grid child's info in list order, so index i in imageInfos
                        // matches index i in imageUrls.
                        for (int i = 0; i < list_url.size(); i++) {
                            PhotoView pv = (PhotoView) parent.getChildAt(i);
                            imgImageInfos.add(pv.getInfo());
                        }

                        View clickImageView = parent.getChildAt(position);
                        bundle.putParcelableArrayList("imageInfos", imgImageInfos);
                        // Overlays the browse fragment on the activity content and adds it to the
                        // back stack, so Back removes it and returns to this list.
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .add(android.R.id.content, ImageBrowseFragment.newInstance(bundle), "ViewPagerFragment").addToBackStack(null)
                                .commit();
                    }
                }
            });
            return view;
        }

        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView tvName;
            TextView tvCarNum;
            TextView tvDate;
            TextView tvFrom;
            MyGridView gv;
            TextView tvAddress;
            ImageView ivIsCorrect;
            TextView tvIsCorrect;
            Button btConfirm;
            Button btRephotograph;
        }
    }
}
