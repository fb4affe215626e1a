package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter,
 * not served by any registry): only the members this app calls. A section's rows are its header
 * (if it has a header layout), getContentItemsTotal() items and its footer (if it has a footer
 * layout). A header or footer whose holder the section does not make gets a plain holder and no
 * binding.
 */
public abstract class StatelessSection {

    final SectionParameters parameters;

    public StatelessSection(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position is the item's position inside this section, 0 to getContentItemsTotal() - 1. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) { };
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
    }
}
