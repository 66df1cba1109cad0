// Stands in for PullToRefreshListView of the Android-PullToRefresh library (com.handmark), which no
// registry serves: a plain ListView; its one caller only finds it in the layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
