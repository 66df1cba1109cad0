package com.bralefen.views.listview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plain refresh list of the SDK's list screens.
 */
public class RefreshListView extends RefreshAbsListView {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
