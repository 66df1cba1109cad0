/*
 * Feeds a list of purchased goods into an AdapterView, one row per item showing thumbnail, title
 * and status. Rows are recycled through a ViewHolder stored as the view tag. Tapping a row's
 * thumbnail opens SettingWebViewActivity on that item's link, and refreshAdapter swaps in a new
 * list and asks the view to redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.entity.BuyGoods;

import java.util.List;

public class BuyGoodsAdapter extends BaseAdapter {
    public Context mContext;
    public List<BuyGoods> buyGoodsList;
    public LayoutInflater mLayoutInfalter;


    public BuyGoodsAdapter(
            Context mContext,
            List<BuyGoods> buyGoodsList) {
        this.mContext = mContext;
        this.buyGoodsList = buyGoodsList;
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The list must be non-null; each position from 0 to size minus 1 maps straight to a list
        // index.
        return buyGoodsList.size();
    }
    @Override
    public Object getItem(int position) {
        return buyGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Keeps the passed reference without copying it, so later changes to that list show on the
     * next redraw.
     */
    public void refreshAdapter(List<BuyGoods> buyGoodsList){
        this.buyGoodsList = buyGoodsList;
        notifyDataSetChanged();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BuyGoods buyGoods = buyGoodsList.get(position);
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder from the tag.
        if (convertView == null){
            holder = new ViewHolder();
            convertView =  mLayoutInfalter.inflate(R.layout.lcbf_activity_buylist_item, null);
            holder.iv_headicon = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.tv_content = (TextView) convertView.findViewById(R.id.content);
            holder.tv_status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_status.setText(buyGoods.status);
        holder.tv_content.setText(buyGoods.title);
        Glide.with(mContext).load(buyGoods.thumb).thumbnail(1.0f).into(holder.iv_headicon);
        // The listener is set on every bind, so a recycled row opens the item now at its position
        // and not the one it first showed.
        holder.iv_headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl",buyGoods.linkUrl);
                // Passes a fixed page title along with the link.
                intent.putExtra("com.lannelix.webview.name","商品详情");
                mContext.startActivity(intent);


            }
        });
        return convertView;
    }

    static class ViewHolder{
        TextView tv_status;
        TextView tv_content;
        ImageView iv_headicon;
    }


}
