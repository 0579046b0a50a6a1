/*
 * One node of a tree, holding its data item, child nodes, depth level and flags in public fields.
 */
package com.bridarex.gps.bycda.bean;

import java.util.List;

public class TreeNode {
    public TreeDataBean Item;
    public boolean IsLastGroup;
    public boolean IsExpand;
    public List<TreeNode> ChildList;
    public int Level;
    public int Selected;
}
