/*
 * Builds a feed in which each Atom row shows an author header and then one of three bodies, chosen
 * by atom.type. For "3video" it shows a grid of videos, for "suit" a card with a sideways strip of
 * goods, and for "topic" a banner. The width passed in sizes each row's media and is also handed
 * to the nested adapters. Taps open a profile, a suit video detail or a web page. A tap on a
 * product in the suit strip goes from HongRenTzProAdapter through this adapter to the owner's
 * OnProBuyClickListener, together with the suit's video id.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.TaoZhuangVideoDetailActivity;
import com.lannelix.liangchenbufu.entity.Atom;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 红人店列表adapter（视频集合、套装、专题）
 * </pre>
 */

public class HongRenDianAdapter extends RecyclerView.Adapter<HongRenDianAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Atom> atomList;
    /**
     * Width in pixels of a row's media, since it is given straight to LayoutParams. The heights of
     * the suit image and the topic banner are worked out from it in onBindViewHolder.
     */
    private int width;
    /**
     * Receives product taps from the suit strips. It must be set before such a tap happens,
     * because the forwarding callback calls it directly.
     */
    private OnProBuyClickListener onProBuyClickListener;

    public void setOnProBuyClickListener(OnProBuyClickListener onProBuyClickListener) {
        this.onProBuyClickListener = onProBuyClickListener;
    }

    /**
     * A null list becomes an empty list, so the row count is 0. Otherwise the caller's list is
     * kept by reference.
     */
    public HongRenDianAdapter(Context mContext, List<Atom> atomList, int width) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (atomList == null) {
            this.atomList = new ArrayList<>();
        } else {
            this.atomList = atomList;
        }
        this.width = width;
    }

    public void refreshAdapter(List<Atom> atomList) {
        if (atomList == null) {
            this.atomList = new ArrayList<>();
        } else {
            this.atomList = atomList;
        }
        // Required after replacing atomList, or the RecyclerView would keep the old count and
        // rows.
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView cv_head;
        TextView tv_name, tv_jieshao;
        ImageView iv_wanghong;
        GridView gv_pro;
        ImageView tz_iv_bg;
        RelativeLayout rl_tz;
        TextView tz_tv_jieshao, tv_like, tv_collection;
        RecyclerView rv_pro;
        ImageView iv_zhuanti;

        public MyViewHolder(View view) {
            super(view);
            cv_head = view.findViewById(R.id.cv_head);
            tv_name = view.findViewById(R.id.tv_name);
            iv_wanghong = view.findViewById(R.id.iv_wanghong);
            tv_jieshao = view.findViewById(R.id.tv_jieshao);
            gv_pro = view.findViewById(R.id.gv_video);
            tz_iv_bg = view.findViewById(R.id.tz_iv_bg);
            rl_tz = view.findViewById(R.id.rl_tz);
            tz_tv_jieshao = view.findViewById(R.id.tz_tv_jieshao);
            tv_like = view.findViewById(R.id.tz_tv_like);
            rv_pro = view.findViewById(R.id.rv_pro);
            // The holder gets a horizontal LinearLayoutManager so the suit goods strip scrolls
            // sideways.
            rv_pro.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
            tv_collection = view.findViewById(R.id.tz_tv_collection);
            iv_zhuanti = view.findViewById(R.id.iv_zhuanti);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_hongren_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Atom atom = atomList.get(position);
        // The suit image fills the row width, and its height is that width less 20 dp in pixels.
        // For example, width 1080 gives a height of 1080 minus dip2px(20).
        holder.tz_iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width, width - DensityUtil.dip2px(mContext, 20)));
        // A fresh horizontal layout manager is attached on every bind and replaces the one set
        // when the holder was created.
        holder.rv_pro.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));
        // The topic banner height is width / 2.5, cut to an int. Width 1080 gives 432 and width
        // 1000 gives 400.
        holder.iv_zhuanti.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width / 2.5)));
        holder.iv_zhuanti.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //头像
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "id_hrd_user");
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", atom.user.userid);
                mContext.startActivity(intent);
            }
        });
        Glide.with(mContext).load(atom.user.avatar).into(holder.cv_head);
        holder.tv_name.setText(atom.user.username);
        holder.tv_jieshao.setText(atom.user.note);
        // The badge shows only when auth equals "wanghong" exactly. The else branch matters
        // because a recycled holder may still show the badge from an earlier row.
        if (atom.user.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // Each case shows its own body and hides the other two, since a recycled holder may still
        // show the body of the row it held before.
        switch (atom.type) {
            case "3video":
                //视频集合
                holder.gv_pro.setVisibility(View.VISIBLE);
                holder.rl_tz.setVisibility(View.GONE);
                holder.iv_zhuanti.setVisibility(View.GONE);
                // A new grid adapter is built on each bind from this atom's videoList and the row
                // width.
                HrdVideoAdapter hrdVideoAdapter = new HrdVideoAdapter(mContext, atom.videoList, width);
                holder.gv_pro.setAdapter(hrdVideoAdapter);
                break;
            case "suit":
                //套装
                holder.gv_pro.setVisibility(View.GONE);
                holder.rl_tz.setVisibility(View.VISIBLE);
                holder.iv_zhuanti.setVisibility(View.GONE);
                holder.tz_tv_jieshao.setText(atom.video.title);
                holder.tv_collection.setText(atom.video.favourites);
                holder.tv_like.setText(atom.video.agrees);
                // The goods strip adapter is rebuilt on each bind. Its product callback is wrapped
                // here so the owner's listener gets the suit's atom.video.id along with the tapped
                // product.
                HongRenTzProAdapter hrTzProAdapter = new HongRenTzProAdapter(mContext, atom.goodsList, width);
                holder.rv_pro.setAdapter(hrTzProAdapter);
                hrTzProAdapter.setOnProClickListener(new HongRenTzProAdapter.OnProClickListener() {
                    @Override
                    public void OnProClick(Atom.Goods goods) {
                        onProBuyClickListener.onProBuy(atom.video.id, goods);
                    }
                });
                Glide.with(mContext).load(atom.video.thumb).into(holder.tz_iv_bg);
                holder.tz_iv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the suit video detail with the video id and the fixed type "suit"
                        // as extras.
                        Intent intent = new Intent(mContext, TaoZhuangVideoDetailActivity.class);
                        intent.putExtra("com.lannelix.videodetailactivity.video", atom.video.id);
                        intent.putExtra("com.lannelix.videodetailActivity.type", "suit");
                        mContext.startActivity(intent);
                    }
                });
                break;
            case "topic":
                //专题
                holder.gv_pro.setVisibility(View.GONE);
                holder.rl_tz.setVisibility(View.GONE);
                holder.iv_zhuanti.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(atom.topic.thumb).into(holder.iv_zhuanti);
                holder.iv_zhuanti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "id_hrd_zhuanti_click");
                        // Passes the topic's title and link, plus its share title, thumb, text and
                        // link, each under its own extra key.
                        Intent intent = new Intent(mContext, H5WebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name", atom.topic.title);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", atom.topic.linkurl);
                        intent.putExtra("com.lannelix.shretitle", atom.topic.shareTitle);
                        intent.putExtra("com.lannelix.sharethumb", atom.topic.shareThumb);
                        intent.putExtra("com.lannelix.sharetxt", atom.topic.shareText);
                        intent.putExtra("com.lannelix.sharelinkurl", atom.topic.shareLinkurl);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return atomList.size();
    }

    /**
     * Implemented by the owner to handle a product tap inside a suit. videoId is the atom.video.id
     * of the suit row the product belongs to.
     */
    public interface OnProBuyClickListener {
        void onProBuy(int videoId, Atom.Goods goods);
    }
}
