package com.unnamed.b.atv.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unnamed.b.atv.model.TreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidTreeView (com.unnamed.b.atv; the served 1.2.9 lacks addNode(parent, node,
 * index)): shows a TreeNode tree in a vertical ScrollView. Each node is its holder's view with its
 * children's container below it; the container is hidden while the node is collapsed. The
 * containers take the container style (the root's only when applyForRoot). A click on a node calls
 * the click listener, then opens or closes it.
 */
public class AndroidTreeView {
    private final Context context;
    private final TreeNode root;
    private final Map<TreeNode, Shown> shown = new HashMap<>();
    private boolean animation;
    private int containerStyle;
    private boolean applyForRoot;
    private Class<? extends TreeNode.BaseNodeViewHolder> viewHolderClass;
    private TreeNode.TreeNodeClickListener nodeClickListener;

    /** A node on screen. */
    private static class Shown {
        final TreeNode.BaseNodeViewHolder holder;
        final ViewGroup view;
        final ViewGroup childrenContainer;

        Shown(TreeNode.BaseNodeViewHolder holder, ViewGroup view, ViewGroup childrenContainer) {
            this.holder = holder;
            this.view = view;
            this.childrenContainer = childrenContainer;
        }
    }

    public AndroidTreeView(Context context, TreeNode root) {
        this.context = context;
        this.root = root;
    }

    /** Animate children appearing and disappearing. */
    public void setDefaultAnimation(boolean defaultAnimation) {
        this.animation = defaultAnimation;
    }

    /** A style (padding, dividers, ...) for the children's containers, applied as a theme overlay. */
    public void setDefaultContainerStyle(@StyleRes int style, boolean applyForRoot) {
        this.containerStyle = style;
        this.applyForRoot = applyForRoot;
    }

    public void setDefaultViewHolder(Class<? extends TreeNode.BaseNodeViewHolder> viewHolder) {
        this.viewHolderClass = viewHolder;
    }

    public void setDefaultNodeClickListener(TreeNode.TreeNodeClickListener listener) {
        this.nodeClickListener = listener;
    }

    /** The whole tree, built once; later changes go through addNode and removeNode. */
    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout container = newContainer(applyForRoot);
        shown.put(root, new Shown(null, null, container));
        for (TreeNode child : root.getChildren()) {
            container.addView(nodeView(child));
        }
        scrollView.addView(container);
        return scrollView;
    }

    public void addNode(TreeNode parent, TreeNode node, int index) {
        parent.addChild(node, index);
        Shown parentShown = shown.get(parent);
        if (parentShown != null) {
            parentShown.childrenContainer.addView(nodeView(node), index);
        }
    }

    public void removeNode(TreeNode node) {
        TreeNode parent = node.getParent();
        if (parent == null) {
            return;
        }
        parent.deleteChild(node);
        Shown parentShown = shown.get(parent);
        if (parentShown != null) {
            parentShown.childrenContainer.removeView(forget(node).view);
        }
    }

    /** Drops the node and its subtree from the shown ones; returns the node's entry. */
    private Shown forget(TreeNode node) {
        for (TreeNode child : node.getChildren()) {
            forget(child);
        }
        return shown.remove(node);
    }

    private ViewGroup nodeView(final TreeNode node) {
        final TreeNode.BaseNodeViewHolder holder;
        try {
            holder = viewHolderClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(viewHolderClass + " needs a public (Context) constructor", e);
        }
        @SuppressWarnings("unchecked")
        View itemView = holder.createNodeView(node, node.getValue());
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout childrenContainer = newContainer(true);
        childrenContainer.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
        view.addView(itemView);
        view.addView(childrenContainer);
        if (animation) {
            view.setLayoutTransition(new LayoutTransition());
        }
        shown.put(node, new Shown(holder, view, childrenContainer));
        for (TreeNode child : node.getChildren()) {
            childrenContainer.addView(nodeView(child));
        }
        holder.toggle(node.isExpanded());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nodeClickListener != null) {
                    nodeClickListener.onClick(node, node.getValue());
                }
                node.setExpanded(!node.isExpanded());
                childrenContainer.setVisibility(node.isExpanded() ? View.VISIBLE : View.GONE);
                holder.toggle(node.isExpanded());
            }
        });
        return view;
    }

    private LinearLayout newContainer(boolean styled) {
        LinearLayout container = new LinearLayout(styled && containerStyle != 0
                ? new ContextThemeWrapper(context, containerStyle) : context);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }
}
