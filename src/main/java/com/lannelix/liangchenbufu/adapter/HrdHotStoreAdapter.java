/*
 * Binds people to rows showing avatar, name, note, an optional badge and a grid of their goods,
 * which is filled by a new HrdWhStoreProAdapter on every bind. The list is held by reference, a
 * null one becomes empty, and refreshAdapter swaps it and redraws. The width given here is not
 * used by this adapter's own views; it is passed on to each grid adapter. Tapping the avatar opens
 * PersonDetailActivity with the person's user id.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.entity.WhPerson;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HrdHotStoreAdapter extends RecyclerView.Adapter<HrdHotStoreAdapter.MyViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<WhPerson> whPersonList;

    /**
     * Handed unchanged to every HrdWhStoreProAdapter this adapter creates.
     */
    private int width;

    public HrdHotStoreAdapter(Context mContext, List<WhPerson> whPersonList, int width) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (whPersonList == null) {
            this.whPersonList = new ArrayList<>();
        } else {
            this.whPersonList = whPersonList;
        }
        this.width = width;
    }

    /**
     * Replaces the list and redraws every row; null is held as an empty list.
     */
    public void refreshAdapter(List<WhPerson> whPersonList) {
        if (whPersonList == null) {
            this.whPersonList = new ArrayList<>();
        } else {
            this.whPersonList = whPersonList;
        }
        notifyDataSetChanged();
    }


    @Override
    public HrdHotStoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_bestnewstore_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HrdHotStoreAdapter.MyViewHolder holder, int position) {

        final WhPerson whPerson = whPersonList.get(position);
        // whPerson.user must be non-null for each row, since avatar, name, note, auth and the
        // click target are all read from it.
        Glide.with(mContext).load(whPerson.user.avatar).into(holder.cv_head);
        holder.tv_name.setText(whPerson.user.username);
        holder.tv_jieshao.setText(whPerson.user.note);
        // Both branches set visibility, so a recycled row never keeps the badge from a previous
        // person. A null auth counts as not "wanghong".
        if ("wanghong".equals(whPerson.user.auth)) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        // A fresh grid adapter per bind, so the grid always shows the goods of the person now in
        // this row.
        HrdWhStoreProAdapter proAdapter = new HrdWhStoreProAdapter(mContext, whPerson.goodsList, width);
        holder.gv_pro.setAdapter(proAdapter);

        // Set again on each bind, so a recycled row opens the person it now shows.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", whPerson.user.userid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return whPersonList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cv_head;
        TextView tv_name;
        TextView tv_jinru;

        ImageView iv_wanghong;
        TextView tv_jieshao;
        GridView gv_pro;

        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            // Bound to the view with id tv_jindian.
            tv_jinru = (TextView) view.findViewById(R.id.tv_jindian);
            iv_wanghong = (ImageView) view.findViewById(R.id.iv_wanghong);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            // The grid field is bound to the view with id gv_video.
            gv_pro = (GridView) view.findViewById(R.id.gv_video);
            gv_pro.setFocusable(false);
        }
    }
}
