package com.lannelix.liangchenbufu.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of a two-column grid: space px between the columns and below each row.
 */
public class MySpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MySpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
        }
    }
}
