/*
 * Sets one classic header both as the header view and as a UI handler, so the same header is shown
 * and also follows the pull states.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame of the VIP pages, with the library's classic header.
 */
public class VipRefreshLayout extends PtrFrameLayout {

    public VipRefreshLayout(Context context) {
        this(context, null);
    }

    public VipRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
