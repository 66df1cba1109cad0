/*
 * Binds a store's goods to small items that show a thumbnail and a price; HrdBrandDapianAdapter
 * creates one for each brand row. A null list is held as an empty one, and refreshAdapter swaps
 * the list and redraws. Tapping a thumbnail reads the saved login flag: a logged-in user goes to
 * GoodsDetailActivity with the goods id and an upload type of "0", and anyone else goes to
 * LoginActivity.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.GoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.entity.BrandStoreAtom;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdDaPianBrandGoodsAdapter extends RecyclerView.Adapter<HrdDaPianBrandGoodsAdapter.MyViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Held by reference; edits made through it show only after refreshAdapter or a notify call.
     */
    public List<BrandStoreAtom.Goods> goodsList;

    public HrdDaPianBrandGoodsAdapter(Context mContext, List<BrandStoreAtom.Goods> goodsList) {
        this.mContext = mContext;
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in a new list and redraws all items, with null turned into an empty list.
     */
    public void refreshAdapter(List<BrandStoreAtom.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    @Override
    public HrdDaPianBrandGoodsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_branddapian_pro, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HrdDaPianBrandGoodsAdapter.MyViewHolder holder, int position) {
        final BrandStoreAtom.Goods goods = goodsList.get(position);
        Glide.with(mContext).load(goods.thumb).into(holder.cv_head);
        holder.tv_price.setText(goods.price);

        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The flag is read on each tap, not at bind, so a login made after the list was
                // drawn takes effect without a rebind; false is passed as the fallback, and the
                // cast expects a Boolean back.
                boolean isLogin = (Boolean) SPUtil.get(mContext, "islogin", false);
                Intent intent = new Intent();
                if (isLogin) {
                    // goodsid + "" turns the id into a String, so GoodsDetailActivity reads it as
                    // a string extra whatever type goodsid has.
                    intent.putExtra("com.lannelix.goodActivity.goodsid", goods.goodsid + "");
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView cv_head;

        private TextView tv_price;

        private TextView tv_profile;

        public MyViewHolder(View view) {
            super(view);
            // The field cv_head is bound to the view with id iv_pro.
            cv_head = (ImageView) view.findViewById(R.id.iv_pro);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_profile = (TextView) view.findViewById(R.id.tv_profile);
        }
    }
}
