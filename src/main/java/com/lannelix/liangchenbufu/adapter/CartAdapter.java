/*
 * Binds shopping-cart goods to RecyclerView rows showing the store name, goods name, price and
 * thumbnail. Delete and buy taps are passed to an OnCartCaoZuoListener along with the tapped item.
 * Taps on the store name or the row open activities directly. The constructor and refreshAdapter
 * keep the given list, or an empty one for null. The listener must be set through
 * setOnCartCaoZuoListener before any row is tapped.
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

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.entity.CartGoods;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<CartGoods> cartGoodsList;
    /**
     * Called on delete and buy taps without a null check, so a tap before setOnCartCaoZuoListener
     * throws NullPointerException.
     */
    private OnCartCaoZuoListener onCartCaoZuoListener;
    public void setOnCartCaoZuoListener(OnCartCaoZuoListener onCartCaoZuoListener){
        this.onCartCaoZuoListener=onCartCaoZuoListener;
    }
    public CartAdapter(Context context,List<CartGoods> cartGoodsList){
        this.mContext=context;
        mLayoutInfalter= LayoutInflater.from(this.mContext);
        if(cartGoodsList==null){
            this.cartGoodsList=new ArrayList<CartGoods>();
        }else{
            this.cartGoodsList=cartGoodsList;
        }
    }
    /**
     * Keeps the new list reference and redraws every row. The adapter never removes an item
     * itself, so calling this is how a deletion becomes visible.
     */
    public void refreshAdapter(List<CartGoods> cartGoodsList){
        if(cartGoodsList==null){
            this.cartGoodsList=new ArrayList<CartGoods>();
        }else{
            this.cartGoodsList=cartGoodsList;
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder myViewHolder=new MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_cart_item,viewGroup,false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        // Every view and listener is rebound on each call so a recycled holder shows, and acts on,
        // the goods at this position.
        final CartGoods cartGoods=cartGoodsList.get(i);
        viewHolder.tv_store_name.setText(cartGoods.storename);
        viewHolder.tv_title.setText(cartGoods.goodsname);
        viewHolder.tv_price.setText(cartGoods.price);
        Glide.with(mContext).load(cartGoods.thumb).into(viewHolder.iv_bg);
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCartCaoZuoListener.deletePro(cartGoods);
            }
        });
        viewHolder.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCartCaoZuoListener.buyPro(cartGoods);
            }
        });
        // Opens the store page using storeid, not the goods id.
        viewHolder.tv_store_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,BrandDetailActivity.class);
                intent.putExtra("com.lannelix.intent.id",cartGoods.storeid);
                mContext.startActivity(intent);
            }
        });
        viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Goods whose shoufa equals "shoufa" open FirstFaBuActivity and all others open
                // ProDetailActivity, both under the same id extra. A null shoufa throws here.
                if(cartGoods.shoufa.equals("shoufa")){
                    intent.setClass(mContext,FirstFaBuActivity.class);
                    intent.putExtra("com.lannelix.intent.id",cartGoods.id);
                }else{
                    intent.setClass(mContext,ProDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id",cartGoods.id);
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns the position; RecyclerView reads it only when stable ids are enabled.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return cartGoodsList.size();
    }
    /**
     * Looks up each row's child views once, when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private  TextView tv_store_name;
        private ImageView iv_delete;
        private ImageView iv_bg;
        private  TextView tv_title;
        private TextView tv_price;
        private TextView tv_buy;
        private LinearLayout ll_parent;
        public MyViewHolder(View view) {
            super(view);
            tv_store_name=(TextView) view.findViewById(R.id.tv_shopname);
            iv_delete=(ImageView) view.findViewById(R.id.iv_delete);
            iv_bg=(ImageView) view.findViewById(R.id.iv_bg);
            tv_title=(TextView) view.findViewById(R.id.tv_title);
            tv_price=(TextView) view.findViewById(R.id.tv_price);
            tv_buy=(TextView) view.findViewById(R.id.tv_buy);
            ll_parent=(LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }
    /**
     * Receives the tapped goods. The adapter changes no data itself, so the implementer does the
     * deleting or buying and passes a new list to refreshAdapter.
     */
    public interface OnCartCaoZuoListener{
          void  deletePro(CartGoods cartGoods);
          void  buyPro(CartGoods cartGoods);
    }
}
