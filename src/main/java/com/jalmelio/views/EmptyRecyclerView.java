/*
 * Keeps an optional empty-state view in step with the adapter's item count. Setting either the
 * adapter or the empty view triggers a check, so they may be set in any order. The check does
 * nothing until both are set.
 */
package com.jalmelio.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows its empty view while the adapter has no items and hides it otherwise.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Re-checks whenever the adapter reports a full data-set change through notifyDataSetChanged.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is removed from the previous adapter so its later changes no longer toggle
        // the empty view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checks at once, since an adapter that is already filled or empty sends no change event.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        // With either piece missing nothing happens, and the empty view keeps its current
        // visibility.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
