/*
 * Binds editable recipient rows for sending a share: a numbered label, a phone input, a delete
 * icon and an error marker. A TextWatcher writes the typed text into the row's bean, checks it
 * again and stores the result, so a rebind shows the same error state.
 */
package com.bridarex.gps.bycda.share.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.AddExternalPeopleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 发送分享 接收人
 */
public class AddExternalPeopleAdapter extends BaseQuickAdapter<AddExternalPeopleBean, BaseViewHolder> {


    public AddExternalPeopleAdapter() {
        super(R.layout.item_add_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddExternalPeopleBean item) {
        final int position = helper.getLayoutPosition();
        final EditText editText = helper.getView(R.id.et_phone);
        helper.setText(R.id.tv_hint, "账号" + (position + 1) + "：");
        // setGone's flag means visible, so the error marks show only while the bean is not marked
        // right.
        helper.setGone(R.id.v_error, !item.isRight());
        helper.setGone(R.id.tv_error, !item.isRight());
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        });
        // A recycled view still carries the watcher of its previous row; removing it first stops
        // the setText below from overwriting that other bean's phone.
        TextWatcher textWatcher = (TextWatcher) editText.getTag();
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }

        editText.setText(item.getPhone());
        if (!TextUtils.isEmpty(item.getPhone())) {
            editText.setSelection(item.getPhone().length());
        }
        // onTextChanged runs before afterTextChanged, so the check reads the text just stored in
        // the bean.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                item.setPhone(sequence.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断是否是正确的电话号码
                String content = item.getPhone();
                // Valid means exactly 11 characters starting with 13 to 19: 11 characters starting
                // with 15 passes, while starting with 12 or being only 10 long fails.
                if ((content.startsWith("13") || content.startsWith("14") || content.startsWith("15") || content.startsWith("16") || content.startsWith("17") || content.startsWith("18") || content.startsWith("19")) && content.length() == 11) {
                    //合法
                    item.setRight(true);
                    helper.setGone(R.id.v_error, false);
                    helper.setGone(R.id.tv_error, false);
                } else {
                    //不合法
                    item.setRight(false);
                    helper.setGone(R.id.v_error, true);
                    helper.setGone(R.id.tv_error, true);
                }
            }
        };
        editText.addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this view can find and remove it.
        editText.setTag(watcher);
    }

}
