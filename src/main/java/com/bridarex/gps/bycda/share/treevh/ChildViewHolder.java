/*
 * Renders a person node of the internal-people tree as a checkbox and a label. The holder keeps
 * the bean and the checkbox from createNodeView so that toggle can read them later, which means
 * toggle must not run before createNodeView or both fields are null.
 */
package com.bridarex.gps.bycda.share.treevh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.bridarex.gps.bycda.treeview.TreeNode;

/**
 * 内部人员树的人员节点：勾选框加“账号（姓名）”，每次点击后按人员的选中状态刷新勾选框
 */
public class ChildViewHolder extends TreeNode.BaseNodeViewHolder<InternalPeopleBean> {

    private CheckBox mCbChecked;
    private InternalPeopleBean mBean;

    public ChildViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, InternalPeopleBean value) {
        mBean = value;
        View view = LayoutInflater.from(context).inflate(R.layout.item_tree_child, null, false);
        mCbChecked = (CheckBox) view.findViewById(R.id.cb_tree_child);
        mCbChecked.setChecked(value.isChecked());
        ((TextView) view.findViewById(R.id.tv_tree_child_name)).setText(value.getLoginName() + "（" + value.getUserName() + "）");
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // The active flag is ignored and the checkbox copies the bean's flag. Whoever handles the
        // click must therefore flip isChecked first; AndroidTreeView calls the click listener
        // before it toggles the node.
        mCbChecked.setChecked(mBean.isChecked());
    }
}
