package com.unnamed.b.atv.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AndroidTreeView (com.unnamed.b.atv; the served 1.2.9 lacks
 * AndroidTreeView.addNode(parent, node, index)): a node of the tree, its value and children.
 * Change a tree that is on screen through AndroidTreeView.addNode/removeNode.
 */
public class TreeNode {
    private final Object value;
    private final List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private boolean expanded;

    public TreeNode(Object value) {
        this.value = value;
    }

    /** The invisible top node; always expanded. */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        root.expanded = true;
        return root;
    }

    public TreeNode setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Object getValue() {
        return value;
    }

    public TreeNode getParent() {
        return parent;
    }

    /** A node with no parent: the root, or a node not (or no longer) in a tree. */
    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLastChild() {
        return parent != null && parent.children.get(parent.children.size() - 1) == this;
    }

    public int size() {
        return children.size();
    }

    public List<TreeNode> getChildren() {
        return Collections.unmodifiableList(children);
    }

    public void addChild(TreeNode child, int index) {
        child.parent = this;
        children.add(index, child);
    }

    public void deleteChild(TreeNode child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public interface TreeNodeClickListener {
        void onClick(TreeNode node, Object value);
    }

    public interface TreeNodeLongClickListener {
        boolean onLongClick(TreeNode node, Object value);
    }

    /**
     * Draws one node. AndroidTreeView makes a holder per node through the subclass's public
     * (Context) constructor, puts the view from createNodeView above the node's children and calls
     * toggle when the node opens or closes.
     */
    public abstract static class BaseNodeViewHolder<E> {
        protected Context context;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        /** active: the node's children are now shown. */
        public void toggle(boolean active) {
        }
    }
}
