/*
 * Wraps a vertical RecyclerView, inflated from recyler_base_layout into this LinearLayout, and
 * attaches a HomeGoodsAdapter sized to the screen width.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lannelix.liangchenbufu.R;

public class HomeGoodsItemView extends LinearLayout {

    private HomeGoodsAdapter adapter;
    private RecyclerView mRecyclerView;
    public HomeGoodsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Pixel width of the default display, which the adapter uses to size the image area of
        // each card.
        int width = wm.getDefaultDisplay().getWidth();
        // Inflation must come before findViewById, because myRecyclerView only exists once the
        // layout is added to this view.
        inflate(context, R.layout.recyler_base_layout, this);
        adapter=new HomeGoodsAdapter(getContext(),width);
        mRecyclerView= (RecyclerView) findViewById(R.id.myRecyclerView);
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }
}
