/*
 * A TextWatcher that ignores the before and during callbacks and notifies one TextListener after
 * each edit.
 */
package com.bridarex.gps.bycda.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridarex.gps.bycda.myinterface.TextListener;

/**
 * 输入变化后回调 TextListener
 */
public class MyTextWatcher implements TextWatcher {

    private TextListener mListener;

    public void setListener(TextListener listener) {
        this.mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mListener != null) {
            mListener.todo();
        }
    }
}
