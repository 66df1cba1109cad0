/*
 * Shows a list view of WhPerson.Goods items of two kinds, chosen by the type string. "xdgoods"
 * rows show a goods price, profit and their labels, and "video" rows show a start icon and a video
 * price. getView reuses a row through a ViewHolder kept in the view tag. It then sets visibilities
 * for the row's kind, loads the thumbnail and sets a click listener on the image. A click opens
 * SmallProDetailActivity or VideoDetailActivity, passing the item id under a key that depends on
 * the type. The list given to the constructor is kept by reference, with null replaced by an empty
 * list.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.entity.WhPerson;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdWhStoreProAdapter extends BaseAdapter {
    private Context mContext;
    private List<WhPerson.Goods> goodsList;
    private LayoutInflater mLayoutInflater;
    /**
     * Width left after subtracting DensityUtil.dip2px(context, 40) from the caller's width; each
     * image's side is half of this.
     */
    private int width;

    public HrdWhStoreProAdapter(Context context, List<WhPerson.Goods> goodsList, int width) {
        this.mContext = context;
        // For example, if dip2px returns 120 for 40, a width of 1080 becomes 960 and each image is
        // 480 by 480.
        this.width = width - DensityUtil.dip2px(context, 40.0F);
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        this.mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WhPerson.Goods goods = goodsList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.hrz_hrdbestnewstore_proitem, null);
            vh.iv_pro = (ImageView) convertView.findViewById(R.id.iv_bg);
            // The image is a square half the reduced width across. CENTER_CROP fills the square
            // and cuts off whatever overflows.
            vh.iv_pro.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
            vh.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.iv_start=(ImageView)convertView.findViewById(R.id.iv_start);
            vh.tv_fan_bg = (TextView) convertView.findViewById(R.id.tv_fan_bg);
            vh.tv_goods_fan = (TextView) convertView.findViewById(R.id.tv_goods_fan);
            vh.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.tv_goods_yang = (TextView) convertView.findViewById(R.id.tv_goods_yang);
            vh.tv_video_price = (TextView) convertView.findViewById(R.id.tv_video_price);
            vh.tv_video_yang=(TextView)convertView.findViewById(R.id.tv_video_yang);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Each view whose visibility depends on the type is set in both branches, so a recycled
        // row of the other kind is fully switched over. A type that matches neither case leaves
        // the row's visibilities and texts as they were.
        switch (goods.type){
            case "xdgoods":
                vh.iv_start.setVisibility(View.GONE);
                vh.tv_fan_bg.setVisibility(View.VISIBLE);
                vh.tv_goods_price.setVisibility(View.VISIBLE);
                vh.tv_goods_fan.setVisibility(View.VISIBLE);
                vh.tv_goods_yang.setVisibility(View.VISIBLE);
                vh.tv_video_price.setVisibility(View.GONE);
                vh.tv_video_yang.setVisibility(View.GONE);
                vh.tv_goods_price.setText(goods.price);
                // Only "xdgoods" rows set the profit text; "video" rows hide that view instead of
                // clearing it.
                vh.tv_goods_fan.setText(goods.profile);
                break;
            case "video":
                vh.iv_start.setVisibility(View.VISIBLE);
                vh.tv_fan_bg.setVisibility(View.GONE);
                vh.tv_goods_price.setVisibility(View.GONE);
                vh.tv_goods_fan.setVisibility(View.GONE);
                vh.tv_goods_yang.setVisibility(View.GONE);
                vh.tv_video_price.setVisibility(View.VISIBLE);
                vh.tv_video_yang.setVisibility(View.VISIBLE);
                vh.tv_video_price.setText(goods.price);
                break;
        }
        Glide.with(mContext).load(goods.thumb).into(vh.iv_pro);
        // A new listener is set on each bind, replacing the one from the row's previous item. It
        // captures the final goods, so a click acts on the item this row now shows.
        vh.iv_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The same type string picks both the target activity and the extra key, and
                // itemid is sent under that key. The activity is started from mContext, the
                // context passed to the constructor.
                switch (goods.type){
                    case "xdgoods":
                        intent.setClass(mContext,SmallProDetailActivity.class);
                        intent.putExtra("com.lannelix.smallshop.goods",goods.itemid);
                        break;
                    case "video":
                        intent.setClass(mContext,VideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video",goods.itemid);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    static class ViewHolder {
        ImageView iv_pro;
        ImageView iv_start;
        TextView tv_fan_bg;
        TextView tv_goods_price;
        TextView tv_goods_fan;
        TextView tv_goods_yang;
        TextView tv_video_price;
        TextView tv_video_yang;
    }
}
