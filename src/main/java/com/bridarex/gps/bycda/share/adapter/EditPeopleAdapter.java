/*
 * Lists already chosen recipients read-only, each with a one-based account label and its phone,
 * and removes a row only after the user confirms in a dialog.
 */
package com.bridarex.gps.bycda.share.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.EditPeopleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 编辑接收人列表
 */
public class EditPeopleAdapter extends BaseQuickAdapter<EditPeopleBean, BaseViewHolder> {

    /**
     * Needed to build the confirmation dialog.
     */
    private Context context;

    public EditPeopleAdapter(Context context) {
        super(R.layout.item_edit_people);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EditPeopleBean item) {
        // Captured at bind time and handed to the dialog, which removes the row at this position
        // when 确定 is pressed.
        final int position = helper.getLayoutPosition();
        TextView editText = helper.getView(R.id.et_phone);
        helper.setText(R.id.tv_hint, "账号" + (position + 1) + "：");
        helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);
            }
        });
        editText.setText(item.getPhone());
    }

    /**
     * Builds and shows a new dialog on each delete tap; the positive button removes the item, and
     * the negative button has no listener, so it only closes the dialog.
     */
    private void showDialog(final int position) {
        new AlertDialog.Builder(context)
                .setMessage("确定要删除该接收人吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        remove(position);
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

}
