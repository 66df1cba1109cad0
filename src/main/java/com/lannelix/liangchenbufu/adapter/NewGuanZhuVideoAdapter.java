/*
 * Feeds a grid of one user's items. Each cell shows a square thumbnail half the given width wide
 * and, depending on the item's type, either video price views, shop goods price and profile views,
 * or neither. Tapping the thumbnail opens a screen chosen by type. Video-like types pass the item
 * id, "xiaodian" passes the goods id, and any other type does nothing. Cells are recycled through
 * a ViewHolder kept in each view's tag. Every display branch therefore sets the visibility of all
 * seven holder views, so no recycled cell keeps another type's layout.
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
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.KcVideoActivity;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.entity.GuanZhuVideo;

import java.util.ArrayList;
import java.util.List;

public class NewGuanZhuVideoAdapter extends BaseAdapter {

    private Context mContext;
    private List<GuanZhuVideo> guanZhuVideoList;
    private LayoutInflater mLayouInflater;
    private int width;

    public NewGuanZhuVideoAdapter(Context mContext, List<GuanZhuVideo> guanZhuVideoList,int width) {
        this.mContext = mContext;
        this.width =width;
        mLayouInflater = LayoutInflater.from(this.mContext);

        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (guanZhuVideoList==null)
        {
            this.guanZhuVideoList=new ArrayList<>();
        }
        else {
            this.guanZhuVideoList=guanZhuVideoList;
        }
    }

    @Override
    public int getCount() {
        return guanZhuVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return guanZhuVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GuanZhuVideo guanZhuVideo = guanZhuVideoList.get(position);
        ViewHolder vh;
        // A view is inflated and its children looked up only when no recycled view is offered. The
        // holder is stored as the tag so later calls skip findViewById.
        if (convertView == null) {

            vh = new ViewHolder();
            // Inflating with a null root means layout params declared on the item's root element
            // are not applied.
            convertView = mLayouInflater.inflate(R.layout.lcbf_guanzhuvideo_item, null);

            vh.iv_pro = (ImageView) convertView.findViewById(R.id.iv_bg);
            // The thumbnail is a square of width / 2 using integer division. For example, width
            // 720 gives 360 by 360, and width 721 also gives 360.
            vh.iv_pro.setLayoutParams(new RelativeLayout.LayoutParams(width / 2, width / 2));
            vh.iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vh.iv_start=(ImageView)convertView.findViewById(R.id.iv_start);
            vh.tv_fan_bg=(TextView)convertView.findViewById(R.id.tv_fan_bg);
            vh.tv_goods_fan=(TextView)convertView.findViewById(R.id.tv_goods_fan);
            vh.tv_goods_price=(TextView)convertView.findViewById(R.id.tv_goods_price);
            vh.tv_goods_yang=(TextView)convertView.findViewById(R.id.tv_goods_yang);
            vh.tv_video_price=(TextView)convertView.findViewById(R.id.tv_video_price);
            vh.tv_video_yang=(TextView)convertView.findViewById(R.id.tv_video_yang);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The thumbnail is loaded on every call, including for recycled views, so a reused cell
        // shows the current item's image.
        Glide.with(mContext).load(guanZhuVideo.thumb).into(vh.iv_pro);
        // "video" and "kcvideo" show the play icon and video price. "xiaodian" hides the play icon
        // and shows goods price and profile. Any other type, "fuli" included, shows only the play
        // icon with no price views.
        switch (guanZhuVideo.type)
        {
            case "video":
            case "kcvideo":
                vh.iv_start.setVisibility(View.VISIBLE);
                vh.tv_fan_bg.setVisibility(View.GONE);
                vh.tv_goods_price.setVisibility(View.GONE);
                vh.tv_goods_fan.setVisibility(View.GONE);
                vh.tv_goods_yang.setVisibility(View.GONE);
                vh.tv_video_price.setVisibility(View.VISIBLE);
                vh.tv_video_yang.setVisibility(View.VISIBLE);
                // The price text is written only in the branch that shows it. Hidden views keep
                // stale text, which is harmless while they stay hidden.
                vh.tv_video_price.setText(guanZhuVideo.price);
                break;
            case "xiaodian":
                vh.iv_start.setVisibility(View.GONE);
                vh.tv_fan_bg.setVisibility(View.VISIBLE);
                vh.tv_goods_price.setVisibility(View.VISIBLE);
                vh.tv_goods_fan.setVisibility(View.VISIBLE);
                vh.tv_goods_yang.setVisibility(View.VISIBLE);
                vh.tv_video_price.setVisibility(View.GONE);
                vh.tv_video_yang.setVisibility(View.GONE);
                vh.tv_goods_price.setText(guanZhuVideo.price);
                vh.tv_goods_fan.setText(guanZhuVideo.profile);
                break;

            default:
                vh.tv_fan_bg.setVisibility(View.GONE);
                vh.tv_goods_price.setVisibility(View.GONE);
                vh.tv_goods_fan.setVisibility(View.GONE);
                vh.tv_goods_yang.setVisibility(View.GONE);
                vh.tv_video_price.setVisibility(View.GONE);
                vh.tv_video_yang.setVisibility(View.GONE);
                vh.iv_start.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is replaced on each call and captures this position's final item, so a
        // recycled cell opens the right target.
        vh.iv_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // "video", "kcvideo" and "fuli" all send id under the same extra key but to
                // different activities. "xiaodian" sends xdgoodsid under its own key. Any other
                // type builds the intent but never starts it.
                switch (guanZhuVideo.type)
                {
                    case "video":
                        intent.putExtra("com.lannelix.videodetailactivity.video",guanZhuVideo.id);
                        intent.setClass(mContext,VideoDetailActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "kcvideo":
                        intent.putExtra("com.lannelix.videodetailactivity.video",guanZhuVideo.id);
                        intent.setClass(mContext,KcVideoActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "fuli":
                        intent.putExtra("com.lannelix.videodetailactivity.video",guanZhuVideo.id);
                        intent.setClass(mContext,FuLiVideoActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "xiaodian":
                        intent.putExtra("com.lannelix.smallshop.goods", guanZhuVideo.xdgoodsid);
                        intent.setClass(mContext, SmallProDetailActivity.class);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * A static nested class, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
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
