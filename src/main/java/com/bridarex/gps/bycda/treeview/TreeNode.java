/*
 * Holds the tree model that AndroidTreeView renders: each node keeps a value, its ordered
 * children, an expanded flag and a view holder, and the holder lazily builds one wrapper view per
 * node. setViewHolder links the holder back to its node and must be called before the node is
 * shown. The holder's getView reads mNode, and the tree view reads the holder without a null
 * check.
 */
package com.bridarex.gps.bycda.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点：保存一个值和子节点，由 ViewHolder 生成节点的视图，AndroidTreeView 负责展开、收起
 */
public class TreeNode {

    /**
     * Children keep insertion order and duplicates are allowed. getChildren returns this live
     * list, so a caller's changes reach the model directly.
     */
    private final List<TreeNode> mChildren = new ArrayList<>();
    private Object mValue;
    private BaseNodeViewHolder mViewHolder;
    private boolean mExpanded;
    /** 该节点下的人员是否已请求并加入 */
    private boolean isAddChildren;

    /**
     * 根节点：不显示，只作为第一层节点的父节点
     */
    public static TreeNode root() {
        // The root's value is null; AndroidTreeView never draws the root itself, only its
        // children.
        return new TreeNode(null);
    }

    public TreeNode(Object value) {
        mValue = value;
    }

    public void addChild(TreeNode childNode) {
        mChildren.add(childNode);
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    public Object getValue() {
        return mValue;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Package-private, so only classes in this package can change expansion.
     */
    void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    public boolean isAddChildren() {
        return isAddChildren;
    }

    public void setAddChildren(boolean addChildren) {
        isAddChildren = addChildren;
    }

    public TreeNode setViewHolder(BaseNodeViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (viewHolder != null) {
            // Back-links the holder to this node; a holder shared by two nodes would point at
            // whichever node was set last.
            viewHolder.mNode = this;
        }
        return this;
    }

    BaseNodeViewHolder getViewHolder() {
        return mViewHolder;
    }

    /**
     * 节点点击回调
     */
    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    /**
     * 节点视图：createNodeView 生成节点本身的视图，其下是放子节点视图的容器
     */
    public static abstract class BaseNodeViewHolder<E> {
        protected Context context;
        protected TreeNode mNode;
        private View mView;
        private ViewGroup mNodeItemsView;
        /**
         * Package-private so that AndroidTreeView can fill in its default style; 0 means unset.
         */
        int containerStyle;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        /**
         * 节点本身的视图加上子节点容器
         */
        public View getView() {
            // The wrapper is built once and cached, so createNodeView runs at most once per holder
            // and later calls return the same view.
            if (mView != null) {
                return mView;
            }
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            // This is an unchecked cast, so the node's value must be of the holder's type E;
            // otherwise a ClassCastException is thrown where the subclass uses it.
            wrapper.addView(createNodeView(mNode, (E) mNode.getValue()));
            // The four-argument LinearLayout constructor applies containerStyle as the default
            // style resource, for example for indentation; 0 applies none.
            LinearLayout items = new LinearLayout(context, null, 0, containerStyle);
            items.setOrientation(LinearLayout.VERTICAL);
            // The container starts hidden, and AndroidTreeView shows it on expand.
            items.setVisibility(View.GONE);
            wrapper.addView(items, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            mNodeItemsView = items;
            mView = wrapper;
            return mView;
        }

        public ViewGroup getNodeItemsView() {
            // Calls getView first so that the container exists even if the node's own view was
            // never requested.
            getView();
            return mNodeItemsView;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /**
         * 节点展开（active 为 true）或收起后调用，子类可据此更新视图
         */
        public void toggle(boolean active) {
        }
    }
}
