/*
 * Supplies rows for newly listed goods, each with a cover image, a title, an introduction, the
 * store name and a buy area whose look depends on the item. Tapping the store name opens
 * BrandDetailActivity for that store. Tapping the buy area hands the item to a listener that the
 * owner registers through setOnBuyClickListener. Items flagged "miandan" get a different buy
 * background, an empty price and a different label, while all other items show their price. A null
 * list becomes an empty one.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.entity.ShangXinGoods;

import java.util.ArrayList;
import java.util.List;

public class ShangXinAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<ShangXinGoods.Goods> goodsList;
    /**
     * The buy area's click handler calls this listener without a null check, so it must be set
     * before a user can tap buy.
     */
    private OnBuyClickListener onBuyClickListener;

    public interface OnBuyClickListener{
        void OnBuy(ShangXinGoods.Goods goods);
    }

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener){
        this.onBuyClickListener = onBuyClickListener;
    }

    public ShangXinAdapter(Context mContext, List<ShangXinGoods.Goods> goods) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(this.mContext);
        if (goods == null){
            this.goodsList = new ArrayList<>();
        }else{
            this.goodsList = goods;
        }
    }

    public void refreshAdapter(List<ShangXinGoods.Goods> goods){
        if (goods == null){
            this.goodsList = new ArrayList<>();
        }else{
            this.goodsList = goods;
        }
        notifyDataSetChanged();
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Declared final so that the click handlers created below can capture the item for this
        // position.
        final ShangXinGoods.Goods goods = goodsList.get(position);
        if (convertView == null){
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_shangxin_item,null);
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            vh.tv_pro = (TextView) convertView.findViewById(R.id.tv_pro);
            vh.rl_buy = (RelativeLayout) convertView.findViewById(R.id.rl_buy);
            vh.tv_store = (TextView) convertView.findViewById(R.id.tv_store);
            vh.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
            vh.tv_tonggao = (TextView) convertView.findViewById(R.id.tv_tonggao);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(goods.thumb).into(vh.iv_bg);
        vh.tv_pro.setText(goods.title);
        vh.tv_tonggao.setText(goods.introduce);
        vh.tv_store.setText(goods.storeName);
        // The flag must be non-null, since equals is called on it; only the exact value "miandan"
        // selects the first branch.
        if (goods.miandan.equals("miandan")){
            vh.rl_buy.setBackgroundResource(R.drawable.lcbf_shangxin_qianggou_bg);
            // The price is cleared here because a recycled row may still hold the price of an
            // earlier item that was not miandan.
            vh.tv_price.setText("");
            vh.tv_buy.setText("马上抢");
        }else{
            vh.rl_buy.setBackgroundResource(R.drawable.lcbf_shangxin_buy_bg);
            vh.tv_price.setText("￥"+goods.price);
            vh.tv_buy.setText("去购买");
        }

        // The listeners are replaced on every call rather than only at inflation, so a recycled
        // row opens the store, or buys the item, that it now shows rather than the one it first
        // showed.
        vh.tv_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BrandDetailActivity.class);
                // The store id travels under the same extra key that the other adapters use for
                // goods ids.
                intent.putExtra("com.lannelix.intent.id",goods.storeid);
                mContext.startActivity(intent);
            }
        });
        vh.rl_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClickListener.OnBuy(goods);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        private ImageView iv_bg;
        private TextView tv_pro;
        private TextView tv_store;
        private TextView tv_tonggao;
        private TextView tv_price;
        private TextView tv_buy;
        private RelativeLayout rl_buy;

    }
}
