// Stand-in for jzxiang TimePickerDialog: an AlertDialog of NumberPickers (tagged with their unit text, e.g. "日"); its positive button hands the chosen time to the OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private OnDateSetListener mCallBack;
    private Type mType = Type.ALL;
    private String mCancel = "取消", mSure = "确定", mTitle = "";
    private String mYearText = "年", mMonthText = "月", mDayText = "日", mHourText = "时", mMinuteText = "分";
    private boolean mCyclic = true;
    private long mMin, mMax, mCurrent;
    private Calendar mBase;
    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        mBase = Calendar.getInstance();
        mBase.setTimeInMillis(mCurrent > 0 ? mCurrent : System.currentTimeMillis());
        LinearLayout row = new LinearLayout(context);
        if (mType != Type.HOURS_MINS) {
            mYear = addPicker(row, yearOf(mMin, 1970), yearOf(mMax, 2100), mBase.get(Calendar.YEAR), mYearText);
            mMonth = addPicker(row, 1, 12, mBase.get(Calendar.MONTH) + 1, mMonthText);
            mDay = addPicker(row, 1, mBase.getActualMaximum(Calendar.DAY_OF_MONTH), mBase.get(Calendar.DAY_OF_MONTH), mDayText);
            // Only the day wheel's maximum follows year and month here, and the other wheels keep
            // full ranges whatever the min and max are, unlike the library, which also narrows
            // months, days, hours and minutes at the limits. Choices outside the range are clamped
            // only when confirmed, in chosenMillis.
            NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = Calendar.getInstance();
                    c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                    mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            mYear.setOnValueChangedListener(fixDays);
            mMonth.setOnValueChangedListener(fixDays);
        }
        if (mType != Type.YEAR_MONTH_DAY) {
            mHour = addPicker(row, 0, 23, mBase.get(Calendar.HOUR_OF_DAY), mHourText);
            mMinute = addPicker(row, 0, 59, mBase.get(Calendar.MINUTE), mMinuteText);
        }
        return new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setView(row)
                .setPositiveButton(mSure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallBack != null) {
                            mCallBack.onDateSet(TimePickerDialog.this, chosenMillis());
                        }
                    }
                })
                .setNegativeButton(mCancel, null)
                .create();
    }

    private static int yearOf(long millis, int fallback) {
        if (millis <= 0) {
            return fallback;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    private NumberPicker addPicker(LinearLayout row, int min, int max, int value, String unit) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(mCyclic);
        picker.setTag(unit);
        row.addView(picker);
        TextView label = new TextView(row.getContext());
        label.setText(unit);
        row.addView(label);
        return picker;
    }

    /** 控件所选时间（秒归零），限定在最小/最大时间之内 */
    private long chosenMillis() {
        Calendar c = (Calendar) mBase.clone();
        if (mYear != null) {
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
        }
        if (mHour != null) {
            c.set(Calendar.HOUR_OF_DAY, mHour.getValue());
            c.set(Calendar.MINUTE, mMinute.getValue());
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long millis = c.getTimeInMillis();
        if (mMin > 0 && millis < mMin) {
            millis = mMin;
        }
        if (mMax > 0 && millis > mMax) {
            millis = mMax;
        }
        return millis;
    }

    public static class Builder {
        private final TimePickerDialog mDialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            mDialog.mCallBack = listener;
            return this;
        }

        public Builder setType(Type type) {
            mDialog.mType = type;
            return this;
        }

        public Builder setCancelStringId(String text) {
            mDialog.mCancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            mDialog.mSure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            mDialog.mTitle = text;
            return this;
        }

        public Builder setYearText(String text) {
            mDialog.mYearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            mDialog.mMonthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            mDialog.mDayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            mDialog.mHourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            mDialog.mMinuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mDialog.mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            mDialog.mMin = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            mDialog.mMax = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            mDialog.mCurrent = millis;
            return this;
        }

        // 以下为外观设置，此处的简单控件不使用
        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
