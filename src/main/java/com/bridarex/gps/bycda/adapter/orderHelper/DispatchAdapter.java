/*
 * Binds device rows for a dispatch order. Each row has a type label, a serial number, an
 * offline-days badge, a provider line, a selection checkbox, four reason choices and a remark
 * field. Tapping a reason writes its code (1 to 4) into the bean and rebinds all rows. Each bind
 * resets all four reasons to the black style and then highlights only the one stored in the bean.
 * Typing in the remark field is copied back into the bean through RemarkWatcher, which uses the
 * row position stored in the field's tag.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.RemoveDeviceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DispatchAdapter extends BaseQuickAdapter<RemoveDeviceBean.DataBean,BaseViewHolder> {

    public DispatchAdapter(@Nullable List<RemoveDeviceBean.DataBean> data) {
        super(R.layout.item_dispatch_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RemoveDeviceBean.DataBean item) {

        // A type outside 0, 1 and 3 sets no label, so a recycled row keeps its previous one.
        switch (item.getDeviceType()) {
            // 设备类型：0有线、1无线、3其它
            case 0:
                helper.setText(R.id.tv_deivce_type_repair,"有线设备");
                break;
            case 1:
                helper.setText(R.id.tv_deivce_type_repair,"无线设备");
                break;
            case 3:
                helper.setText(R.id.tv_deivce_type_repair,"其他设备");
                break;

        }

        // The layout position is stored as the EditText's tag so that RemarkWatcher can later find
        // which bean to update.
        helper.getView(R.id.et_remark_repair).setTag(helper.getLayoutPosition());

        if (helper.getView(R.id.et_remark_repair) instanceof TextWatcher) {
            ((EditText) helper.getView(R.id.et_remark_repair)).removeTextChangedListener((TextWatcher) helper.getView(R.id.et_remark_repair).getTag());
        }

        // The stored remark is written before this bind's watcher is added, so filling the field
        // does not go through the new watcher.
        helper.setText(R.id.et_remark_repair,item.getResonDetail());

        ((EditText) helper.getView(R.id.et_remark_repair)).setCursorVisible(false);

        ((EditText) helper.getView(R.id.et_remark_repair)).addTextChangedListener(new RemarkWatcher(helper));

        // The provider line is shown only when the provider is non-empty.
        if (!TextUtils.isEmpty(item.getDeviceProvider())) {
            helper.setGone(R.id.tv_provider_repair,true);
        } else {
            helper.setGone(R.id.tv_provider_repair,false);
        }
        helper.setText(R.id.tv_provider_repair,item.getDeviceProvider());

        helper.addOnClickListener(R.id.ll_head);

        // The offline badge is hidden for type 3 or when there is no device id. Otherwise it
        // reads, for example, "离线: 5天" for 5 days. All four reason views are reset to the
        // unselected look here, before the switch below highlights one of them.
        helper.setGone(R.id.tv_alarm_repair,item.getDeviceType() == 3 || item.getDeviceId() == null ? false : true).setText(R.id.tv_alarm_repair, "离线: " + item.getDays() + "天").setText(R.id.tv_sn_repair, item.getDeviceSn())
                .setChecked(R.id.cb_repair,item.isSelect())
                .setBackgroundRes(R.id.tv_reason_unable_online, R.drawable.bg_stroke_radius_3_black)
                .setBackgroundRes(R.id.tv_reason_unlocate, R.drawable.bg_stroke_radius_3_black)
                .setBackgroundRes(R.id.tv_reason_powerdown, R.drawable.bg_stroke_radius_3_black)
                .setBackgroundRes(R.id.tv_reason_other, R.drawable.bg_stroke_radius_3_black)
                .setTextColor(R.id.tv_reason_unable_online, mContext.getResources().getColor(R.color.black_646464))
                .setTextColor(R.id.tv_reason_unlocate, mContext.getResources().getColor(R.color.black_646464))
                .setTextColor(R.id.tv_reason_powerdown, mContext.getResources().getColor(R.color.black_646464))
                .setTextColor(R.id.tv_reason_other, mContext.getResources().getColor(R.color.black_646464))
                .setOnClickListener(R.id.tv_reason_unable_online, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Codes 1 to 4 map to unable-online, unlocated, power-down and other.
                        // notifyDataSetChanged rebinds every row, so the old highlight is cleared
                        // and the new one drawn.
                        item.setServiceReson(1);
                        notifyDataSetChanged();
                    }
                })
                .setOnClickListener(R.id.tv_reason_unlocate, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setServiceReson(2);
                        notifyDataSetChanged();
                    }
                })
                .setOnClickListener(R.id.tv_reason_powerdown, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setServiceReson(3);
                        notifyDataSetChanged();
                    }
                })
                .setOnClickListener(R.id.tv_reason_other, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setServiceReson(4);
                        notifyDataSetChanged();
                    }
                });

        // A code outside 1 to 4, including 0, leaves all four reasons unhighlighted.
        switch (item.getServiceReson()){
            case 1:
                helper.setBackgroundRes(R.id.tv_reason_unable_online,R.drawable.bg_stroke_radius_3);
                helper.setTextColor(R.id.tv_reason_unable_online,mContext.getResources().getColor(R.color.home_layout_bg));
                break;
            case 2:
                helper.setBackgroundRes(R.id.tv_reason_unlocate,R.drawable.bg_stroke_radius_3);
                helper.setTextColor(R.id.tv_reason_unlocate,mContext.getResources().getColor(R.color.home_layout_bg));
                break;
            case 3:
                helper.setBackgroundRes(R.id.tv_reason_powerdown,R.drawable.bg_stroke_radius_3);
                helper.setTextColor(R.id.tv_reason_powerdown,mContext.getResources().getColor(R.color.home_layout_bg));
                break;
            case 4:
                helper.setBackgroundRes(R.id.tv_reason_other,R.drawable.bg_stroke_radius_3);
                helper.setTextColor(R.id.tv_reason_other,mContext.getResources().getColor(R.color.home_layout_bg));
                break;
        }


    }

    /**
     * Holds the row's view holder, not a fixed position, so it reads the current tag each time the
     * text changes.
     */
    class RemarkWatcher implements TextWatcher {
        private BaseViewHolder holder;

        public RemarkWatcher(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The tag holds the last layout position assigned in convert, and that position
            // indexes getData() directly to store the text as the bean's remark.
            int adapterPosition = (int) holder.getView(R.id.et_remark_repair).getTag();
            getData().get(adapterPosition).setResonDetail(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
