/*
 * Pull-to-refresh frame that installs a PtrClassicDefaultHeader both as its header view and as a
 * UI handler, so the header follows the pull and refresh states.
 */
package com.lannelix.liangchenbufu.vipmodule;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame of the app's lists, with the classic arrow-and-text header.
 */
public class HrzHeadersView extends PtrFrameLayout {

    public HrzHeadersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
