/*
 * Lets the user pick devices installed on one car, choose a removal reason, and submit the removal
 * to the server. onCreate calls initView, initData, initEvent and then getData, in that order.
 * getData loads the car's devices into mListDevice and hands off to uiHandler, which binds
 * DeviceAdapter. Each row's checkbox writes its state back into the matching DemolishBean. On
 * commit, isOkToCommit collects the checked device ids and the chosen reason, postData sends them,
 * and Succeed is opened from the success callback.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.DemolishBean;
import com.bridarex.gps.bycda.fragment.ImageBrowseFragment;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.utils.Utility;
import com.bridarex.gps.bycda.widget.ImageInfo;
import com.bridarex.gps.bycda.widget.MeasureListView;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.bridarex.gps.bycda.widget.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 拆除设备
 */
public class DemolishDevice extends BaseNoActivity {
    public static final String TAG = "ReceiveFragment===";

    private LinearLayout mLayout;
    /**
     * A value of 1 shows the full plate number in the header; any other value masks it in initData
     * to its first two characters plus four asterisks.
     */
    private int mCarNumPermission;
    /**
     * A value of 1 shows the full owner name; any other value masks it to its first character plus
     * four asterisks.
     */
    private int mCarOwnerPermission;

    private String mCarNum;
    private String mCarVin;
    private String mCarOwner;
    private String mCarId;
    /**
     * Comma-joined ids of the checked devices, rebuilt from scratch by isOkToCommit on each commit
     * and then sent by postData.
     */
    private String mSelectId;
    private AppData mAppData;
    /**
     * Value of the "from" extra, passed on to Succeed under the key "target".
     */
    private String mTarget;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;


