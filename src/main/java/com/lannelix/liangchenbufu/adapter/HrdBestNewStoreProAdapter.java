/*
 * Fills the GridView inside a store row with that store's items, each either an "xdgoods" entry or
 * a "video" entry, and opens the matching detail screen on tap. getView inflates a cell only when
 * no recycled view is offered and caches its views in a ViewHolder stored as the view's tag. On
 * every call it switches on the item's type to show either the goods price group or the video
 * price group with the start marker. The same type decides, at tap time, which activity and which
 * extra key receive itemid. Cells are squares of half the width left after a fixed margin.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.HrdBestNewStoreBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdBestNewStoreProAdapter extends BaseAdapter {
    private List<HrdBestNewStoreBean.Goods> goodsList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Width in pixels after the 40 dp margin is taken off; each cell image uses half of it.
     */
    private int width;


    public HrdBestNewStoreProAdapter(Context context, List<HrdBestNewStoreBean.Goods> goodses, int width) {
        mContext = context;
        // Example: if the dip2px conversion of 40 gives 120 px on the device, a width of 1080
        // leaves 960, so each image is 480 by 480.
        this.width = width - DensityUtil.dip2px(mContext, 40);
        if (goodses == null) {
            goodsList = new ArrayList<HrdBestNewStoreBean.Goods>();
        } else {
            goodsList = goodses;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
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
        // The position doubles as the id, so ids change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HrdBestNewStoreBean.Goods goods = goodsList.get(position);
        ViewHolder vh = null;
        // Only a fresh view is inflated and sized; a recycled view brings back its holder from the
        // tag, and the size set here stays with that view.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the layout params on the item's root in the file are
            // not applied.
            convertView = mLayoutInflater.inflate(R.layout.hrz_hrdbestnewstore_proitem, null);
            vh.iv_pro = (ImageView) convertView.findViewById(R.id.iv_bg);
            // RelativeLayout params, which apply only while the image's parent is a
            // RelativeLayout; CENTER_CROP fills the square and trims the overflow.
            vh.iv_pro.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
            vh.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.iv_start = (ImageView) convertView.findViewById(R.id.iv_start);
            vh.tv_fan_bg = (TextView) convertView.findViewById(R.id.tv_fan_bg);
            vh.tv_goods_fan = (TextView) convertView.findViewById(R.id.tv_goods_fan);
            vh.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            vh.tv_goods_yang = (TextView) convertView.findViewById(R.id.tv_goods_yang);
            vh.tv_video_price = (TextView) convertView.findViewById(R.id.tv_video_price);
            vh.tv_video_yang = (TextView) convertView.findViewById(R.id.tv_video_yang);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of every view in both groups, because a recycled cell
        // may have shown the other type. A type matching neither case leaves the cell as it was
        // last shown, and a null type makes the String switch throw NullPointerException.
        switch (goods.type) {
            case "xdgoods":
                vh.iv_start.setVisibility(View.GONE);
                vh.tv_fan_bg.setVisibility(View.VISIBLE);
                // Each visibility change on these text views is reported to VdsAgent right after
                // it is made.
                VdsAgent.onSetViewVisibility(vh.tv_fan_bg, View.VISIBLE);
                vh.tv_goods_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_goods_price, View.VISIBLE);
                vh.tv_goods_fan.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_goods_fan, View.VISIBLE);
                vh.tv_goods_yang.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_goods_yang, View.VISIBLE);
                vh.tv_video_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_video_price, View.GONE);
                vh.tv_video_yang.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_video_yang, View.GONE);
                // Goods cells show both price and profile, while video cells put only the price
                // into their own field.
                vh.tv_goods_price.setText(goods.price);
                vh.tv_goods_fan.setText(goods.profile);
                break;
            case "video":
                vh.iv_start.setVisibility(View.VISIBLE);
                vh.tv_fan_bg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_fan_bg, View.GONE);
                vh.tv_goods_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_goods_price, View.GONE);
                vh.tv_goods_fan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_goods_fan, View.GONE);
                vh.tv_goods_yang.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_goods_yang, View.GONE);
                vh.tv_video_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_video_price, View.VISIBLE);
                vh.tv_video_yang.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_video_yang, View.VISIBLE);
                vh.tv_video_price.setText(goods.price);
                break;
        }

        // The thumbnail is loaded on every call, so a recycled cell takes the current item's
        // image.
        Glide.with(mContext).load(goods.thumb).into(vh.iv_pro);
        // The listener is replaced on each call, so it captures this position's goods and not the
        // item the cell showed before.
        vh.iv_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // "xdgoods" goes to the small product screen and "video" to the video screen, each
                // receiving itemid under its own extra key.
                switch (goods.type) {
                    case "xdgoods":
                        intent.setClass(mContext, SmallProDetailActivity.class);
                        intent.putExtra("com.lannelix.smallshop.goods", goods.itemid);
                        break;
                    case "video":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", goods.itemid);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a cell's views: the goods group is tv_fan_bg, tv_goods_price, tv_goods_fan and
     * tv_goods_yang, and the video group is tv_video_price and tv_video_yang with iv_start.
     */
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
