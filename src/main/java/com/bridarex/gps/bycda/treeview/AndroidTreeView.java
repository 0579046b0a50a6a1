/*
 * Builds a scrollable, vertically stacked view of a TreeNode tree and drives its expansion.
 * getView renders the root's children, and each node's holder supplies a wrapper that holds the
 * node's own view and a hidden container for its children. A click on a node's own view first
 * calls the optional listener, then expands or collapses the node. Expanding rebuilds the
 * container from the node's current children, so children added while the node was collapsed
 * appear on the next expand. The expanded state lives in each TreeNode, and each holder caches its
 * views.
 */
package com.bridarex.gps.bycda.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 树形列表：显示根节点下的各层节点，点击节点先回调点击监听，再展开或收起它的子节点
 */
public class AndroidTreeView {

    private static final int ANIMATION_DURATION = 200;

    private Context mContext;
    private TreeNode mRoot;
    /**
     * Off by default; when it is on, expanding a node scales its child container in.
     */
    private boolean mUseDefaultAnimation = false;
    /**
     * A value of 0 means there is no default style, and holders then keep their own
     * containerStyle.
     */
    private int mContainerStyle = 0;
    private TreeNode.TreeNodeClickListener mNodeClickListener;
    private ViewGroup mTreeItems;

    public AndroidTreeView(Context context, TreeNode root) {
        mContext = context;
        mRoot = root;
    }

    public void setDefaultAnimation(boolean defaultAnimation) {
        mUseDefaultAnimation = defaultAnimation;
    }

    /**
     * 子节点容器的样式（如左边距，体现层级缩进）
     */
    public void setDefaultContainerStyle(int style) {
        mContainerStyle = style;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        mNodeClickListener = listener;
    }

    /**
     * 整棵树的视图：可滚动，根节点的子节点为第一层
     */
    public View getView() {
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout treeItems = new LinearLayout(mContext);
        treeItems.setOrientation(LinearLayout.VERTICAL);
        // Kept so that addNode can append later first-level nodes directly; until getView runs it
        // is null, and such nodes only join the model.
        mTreeItems = treeItems;
        scrollView.addView(treeItems, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mRoot.setExpanded(true);
        for (TreeNode node : mRoot.getChildren()) {
            addNodeView(treeItems, node);
        }
        return scrollView;
    }

    /**
     * 给 parent 加一个子节点；parent 已展开时立即显示
     */
    public void addNode(TreeNode parent, TreeNode node) {
        parent.addChild(node);
        // An expanded non-root parent has a visible container, so the new node is drawn at once. A
        // collapsed parent only records the child, and the next expandNode draws it from the
        // children list.
        if (parent.isExpanded() && parent != mRoot) {
            addNodeView(getViewHolder(parent).getNodeItemsView(), node);
        } else if (parent == mRoot && mTreeItems != null) {
            addNodeView(mTreeItems, node);
        }
    }

    /**
     * The holder caches its wrapper view, so adding it again works only after the view has left
     * its old parent, as expandNode ensures with removeAllViews.
     */
    private void addNodeView(ViewGroup container, final TreeNode node) {
        View nodeView = getViewHolder(node).getView();
        container.addView(nodeView);
        // 点击的是节点本身的视图（包裹视图的第一个子控件）
        ((ViewGroup) nodeView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNodeClickListener != null) {
                    mNodeClickListener.onClick(node, node.getValue());
                }
                // The listener runs before the toggle, so it sees the node's state from before the
                // click and can update the bean that the holder's toggle then reads.
                toggleNode(node);
            }
        });
    }

    private void toggleNode(TreeNode node) {
        if (node.isExpanded()) {
            collapseNode(node);
        } else {
            expandNode(node);
        }
    }

    private void expandNode(TreeNode node) {
        node.setExpanded(true);
        TreeNode.BaseNodeViewHolder holder = getViewHolder(node);
        ViewGroup items = holder.getNodeItemsView();
        // Clears the old child views first. The cached child wrappers still have this container as
        // their parent after a collapse, and addView would throw on a view that already has a
        // parent.
        items.removeAllViews();
        holder.toggle(true);
        for (TreeNode child : node.getChildren()) {
            addNodeView(items, child);
            // Descendants that are still flagged expanded are expanded again, which restores the
            // subtree as it was before the collapse.
            if (child.isExpanded()) {
                expandNode(child);
            }
        }
        // The container is made visible after its children are added. The optional animation
        // scales its height from 0 to full, anchored at the top-left corner.
        items.setVisibility(View.VISIBLE);
        if (mUseDefaultAnimation) {
            items.startAnimation(createAnimation(0f, 1f));
        }
    }

    private void collapseNode(TreeNode node) {
        node.setExpanded(false);
        TreeNode.BaseNodeViewHolder holder = getViewHolder(node);
        holder.toggle(false);
        // Collapsing only hides the container and keeps the child views and their flags, so a
        // later expand can restore nested expansions.
        holder.getNodeItemsView().setVisibility(View.GONE);
    }

    private Animation createAnimation(float fromY, float toY) {
        Animation animation = new ScaleAnimation(1f, 1f, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    private TreeNode.BaseNodeViewHolder getViewHolder(TreeNode node) {
        TreeNode.BaseNodeViewHolder holder = node.getViewHolder();
        // A holder with no style of its own (0) takes the tree's default. This must happen before
        // the holder's first getView, because the container is built once with that style and
        // later changes are not applied.
        if (holder.containerStyle == 0) {
            holder.containerStyle = mContainerStyle;
        }
        return holder;
    }
}
