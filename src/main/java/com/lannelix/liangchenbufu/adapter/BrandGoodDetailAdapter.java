/*
 * Lists stores from BrandGoodDetailBean.Store entries, each row showing a banner image, an avatar
 * and two texts. The constructor and refreshAdapter keep the given list, or an empty one when it
 * is null. getView recycles rows through a ViewHolder kept in the view tag. Tapping the enter
 * text, the avatar or the banner opens BrandDetailActivity with the store's id.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.BrandGoodDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BrandGoodDetailAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Row width in pixels; the banner is sized width by width/2, so 720 gives 720×360.
     */
    private int width;
    private List<BrandGoodDetailBean.Store> storeList;
    public  BrandGoodDetailAdapter(Context context, int width,List<BrandGoodDetailBean.Store> storeList){
        this.mContext=context;
        this.width=width;
        this.mLayoutInflater= LayoutInflater.from(this.mContext);
        if(storeList==null){
            this.storeList=new ArrayList<BrandGoodDetailBean.Store>();
        }else{
            this.storeList=storeList;
        }
    }
    /**
     * Replaces the list reference rather than copying it, then redraws all rows; null becomes an
     * empty list so getCount stays valid.
     */
    public void refreshAdapter(List<BrandGoodDetailBean.Store> storeList){
        if(storeList==null){
            this.storeList=new ArrayList<BrandGoodDetailBean.Store>();
        }else{
            this.storeList=storeList;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int i) {
        return storeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final BrandGoodDetailBean.Store store=storeList.get(i);
        ViewHolder vh;
        // Views are looked up and the banner is sized only when a row is first inflated; recycled
        // rows reuse the holder from the tag.
        if(view==null){
            vh=new ViewHolder();
            view=mLayoutInflater.inflate(R.layout.lcbf_activity_brandgooddeail_item,null);
            vh.iv_bg=(ImageView) view.findViewById(R.id.iv_bg);
            vh.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width,(width/2)));
            vh.iv_head=(ImageView) view.findViewById(R.id.iv_head);
            vh.tv_title=(TextView) view.findViewById(R.id.tv_title);
            vh.tv_name=(TextView) view.findViewById(R.id.tv_store);
            vh.tv_jinru=(TextView) view.findViewById(R.id.tv_jinru);
            view.setTag(vh);
        }else{
            vh=(ViewHolder) view.getTag();
        }
        // Images and texts are set on every call because a recycled row may still show another
        // store. tv_name gets store.title and tv_title gets store.text.
        Glide.with(mContext).load(store.thumb).into(vh.iv_bg);
        Glide.with(mContext).load(store.avatar).into(vh.iv_head);
        vh.tv_name.setText(store.title);
        vh.tv_title.setText(store.text);
        // The three listeners are rebound each time so they capture the store for this position,
        // not the one the row showed before.
        vh.tv_jinru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",store.id);
                mContext.startActivity(intent);
            }
        });
        vh.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",store.id);
                mContext.startActivity(intent);
            }
        });
        vh.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",store.id);
                mContext.startActivity(intent);
            }
        });
        return view;
    }
    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder{
        ImageView iv_head,iv_bg;
        TextView tv_name,tv_title,tv_jinru;
    }
}
