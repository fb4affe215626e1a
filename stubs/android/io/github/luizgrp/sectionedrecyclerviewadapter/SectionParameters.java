package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.annotation.LayoutRes;

/**
 * Stand-in for SectionedRecyclerViewAdapter 1.x (io.github.luizgrp.sectionedrecyclerviewadapter,
 * not served by any registry): only the members this app calls. The layouts of a section's rows;
 * a section without a header or footer layout has no such row.
 */
public class SectionParameters {

    final int itemResourceId;
    final Integer headerResourceId;
    final Integer footerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
        footerResourceId = builder.footerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private int itemResourceId;
        private Integer headerResourceId;
        private Integer footerResourceId;

        public Builder itemResourceId(@LayoutRes int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(@LayoutRes int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public Builder footerResourceId(@LayoutRes int footerResourceId) {
            this.footerResourceId = footerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
