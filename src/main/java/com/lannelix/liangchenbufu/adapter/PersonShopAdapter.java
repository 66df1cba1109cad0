/*
 * Shows a user's shop goods as cells that contain only an image. Tapping an image records an
 * analytics event and opens SmallProDetailActivity for that goods item. The extras carry the goods
 * id, the userid passed to the constructor, and an isPerson flag set to true. Both the constructor
 * and refreshAdapter turn a null list into an empty one, so getItemCount returns 0 instead of
 * failing.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.PersonDetailBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PersonShopAdapter extends RecyclerView.Adapter<PersonShopAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<PersonDetailBean.Goods> goodsList;
    /**
     * The owner's id is fixed at construction and added to every detail intent this adapter
     * starts.
     */
    private int userid;

    /**
     * A null list becomes a new empty list, and then every row is redrawn.
     */
    public void refreshAdapter(List<PersonDetailBean.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        }else {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    public PersonShopAdapter(Context mContext, List<PersonDetailBean.Goods> goodsList, int userid) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        this.userid = userid;
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        }else {
            this.goodsList = goodsList;
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated with no parent. As a result, the root's layout_ attributes from the
        // XML are not applied, and RecyclerView supplies default layout params.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_person_shop_item, null));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PersonDetailBean.Goods goods = goodsList.get(position);
        Glide.with(mContext).load(goods.thumb).into(holder.iv_pro);
        holder.iv_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "Hrz_PS_good");// 用户个人店铺商品点击事件
                // No FLAG_ACTIVITY_NEW_TASK is added here, so mContext has to be an Activity
                // context for startActivity to work.
                Intent intent = new Intent(mContext, SmallProDetailActivity.class);
                intent.putExtra("com.lannelix.smallshop.goods", goods.xdgoodsid);
                intent.putExtra("com.lannelix.persondetailactivity.userid", userid);
                intent.putExtra("com.lannelix.isPerson", true);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Holds only the product image, which is both the content of the cell and its click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
        }
    }
}
