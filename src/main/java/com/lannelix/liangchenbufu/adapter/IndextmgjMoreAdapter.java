/*
 * Feeds a RecyclerView with MgjMoreResult.Goods items, each shown as a square thumbnail, a title
 * led by the span from SpanUtil.getmgjSpan, a ¥-prefixed price and the profile text. The
 * constructor and refreshAdapter both turn a null list into an empty one, so getItemCount and
 * onBindViewHolder can skip null checks. A tap on a row first reads the stored login flag. If the
 * flag is not set, a toast is shown and LoginActivity starts. If it is set, MgjWebActivity opens
 * on the item's URL.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MgjWebActivity;
import com.lannelix.liangchenbufu.retrofit.result.MgjMoreResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class IndextmgjMoreAdapter extends RecyclerView.Adapter<IndextmgjMoreAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Available width in pixels. Each thumbnail is sized to half of it in onBindViewHolder.
     */
    private int width;
    private LayoutInflater mLayoutInflater;
    /**
     * Holds the caller's list object itself rather than a copy. It is never null after
     * construction or after refreshAdapter.
     */
    private List<MgjMoreResult.Goods> goodslist;

    public IndextmgjMoreAdapter(Context mContext, int width, List<MgjMoreResult.Goods> goodslist) {
        this.mContext = mContext;
        this.width = width;
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Replaces the whole list and redraws every row. Passing null clears the list, so getItemCount
     * returns 0 instead of failing.
     */
    public void refreshAdapter(List<MgjMoreResult.Goods> goodslist) {
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached (false). The parent supplies the
        // layout params, and the RecyclerView adds the row itself.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_jdmore_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MgjMoreResult.Goods goods = goodslist.get(position);
        // Integer division gives a square of half the width. For example, width 720 gives 360 x
        // 360 px, and width 721 also gives 360. The params are set on every bind.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));
        // Loading through the application context ties the image request to the app's lifecycle
        // rather than to the hosting screen's.
        Glide.with(mContext.getApplicationContext()).load(goods.getThumb()).into(holder.iv_pro);
        // setText replaces the old content with the span, and append then adds the title after it.
        // Reversing the two calls would wipe the title, and skipping setText would leave a
        // recycled row's old title in place.
        holder.tv_jieshao.setText(SpanUtil.getmgjSpan(mContext));
        holder.tv_jieshao.append(goods.getTitle());
        holder.tv_price.setText("¥" + goods.getPrice());
        holder.tv_profanli.setText(goods.getProfile());
        // A new listener is set on each bind, so the captured goods always belongs to the item now
        // shown in this row.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to VdsAgent before any navigation happens.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // Reads the stored "islogin" flag with false as the default, so a missing value
                // counts as logged out.
                boolean islogin = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin) {
                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, MgjWebActivity.class);
                    // The goods URL goes under the "com.lannelix.search.txt" key, and
                    // "com.lannelix.uploadtype" is set to false. The receiving activity only finds
                    // these values under the same keys.
                    intent.putExtra("com.lannelix.search.txt", goods.getUrl());
                    intent.putExtra("com.lannelix.uploadtype", false);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodslist.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding a recycled row needs no
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_quan, iv_pro;
        TextView tv_jieshao, tv_price, tv_profanli;
        LinearLayout ll_parent;

        public MyViewHolder(View view) {
            super(view);
            iv_quan = (ImageView) view.findViewById(R.id.iv_quan);
            iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            //设置图片
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);
        }
    }
}
