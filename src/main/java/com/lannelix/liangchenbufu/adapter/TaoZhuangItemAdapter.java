/*
 * Supplies rows for the goods in a set. Each row has an image, a name, a price, a link showing how
 * many items there are, a buy button and a cart button. Tapping the link logs an analytics event
 * and opens FirstFaBuActivity when shoufa is "shoufa", or ProDetailActivity otherwise. Buy and
 * add-to-cart taps go to a listener the owner registers. The cart button responds only for items
 * not already marked as in the cart. A null list becomes an empty one.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.ProDetailActivity;
import com.lannelix.liangchenbufu.entity.Goods;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaoZhuangItemAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Goods> goodsList;
    /**
     * Both callbacks are called from click handlers without a null check, so the listener must be
     * set before a user taps buy or add to cart.
     */
    private OnBuyClickListener onBuyClickListener;

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public interface OnBuyClickListener{
        /**
         * Receives the buy link, open_iid, shoufa value and goods id, taken directly from the
         * tapped item.
         */
        void onBuyClick(String linkUrl, String open_iid, String shoufa,int goodsid);
        /**
         * Receives the whole item, so the owner can add it to the cart and later supply a list in
         * which it is marked as in the cart.
         */
        void addCart(Goods goods);
    }

    public TaoZhuangItemAdapter(Context context, List<Goods> goodsList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodsList == null){
            this.goodsList = new ArrayList<>();
        }else {
            this.goodsList = goodsList;
        }
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<Goods> goodsList){
        if (goodsList == null){
            this.goodsList = new ArrayList<Goods>();
        }else{
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Declared final so that the click handlers created below can capture the item for this
        // position.
        final Goods goods = goodsList.get(position);
        if (convertView == null){
            vh = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_taozhuang_item,null);
            vh.iv_pro = (ImageView) convertView.findViewById(R.id.iv_pro);
            vh.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
            vh.tv_cart = (TextView) convertView.findViewById(R.id.tv_cart);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_tk = (TextView) convertView.findViewById(R.id.tv_tk);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_name.setText(goods.title);
        vh.tv_price.setText("￥"+goods.price);
        Glide.with(mContext).load(goods.thumb).into(vh.iv_pro);
        // The count is shown in parentheses after a fixed label; e.g. a count of 4 ends in (4).
        vh.tv_tk.setText("全部("+goods.count+")");
        vh.tv_tk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The event is logged before the target screen is chosen, so every tap is counted
                // whichever screen opens.
                MobclickAgent.onEvent(mContext,"id_tz_moretk");
                // goods.shoufa must be non-null; only the exact value "shoufa" selects
                // FirstFaBuActivity, and both targets get the goods id under the same key.
                if (goods.shoufa.equals("shoufa")) {
                    intent.setClass(mContext, FirstFaBuActivity.class);
                    intent.putExtra("com.lannelix.intent.id",goods.goodsid);
                } else {
                    intent.setClass(mContext, ProDetailActivity.class);
                    intent.putExtra("com.lannelix.intent.id",goods.goodsid);
                }
                mContext.startActivity(intent);
            }
        });
        // Like the other handlers, this one is replaced on each call, so a recycled row acts on
        // the item it now shows.
        vh.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClickListener.onBuyClick(goods.linkurl,goods.open_iid,goods.shoufa,goods.goodsid);
            }
        });
        // goods.cart must be non-null. Both branches set the background, text colour, text and
        // listener, because a recycled row keeps whatever the previous item left on its cart
        // button.
        if (goods.cart.equals("hasInCart")){
            vh.tv_cart.setBackgroundResource(R.drawable.tz_yijia_bg);
            vh.tv_cart.setTextColor(mContext.getResources().getColor(R.color.gray));
            vh.tv_cart.setText("已加购物车");
            // Clearing the listener stops a recycled row, which once showed an addable item, from
            // still adding to the cart now that it shows an item already in it.
            vh.tv_cart.setOnClickListener(null);
        }else{
            vh.tv_cart.setBackgroundResource(R.drawable.lcbf_tk_addcar_bg);
            vh.tv_cart.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            vh.tv_cart.setText("加入购物车");
            vh.tv_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClickListener.addCart(goods);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder{
        ImageView iv_pro;
        TextView tv_buy;
        TextView tv_cart;
        TextView tv_price;
        TextView tv_name;
        TextView tv_tk;
    }
}