    private ImageView mIvBack;
    private ImageView mIvArr;
    private RelativeLayout mRlReason;
    private TextView mTvReason;
    private TextView mTvCarNum;
    private Button mBtCommit;
    private MeasureListView mLvDevice;
    private View mPopView;
    private PopupWindow mPopWin;
    private ListView mLvReason;
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);



    /**
     * Reason labels from R.array.reason_type, shared by ReasonAdapter and the item click handler;
     * a label's index plus one becomes REASON_TYPE.
     */
    private List<String> mListString = new ArrayList<>();
    /**
     * The car's devices, replaced wholesale by getData's response. Each bean's isSelect flag holds
     * its checkbox state, so a selection survives row recycling and is what isOkToCommit reads.
     */
    private List<DemolishBean> mListDevice = new ArrayList<>();

    /**
     * Reused across thumbnail clicks: cleared and refilled with the ImageInfo of each picture in
     * the tapped grid before being handed to the image browser.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();

    /**
     * Tells a tap on mRlReason whether to open or close the popup; the dismiss listener resets it
     * to false whenever the popup closes.
     */
    private boolean isShow = false;
    /**
     * 0 means no reason has been chosen yet, which blocks commit. Otherwise it is the 1-based
     * position in mListString; for example, tapping the third reason sets it to 3, which postData
     * sends as "cause".
     */
    private int REASON_TYPE = 0;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_demolishdevice);
        // Views come first: initData writes into mTvCarNum and mLvReason, and initEvent attaches a
        // listener to mPopWin, which initWindow creates inside initView.
        initView();
        initData();
        initEvent();
        // The device request runs last, after every listener is in place.
        getData();
    }







    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_demolishdevice_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);

        // The popup content is inflated on its own, so mLvReason is looked up in mPopView rather
        // than in the activity layout.
        mPopView = View.inflate(this, R.layout.view_popupwin_deviceselect, null);
        mIvBack = (ImageView) findViewById(R.id.iv_demolishdevice_arr);
        mRlReason = (RelativeLayout) findViewById(R.id.rl_demolishdevice);
        mTvReason = (TextView) findViewById(R.id.tv_demolishdevice_reason);
        mIvArr = (ImageView) findViewById(R.id.iv_demolishdevice_arr_down);
        mLvReason = (ListView) mPopView.findViewById(R.id.lv_popwindow_deviceselect);
        mLvDevice = (MeasureListView) findViewById(R.id.lv_demolishdevice);
        mBtCommit = (Button) findViewById(R.id.bt_demolishdevice_commit);
        mTvCarNum = (TextView) findViewById(R.id.tv_demolishdevice_carnum);
        // Creates mPopWin around mPopView; this has to happen before initEvent sets the popup's
        // dismiss listener.
        initWindow();
        // The image loader and its options must exist before PicAdapter displays thumbnails.
        initIvLoder();
    }

    private void initData() {
        mAppData = AppData.GetInstance(this);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();
        mCarNum = getIntent().getStringExtra("carNum");
        mCarVin = getIntent().getStringExtra("carVin");
        mCarOwner = getIntent().getStringExtra("carOwner");
        mCarId = getIntent().getStringExtra("carId");
        mTarget = getIntent().getStringExtra("from");
        // With a plate number the header shows plate and owner; without one it falls back to the
        // VIN, which is never masked. For example, with both permissions other than 1, plate
        // "AB12345" and owner "Owner" display as "AB**** O****".
        if (mCarNum != null && mCarNum.length() > 0) {
            mTvCarNum.setText("拆机车辆: " + (mCarNumPermission == 1 ? mCarNum : mCarNum.substring(0, 2) + "****") + " "
                    + (mCarOwnerPermission == 1 ? mCarOwner : mCarOwner.substring(0, 1) + "****"));
        } else {
            mTvCarNum.setText("拆机车辆: " + mCarVin + " "
                    + (mCarOwnerPermission == 1 ? mCarOwner : mCarOwner.substring(0, 1) + "****"));
        }

        // Copies the reason labels into mListString in array order, so list positions match reason
        // numbers minus one.
        String[] strings = getResources().getStringArray(R.array.reason_type);
        for (int i = 0; i < strings.length; i++) {
            mListString.add(strings[i]);
        }
        mLvReason.setAdapter(new ReasonAdapter());
    }

    private void initEvent() {
        //点击关闭
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击显示原因选择
        mRlReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShow) {
                    mIvArr.setImageResource(R.mipmap.icon_arr_drop_up);
                    // Opens the reason list directly below the reason row, with no offset.
                    mPopWin.showAsDropDown(mRlReason, 0, 0);
                    isShow = true;
                } else {
                    mPopWin.dismiss();
                    mIvArr.setImageResource(R.mipmap.icon_arr_drop_down);
                    isShow = false;
                }
            }
        });

        //原因下拉点击选择
        mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvReason.setText(mListString.get(position));
                // Position 0 maps to reason 1, so REASON_TYPE can only be 0 before any choice has
                // been made.
                REASON_TYPE = position + 1;
                // Dismissing fires the dismiss listener below, which restores the arrow icon and
                // isShow.
                mPopWin.dismiss();
            }
        });
        //下拉复位
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one after an item is chosen, keeping
                // isShow and the arrow icon in step with the popup.
                mIvArr.setImageResource(R.mipmap.icon_arr_drop_down);
                isShow = false;
            }
        });
        //点击提交
        mBtCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOkToCommit();
            }
        });

    }

    /**
     * 获得该车所有设备
     */
    private void getData() {
        // GET request carrying the login token and this car's id; the response lists every device
        // on the car.
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("carId", mCarId);
        httpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.ALLDEVICE_FOR_CAR, map,
                new SpotsCallback<BaseBean<List<DemolishBean>>>(this, "正在加载设备数据") {
                    @Override
                    public void onSuccess(Response response, BaseBean<List<DemolishBean>> demolishBeanBaseBean) {
                        // Binding is deferred to uiHandler. That handler was created as a field of
                        // the activity, so it handles message 0 on the main thread.
                        mListDevice = demolishBeanBaseBean.getData();
                        uiHandler.sendEmptyMessage(0);
                    }
                });

    }

    /**
     * 提交
     */
    private void isOkToCommit() {
        // Builds the id list in list order. For example, checked devices with ids 5 and 9 give
        // "5,9,", and the trim below turns this into "5,9".
        mSelectId = "";
        for (int i = 0; i < mListDevice.size(); i++) {
            if (mListDevice.get(i).getIsSelect()) {
                mSelectId += mListDevice.get(i).getDeviceId() + ",";
            }
        }
        // Devices are checked before the reason, so with nothing selected the device toast shows
        // even if no reason was picked either.
        if (mSelectId.length() != 0) {
            mSelectId = mSelectId.substring(0, mSelectId.length() - 1);
            if (this.REASON_TYPE == 0) {
                ToastUtils.show(this, "请选择拆机原因");
                return;
            }
            postData();
        } else {
            ToastUtils.show(this, "请选择拆除的设备");
            return;
        }
    }


    private void postData() {

        // The POST body carries the token, the comma-joined device ids and the 1-based reason
        // number.
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", mAppData.getToken());
        map.put("deviceId", mSelectId);
        map.put("cause", REASON_TYPE);
        httpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEMOLISH_DEVICE_COMMIT, map,
                new SpotsCallback<BaseBean>(this, "正在提交") {
                    @Override
                    public void onSuccess(Response response, BaseBean baseBean) {
                        // Only the success callback moves on; no other outcome is handled here.
                        succeed();
                    }
                });
    }

    private void succeed() {
        // Succeed receives "demolish" as its origin and, as its target, this activity's own "from"
        // extra.
        Intent intent = new Intent(this, Succeed.class);
        intent.putExtra("from", "demolish");
        intent.putExtra("target", mTarget);
        startActivity(intent);
    }


    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // A new adapter is built for each load. The list is resized right after, because
                // its height is computed from the rows that are now bound.
                mLvDevice.setAdapter(new DeviceAdapter());
                Utility.setListViewHeightBasedOnChildren(mLvDevice);
            }
        }
    };

    /**
     * des:设备adapter
     */
    private class DeviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListDevice.size();
        }

        @Override
        public Object getItem(int position) {
            return mListDevice.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the DeviceHolder stored in the view tag. The picture grid,
         * text, checkbox and listeners are all set again on every call, because a recycled row may
         * still show another device.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final DeviceHolder holder;
            if (convertView == null) {
                holder = new DeviceHolder();
                convertView = LayoutInflater.from(DemolishDevice.this).inflate(R.layout.item_demolishdevice_lv, null);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb_lv_demolishdevice);
                holder.tvSn = (TextView) convertView.findViewById(R.id.tv_demolishdevice_sn);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_demolishdevice_type);

                holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_demolishdevice_location);
                holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_demolishdevice_remark);
                holder.gv = (MyGridView) convertView.findViewById(R.id.gv_demolishdevice);
                convertView.setTag(holder);
            } else {
                holder = (DeviceHolder) convertView.getTag();
            }

            //图片数组
            final List<String> picList = new ArrayList<>();
            // Each device shows its device image and its connection install image, followed by
            // every comma-separated entry of obligateUrl. For example, "a.jpg,b.jpg" gives four
            // pictures, while a null or empty value gives two.
            picList.add(mListDevice.get(position).getDeviceImgUrl());
            picList.add(mListDevice.get(position).getConnectionIntallImgUrl());
            String temp = mListDevice.get(position).getObligateUrl();
            if (temp != null && temp.length() > 0) {
                if (temp.contains(",")) {
                    String[] strings = mListDevice.get(position).getObligateUrl().split(",");
                    for (int i = 0; i < strings.length; i++) {
                        picList.add(strings[i]);
                    }
                } else {
                    picList.add(mListDevice.get(position).getObligateUrl());
                }
            }
            holder.gv.setAdapter(new PicAdapter(picList));
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A thumbnail is enabled only after loadingListener sees its image finish
                    // loading, so taps on images still loading are ignored.
                    if (view.isEnabled()) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("imageUrls", (ArrayList<String>) picList);
                        PhotoView view1 = (PhotoView) view;
                        bundle.putParcelable("clickImageInfo", view1.getInfo());
                        bundle.putInt("preImagePosition", position);
                        imgImageInfos.clear();
                        // Reads one PhotoView per picture from the grid's children by index, in
                        // the same order as picList.
                        for (int i = 0; i < picList.size(); i++) {
                            PhotoView ivImage1 = (PhotoView) parent.getChildAt(i);
                            imgImageInfos.add(ivImage1.getInfo());
                        }
                        View childAt = parent.getChildAt(position);
                        bundle.putParcelableArrayList("imageInfos", imgImageInfos);
                        // The browser replaces the whole content view and goes on the back stack,
                        // so back returns to this device list.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(android.R.id.content,
                                        ImageBrowseFragment.newInstance(bundle),
                                        "ViewPagerFragment")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            String s = "(";
            holder.tvSn.setText(mListDevice.get(position).getSn());
            // A wifi value of 0 labels the device wired and any other value wireless; for example,
            // model "X1" with wifi 1 shows "(X1 无线)".
            String wifi = mListDevice.get(position).getWifi() == 0 ? " 有线" : " 无线";
            holder.tvType.setText(s + mListDevice.get(position).getModel() + wifi + ")");
            holder.tvLocation.setText(mListDevice.get(position).getInstallPosition());
            holder.tvRemark.setText(mListDevice.get(position).getRemark());
            // Restores the row's checkbox from the bean, not from the recycled view.
            holder.cb.setChecked(mListDevice.get(position).getIsSelect());
            // A click listener is used rather than a change listener, so the setChecked above
            // never writes back. Only a user tap copies the new state into the bean at this row's
            // position.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListDevice.get(position).setIsSelect(holder.cb.isChecked());
                }
            });
            return convertView;
        }

        private class DeviceHolder {
            CheckBox cb;
            TextView tvSn;
            TextView tvType;
            TextView tvLocation;
            TextView tvRemark;
            MyGridView gv;
        }
    }

    /**
     * Shows one square thumbnail per picture path, each disabled until its image has loaded.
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
            // A new PhotoView is created on every call; convertView is never reused.
            PhotoView itemView = new PhotoView(DemolishDevice.this);
            // Converts 100 dp to pixels; for example, a density of 2.0 gives a 200 by 200 pixel
            // cell.
            int itemWidth = (int) (100 * getResources().getDisplayMetrics().density);
            int itemHeight = (int) (100 * getResources().getDisplayMetrics().density);
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView.setEnabled(false);
            // Picture entries are relative paths, joined to the image base URL with a slash.
            String temp = mAppData.getImageBaseUrl() + "/" + picList.get(position);
            Logger.d(temp);
            mImageLoader.displayImage(temp, itemView, mOptions, loadingListener);
            return itemView;
        }
    }

    /**
     * Inflates a fresh row on every call, showing one reason label.
     */
    private class ReasonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListString.size();
        }

        @Override
        public Object getItem(int position) {
            return mListString.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(DemolishDevice.this, R.layout.item_reasontype, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_reason);
            textView.setText(mListString.get(position));
            return convertView;
        }
    }

    /**
     * Enabling the view is what lets the grid click handler open it. A failed load leaves the
     * thumbnail disabled, since SimpleImageLoadingListener ignores failures.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };

    /**
     * des:初始化弹出框
     */
    private void initWindow() {
        // The popup wraps its content. A transparent background is set along with focusability so
        // the popup takes input while open.
        mPopWin = new PopupWindow(mPopView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopWin.setOutsideTouchable(false);
        ColorDrawable cd = new ColorDrawable(0x0);
        mPopWin.setBackgroundDrawable(cd);
        mPopWin.setFocusable(true);
    }

    private void initIvLoder() {
        mImageLoader = ImageLoader.getInstance();
        // Initialises the shared ImageLoader with the default configuration each time this
        // activity is created.
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Thumbnails show a placeholder while loading, are cached in memory and on disk, and
        // respect EXIF orientation. They are decoded as RGB_565, which uses two bytes per pixel
        // instead of four, and drawn with corners rounded at radius 15.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(15)).build();
    }
}
