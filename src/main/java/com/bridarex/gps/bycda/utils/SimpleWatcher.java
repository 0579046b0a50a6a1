/*
 * Caps an EditText at a fixed length: after each edit, any text past the limit is cut off, the
 * cursor is moved to the new end and a toast shows the limit.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度，超出时截断并提示
 */
public class SimpleWatcher implements TextWatcher {

    private EditText mEditText;
    private Context mContext;
    private int mMaxLength;

    public SimpleWatcher(EditText editText, Context context, int maxLength) {
        this.mEditText = editText;
        this.mContext = context;
        this.mMaxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > mMaxLength) {
            // 截断会再次触发本回调，第二次长度已合规
            s.delete(mMaxLength, s.length());
            // The deleted range may have held the cursor, so it is placed at the end again; e.g.
            // with a limit of 10, a pasted 12-character string leaves 10 characters and the cursor
            // at position 10.
            mEditText.setSelection(s.length());
            ToastUtils.show(mContext, "最多输入" + mMaxLength + "个字");
        }
    }
}
