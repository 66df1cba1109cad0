/*
 * Feeds a RecyclerView whose first position is a fixed "more" tile and whose other positions show
 * topic items from a ZhuanTiItem list. getItemCount adds one for the tile, and onBindViewHolder
 * shifts positions down by one to index the list. The more tile opens ZhuanTiListActivity. Each
 * item opens ZhuanTiDetailActivity with its id and type. Both log a MobclickAgent event first.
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
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.ZhuanTiDetailActivity;
import com.lannelix.liangchenbufu.activity.ZhuanTiListActivity;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BrandZhuanTiAdapter extends RecyclerView.Adapter<BrandZhuanTiAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Container width in pixels; every tile is width/2 wide.
     */
    private int width;
    private List<ZhuanTiItem> zhuanTiItemList;
    public BrandZhuanTiAdapter(Context context,int width,List<ZhuanTiItem> zhuanTiItemList){
        mContext=context;
        mLayoutInflater= LayoutInflater.from(mContext);
        this.width=width;
        if(zhuanTiItemList==null){
            this.zhuanTiItemList=new ArrayList<ZhuanTiItem>();
        }else{
            this.zhuanTiItemList=zhuanTiItemList;
        }
    }
    public void refreshAdapter(List<ZhuanTiItem> zhuanTiItemList){
        if(zhuanTiItemList==null){
            this.zhuanTiItemList=new ArrayList<ZhuanTiItem>();
        }else{
            this.zhuanTiItemList=zhuanTiItemList;
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder=new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_frg_brand_zhuanti_item,parent,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches edit the image's layout params; for position 0 they are applied to the
        // more tile. The cast requires the image to sit in a RelativeLayout.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.iv_zhuanti.getLayoutParams();
        // Both views' visibility is set in each branch because a holder bound at position 0 may
        // later be recycled for an item, and the reverse.
        if(position==0){
            holder.iv_zhuanti.setVisibility(View.GONE);
            holder.rl_more.setVisibility(View.VISIBLE);
            lp.width=width/2;
            // With width 700 the more tile is 350×200, since 700/3.5 is 200.
            lp.height=(int)(width/3.5);
            holder.rl_more.setLayoutParams(lp);
            holder.rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(mContext,"pinpaizhuantimore");
                    Intent intent=new Intent(mContext,ZhuanTiListActivity.class);
                    intent.putExtra("com.mujirrenben.morezhuanti",1);
                    mContext.startActivity(intent);
                }
            });
        }else{
            // Position 3 reads list index 2; with three items there are four positions, 0 to 3, so
            // every item is reached.
            final ZhuanTiItem zhuanTiItem=zhuanTiItemList.get(position-1);
            holder.iv_zhuanti.setVisibility(View.VISIBLE);
            holder.rl_more.setVisibility(View.GONE);
            lp.width=width/2;
            // With width 700 an item is 350×466, because the int cast truncates 700/1.5 = 466.67.
            lp.height=(int)(width/1.5);
            holder.iv_zhuanti.setLayoutParams(lp);
            holder.iv_zhuanti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(mContext,"pinpaizhuanticlick");
                    Intent intent=new Intent(mContext,ZhuanTiDetailActivity.class);
                    // Integer.parseInt throws NumberFormatException if the item's id is not a
                    // decimal integer.
                    intent.putExtra("com.lannelix.intent.id",Integer.parseInt(zhuanTiItem.id));
                    intent.putExtra("com.lannelix.uploadtype",zhuanTiItem.type);
                    mContext.startActivity(intent);
                }
            });
            Glide.with(mContext).load(zhuanTiItem.thumb).into(holder.iv_zhuanti);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the more tile, so an empty list still shows one position.
        return zhuanTiItemList.size()+1;
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_zhuanti;
        LinearLayout rl_more;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_zhuanti=(ImageView) itemView.findViewById(R.id.iv_brand);
            rl_more=(LinearLayout)itemView.findViewById(R.id.rl_more);
        }
    }
}
