/*
 * Binds each share the user has sent to a card with vehicle details, creation time, remark and one
 * row per shared device parsed from the share's device JSON. isEnd Y greys the card, shows 已过期 and
 * hides the bottom bar, and other values show the remaining days and the bar. Taps on the edit and
 * end buttons are reported as child clicks to the adapter's listener. Device rows of an unfinished
 * share handle their own taps here by opening MonitorActivity.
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
import com.bridarex.gps.bycda.share.bean.SendShareListBean;
import com.bridarex.gps.bycda.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送分享列表
 */
public class SendShareAdapter extends BaseQuickAdapter<SendShareListBean.DataBean.ListBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Used by onClick to start MonitorActivity; inflation uses the base class's mContext.
     */
    private Context context;

    public SendShareAdapter(Context context) {
        super(R.layout.item_send_share);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SendShareListBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_time, item.getCreateTime());
        // Empty or literal null parts are skipped: plate A with owner B gives A | B.
        String carNum = "";//拼接车牌号和车主
        if (!TextUtils.isEmpty(item.getCarNum()) && !"null".equals(item.getCarNum()))
            carNum += item.getCarNum() + " | ";
        if (!TextUtils.isEmpty(item.getCarOwnerName()) && !"null".equals(item.getCarOwnerName()))
            carNum += item.getCarOwnerName();
        String carinfo = StringUtils.getCarinfo(item.getCarBrand(), item.getCarType());//拼接车辆信息
        carinfo += item.getCarColor();
        // A null colour appended above becomes the text null, and replace removes every null in
        // the combined string.
        carinfo = carinfo.replace("null", "");
        helper.setText(R.id.tv_car_model, carNum);
        helper.setText(R.id.tv_car_owner, "车型:" + (TextUtils.isEmpty(carinfo) ? "" : carinfo));

        if (TextUtils.isEmpty(item.getCarVin()))
            helper.setText(R.id.tv_car_vin, "车架号：");
        else
            helper.setText(R.id.tv_car_vin, "车架号：" + item.getCarVin());
        helper.setText(R.id.tv_memo, item.getRemark());

        LinearLayout layout = helper.getView(R.id.ll_devices);
        // Clears device rows left from the item this recycled view showed before.
        layout.removeAllViews();
        // deviceSn, model, wifi and deviceId are all read as required here; a missing one, or bad
        // JSON, throws and ends the loop, and the rows already added stay shown.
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
                String module = jsonObject.getString("model");
                String wifi = jsonObject.getString("wifi");
                // A wifi value of 0 means 有线, and any other value means 无线.
                wifi = wifi.equals("0") ? "有线" : "无线";
                int deviceId = jsonObject.getInt("deviceId");
                tvIndex.setText("设备" + (i + 1) + "：");
                tvSn.setText(sn + "（" + module + wifi + "）");
                layout.addView(v);
                // deviceId-shareId tag, for example 12-5, read back by onClick.
                v.setTag(deviceId + "-" + item.getId());

                if (item.getIsEnd().equals("N")) {
                    //未结束
                    v.setOnClickListener(this);
                    // The command marker shows only on clickable rows; INVISIBLE keeps its space
                    // on finished ones.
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
        //是否过期
        String isEnd = item.getIsEnd();
        TextView days = helper.getView(R.id.tv_days);
        if (isEnd.equals("Y")) {
            //过期了
            helper.setImageResource(R.id.iv_car, R.mipmap.ic_gray_car);
            helper.setText(R.id.tv_days, "已过期");
            // setGone's flag means visible, so the bottom bar is hidden for expired shares and
            // shown otherwise.
            helper.setGone(R.id.ll_bottom, false);
            helper.setTextColor(R.id.tv_car_model, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_car_vin, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_memo, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_days, Color.parseColor("#A9A9A9"));
            helper.setTextColor(R.id.tv_car_owner, Color.parseColor("#A9A9A9"));

            // Removes any icon a recycled view kept from an active card.
            days.setCompoundDrawables(null, null, null, null);

        } else {
            helper.setImageResource(R.id.iv_car, R.mipmap.ic_car);
            helper.setGone(R.id.ll_bottom, true);
            helper.setText(R.id.tv_days, "剩余 " + StringUtils.countDays(item.getShareTime()) + "天");
            helper.setTextColor(R.id.tv_car_model, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_car_vin, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_memo, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_time, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_days, Color.parseColor("#131313"));
            helper.setTextColor(R.id.tv_car_owner, Color.parseColor("#131313"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_sl);
            // Bounds are required, or setCompoundDrawables draws nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            days.setCompoundDrawables(drawable, null, null, null);
        }
        // Taps on edit and end go to the item-child click listener registered on this adapter.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_end);
    }

    @Override
    public void onClick(View v) {
        //监控图标被 点击//跳转到监控界面
        String[] tagStr = v.getTag().toString().split("-");
        String selectDevice = tagStr[0];
        String shareId = tagStr[1];
        Intent intent = new Intent(context, MonitorActivity.class);
        intent.putExtra("selectDevice", selectDevice);
        intent.putExtra("shareId", shareId);
        context.startActivity(intent);
    }
}
