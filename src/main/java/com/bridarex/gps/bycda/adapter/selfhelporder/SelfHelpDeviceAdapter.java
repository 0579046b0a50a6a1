/*
 * Lists the devices of one car in a self-help order, showing each device's serial, alias, type
 * icon, status, GPS time and address, and whether it has been handled. The order type chooses
 * between removal (1) and repair (any other value) wording and target screen. Callers set the
 * list, order type, car fields and car group first; the row button packs these with the device
 * fields into a Bundle and opens the matching screen for a result.
 */
package com.bridarex.gps.bycda.adapter.selfhelporder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRemoveAct;
import com.bridarex.gps.bycda.activity.selfhelporder.SelfHelpRepairAct;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpDeviceBean;
import com.bridarex.gps.bycda.utils.AppUtils;

import java.util.List;

/**
 * The Context passed in must be an Activity, because button clicks cast it to start screens for a
 * result.
 */
public class SelfHelpDeviceAdapter extends BaseAdapter {
    /**
     * 1 selects the removal flow; any other value, including the default 0, selects repair.
     */
    private int OrderType = 0;
    private LayoutInflater mInflater;
    private List<SelfHelpDeviceBean.DataBean> list;
    private Context mContext;

    //车信息
    private String carVin;
    private String carNum;
    private String carModel;
    /**
     * Sent only to the repair screen, as CarGroup.
     */
    private int mCarGroupids;

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarGroupids(int carGroupids) {
        mCarGroupids = carGroupids;
    }

    public SelfHelpDeviceAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    /**
     * The list is stored by reference without redrawing, so callers call notifyDataSetChanged
     * after setting it; it must be set before getCount runs, since that reads its size.
     */
    public void setList(List<SelfHelpDeviceBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SelfHelpDeviceBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_selfhelp_device_info, null);
            holder = new ViewHolder();
            holder.mButton = (Button) convertView.findViewById(R.id.button_sub);
            holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            holder.device_position = (TextView) convertView.findViewById(R.id.device_position);
            holder.device_sn_txt = (TextView) convertView.findViewById(R.id.device_sn_txt);
            holder.device_gpsTime = (TextView) convertView.findViewById(R.id.device_gpsTime);
            holder.device_gpsAddress = (TextView) convertView.findViewById(R.id.device_gpsAddress);
            holder.device_status = (TextView) convertView.findViewById(R.id.device_status);
            holder.device_type_img = (ImageView) convertView.findViewById(R.id.device_type_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Labels are one-based, so position 0 shows 设备1.
        holder.device_position.setText("设备" + (position + 1));
        SelfHelpDeviceBean.DataBean db = list.get(position);
        if (db != null) {
            String deviceSn = db.getDeviceSn();//设备SN编码
            String alias = db.getAlias();
            // A literal "null" alias is treated like a missing one and left out.
            if (TextUtils.isEmpty(alias) || "null".equals(alias)) {
                alias = "";
            }
            int deviceType = db.getDeviceType();//设备类型0有线1无线3其他
            String str = "";
            // Type 1 gets the wireless label and icon, 0 wired, 3 other with the wired icon; any
            // other type leaves the text empty and sets no icon.
            if (deviceType == 1) {
                str = deviceSn + "(" + alias + "无线)";
                holder.device_type_img.setBackgroundResource(R.mipmap.self_help_wifiless_icon);
            } else if (deviceType == 0) {
                str = deviceSn + "(" + alias + "有线)";
                holder.device_type_img.setBackgroundResource(R.mipmap.self_help_wifiline_icon);
            } else if (deviceType == 3) {
                str = deviceSn + "(" + alias + "其他)";
                holder.device_type_img.setBackgroundResource(R.mipmap.self_help_wifiline_icon);
            }

            holder.device_sn_txt.setText(str);

            String deviceStatusStr = db.getDeviceStatus();//设备状态
            holder.device_status.setText(deviceStatusStr);
            holder.device_gpsTime.setText(db.getGpsTime());
            holder.device_gpsAddress.setText(db.getGpsAddress());
            // 设备编辑状态: 1 已处理
            int editStatus = db.getEditStatus();
            // Edit status 1 means already handled, so the button offers modify/cancel and the
            // status reads removed or repaired by order type; otherwise the button starts removal
            // or repair.
            if (editStatus == 1) {
                if (OrderType == 1) {
                    holder.mButton.setText("修改/取消");
                    holder.order_status.setText("已拆机");
                } else {
                    holder.mButton.setText("修改/取消");
                    holder.order_status.setText("已检修");
                }


            } else {
                if (OrderType == 1) {
                    holder.mButton.setText("拆机");
                    holder.order_status.setText("未拆机");

                } else {
                    holder.mButton.setText("检修");
                    holder.order_status.setText("未检修");

                }

            }
        }
        // The listener is rebound on each getView, so its captured position matches the row shown,
        // and the item is read again at click time.
        holder.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfHelpDeviceBean.DataBean db = list.get(position);
                if (db == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Car fields come from the setters and are passed as null if never set.
                bundle.putString("carNum", getCarNum());
                bundle.putString("carVin", getCarVin());
                bundle.putString("carModel", getCarModel());
                bundle.putString("DeviceSn", db.getDeviceSn());
                bundle.putString("DeviceModel", db.getDeviceModel());
                bundle.putString("Alias", db.getAlias());
                bundle.putInt("DeviceType", db.getDeviceType());
                bundle.putInt("DeviceId", db.getDeviceId());
                bundle.putString("DevicePosition", db.getDevicePosition());
                //安装确认说明
                bundle.putString("InstallConfirm", db.getInstallConfirm());
                // Both screens use request code 12345, so the Activity's onActivityResult handles
                // both under one code.
                if (OrderType == 1) {
                    AppUtils.jumpForResult((Activity) mContext, SelfHelpRemoveAct.class, bundle, 12345, false);
                } else {
                    bundle.putInt("CarGroup", mCarGroupids);
                    AppUtils.jumpForResult((Activity) mContext, SelfHelpRepairAct.class, bundle, 12345, false);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        Button mButton;
        TextView order_status;
        TextView device_position;
        TextView device_sn_txt;
        TextView device_gpsTime;
        TextView device_gpsAddress;
        TextView device_status;
        ImageView device_type_img;
    }
}
