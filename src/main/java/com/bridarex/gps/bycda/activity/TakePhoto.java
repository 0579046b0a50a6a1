/*
 * Screen where the user takes photos with the system camera, uploads each one, and then submits
 * them with the device's current position and address. Each photo is saved under FileUtils.SDPATH
 * with a timestamp name and uploaded through CDAHttpUtil. The server's returned value and the
 * local file name are appended to mList_url and mList_path only after the upload succeeds, so the
 * two lists stay index-aligned and the grid adapter shows mList_path. A location listener writes
 * each fix into mMyLocation and starts a reverse geocode whose reply sets mAddress. Commit needs a
 * non-empty mAddress and at least one uploaded photo; with the no-car box checked it first asks
 * for confirmation and may send a move request before submitting.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.TakePhotoAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.fragment.SDcardImageFragment;
import com.bridarex.gps.bycda.myinterface.DeletePhotoListener;
import com.bridarex.gps.bycda.myinterface.PhotoViewClickListener;
import com.bridarex.gps.bycda.service.LocationService;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.FileUtils;
import com.bridarex.gps.bycda.utils.ImageTools;
import com.bridarex.gps.bycda.utils.JumpToSetting;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.ImageInfo;
import com.bridarex.gps.bycda.widget.MyGridView;
import com.bridarex.gps.bycda.utils.MyPopWin;
import com.bridarex.gps.bycda.widget.PhotoView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * The activity registers itself with mSearch in initData, and only the reverse-geocode callback
 * does any work.
 */
