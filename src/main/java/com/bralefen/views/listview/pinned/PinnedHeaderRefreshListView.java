package com.bralefen.views.listview.pinned;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.views.listview.RefreshAbsListView;

/**
 * The refresh list of the detail screens (a feed's header above its replies).
 */
public class PinnedHeaderRefreshListView extends RefreshAbsListView {

    public PinnedHeaderRefreshListView(Context context) {
        super(context);
    }

    public PinnedHeaderRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
