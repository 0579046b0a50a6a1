/*
 * Text watcher that keeps an EditText digits-only. On each change it strips non-digits, writes the
 * cleaned text back and shows the given message, and it warns when more than 20 digits remain.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class MyWatcher implements TextWatcher {

    private Context context;
    private EditText editText;
    private String message;
    private String digits;

    public MyWatcher(Context context, EditText editText, String message) {
        this.context = context;
        this.editText = editText;
        this.message = message;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The regex class unions '/', 'g' and [^\d], so every non-digit is removed; for example,
     * "138-12a" becomes "13812".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //只保留数字
        digits = editText.getText().toString().trim().replaceAll("[/[^\\d]/g]", "").trim();
        if (digits.length() > 20) {
            ToastUtils.show(context, "车钥匙保管人电话不能超过20个字");
        }
        if (!editText.getText().toString().trim().equals(digits)) {
            // setText fires onTextChanged again, but the text then equals digits, so this branch
            // is skipped and the recursion stops.
            editText.setText(digits);
            // setText resets the cursor, so it is moved back to the end of the cleaned text.
            editText.setSelection(digits.length());
            ToastUtils.show(context, message);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
