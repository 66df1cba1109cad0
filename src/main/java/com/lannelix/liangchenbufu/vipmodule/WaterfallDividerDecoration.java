/*
 * Item decoration that gives two-column goods lists gaps of 10 dp. Positions are shifted by the
 * adapter's header count, and rows outside the data range, such as headers and footers, get no
 * offsets. The column comes from the span index when the layout manager gives one, and otherwise
 * from the index's parity.
 */
package com.lannelix.liangchenbufu.vipmodule;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Gaps between the goods of a two-column list: the adapter's header and footer rows get none.
 * With includeEdge the outer sides get a full gap, else half of one.
 */
public class WaterfallDividerDecoration extends RecyclerView.ItemDecoration {
    private final BaseQuickAdapter adapter;
    private final int space;
    private final boolean includeEdge;

    public WaterfallDividerDecoration(BaseQuickAdapter adapter, Context context, boolean includeEdge) {
        this.adapter = adapter;
        // 10 dp in pixels, e.g. 30 at density 3.
        this.space = (int) (10 * context.getResources().getDisplayMetrics().density);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Shifted so that the first data item is index 0.
        int index = parent.getChildAdapterPosition(view) - adapter.getHeaderLayoutCount();
        if (index < 0 || index >= adapter.getData().size()) {
            return;
        }
        // Parity is the fallback for layout managers without span indexes.
        int column = index % 2;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // E.g. with space 30 and includeEdge, the left column gets 30 left and 15 right; without
        // it, 15 on each side. Two neighbours always make a 30 gap between them.
        int edge = includeEdge ? space : space / 2;
        outRect.left = column == 0 ? edge : space / 2;
        outRect.right = column == 0 ? space / 2 : edge;
        // The first two items, the top row, get no top gap.
        outRect.top = index < 2 ? 0 : space;
    }
}
