/*
 * Binds JdMoreResult.Goods into RecyclerView cards inflated from hrz_activity_jdmore_item. Each
 * bind sets a square image of half the given width, loads the thumbnail with Glide, puts the JD
 * span before the title, and fills in the price and profile text. A click checks the stored
 * islogin flag. Without it, the adapter shows a toast and opens LoginActivity; with it, it opens
 * JDTaoKoulingWebViewActivity with the item's link and a fixed URL. A null list from the
 * constructor or from refreshAdapter becomes an empty list.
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
import com.lannelix.liangchenbufu.activity.JDTaoKoulingWebViewActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.retrofit.result.JdMoreResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class IndextJdMoreAdapter extends RecyclerView.Adapter<IndextJdMoreAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Pixel width the image square is derived from. The image side is width/2.
     */
    private int width;
    /**
     * Never null: a null argument is always replaced by an empty ArrayList.
     */
    private List<JdMoreResult.Goods> goodslist;

    public IndextJdMoreAdapter(Context mContext, int width, List<JdMoreResult.Goods> goodslist) {
        this.mContext = mContext;
        this.width = width;
        if (goodslist!= null) {
            this.goodslist = goodslist;
        }else{
            this.goodslist = new ArrayList<>();
        }
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }
    
    public void refreshAdapter(List<JdMoreResult.Goods> goodslist){
        if (goodslist!= null) {
            this.goodslist = goodslist;
        }else{
            this.goodslist = new ArrayList<>();
        }
        // Redraws all rows, because the whole list may have been replaced.
        notifyDataSetChanged();
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_jdmore_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final JdMoreResult.Goods goods = goodslist.get(position);
        // The image square is set on every bind; for example, width 1080 gives 540 by 540.
        holder.iv_pro.setLayoutParams(new LinearLayout.LayoutParams(width/2, width/2));
        // The application context ties the load to the application rather than to an activity.
        Glide.with(mContext.getApplicationContext()).load(goods.getThumb()).into(holder.iv_pro);
        // setText replaces any text left in a recycled holder with the span prefix. append then
        // adds the title after it, so the two lines must stay in this order.
        holder.tv_jieshao.setText(SpanUtil.getjdSpan(mContext));
        holder.tv_jieshao.append(goods.getTitle());
        holder.tv_price.setText("¥"+goods.getPrice());
        // The profile value is shown as it is, with no prefix and no check for empty or "0".
        holder.tv_profanli.setText(goods.getProfile());
        // A new listener is attached on each bind so that the click uses this position's goods.
        holder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // An unset islogin flag counts as false, which leads to the toast and the login
                // screen.
                if (!(Boolean) SPUtil.get(mContext, "islogin",
                        false)) {
                    Toast toast = Toast.makeText(mContext, R.string.not_login,
                            Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext,JDTaoKoulingWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name","京东");
                    // The item's link goes under the intent.id key and a fixed URL under the
                    // linkurl key; the target activity reads them by these literal names.
                    intent.putExtra("com.lannelix.intent.id",goods.getLinkurl());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl","http://union-click.jd.com/jdc?d=JfR9xB");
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
     * Caches the card's views once per inflation. The image scale type is fixed here rather than
     * on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_price;
        LinearLayout ll_parent;
        TextView tv_profanli;
        public MyViewHolder(View view) {
            super(view);
            iv_pro =  (ImageView) view.findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            tv_profanli = (TextView) view.findViewById(R.id.tv_profanli);
        }
    }
}
