// Stand-in for Android-PickerView 3.x OptionsPickerView: an AlertDialog with one NumberPicker over the items; its positive button hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private List<T> mItems;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
    }

    /** 保留列表引用，显示时读取其当前内容 */
    public void setPicker(List<T> items) {
        mItems = items;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(mContext);
        int count = mItems == null ? 0 : mItems.size();
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                T item = mItems.get(i);
                // Labels come only from toString here, while the real picker uses
                // getPickerViewText when an item implements IPickerViewData.
                labels[i] = String.valueOf(item);
            }
            picker.setDisplayedValues(labels);
        }
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(mContext)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        // The second and third indexes are always 0 because this stub has one
                        // column, while the real picker reports the choice in each linked column.
                        mListener.onOptionsSelect(picker.getValue(), 0, 0, button);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        // 以下为外观设置，此处的简单控件不使用
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
