/*
 * onCreateViewHolder finds its section only through mViewTypeSections, which getItemViewType
 * fills, since RecyclerView asks for a position's view type before it creates a holder of that
 * type. A view type is the layout key's index times 3 plus the row kind: key 1 with ITEM gives 4,
 * and 4 % 3 gives ITEM back. removeAllSections keeps the keys, so view type numbers stay the same
 * after it.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter,
 * not served by any registry): only the members this app calls. Lists the rows of its sections in
 * the order they were added; the sections' counts are read again on every notify. Each row kind
 * (header, item, footer) of each section class and layout has its own view type, so sections of
 * one class share their recycled holders.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int FOOTER = 2;

    private final List<StatelessSection> mSections = new ArrayList<>();
    private final List<String> mLayoutKeys = new ArrayList<>();
    private final SparseArray<StatelessSection> mViewTypeSections = new SparseArray<>();

    public void addSection(StatelessSection section) {
        mSections.add(section);
    }

    public void removeAllSections() {
        mSections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : mSections) {
            count += rowCount(section);
        }
        return count;
    }

    private static int rowCount(StatelessSection section) {
        return (section.parameters.headerResourceId != null ? 1 : 0) + section.getContentItemsTotal()
                + (section.parameters.footerResourceId != null ? 1 : 0);
    }

    /** {section index, row kind, item position in the section} of an adapter position. */
    private int[] locate(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            StatelessSection section = mSections.get(i);
            int rows = rowCount(section);
            if (position < rows) {
                if (section.parameters.headerResourceId != null) {
                    if (position == 0) {
                        return new int[]{i, HEADER, 0};
                    }
                    position--;
                }
                if (position < section.getContentItemsTotal()) {
                    return new int[]{i, ITEM, position};
                }
                return new int[]{i, FOOTER, 0};
            }
            position -= rows;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    private static int layoutOf(StatelessSection section, int kind) {
        return kind == HEADER ? section.parameters.headerResourceId
                : kind == FOOTER ? section.parameters.footerResourceId : section.parameters.itemResourceId;
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        StatelessSection section = mSections.get(row[0]);
        String key = section.getClass().getName() + "/" + layoutOf(section, row[1]);
        if (!mLayoutKeys.contains(key)) {
            mLayoutKeys.add(key);
        }
        int viewType = mLayoutKeys.indexOf(key) * 3 + row[1];
        mViewTypeSections.put(viewType, section);
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = mViewTypeSections.get(viewType);
        int kind = viewType % 3;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutOf(section, kind), parent, false);
        return kind == HEADER ? section.getHeaderViewHolder(view)
                : kind == FOOTER ? section.getFooterViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = locate(position);
        StatelessSection section = mSections.get(row[0]);
        if (row[1] == HEADER) {
            section.onBindHeaderViewHolder(holder);
        } else if (row[1] == FOOTER) {
            section.onBindFooterViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, row[2]);
        }
    }
}