public class TakePhoto extends BaseNoActivity implements OnGetGeoCoderResultListener {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.gv_takephoto)
    MyGridView mGv;
    @Bind(R.id.cb_nocar_take_photo)
    CheckBox mCbNoCar;
    @Bind(R.id.ll_takephoto_statusbar)
    LinearLayout mLayout;
    @Bind(R.id.ll_main_takephoto)
    LinearLayout mLlMain;

    /**
     * Wraps both popup views into PopupWindows in initData, shows them anchored on mLlMain, and
     * calls windowToRecover when either one is dismissed.
     */
    private MyPopWin mMyWin;
    private View mPopView;
    /**
     * Shown instead of submitting while no address is known; its button dismisses it and opens the
     * app's settings page through JumpToSetting.
     */
    private PopupWindow mPopWin;
    private TakePhotoAdapter mGvAdapter;
    private static final int SCALE = 3;
    /**
     * Shared by both camera permission requests in initEvent and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CAMERA_CODE = 2;
    private String mDeviceId;
    private String mNowId;
    private String mAddress;
    /**
     * Set on each commit press: 1 when the no-car box is unchecked, 2 when it is checked. commit
     * sends this value.
     */
    private int mCarExist;
    /**
     * Refilled on every photo tap with the PhotoView info of each grid cell and handed to the
     * viewer fragment.
     */
    private ArrayList<ImageInfo> imgImageInfos = new ArrayList<>();
    /**
     * Latest fix from the location listener. It stays null until the first fix arrives, and commit
     * sends whatever it holds at that moment.
     */
    private LatLng mMyLocation;
    private static String TAG="TakePhoto===";
    /**
     * Confirmation popup for the no-car case: ignore submits directly, while confirm runs noCar
     * first.
     */
    private PopupWindow mPopWinMove;
    private View mPopViewMove;
    private Button mBtPermission;
    private TextView mTvIgnore;
    private TextView mTvConfirm;
    /**
     * Created in initData and destroyed in onDestroy.
     */
    private GeoCoder mSearch = null;
    //存放着照片文件名的list
    private ArrayList<String> mList_path = new ArrayList<String>();
    /**
     * Upload results, kept in the same order as mList_path so that a delete at one index removes
     * the matching entry from both lists.
     */
    private ArrayList<String> mList_url = new ArrayList<String>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initView needs the views bound by ButterKnife, and initEvent attaches
        // listeners to mGv and to the popups that initData creates.
        super.onCreate(savedInstanceState);
        //设置布局
        setContentView(R.layout.activity_take_photo);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        initLocation();
    }

    @Override
    protected void onDestroy() {
        // Relies on initLocation and initData having run in onCreate, since they create
        // mLocationClient, myListener and mSearch.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mSearch.destroy();
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // mLayout is only available here because ButterKnife.bind ran first in onCreate.
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        // The popup views are only inflated here; MyPopWin turns them into windows in initData.
        mPopView = View.inflate(this, R.layout.view_permission_window, null);
        mPopViewMove = View.inflate(this, R.layout.view_movedevice_window, null);
        mBtPermission = (Button) mPopView.findViewById(R.id.bt_permission_jump);
        mTvIgnore = (TextView) mPopViewMove.findViewById(R.id.tv_ignore_movedevice);
        mTvConfirm = (TextView) mPopViewMove.findViewById(R.id.tv_confirm_movedevice);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        mMyWin = new MyPopWin(this);
        mPopWin = mMyWin.getWindow(mPopView);
        mPopWinMove = mMyWin.getWindow(mPopViewMove);
        // deviceId is used only by the move request in noCar, and nowId only by commit; either one
        // is null if the caller did not put the extra.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mNowId = getIntent().getStringExtra("nowId");
        // The adapter receives mList_path itself. The delete callback removes the same index from
        // both lists and then refreshes the grid.
        mGvAdapter = new TakePhotoAdapter(this, this, mList_path, new PhotoViewClickListener() {
            @Override
            public void onPhotoViewClick(Bundle bundle) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Replaces the whole content area with the image viewer fragment and adds it to
                // the back stack, so Back returns to the grid.
                ft.replace(android.R.id.content, SDcardImageFragment.newInstance(bundle), "ViewPagerFragment").addToBackStack(null).commit();
            }
        }, new DeletePhotoListener() {
            @Override
            public void onDeletePhoto(int position) {
                mList_path.remove(position);
                mList_url.remove(position);
                mGvAdapter.notifyDataSetChanged();
            }
        });
        mGv.setAdapter(mGvAdapter);
        mGvAdapter.setList(mList_path);
        mSearch = GeoCoder.newInstance();
        // Registered before initLocation starts the location updates that trigger reverse
        // geocodes.
        mSearch.setOnGetGeoCodeResultListener(this);
    }


    /**
     * 初始化事件
     */
    private void initEvent() {
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell right after the last photo starts the camera. For example, with 2
                // photos, positions 0 and 1 open the viewer and position 2 starts the camera.
                if (position == getDataSize()) {//如果position等于list中数据的总数，执行添加动作
                    //判断版本号
                    if (Build.VERSION.SDK_INT >= 23) {
                        //判断是否已有存储权限
                        if (ContextCompat.checkSelfPermission(TakePhoto.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(TakePhoto.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
                        } else if (ContextCompat.checkSelfPermission(TakePhoto.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            //调用启相机方法
                            captureImage(FileUtils.SDPATH);
                        } else {
                            //第一次请求权限直接申请请求
                            ActivityCompat.requestPermissions(TakePhoto.this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA_CODE);
                        }
                    } else {
                        // Below API 23 permissions are granted at install time, so the camera
                        // opens directly.
                        captureImage(FileUtils.SDPATH);
                    }
                } else {//没超过数据量，执行单图的查看
                    //获取PhotoView
                    PhotoView iv = (PhotoView) view.findViewById(R.id.pv_takephoto_item);
                    //判断图片是否有效，无效不处理
                    if (iv.isEnabled()) {
                        Bundle bundle = new Bundle();
                        //把被点击图片在grdivew中所有图片的路径放到bundle中
                        bundle.putStringArrayList("imageUrls", mList_path);

                        //把被点击图片的信息放到bundle中传递到查看页面加载显示
                        bundle.putParcelable("clickImageInfo", ((PhotoView) view.findViewById(R.id.pv_takephoto_item)).getInfo());
                        // 那张图片被点击了
                        bundle.putInt("preImagePosition", position);
                        // Cleared first so that repeated taps do not pile up entries from earlier
                        // taps.
                        imgImageInfos.clear();
                        //遍历当前的gridview中所有图片的info
                        for (int i = 0; i < mList_path.size(); i++) {
                            // Collects the info of each photo cell in grid order, so imageInfos
                            // lines up with the imageUrls paths.
                            imgImageInfos.add(((PhotoView) parent.getChildAt(i)).getInfo());
                        }
                        parent.getChildAt(position);
                        bundle.putParcelableArrayList("imageInfos", imgImageInfos);
                        //打开查看大图片页面
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Uses the same fragment tag and back-stack handling as the adapter's
                        // photo click callback.
                        ft.replace(android.R.id.content, SDcardImageFragment.newInstance(bundle), "ViewPagerFragment").addToBackStack(null).commit();
                    }
                }
            }
        });

        mBtPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the popup fires its dismiss listener, which restores the window
                // before the settings page opens.
                mPopWin.dismiss();
                JumpToSetting.showInstalledAppDetails(TakePhoto.this, "com.bridarex.gps.bycda");
            }
        });
        mTvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore submits without the move request, and mCarExist is still 2.
                commit();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCar();
            }
        });
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Both popups restore the window through MyPopWin whenever they close, whatever
                // closed them.
                mMyWin.windowToRecover(TakePhoto.this);
            }
        });

        mPopWinMove.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyWin.windowToRecover(TakePhoto.this);
            }
        });
    }

    private int getDataSize() {
        // Returns 0 for a null list, so the add cell sits at position 0 when there are no photos.
        return mList_path == null ? 0 : mList_path.size();
    }


    /**
     * 调用系统相机
     */
    public void captureImage(String imagePath) {
        // The camera app writes the full-size photo to image.jpg at the external storage root, and
        // onActivityResult reads that same file back. Request code 0 is not checked there; only
        // the result code is.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "image.jpg")));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, 0);
    }


    /**
     * The checks run in order: address, uploaded count, then the no-car box. For example, with an
     * address, two uploaded photos and the box unchecked, mCarExist becomes 1 and commit runs at
     * once.
     */
    @OnClick({R.id.iv_takephoto_arr, R.id.bt_commit_take_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_takephoto_arr:
                finish();
                break;
            case R.id.bt_commit_take_photo:
                PrintLogUtil.print(TAG+mAddress);
                // An address exists only after a location fix and a reverse-geocode reply. Until
                // then the permission popup is shown instead of submitting.
                if (mAddress == null || mAddress.equals("")) {
                    mMyWin.showWindow(mPopWin, mLlMain);
                    return;
                }
                // Counts uploaded photos, not taken ones, so a photo whose upload has not
                // succeeded does not satisfy this check.
                if (mList_url.size() == 0) {
                    ToastUtils.show(this, "请至少上传一张照片");
                    return;
                }
                //根据是否勾选无车得到车辆状态
                mCarExist = mCbNoCar.isChecked() ? 2 : 1;
                // With the box checked, nothing is sent until the user picks ignore or confirm in
                // the popup.
                if (mCarExist == 2) {
                    mMyWin.showWindow(mPopWinMove, mLlMain);
                    return;
                }
                commit();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
                // Opens the camera only when every returned result is granted. For example, the
                // storage-and-camera request returning granted then denied does nothing, while the
                // camera-only request returning granted opens the camera.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {//有授予权限时的逻辑
                    captureImage(FileUtils.SDPATH);
                }
                break;
            // A denied result for request code 1 only shows a toast pointing to the location
            // permission setting.
            case 1:
                if (grantResults.length >= 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show(this, "请到应用权限管理中，开启示例应用的定位权限");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK counts as a camera result, because the request code is not checked.
        if (resultCode == RESULT_OK) {
            //获取相机拍下的照片
            Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
            SoftReference<Bitmap> sf=new SoftReference<Bitmap>(bm);
            if(sf.get()==null){
                ToastUtils.show(this,"当前手机被占用内存过高");
                return;
            }
            // The millisecond timestamp names the saved copy, and the same name plus .jpg is what
            // gets uploaded and shown in the grid.
            final String fileName=String.valueOf(System.currentTimeMillis());
            ImageTools.savePhotoToSDCard(sf.get(), FileUtils.SDPATH, fileName);
            // The bitmap is recycled once it is saved, so it must not be touched after this line.
            bm.recycle();
            // Nothing is added to either list until the upload reports success; onFailure leaves
            // both lists unchanged.
            CDAHttpUtil.uploadPicture(this, fileName + ".jpg", new CDAHttpUtil.UploadCallBack() {
                @Override
                public void onSuccess(String data) {
                    // Both lists are appended in the same callback, which keeps their indices
                    // aligned for delete and commit.
                    mList_url.add(data);
                    //在list中添加该文件名
                    mList_path.add(fileName + ".jpg");
                    mGvAdapter.setList(mList_path);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * The lookup is asynchronous, and its reply arrives in onGetReverseGeoCodeResult, which sets
     * mAddress.
     */
    private void geoCode(double latitude, double longitude) {
        LatLng ptCenter = new LatLng(latitude, longitude);
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }

    /**
     * 执行无车逻辑：移动设备后提交
     */
    private void noCar() {
        // commit runs only from this success callback, after the move request for mDeviceId
        // succeeds.
        CDAHttpUtil.moveToEmphasismove(this, mDeviceId, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                commit();
            }
        });
    }

    /**
     * 执行提交逻辑
     */
    private void commit() {
        // Joins the upload ids with commas and no trailing comma. For example, a, b, c becomes
        // "a,b,c", and with no uploads the value stays null.
        String uploadPictureIds = null;
        for (int i = 0; i < mList_url.size(); i++) {
            uploadPictureIds = (uploadPictureIds == null ? "" : uploadPictureIds) + mList_url.get(i) + (i == mList_url.size() - 1 ? "" : ",");
        }
        // Sends the photo count, the joined ids, the car state, and the current location and
        // address.
        CDAHttpUtil.commit(this, mNowId, mList_url.size(), uploadPictureIds, mCarExist, mMyLocation, mAddress, new CDAHttpUtil.SucceedCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The application-wide flag is set before finish, and only when the submit
                // succeeds.
                MyApplication.mIsNeedToRefresh = true;
                finish();
            }
        });
    }

    /******************************************************************************************************************************************************************************************************************************************
     * 定位*********************************************************************************************************************************************************************************************************************************************************
     *******************************************************************************************************************************************************************************************************************************************************************/
    private LocationClient mLocationClient;
    private LocationService locationService;
    private MyLocationListenner myListener;

    /**
     * Starts two location sources: a LocationClient feeding myListener, which updates this screen,
     * and the application's shared locationService with its default options.
     */
    private void initLocation() {
        myListener = new MyLocationListenner();
        mLocationClient = new LocationClient(getApplicationContext());  //声明LocationClient类
        locationService = ((MyApplication) getApplication()).locationService;
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        /**
         * 强制打开gps*/
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        // A fix every 10000 ms refreshes mMyLocation and the address about every 10 seconds while
        // the activity lives.
        int span = 10000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocationClient.setLocOption(option);
        //开始定位
        mLocationClient.start();
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed reply still sets a non-empty mAddress, so commit's address check passes
        // after any geocode reply.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            mAddress = "该区域无法识别";
        } else {
            mAddress = reverseGeoCodeResult.getAddress();
        }
    }

    /***
     * 定位结果回调，重写onReceiveLocation方法
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            //没有定位结果时不处理
            if (location == null) {
                return;
            }

            PrintLogUtil.print(TAG+location.getLatitude());

            // Each fix overwrites mMyLocation and starts a new reverse geocode, so mAddress
            // follows the latest position.
            mMyLocation = new LatLng(location.getLatitude(),location.getLongitude());
            geoCode(location.getLatitude(), location.getLongitude());
        }
    }

}
