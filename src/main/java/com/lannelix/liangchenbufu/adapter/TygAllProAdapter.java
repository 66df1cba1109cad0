/*
 * Binds goods records to product cards in a RecyclerView, putting a platform prefix before each
 * title and adding a thumbnail and one of two price layouts chosen by each record's kucunFlag. The
 * caller passes the list and a width at construction and can swap the list later through
 * refreshAdapter, which rebinds every row. Each bind also installs a click listener that uses the
 * same flag to open either a goods screen keyed by goodsid or a web buy screen keyed by the
 * record's URL. The width only sizes the thumbnail, once per new holder.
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
import com.lannelix.liangchenbufu.Bean.TygBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.QrWebViewBuyActivity;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class TygAllProAdapter extends RecyclerView.Adapter<TygAllProAdapter.MyViewHolder> {
    private Context mContext;
    private List<TygBean.Goods> goodsList;
    /**
     * Base width that each holder uses to size its square thumbnail; see MyViewHolder.
     */
    private int width;
    private LayoutInflater mLayoutInflater;

    /**
     * A null list becomes an empty one so getItemCount returns 0 rather than failing; a non-null
     * list is kept by reference, not copied.
     */
    public TygAllProAdapter(Context mContext, int width, List<TygBean.Goods> goodsList) {
        this.mContext = mContext;
        this.width = width;
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list by the same null rule as the constructor, then redraws all rows, since
     * notifyDataSetChanged reports no per-item changes.
     */
    public void refreshAdapter(List<TygBean.Goods> goodsList) {
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_tyg_allpro_item, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TygBean.Goods goods = goodsList.get(position);
        // Every branch calls setText before the append, so a recycled holder's old title is
        // cleared. With tmall 1 the text is the span from getTmllSpan followed by the title, and
        // any value other than 0 or 1 leaves just the title.
        switch (goods.tmall) {
            case 0:
                holder.tv_name.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case 1:
                holder.tv_name.setText(SpanUtil.getTmllSpan(mContext));
                break;
            default:
                holder.tv_name.setText("");
                break;
        }
        holder.tv_name.append(goods.title);
        Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            // goods is final and captured, so each row's listener acts on the record bound at that
            // moment; binding the row again replaces the listener.
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                switch (goods.kucunFlag) {
                    case 0:
                        intent.setClass(mContext, FirstFaBuActivity.class);
                        intent.putExtra("com.lannelix.intent.id", goods.goodsid);
                        intent.putExtra("com.lannelix.intent.istiyanugan",true);
                        break;
                    case 1:
                        intent.setClass(mContext, QrWebViewBuyActivity.class);
                        // Only URLs containing the character "3" get the extra qrjinru flag; the
                        // link and the other two flags are added either way.
                        if (goods.taobaourl.contains("3")) {
                            intent.putExtra("com.lannelix.qrjinru", true);
                        }
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goods.taobaourl);
                        intent.putExtra("com.lannelix.qr_url", true);
                        intent.putExtra("com.lannelix.intent.istiyanugan",true);
                        break;
                }
                mContext.startActivity(intent);
            }
        });
        // Flag 0 shows the rebate text and hides the second price; flag 1 does the reverse and
        // adds label prefixes to both prices. Each visibility change is also passed to VdsAgent.
        switch (goods.kucunFlag) {
            case 0:
                holder.tv_fanli.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_fanli, View.VISIBLE);
                holder.tv_tyg_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_tyg_price, View.GONE);
                holder.tv_price.setText("¥" + goods.price);
                holder.tv_fanli.setText("¥" + goods.profile);
                break;
            case 1:
                holder.tv_fanli.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_fanli, View.GONE);
                holder.tv_tyg_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_tyg_price, View.VISIBLE);
                holder.tv_price.setText("原价¥" + goods.price);
                holder.tv_tyg_price.setText("体验馆¥" + goods.priceKucun);
                break;
        }
    }

    /**
     * Item ids are the positions themselves, so an id follows its slot and not its record when the
     * list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_fanli, tv_price, tv_name,tv_tyg_price;
        RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
            this.tv_fanli = (TextView) itemView.findViewById(R.id.tv_fanli);
            this.tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            // The thumbnail side is width divided by 3.5 and truncated, so 1080 gives 308 pixels.
            // The new params replace any layout params iv_pro had, keeping only horizontal
            // centering.
            int size = (int) (width / 3.5);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.iv_pro.setLayoutParams(layoutParams);
            this.tv_tyg_price = (TextView) itemView.findViewById(R.id.tv_tyg_price);
        }
    }
}
