/*
 * Renders a group node of the internal-people tree: the group name, taken from the bean's
 * user-name field, next to an arrow. The arrow TextView is kept so that toggle can redraw it when
 * AndroidTreeView expands or collapses the node.
 */
package com.bridarex.gps.bycda.share.treevh;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.bridarex.gps.bycda.treeview.TreeNode;

/**
 * 内部人员树的组节点：组名，前面的箭头表示展开或收起
 */
public class ParentViewHolder extends TreeNode.BaseNodeViewHolder<InternalPeopleBean> {

    private TextView mTvArrow;

    public ParentViewHolder(Activity context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, InternalPeopleBean value) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tree_parent, null, false);
        mTvArrow = (TextView) view.findViewById(R.id.tv_tree_arrow);
        ((TextView) view.findViewById(R.id.tv_tree_name)).setText(value.getUserName());
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Sets ▼ after expanding and ▶ after collapsing; until the first toggle the arrow keeps
        // whatever text the layout gives it.
        mTvArrow.setText(active ? "▼" : "▶");
    }
}
