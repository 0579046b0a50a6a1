/*
 * Binds each received share to a card showing plate and owner, model and colour, frame number,
 * time, remark, sharer, and one row per shared device parsed from the share's device JSON. The
 * isEnd flag picks the styling: Y greys the card and shows 已过期, and any other value shows the
 * remaining days with an icon. Device rows of a share with isEnd N are clickable. onClick reads
 * the deviceId-shareId tag written during binding and opens MonitorActivity with both values.
 */
package com.bridarex.gps.bycda.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.MonitorActivity;
import com.bridarex.gps.bycda.share.bean.ReceiveShareBean;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接收分享
 */
public class ReceiveShareAdapter extends BaseQuickAdapter<ReceiveShareBean.DataBean.ListBean, BaseViewHolder> implements View.OnClickListener {
    /**
     * Used by onClick to start MonitorActivity; row inflation uses the base class's mContext
     * instead.
     */
    private Context context;

    public ReceiveShareAdapter(Context mContext) {
        super(R.layout.item_receive_share);
        context = mContext;
    }

    public ReceiveShareAdapter(List<ReceiveShareBean.DataBean.ListBean> data, Context context) {
        super(R.layout.item_receive_share, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveShareBean.DataBean.ListBean item) {
        // Parts that are empty or the literal text null are skipped: plate A with owner B gives A
        // | B, and plate A alone gives A | with the separator left in.
        String carNum = "";//拼接车牌号和车主
        if (!TextUtils.isEmpty(item.getCarNum()) && !"null".equals(item.getCarNum()))
            carNum += item.getCarNum() + " | ";
        if (!TextUtils.isEmpty(item.getCarOwnerName()) && !"null".equals(item.getCarOwnerName()))
            carNum += item.getCarOwnerName();
        String carinfo = StringUtils.getCarinfo(item.getCarBrand(), item.getCarType());//拼接车辆信息
        // Appending a null colour adds the text null, which the replace below strips along with
        // any other null inside the brand and type string.
        carinfo += item.getCarColor();
        carinfo = carinfo.replace("null", "");
        helper.setText(R.id.tv_car_model, carNum);
        helper.setText(R.id.tv_car_owner, "车型:" + (TextUtils.isEmpty(carinfo) ? "" : carinfo));
        if (TextUtils.isEmpty(item.getCarVin()))
            helper.setText(R.id.tv_car_vin, "车架号：");
        else
            helper.setText(R.id.tv_car_vin, "车架号：" + item.getCarVin());
        helper.setText(R.id.share_receive_time, item.getCreateTime());
        helper.setText(R.id.share_receive_mark, item.getRemark());
        helper.setText(R.id.tv_share_user, "分享人：" + item.getShareUserName());

        LinearLayout layout = helper.getView(R.id.ll_devices);
        // Rows are recycled, so device views from the previous item are cleared before new ones
        // are added.
        layout.removeAllViews();
        // Any exception, such as unparsable JSON or a missing deviceSn or deviceId, ends the loop;
        // rows added before it stay shown.
        try {
            String deviceShareStr = item.getDeviceShare();
            JSONArray jsonArray = new JSONArray(deviceShareStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_share_list_device_item, null);
                TextView tvIndex = v.findViewById(R.id.tv_device_index);
                TextView tvSn = v.findViewById(R.id.tv_device_sn);
                TextView cmd = v.findViewById(R.id.tv_device_cmd);

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String sn = jsonObject.getString("deviceSn");
                String module = "";
                // model and wifi are optional and stay empty when absent or JSON null; a wifi
                // value of 0 reads 有线, and any other value reads 无线.
                if (!jsonObject.isNull("model")) {
                    module = jsonObject.getString("model");
                }
                String wifi = "";
                if (!jsonObject.isNull("wifi")) {
                    wifi = jsonObject.getString("wifi");
                    wifi = wifi.equals("0") ? "有线" : "无线";
                }
                int deviceId = jsonObject.getInt("deviceId");
                tvIndex.setText("设备" + (i + 1) + "：");
                tvSn.setText(sn + "（" + module + wifi + "）");


                layout.addView(v);
                // Tag format read back by onClick: deviceId 12 in share 5 becomes 12-5.
                v.setTag(deviceId + "-" + item.getId());

                if (item.getIsEnd().equals("N")) {
                    //未结束
                    v.setOnClickListener(this);
                    // The command marker shows only on clickable rows; INVISIBLE keeps its space
                    // on finished shares, so the row layout stays the same.
                    cmd.setVisibility(View.VISIBLE);
                    tvSn.setTextColor(Color.parseColor("#131313"));
                } else {
                    cmd.setVisibility(View.INVISIBLE);
                    tvSn.setTextColor(Color.parseColor("#A9A9A9"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String isEnd = item.getIsEnd(); //是否过期了
        TextView days = helper.getView(R.id.share_receive_remain);
        // Only Y counts as expired; any other value, including N, takes the active branch.
        if (isEnd.equals("Y")) {
            //过期了
            helper.setImageResource(R.id.iv_car, R.mipmap.ic_gray_car);
            helper.setText(R.id.share_receive_remain, "已过期");
            helper.setTextColor(R.id.tv_car_model, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_car_vin, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.share_receive_mark, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.share_receive_time, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.share_receive_remain, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_car_owner, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_share_user, Color.parseColor("#A9A9A9"));
            // Cleared explicitly because a recycled view may still hold the icon from an active
            // card.
            days.setCompoundDrawables(null, null, null, null);
        } else {
            helper.setImageResource(R.id.iv_car, R.mipmap.ic_car);
            helper.setText(R.id.share_receive_remain, "剩余 " + StringUtils.countDays(item.getShareTime()) + "天");
            helper.setTextColor(R.id.tv_car_model, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_car_vin, Color.parseColor("#131313"));
            helper.setTextColor(R.id.share_receive_mark, Color.parseColor("#131313"));
            helper.setTextColor(R.id.share_receive_time, Color.parseColor("#131313"));
            helper.setTextColor(R.id.share_receive_remain, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_car_owner, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_share_user, Color.parseColor("#131313"));

            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_sl);
            // setCompoundDrawables draws nothing without bounds, so they are set to the icon's
            // intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            days.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        // Splits the tag on -, giving the device id first and the share id second; both are passed
        // on as strings.
        String[] tagStr = v.getTag().toString().split("-");
        String selectDevice = tagStr[0];
        String shareId = tagStr[1];
        Intent intent = new Intent(context, MonitorActivity.class);
        intent.putExtra("selectDevice", selectDevice);
        intent.putExtra("shareId", shareId);
        context.startActivity(intent);
    }
}
