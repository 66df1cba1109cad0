/*
 * Fills the horizontal strip of goods inside one home-screen section. Each cell shows the item's
 * thumbnail, price, profile text and a share-earning label, and opens a screen when tapped. The
 * section's id, type and title are fixed by the constructor, while the goods list can be swapped
 * with refreshAdapter (null becomes an empty list). A tap routes in two levels: first on the
 * item's shoufa value, where "more" opens a section-level screen like the outer banner, then on
 * the section type. Every route except the "more" cases for types 2 and 3 checks the islogin flag,
 * and logged-out users get a toast and the login screen.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.IndexDetailActivity;
import com.lannelix.liangchenbufu.activity.JDJingxuanMoreActivity;
import com.lannelix.liangchenbufu.activity.JDTaoKoulingWebViewActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MgjWebActivity;
import com.lannelix.liangchenbufu.activity.MgjjingxuanMoreActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdIndexGoodsAdapter extends RecyclerView.Adapter<HrdIndexGoodsAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public List<IndexResult.Goods> goodsList;
    /**
     * id, type and title describe the owning section, not a single item. They only decide where a
     * tap goes.
     */
    private int id;
    private String type, title;
    public HrdIndexGoodsAdapter(Context mContext, List<IndexResult.Goods> goodsList, int id, String jingXuanType, String title){
        this.mContext=mContext;
        this.id=id;
        this.type=jingXuanType;
        this.title=title;

        if(goodsList ==null){
            this.goodsList =new ArrayList<>();
        }else{
            this. goodsList =goodsList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the goods list and rebinds all cells. Which cell counts as the last one is
     * recomputed from the new list's size.
     */
    public void refreshAdapter(List<IndexResult.Goods> goodsList){
        if(goodsList ==null){
            this.goodsList =new ArrayList<>();
        }else{

            this. goodsList =goodsList;
        }


        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_index_pro, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // goods is final so the click listener can capture the item bound at this position.
        final IndexResult.Goods goods = goodsList.get(position);
        Glide.with(mContext).load(goods.getThumb()).into(holder.cv_head);

        // the last cell shows neither price nor profile
        if (position == goodsList.size() - 1) {
            holder.tv_price.setVisibility(View.GONE);
            // Each visibility change is reported to VdsAgent right after it is made, with the same
            // value.
            VdsAgent.onSetViewVisibility(holder.tv_price, View.GONE);
            holder.tv_profile.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_profile, View.GONE);
        } else {
            // Every branch sets visibility explicitly because holders are recycled. Without this,
            // a cell could keep the hidden price from a former last cell.
            holder.tv_price.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_price, View.VISIBLE);
            holder.tv_price.setText("¥" + goods.getPrice() + "");
            // A profile of "0" or empty uses INVISIBLE rather than GONE, so the cell keeps the
            // text's space and stays aligned with cells that show one.
            if (goods.getProfile().equals("0") || goods.getProfile().equals("")) {
                holder.tv_profile.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_profile, View.INVISIBLE);
            } else {
                holder.tv_profile.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_profile, View.VISIBLE);
                holder.tv_profile.setText(goods.getProfile());
            }
        }

        // The share label appears only when profileMoney is neither empty nor "0" and shoufa is
        // not "more". For example, profileMoney "1.5" with shoufa "x" shows the label with 1.5
        // appended to its fixed prefix, while the same amount with shoufa "more" hides it. The
        // literal-first equals calls do not dereference profileMoney.
        if (!"".equals(goods.getProfileMoney()) && !"0".equals(goods.getProfileMoney())) {
            switch (goods.getShoufa()) {
                case "more":
                    holder.tv_share.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_share, View.GONE);
                    break;
                default:
                    holder.tv_share.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_share, View.VISIBLE);
                    holder.tv_share.setText("分享赚:" + goods.getProfileMoney());
                    break;
            }

        } else {
            holder.tv_share.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_share, View.GONE);
        }

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // One intent is shared by the branches below. Unlike the outer adapter, each
                // branch starts its own activity.
                Intent intent =new Intent();
                // shoufa "more" marks a cell that opens the whole section, routed by section type
                // like the outer banner. Any other value opens the single item.
                switch (goods.getShoufa()) {
                    case "more":
                        switch (type) {
                            case "1":
                                // Same login check as elsewhere: islogin from SPUtil, defaulting
                                // to false, decides between the detail screen and the login
                                // screen.
                                boolean isLogin = (boolean) SPUtil.get(mContext, "islogin", false);
                                if (isLogin) {
                                    intent.setClass(mContext, IndexDetailActivity.class);
                                    intent.putExtra("com.lannelix.intent.id", id);
                                    intent.putExtra("com.lannelix.title", title);
                                    mContext.startActivity(intent);

                                } else {
                                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    intent.setClass(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                }
                                break;
                            case "2":
                                intent.setClass(mContext, JDJingxuanMoreActivity.class);
                                // Type 2 sends the literal "2" as the id and the section title as
                                // uploadtype, matching what the banner tap in HrdIndexAdapter
                                // sends.
                                intent.putExtra("com.lannelix.intent.id", "2");
                                intent.putExtra("com.lannelix.uploadtype", title);
                                mContext.startActivity(intent);
                                break;
                            case "3":
                                intent.setClass(mContext, MgjjingxuanMoreActivity.class);
                                intent.putExtra("com.lannelix.uploadtype", "3");
                                intent.putExtra("com.lannelix.title", "蘑菇街");
                                mContext.startActivity(intent);
                                break;

                        }
                        break;

                    default:
                        // A single item routes by section type. Type 1 and any unrecognised type
                        // share the last branch.
                        switch (type) {
                            case "2":
                                boolean isLogin = (boolean) SPUtil.get(mContext, "islogin", false);
                                if (isLogin) {
                                    // Opens a web view for the item: the item's url goes under the
                                    // intent id key, together with a fixed screen name and a fixed
                                    // link url under the linkurl key.
                                    intent.setClass(mContext, JDTaoKoulingWebViewActivity.class);
                                    intent.putExtra("com.lannelix.webview.name", "京东商品详情");
                                    intent.putExtra("com.lannelix.intent.id", goods.getUrl());

                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "https://union-click.jd.com/jdc?d=lVXaK0");
                                    mContext.startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    intent.setClass(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                }
                                break;

                            case "3":
                                boolean isMgjLogin = (boolean) SPUtil.get(mContext, "islogin", false);
                                if (isMgjLogin) {
                                    // For type 3, the item's url is passed under the search text
                                    // key rather than the intent id key.
                                    intent.setClass(mContext, MgjWebActivity.class);
                                    intent.putExtra("com.lannelix.search.txt", goods.getUrl());
                                    mContext.startActivity(intent);
                                } else {
                                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    intent.setClass(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                }
                                break;


                            case "1":
                            default:
                                boolean isLogin2 = (boolean) SPUtil.get(mContext, "islogin", false);
                                if (isLogin2) {

                                    Log.i(Contant.TAG, "type是：\t" + type);
                                    // A separate intent carries the goods id to FirstFaBuActivity.
                                    // The shared intent is only used for the login fallback in
                                    // this branch.
                                    Intent intenttb = new Intent();
                                    intenttb.setClass(mContext, FirstFaBuActivity.class);
                                    intenttb.putExtra("com.lannelix.intent.id", goods.getGoodsid());
                                    mContext.startActivity(intenttb);

                                } else {
                                    Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                    intent.setClass(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);
                                }
                                break;

                        }
                        break;

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * cv_head is bound to the view with id iv_pro, and tv_profile to the view with id tv_fan,
         * so holder field names and layout ids differ.
         */
        private ImageView cv_head;
        private TextView tv_share;
        private TextView tv_profile, tv_price;
        private RelativeLayout rl_parent;

        public MyViewHolder(View view)
        {
            super(view);

            tv_share = (TextView) view.findViewById(R.id.tv_share);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            cv_head = (ImageView)view.findViewById(R.id.iv_pro);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_profile = (TextView) view.findViewById(R.id.tv_fan);
        }
    }
}
