/*
 * Binds brand stores to rows. Each row shows the store avatar and title, an optional video banner,
 * and a horizontal strip of the store's goods, filled by a new HrdDaPianBrandGoodsAdapter on every
 * bind. The list is held by reference and replaced through refreshAdapter, which redraws every
 * row. A null list is turned into an empty one, so getItemCount returns 0 instead of throwing. The
 * width passed in sizes the banner image. Tapping the avatar or the enter label opens
 * BrandDetailActivity with the store id, and tapping the banner opens one of two video screens
 * chosen by the video's flag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.activity.DaPianActivtiy;
import com.lannelix.liangchenbufu.activity.ShangXinVideoActivity;
import com.lannelix.liangchenbufu.entity.BrandStoreAtom;
import com.lannelix.liangchenbufu.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdBrandDapianAdapter extends RecyclerView.Adapter<HrdBrandDapianAdapter.MyViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Base width in pixels for the banner image; the banner height is derived from it in
     * onBindViewHolder.
     */
    private int width;

    /**
     * Public and shared with the caller, so changes the caller makes to this same list reach the
     * screen only after refreshAdapter or another notify call.
     */
    public List<BrandStoreAtom> brandStoreAtomList;

    public HrdBrandDapianAdapter(Context mContext, List<BrandStoreAtom> brandStoreAtomList, int width) {
        this.mContext = mContext;
        this.width = width;
        if (brandStoreAtomList == null) {
            this.brandStoreAtomList = new ArrayList<>();
        } else {
            this.brandStoreAtomList = brandStoreAtomList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list and redraws every row; null becomes an empty list, so getItemCount and
     * onBindViewHolder never read a null reference.
     */
    public void refreshAdapter(List<BrandStoreAtom> brandStoreAtomList) {
        if (brandStoreAtomList == null) {
            this.brandStoreAtomList = new ArrayList<>();
        } else {
            this.brandStoreAtomList = brandStoreAtomList;
        }
        notifyDataSetChanged();
    }

    @Override
    public HrdBrandDapianAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_branddapian_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HrdBrandDapianAdapter.MyViewHolder holder, int position) {
        final BrandStoreAtom brandStoreAtom = brandStoreAtomList.get(position);
        Glide.with(mContext).load(brandStoreAtom.store.avatar).apply(GlideUtil.setskipMemoryCache()).into(holder.cv_head);
        holder.tv_name.setText(brandStoreAtom.store.title);
        // Listeners are attached again on every bind, so a recycled holder always opens the store
        // of the row it now shows rather than an earlier one.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent1 = new Intent(mContext, BrandDetailActivity.class);
                intent1.putExtra("com.lannelix.intent.id", brandStoreAtom.store.storeid);
                mContext.startActivity(intent1);
            }
        });

        // Leads to the same screen with the same id as the avatar tap.
        holder.tv_jinru.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent1 = new Intent(mContext, BrandDetailActivity.class);
                intent1.putExtra("com.lannelix.intent.id", brandStoreAtom.store.storeid);
                mContext.startActivity(intent1);
            }
        });


        // Only a count of 1 fills the banner text, size and click listener. Any other count
        // clears them back to the holder's initial state. Case 1 expects videoList to hold at
        // least one entry, or get(0) throws.
        switch (brandStoreAtom.videoCount) {
            case 1:
                final BrandStoreAtom.Video video = brandStoreAtom.videoList.get(0);
                holder.tv_bg.setText(video.title);
                // Banner height is width / 1.7, truncated to int: with width 1080 the image
                // becomes 1080 x 635, since 1080 / 1.7 is 635.29.
                holder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / 1.7)));
                holder.rl_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent();
                        // "shangxin" videos open the new-arrivals player, all others the feature player
                        switch (video.flag){
                            // A switch on a String calls hashCode on it, so a null flag throws
                            // NullPointerException when the banner is tapped instead of falling
                            // through to default.
                            case "shangxin":
                                intent.setClass(mContext, ShangXinVideoActivity.class);
                                intent.putExtra("com.lannelix.intent.id", video.videoid);
                                break;
                            default:
                                intent.setClass(mContext,DaPianActivtiy.class);
                                // The two video screens read the id under different extra keys, so
                                // the key has to match the class set just above.
                                intent.putExtra("com.lannelix.videodetailactivity.video", video.videoid);
                                break;
                        }
                        mContext.startActivity(intent);
                    }
                });
                break;
            default:
                holder.tv_bg.setText("");
                // Restores the params captured when the holder was built, undoing a banner size
                // that a count-1 row may have set before this holder was recycled.
                holder.iv_bg.setLayoutParams(holder.iv_bg_params);
                // Clearing the listener stops a recycled row from still opening the video of a row
                // it showed earlier.
                holder.rl_bg.setOnClickListener(null);
                break;
        }
        // A new goods adapter is made on each bind; a null goodsList becomes an empty list in that
        // adapter's constructor, giving an empty strip.
        HrdDaPianBrandGoodsAdapter adapter = new HrdDaPianBrandGoodsAdapter(mContext,brandStoreAtom.goodsList);
        holder.rv_goods.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return brandStoreAtomList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView cv_head;

        private TextView tv_name;

        private TextView tv_jinru;

        private RelativeLayout rl_bg;

        private TextView tv_bg;

        private ImageView iv_bg;

        /**
         * The params iv_bg had when inflated, kept so rows without a single video can put the
         * image back to its layout size.
         */
        private ViewGroup.LayoutParams iv_bg_params;

        private RecyclerView rv_goods;


        public MyViewHolder(View view) {
            super(view);
            cv_head = (ImageView) view.findViewById(R.id.cv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_jinru = (TextView) view.findViewById(R.id.tv_jinru);
            rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            tv_bg = (TextView) view.findViewById(R.id.tv_bg);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            // Read before any bind changes the params, so this holds the values from the inflated
            // layout.
            iv_bg_params = iv_bg.getLayoutParams();
            rv_goods = (RecyclerView) view.findViewById(R.id.rv_goods);
            // Set once per holder and kept through recycling; only the adapter is swapped on each
            // bind.
            rv_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_goods.setFocusable(false);
        }
    }
}
