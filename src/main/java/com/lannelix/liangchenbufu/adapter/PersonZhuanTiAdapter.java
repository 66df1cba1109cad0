/*
 * Lists topic items as images with a title text, and hands the tapped item to the listener set
 * through setOnZhuangTilickListener. Each image is as wide as the width given to the constructor,
 * and its height comes from SizeUtil.getDaPianHeight(width). Both the constructor and
 * refreshAdapter turn a null list into an empty one. Item ids are simply positions.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;
import com.lannelix.liangchenbufu.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonZhuanTiAdapter extends RecyclerView.Adapter<PersonZhuanTiAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The width is used unchanged for every image, not halved. SizeUtil derives the matching
     * height from it.
     */
    private int width;
    private OnZhuanTiClickListener onZhuanTiClickListener;
    private List<ZhuanTiItem> zhuanTiItemList;

    /**
     * The listener must be set before any image is tapped, because the click calls it with no
     * check.
     */
    public void setOnZhuangTilickListener(OnZhuanTiClickListener onZhuanTiClickListener) {
        this.onZhuanTiClickListener = onZhuanTiClickListener;
    }

    public PersonZhuanTiAdapter(Context mContext, int width, List<ZhuanTiItem> zhuanTiItemList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (zhuanTiItemList == null) {
            this.zhuanTiItemList = new ArrayList<>();
        }else {
            this.zhuanTiItemList = zhuanTiItemList;
        }
    }

    public void refreshAdapter(List<ZhuanTiItem> zhuanTiItemList) {
        if (zhuanTiItemList == null) {
            this.zhuanTiItemList = new ArrayList<>();
        }else {
            this.zhuanTiItemList = zhuanTiItemList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_person_zhuanti_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ZhuanTiItem zhuanTiItem = zhuanTiItemList.get(position);
        // Layout params are rebuilt on every bind, so each image gets the same width and the
        // height derived from it, even in a recycled holder.
        holder.iv_zhuanti.setLayoutParams(new RelativeLayout.LayoutParams(width, SizeUtil.getDaPianHeight(width)));
        holder.iv_zhuanti.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(zhuanTiItem.thumb).into(holder.iv_zhuanti);
        holder.tv_bg.setText(zhuanTiItem.title);
        // Only the image takes clicks; the title text has no click handler here.
        holder.iv_zhuanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final zhuanTiItem captured at bind time is the item passed to the listener.
                onZhuanTiClickListener.zhuanTiClick(zhuanTiItem);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list slots and change when the list order
        // changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return zhuanTiItemList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_zhuanti;
        TextView tv_bg;
        public MyViewHolder(View view) {
            super(view);
            iv_zhuanti = (ImageView) view.findViewById(R.id.iv_zhuanti);
            tv_bg = (TextView) view.findViewById(R.id.tv_bg);
        }
    }

    public interface OnZhuanTiClickListener {
        void zhuanTiClick(ZhuanTiItem zhuanTiItem);
    }
}
