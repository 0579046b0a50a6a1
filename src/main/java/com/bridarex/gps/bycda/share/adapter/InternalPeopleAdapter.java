/*
 * Shows internal recipients as numbered rows reading the login name followed by the user name in
 * full-width parentheses, with a delete icon that removes the row at once, without confirmation.
 */
package com.bridarex.gps.bycda.share.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 编辑内部接收人列表
 */
public class InternalPeopleAdapter extends BaseQuickAdapter<InternalPeopleBean, BaseViewHolder> {

    public InternalPeopleAdapter() {
        super(R.layout.item_internal_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, InternalPeopleBean item) {
        // Bound position, used both for the one-based label and for removal.
        final int position = helper.getLayoutPosition();
        TextView editText = helper.getView(R.id.et_phone);
        helper.setText(R.id.tv_hint, "账号" + (position + 1) + "：");
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(position);
            }
        });
        // Login name a with user name b displays as a（b）.
        editText.setText(item.getLoginName() + "（" + item.getUserName() + "）");
    }

}
