package com.jalmelio.modules.agency.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalmelio.app.R;
import com.jalmelio.dto.agent.InviteNexusDto;
import com.unnamed.b.atv.model.TreeNode;

/**
 * One row of the agent tree, indented by its depth: the agent's name and level with the counts of
 * direct and all subordinates, or "载入更多" for the node that loads the next page.
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_agent_tree_node, null, false);
        TextView nameTV = view.findViewById(R.id.node_name);
        TextView countTV = view.findViewById(R.id.node_count);
        InviteNexusDto dto = value.getItemDto();
        // each level below the top agents sits one indent further in
        for (TreeNode up = node.getParent(); up != null && !up.isRoot(); up = up.getParent()) {
            view.setPadding(view.getPaddingLeft() + view.getPaddingRight(), 0, view.getPaddingRight(), 0);
        }
        if (dto.isLoadMoreType()) {
            nameTV.setText("载入更多");
            countTV.setText("");
        } else {
            nameTV.setText(dto.getName() + "（" + dto.getLevelName() + "）");
            countTV.setText("直属 " + dto.getDirectCount() + " / 全部 " + dto.getAllCount());
        }
        return view;
    }

    public static class IconTreeItem {

        private final InviteNexusDto itemDto;

        /**
         * The flag is false at every call site and nothing reads it.
         */
        public IconTreeItem(InviteNexusDto itemDto, boolean selected) {
            this.itemDto = itemDto;
        }

        public InviteNexusDto getItemDto() {
            return itemDto;
        }
    }
}
