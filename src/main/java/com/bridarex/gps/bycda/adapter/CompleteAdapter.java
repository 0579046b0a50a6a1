/*
 * Lists task items in a RecyclerView, each showing sender, time and plate number, with a tappable
 * address and, for items whose completeStatus is 1, a photo button and a navigation button.
 * Building the adapter starts location updates at once, and the listener keeps the latest fix in
 * mMyLocation, which the navigation button reads later. When there is no usable fix, a shared
 * permission popup is shown over mRlMain instead, and its button opens the app's system settings
 * page. The owner must call stopLocation to stop both location sources started here.
 */
package com.bridarex.gps.bycda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.TakePhoto;
import com.bridarex.gps.bycda.bean.MyTaskBean;
import com.bridarex.gps.bycda.service.LocationService;
import com.bridarex.gps.bycda.utils.BaiDuUtil;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.JumpToSetting;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.UMengUtils;
import com.bridarex.gps.bycda.utils.MyPopWin;

import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.MyViewHolder> {


    private LayoutInflater mInflater;
    private List<MyTaskBean.DataBean.ListBean> mDatas;
    private Context mContext;
    private Activity mActivity;
    /**
     * Receives fixes from mLocationClient and writes each one into mMyLocation.
     */
    private MyLocationListenner myListener;
    private LocationClient mLocationClient;
    /**
     * Taken from the application object and only started and stopped here; this class registers no
     * listener on it.
     */
    private LocationService locationService;
    private RelativeLayout mRlMain;
    /**
     * Builds and shows mPopWin, the single popup created in the constructor and shared by every
     * row's navigation button.
     */
    private MyPopWin mMyWin;
    private Button mBtPermission;
    private PopupWindow mPopWin;
    private View mPopView;
    /**
     * Latest fix from MyLocationListenner, in bd09ll coordinates; it is null until the first
     * callback, so until then navigation shows the permission popup.
     */
    private LatLng mMyLocation;

    public  CompleteAdapter(final Activity activity, Context context, RelativeLayout mRlMain, List<MyTaskBean.DataBean.ListBean> list){
        this.mActivity = activity;
        this.mContext = context;
        this.mDatas = list;
        this.mInflater = LayoutInflater.from(mContext);
        this.mRlMain = mRlMain;
        //定位
        initLocation();
        //提示框
        mPopView = View.inflate(context, R.layout.view_permission_window,null);
        mBtPermission = (Button)mPopView.findViewById(R.id.bt_permission_jump);
        mMyWin = new MyPopWin(activity);
        mPopWin = mMyWin.getWindow(mPopView);

        //点击跳转权限界面
        mBtPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the dismiss listener below run windowToRecover before the
                // settings screen is opened.
                mPopWin.dismiss();
                JumpToSetting.showInstalledAppDetails(activity,"com.bridarex.gps.bycda");
            }
        });

        //对PopuWindow设置指定的状态变化事件监听器
        mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Runs on each dismissal, including the one made by the settings button.
                mMyWin.windowToRecover(activity);
            }
        });
    }

    @Override
    public CompleteAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.view_mission_item,parent,false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CompleteAdapter.MyViewHolder holder, final int position) {
        final String address = mDatas.get(position).getAddress();
        holder.tvName.setText("发送人: " + mDatas.get(position).getInitiatorName());
        holder.tvDate.setText(mDatas.get(position).getCreateTime());
        holder.tvCarNum.setText("车牌号: " + mDatas.get(position).getCarNum());
        //设置拍照按钮是否出现
        holder.btPhotograph.setVisibility(mDatas.get(position).getCompleteStatus() == 1 ? View.VISIBLE : View.GONE);
        // Same rule as the photo button: any completeStatus other than 1, for example 0, hides
        // both buttons with GONE, so they take no space.
        holder.btNavigation.setVisibility(mDatas.get(position).getCompleteStatus() == 1 ? View.VISIBLE : View.GONE);
        //地址
        if(mDatas.get(position).getRefreshAddress()){
            // An address of exactly "," counts as no location and shows a placeholder. The loaded
            // address is disabled so it cannot be fetched again. Only the underline paint flag is
            // cleared; the other flags are kept.
            holder.tvAddress.setText(address.equals(",") ? "无法获取当前位置..." : address);
            holder.tvAddress.getPaint().setFlags(holder.tvAddress.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.tvAddress.setTextColor(mActivity.getResources().getColor(R.color.test));
            holder.tvAddress.setEnabled(false);
        }else{
            // Without a loaded address, the row invites a tap: the text is underlined, colored and
            // enabled, because a disabled view does not deliver clicks.
            holder.tvAddress.setText("点击获取车辆当前位置");
            holder.tvAddress.getPaint().setFlags(holder.tvAddress.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.tvAddress.setTextColor(mActivity.getResources().getColor(R.color.home_layout_bg));
            holder.tvAddress.setEnabled(true);
        }
        //点击刷新地址
        holder.tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取地址
                CDAHttpUtil.getBaiduAddress(mContext, new LatLng(mDatas.get(position).getLat(),mDatas.get(position).getLon()), new CDAHttpUtil.SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String obj)
                    {
                        // The bean is updated even if the row has been recycled, so the next bind
                        // shows the stored address without another lookup.
                        mDatas.get(position).setAddress(obj);
                        mDatas.get(position).setRefreshAddress(true);
                        // position is the one captured at bind time; if the holder now shows
                        // another item, writing here would put this address on the wrong row.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        holder.tvAddress.setText(obj.equals(",") ? "无法获取当前位置..." : obj);
                        holder.tvAddress.getPaint().setFlags(holder.tvAddress.getPaint().getFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        holder.tvAddress.setTextColor(mActivity.getResources().getColor(R.color.test));
                        holder.tvAddress.setEnabled(false);

                    }

                    @Override
                    public void onFailure()
                    {
                        // Only the text changes and the view stays enabled, so tapping again
                        // retries the lookup.
                        holder.tvAddress.setText("无法获取当前车辆的位置信息,请点击重试");
                    }
                });

            }
        });
        //点击拍照
        holder.btPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext,"MyJob_photograph");
                Intent intent = new Intent(mContext, TakePhoto.class);
                // Both ids are passed as strings, made by appending an empty string.
                intent.putExtra("deviceId",mDatas.get(position).getDeviceId() + "");
                intent.putExtra("nowId", mDatas.get(position).getId() + "");
                mContext.startActivity(intent);
            }
        });
        //点击导航
        holder.btNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.mobClick(mContext,"MyJob_GPS");
                // Double.toString writes magnitudes below 0.001 in E notation, so a latitude such
                // as 1.0E-5 contains "E-" and is treated like a missing fix.
                if (mMyLocation != null&& !(mMyLocation.latitude+"").contains("E-")) {
                    // Routes from the device's current fix to the task item's lat/lon.
                    BaiDuUtil.navigation(mContext, mMyLocation, new LatLng(mDatas.get(position).getLat(), mDatas.get(position).getLon()));
                    return;
                }
                // With no usable fix, the permission popup is shown anchored on mRlMain.
                mMyWin.showWindow(mPopWin, mRlMain);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvName,tvDate,tvCarNum,tvAddress;
        Button btNavigation,btPhotograph;
        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView)itemView.findViewById(R.id.tv_name_mission_item);
            tvDate = (TextView)itemView.findViewById(R.id.tv_date_mission_item);
            tvCarNum = (TextView)itemView.findViewById(R.id.tv_car_item);
            tvAddress = (TextView)itemView.findViewById(R.id.tv_address_item);
            btNavigation = (Button)itemView.findViewById(R.id.bt_mission_item_navigation);
            btPhotograph = (Button)itemView.findViewById(R.id.bt_mission_item_photograph);
        }
    }
    /**
     * 定位
     */
    private void initLocation() {
        myListener = new MyLocationListenner();
        mLocationClient = new LocationClient(mContext);
        locationService = ((MyApplication) mActivity.getApplication()).locationService;
//         注册监听
        mLocationClient.registerLocationListener(myListener); // 注册监听函数

        // 设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 10 * 1000 ms, that is, every 10 seconds, so mMyLocation is
        // refreshed at about that rate.
        option.setScanSpan(10 * 1000);
        mLocationClient.setLocOption(option);
        // 启动位置定位
        mLocationClient.start();

        // The application-wide service is started with its own default options, separately from
        // mLocationClient.
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * Stops both location sources that initLocation started. The owning fragment calls it when it
     * is destroyed.
     */
    public void stopLocation() {
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        locationService.stop();
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null callbacks are ignored, so the previous fix stays in use.
            if (location == null)
                return;

            // Overwritten on every callback; only the newest fix is kept.
            mMyLocation = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }
    }
