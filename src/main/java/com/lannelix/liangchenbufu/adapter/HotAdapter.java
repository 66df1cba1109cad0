/*
 * Shows category thumbnails, each half the given window width wide. Tapping an image opens
 * NewFenLeiProListActivity for that category, passing its id and name as extras. A null list from
 * the constructor or from refreshAdapter is replaced with an empty one, so getItemCount and
 * binding never see null. Image size is set in code at bind time from windowsWidth rather than
 * taken from the layout.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewFenLeiProListActivity;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
import com.lannelix.liangchenbufu.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private int windowsWidth;
    private List<IndexResult.categorySon> categorySonlist;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_parent;
        private ImageView iv_icon;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            ll_parent = itemView.findViewById(R.id.ll_parent);
        }
    }

    public HotAdapter(Context mContext, int windowsWidth, List<IndexResult.categorySon> categorySonlist) {
        this.mContext = mContext;
        this.windowsWidth = windowsWidth;
        if (categorySonlist != null) {
            this.categorySonlist = categorySonlist;
        } else {
            this.categorySonlist = new ArrayList<>();
        }
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list by reference, or an empty list for null, and rebinds every row.
     */
    public void refreshAdapter(List<IndexResult.categorySon> categorySonlist) {

        if (categorySonlist != null) {
            this.categorySonlist = categorySonlist;
        } else {
            this.categorySonlist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // Inflated with a null parent, so the root's layout params from XML are not applied.
        // Sizing is done on the image in onBindViewHolder instead.
        holder = new MyViewHolder(inflater.inflate(R.layout.hrz_activity_hot_item, null));


        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final IndexResult.categorySon categorySon = categorySonlist.get(position);
        // Width is half of windowsWidth, and the height comes from SizeUtil.getHotImage on that
        // half. For example, windowsWidth 1080 gives an image 540 pixels wide. The margins are raw
        // pixels, not dp.
        LinearLayout.LayoutParams ivParams_bg = new LinearLayout.LayoutParams((windowsWidth / 2), SizeUtil.getHotImage(windowsWidth / 2));
        ivParams_bg.setMargins(16, 0, 16, 20);
        holder.iv_icon.setLayoutParams(ivParams_bg);
        holder.iv_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(categorySon.getThumb()).into(holder.iv_icon);
        // The listener is replaced on each bind and captures this row's categorySon, so a recycled
        // view always opens the category it currently shows.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, NewFenLeiProListActivity.class);
                intent.putExtra("com.lannelix.intent.id", categorySon.getCatid());
                intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", categorySon.getCatname());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categorySonlist.size();
    }


}
