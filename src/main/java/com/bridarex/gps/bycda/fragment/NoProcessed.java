/*
 * Lists photo-check tasks fetched ten per page through CDAHttpUtil.taskCheckList. Each row shows
 * the sender, car number, upload time, address, a location-match badge and a grid of thumbnails.
 * Page 1 is requested by the autoRefresh in onCreate and again on every onResume, while MyListener
 * handles pull refresh and load-more using the static mCurrentPage and mCount. Tapping a thumbnail
 * whose image has loaded opens ImageBrowseFragment with all of that row's image URLs and view
 * infos. The confirm and re-photograph buttons call their endpoints, then reset the list, make the
 * hosting Photo activity refresh its counts, and reload page 1.
 */
package com.bridarex.gps.bycda.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.bridarex.gps.bycda.base.BaseNoFragment;
import com.bridarex.gps.bycda.bean.PhotographBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.RefreshUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.UMengUtils;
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
import java.util.Arrays;
import java.util.List;

public class NoProcessed extends BaseNoFragment {


    private MyListView mLv;
    private View mRootView;
    private MyAdapter mAdapter;
    private Gson mGson = new Gson();
    private int mLastVisibleIndex;//最后一个可见条目
    /**
     * Holds the list size recorded when the next page was requested. If that page adds nothing,
     * the size equals mCount and onLoadMore reports that there is no more data. It is reset by
     * init and by a failed load-more.
     */
    private static int mCount;//判断是否已加载所有数据
    /**
     * Set to 1 for refreshes and onResume reloads, and to 2 for load-more. getData reads it when
     * the response arrives, both to finish the matching load and to decide whether a failure rolls
     * the page back.
     */
    private int GET_DATE_TYPE;//获取数据类型
    private PullToRefreshLayout mRv;
    private static int mCurrentPage = 1;
    //声明ImageLoader对象
    private ImageLoader mImageLoader;
    //显示图片的配置
    private DisplayImageOptions mOptions;
    private List<PhotographBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Scratch list that is refilled with every thumbnail's view info of the tapped row just before
     * the image browser opens.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
    private RelativeLayout mRlNoData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader must be ready before any thumbnail is bound, and the views must exist
        // before autoRefresh is called on mRv.
        initIvLoder();
        initView();
        mRv.autoRefresh();//刷新数据

    }

    /**
     * PicAdapter creates thumbnails disabled; this listener enables each one once its bitmap has
     * loaded, and only then will the grid's click handler open the browser.
     */
    private ImageLoadingListener loadingListener =new SimpleImageLoadingListener(){
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return mRootView;
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.fragment_noprocessed, null);
        mLv = (MyListView) mRootView.findViewById(R.id.lv_noprocessed);
        mRv = (PullToRefreshLayout) mRootView.findViewById(R.id.refresh_view);
        mRlNoData = (RelativeLayout) mRootView.findViewById(R.id.rl_noprocess);
        mRv.setOnRefreshListener(new MyListener());
        mAdapter=new MyAdapter();
        mLv.setAdapter(mAdapter);
    }

    /**
     * Page 1 replaces the list and later pages are appended. prl is null when the call comes from
     * onResume, confirm or rePhotograph.
     */
    private void getData(final PullToRefreshLayout prl, final int currentPage) {
        CDAHttpUtil.taskCheckList(mContext, 2, currentPage, 10, 1, new CDAHttpUtil.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                final PhotographBean mBean = mGson.fromJson(result, PhotographBean.class);
                // onCreate's auto refresh and onResume both load page 1, so a first page replaces the list
                // rather than adding to the one that answered earlier.
                if (currentPage == 1) {
                    mList.clear();
                }
                mList.addAll(mBean.getData().getList());

                mRlNoData.setVisibility(mList.size()==0? View.VISIBLE:View.GONE);
                mAdapter.notifyDataSetChanged();

                RefreshUtil.finishLoad(prl, GET_DATE_TYPE);
            }

            @Override
            public void onFailure() {
                // Only a failed load-more is undone: mCurrentPage steps back (for example from 3
                // to 2) and mCount is cleared so the same page can be requested again. The check
                // reads GET_DATE_TYPE as it stands when the failure arrives.
                if (GET_DATE_TYPE == 2) {
                    mCurrentPage--;
                    mCount = 0;
                }
                RefreshUtil.finishLoad(prl, GET_DATE_TYPE);
            }
        });
    }

    /**
     * On success it raises the refresh flags in MyApplication and Photo, resets paging, updates
     * the host's counts and reloads. mCurrentPage is 1 after init, so page 1 is fetched. The host
     * activity must be a Photo, or the cast throws ClassCastException.
     */
    private void rePhotograph(int TaskID){
        UMengUtils.mobClick(mContext, "photograph_yes_again");
        CDAHttpUtil.rePhotograph(mContext, TaskID, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                MyApplication.mIsProspectNeedToRefresh = true;
                Photo.processFragmentIsRefresh = true;
                init();
                mAdapter.notifyDataSetChanged();
                Photo photoActivity = (Photo) mActivity;
                photoActivity.refreshNum();
                photoActivity.setIsNeedToRefresh(true);
                getData(null, mCurrentPage);
            }
        });
    }

    /**
     * Follows the same success flow as rePhotograph, except that neither
     * MyApplication.mIsProspectNeedToRefresh nor Photo.processFragmentIsRefresh is set.
     */
    private void confirm(int TaskID){
        UMengUtils.mobClick(mContext, "photograph_yes_affirm");
        CDAHttpUtil.confirm(mContext, TaskID, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                init();
                mAdapter.notifyDataSetChanged();
                Photo photoActivity = (Photo) mActivity;
                photoActivity.refreshNum();
                photoActivity.setIsNeedToRefresh(true);
                getData(null, mCurrentPage);
            }
        });
    }

    /**
     * Binds mList rows for the list view and reuses row views through ViewHolder tags, so every
     * field is set again on each bind.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if (mList == null) {
                return 0;
            }else{
                return mList.size();
            }
        }

        @Override
        public Object getItem(int i) {
            if (mList == null) {
                return 0;
            }else{
                return mList.get(i);
            }
        }

        @Override
        public long getItemId(int i) {
            if (mList == null) {
                return 0;
            }else{
                return i;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.processed_item, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_processed_item);
                holder.tvCarNum = (TextView) convertView.findViewById(R.id.tv_carnum_processed_item);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_processed_item);
                holder.tvFrom = (TextView) convertView.findViewById(R.id.tv_from_processed_item);
                holder.gv = (MyGridView) convertView.findViewById(R.id.gv_processed_item);
                holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address_processed_item);
                holder.ivIsCorrect = (ImageView) convertView.findViewById(R.id.iv_iscorrect_processed_item);
                holder.tvIsCorrect = (TextView) convertView.findViewById(R.id.tv_iscorrect_processed_item);
                holder.btConfirm = (Button) convertView.findViewById(R.id.bt_confirm_processed_item);
                holder.btRephotograph = (Button) convertView.findViewById(R.id.bt_rephotograph_processed_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ArrayList<String> list_url = new ArrayList<String>();
            // With more than one image, getImages holds comma-separated paths; for example
            // "a.jpg,b.jpg" with an image number of 2 gives two entries. Otherwise the whole
            // string is the single entry.
            if (mList.get(position).getImageNumber() > 1) {
                list_url.addAll(Arrays.asList(mList.get(position).getImages().split(",")));
            } else {
                list_url.add(mList.get(position).getImages());
            }

            // A new PicAdapter is built on every bind, so a reused row view shows the current
            // row's images.
            holder.gv.setAdapter(new PicAdapter(list_url));

            holder.tvName.setText("发送人: " + mList.get(position).getPrincipalName());
            holder.tvCarNum.setText(mList.get(position).getCarNum());
            holder.tvDate.setText("上传时间: " + mList.get(position).getCompleteTime());
            holder.tvAddress.setText("拍照位置: " + mList.get(position).getAddress());
            holder.tvFrom.setText(mList.get(position).getSource() == 1 ? "来自安卓" : "来自IOS");
            holder.tvFrom.setVisibility(View.GONE);
            // A notice type of 1 shows the OK icon and the matching-location text; any other value
            // shows the notice icon and the mismatch text.
            holder.ivIsCorrect.setImageResource(mList.get(position).getNoticeType() == 1 ? R.mipmap.photo_list_icon_ok : R.mipmap.photo_list_icon_notice);
            holder.tvIsCorrect.setText(mList.get(position).getNoticeType() == 1 ? "位置信息一致" : "拍照位置与车辆定位位置不一致");

            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Thumbnails stay disabled until loadingListener reports the bitmap. This
                    // position is the thumbnail's index within the grid and shadows the row
                    // position.
                    if (view.isEnabled()) {
                        Bundle bundle = new Bundle();
                        //将需要展示的多组图片地址在这里赋值
                        bundle.putStringArrayList("imageUrls", list_url);
                        bundle.putParcelable("clickImageInfo", ((PhotoView) view).getInfo());
                        bundle.putInt("preImagePosition", position);

                        // 用于动画效果，将所有imgidinfo添加进去
                        imgImageInfos.clear();
                        // Reads the info of grid child i for each URL, so it relies on the grid
                        // holding one child view per URL, in the same order.
                        for (int i = 0; i < list_url.size(); i++) {
                            imgImageInfos.add(((PhotoView) parent.getChildAt(i)).getInfo());
                        }
                        parent.getChildAt(position);

                        bundle.putParcelableArrayList("imageInfos", imgImageInfos);
                        // The browser replaces the activity's content view and is added to the
                        // back stack, so Back returns to this list.
                        FragmentActivity activity = (FragmentActivity) mActivity;
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(android.R.id.content, ImageBrowseFragment.newInstance(bundle), "ViewPagerFragment")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            holder.btConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the row captured when the row was bound; the task id is read
                    // from mList when the button is clicked.
                    confirm(mList.get(position).getId());
                }
            });
            holder.btRephotograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rePhotograph(mList.get(position).getId());
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tvName;
            TextView tvFrom;
            TextView tvDate;
            TextView tvCarNum;
            MyGridView gv;
            TextView tvAddress;
            Button btConfirm;
            Button btRephotograph;
            ImageView ivIsCorrect;
            TextView tvIsCorrect;
        }
    }

    /**
     * Sets up the ImageLoader singleton with the default configuration. It also builds the display
     * options used for every thumbnail: a placeholder while loading, memory and disk caching, EXIF
     * orientation, RGB_565 decoding, and rounded corners of radius 15.
     */
    private void initIvLoder() {
        mImageLoader = ImageLoader.getInstance();
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this.getContext());
        // 初始化ImageLoader
        mImageLoader.init(config);
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder) // 设置图片下载期间显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在 SD 卡中
                .considerExifParams(true) // 是否考虑 JPEG 图像 EXIF 参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .displayer(new RoundedBitmapDisplayer(15))//设置成圆角
                .build(); // 构建完成
    }

    /**
     * Returns paging to page 1 and empties the list. Each caller then notifies the adapter before
     * fetching, so the cleared list is shown while the request runs.
     */
    private void init() {
        mCurrentPage = 1;
        mCount = 0;
        mList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so page 1 is reloaded and any further pages loaded earlier are
        // dropped; prl is null because no gesture is pending.
        GET_DATE_TYPE = 1;
        init();
        mAdapter.notifyDataSetChanged();
        getData(null, 1);
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout prl) {
            GET_DATE_TYPE = 1;
            init();
            mAdapter.notifyDataSetChanged();
            getData(prl, 1);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout prl) {
            //得到最后一个可见item的索引
            mLastVisibleIndex = mLv.getLastVisiblePosition();
            // 到达底部了,且没加载完
            if (mLastVisibleIndex == mList.size() - 1 && mCount < mList.size()) {
                // Reached only when the last visible row is the last item and the list grew since
                // the previous load-more. For example, with 10 rows and mCount 0, page 2 is
                // requested and 10 is recorded; if page 2 adds nothing, the next pull goes to the
                // else branch.
                GET_DATE_TYPE = 2;
                mCurrentPage++;
                mCount = mList.size();
                getData(prl, mCurrentPage);
            } else {
                // 已经全部加载完毕
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ToastUtils.show(mContext, "没有更多数据");
                        prl.loadmoreFinish(0);
                    }
                };
                // After one second, the no-more-data toast is shown and the load-more is finished
                // with 0, on the Handler bound to the calling thread's looper.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Supplies one row's image paths to its MyGridView, one cell per path.
     */
    private class PicAdapter extends BaseAdapter {
        private List<String> picList;

        PicAdapter(List<String> picList) {
            this.picList = picList;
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


            // 动态创建一个PhotoView作为GridView的item
            PhotoView photoView = new PhotoView(getContext());
            // convertView is not reused: each cell is a new PhotoView 100 dp square, which at a
            // density of 2.0 is 200 by 200 pixels.
            photoView.setLayoutParams(new AbsListView.LayoutParams((int) (100 * getResources().getDisplayMetrics().density),
                    (int) (100 * getResources().getDisplayMetrics().density)));
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 图片加载完成前不可点击
            photoView.setEnabled(false);
            // The address is the configured base URL, a slash and the path, passed through
            // Utils.getThumbnailImageUrl; for example, path x.jpg becomes the base URL followed by
            // "/x.jpg" before that call.
            String url = Utils.getThumbnailImageUrl(mActivity, AppData.GetInstance(NoProcessed.this.getContext()).getImageBaseUrl() + "/" + picList.get(position), 0, 0);
            mImageLoader.displayImage(url, photoView, mOptions, loadingListener);
            return photoView;
        }


    }

}
