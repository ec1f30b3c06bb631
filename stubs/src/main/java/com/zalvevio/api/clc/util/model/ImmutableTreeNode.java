// Stand-in for the workbench's API: a tree node with a value, a text and an icon; a node made with a parent becomes its last child.
package com.zalvevio.api.clc.util.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

public class ImmutableTreeNode implements TreeNode {

    private final ImmutableTreeNode parent;
    private final Object value;
    private final String text;
    private final Icon icon;
    private final List<ImmutableTreeNode> children = new ArrayList<ImmutableTreeNode>();

    public ImmutableTreeNode(ImmutableTreeNode parent, Object value, String text, Icon icon) {
        this.parent = parent;
        this.value = value;
        this.text = text;
        this.icon = icon;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public Object getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public Icon getLeafIcon() {
        return icon;
    }

    public Icon getOpenIcon() {
        return icon;
    }

    public Icon getClosedIcon() {
        return icon;
    }

    /** The number of nodes in this subtree, this node included. */
    public int getNodeCount() {
        int count = 1;
        for (ImmutableTreeNode child : children) {
            count += child.getNodeCount();
        }
        return count;
    }

    /**
     * The node at the given row of this subtree in depth-first order (row 0 is this node).
     * @param path if not null, receives the child indices (Integer) leading from this node to it
     */
    public ImmutableTreeNode getNode(int row, List path) {
        ImmutableTreeNode node = this;
        while (row > 0) {
            row--;
            int index = 0;
            ImmutableTreeNode child = node.children.get(0);
            while (row >= child.getNodeCount()) {
                row -= child.getNodeCount();
                child = node.children.get(++index);
            }
            if (path != null) {
                path.add(Integer.valueOf(index));
            }
            node = child;
        }
        return node;
    }

    public TreeNode getChildAt(int childIndex) {
        return children.get(childIndex);
    }

    public int getChildCount() {
        return children.size();
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getIndex(TreeNode node) {
        return children.indexOf(node);
    }

    public boolean getAllowsChildren() {
        return !children.isEmpty();
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(children);
    }

    @Override
    public String toString() {
        return text;
    }
}
