/*
 * Holds the title and summary text views found inside one storage item layout, so StorageFragment
 * can set a category's label and size after a single lookup.
 */
package com.samsung.android.storage.watchstoragemanager;

import android.view.View;
import android.widget.TextView;

class StorageItemViews {
    private final TextView titleView;
    private final TextView summaryView;
    StorageItemViews(View view) {
        titleView = view.findViewById(R.id.title);
        summaryView = view.findViewById(R.id.summary);
    }
    public TextView getSummaryView() {
        return summaryView;
    }
    public TextView getTitleView() {
        return titleView;
    }
}
