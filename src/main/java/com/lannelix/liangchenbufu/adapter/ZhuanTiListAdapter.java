/*
 * Shows ZhuanTiItem entries in a RecyclerView as a title over an image, and opens a screen chosen
 * by the item's type when the image is tapped. Each tap first logs a "Hrz_xuan_topic" event
 * through MobclickAgent and then builds an Intent. "dapian" opens DaPianActivtiy; "h5" opens
 * H5WebViewActivity with the title, link and four share fields; "shangxin" opens
 * ShangXinVideoActivity; any other type starts nothing. In every handled case the String id is
 * parsed to an int extra. Image height comes from SizeUtil.getDaPianHeight applied to the width
 * given at construction.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiListAdapter extends RecyclerView.Adapter<ZhuanTiListAdapter.MyViewHolder> {

    /**
     * Never null: the constructor and refreshAdapter replace a null argument with an empty
     * ArrayList, and a non-null list is kept by reference.
     */
    private List<ZhuanTiItem> zhuanTiItemList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private int width;


    public ZhuanTiListAdapter(Context context, int width, List<ZhuanTiItem> zhuanTiItemList) {
        mContext = context;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (zhuanTiItemList == null) {
            this.zhuanTiItemList = new ArrayList<>();
        } else {
            this.zhuanTiItemList = zhuanTiItemList;
        }
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound.
     */
    public void refreshAdapter(List<ZhuanTiItem> zhuanTiItemList) {
        if (zhuanTiItemList == null) {
            this.zhuanTiItemList = new ArrayList<>();
        } else {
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
        holder.tv_zhuanti.setText(zhuanTiItem.title);
        Glide.with(mContext).load(zhuanTiItem.thumb).into(holder.iv_zhuanti);
        // Only the image listens for taps; the title text has no listener.
        holder.iv_zhuanti.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // The event is logged before the switch, so it is counted even when the type
                // matches no case and nothing opens.
                MobclickAgent.onEvent(mContext, "Hrz_xuan_topic");
                // type must be non-null, because switching on a null String throws
                // NullPointerException. Values other than the three cases fall through without
                // starting anything.
                switch (zhuanTiItem.type) {
                    case "dapian":
                        intent.setClass(mContext, DaPianActivtiy.class);
                        // Integer.parseInt needs a plain decimal id: "42" becomes 42, while a
                        // value such as "" or "4a" throws NumberFormatException. The extra key
                        // strings must match the ones the target screen reads.
                        intent.putExtra("com.lannelix.videodetailactivity.video",Integer.parseInt(zhuanTiItem.id));
                        mContext.startActivity(intent);
                        break;
                    case "h5":
                        // This case also passes the title as the page name, the link and four
                        // share fields, each under its own key.
                        intent.setClass(mContext, H5WebViewActivity.class);
                        intent.putExtra("com.lannelix.intent.id",Integer.parseInt(zhuanTiItem.id));
                        intent.putExtra("com.lannelix.webview.name",zhuanTiItem.title);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl",zhuanTiItem.linkurl);
                        intent.putExtra("com.lannelix.shretitle", zhuanTiItem.shareTitle);
                        intent.putExtra("com.lannelix.sharethumb", zhuanTiItem.shareThumb);
                        intent.putExtra("com.lannelix.sharetxt", zhuanTiItem.shareText);
                        intent.putExtra("com.lannelix.sharelinkurl", zhuanTiItem.shareLinkurl);
                        mContext.startActivity(intent);
                        break;
                    case "shangxin":
                        intent.setClass(mContext, ShangXinVideoActivity.class);
                        intent.putExtra("com.lannelix.intent.id",Integer.parseInt(zhuanTiItem.id));
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return zhuanTiItemList.size();
    }

    /**
     * Not static, because the constructor reads the adapter's width field.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_zhuanti;
        ImageView iv_zhuanti;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_zhuanti = (TextView) itemView.findViewById(R.id.tv_bg);
            iv_zhuanti = (ImageView) itemView.findViewById(R.id.iv_zhuanti);
            // Width is the value given to the adapter's constructor, and height is
            // SizeUtil.getDaPianHeight(width). The params are set once per holder, and the
            // RelativeLayout.LayoutParams type requires the image's parent to be a RelativeLayout.
            iv_zhuanti.setLayoutParams(new RelativeLayout.LayoutParams(width, SizeUtil.getDaPianHeight(width)));
            iv_zhuanti.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
