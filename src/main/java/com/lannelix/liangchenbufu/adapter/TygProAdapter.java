/*
 * Feeds a GridView of product cells for one category, reusing convertView through a ViewHolder
 * kept in the view's tag. Each cell shows a platform span before the title, a thumbnail loaded by
 * Glide, and prices laid out according to kucunFlag. Tapping a cell opens either a product page or
 * a web purchase page, again chosen by kucunFlag. The list is fixed at construction and has no
 * refresh method.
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
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.TygBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.activity.QrWebViewBuyActivity;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class TygProAdapter extends BaseAdapter{

    private Context mContext;
    private List<TygBean.Goods> goodsList;
    private LayoutInflater mLayoutInflater;
    private int width;

    public TygProAdapter(Context context, int width,List<TygBean.Goods> goodsList) {
        mContext = context;
        this.width = width;
        if (goodsList != null) {
            this.goodsList = goodsList;
        }else{
            this.goodsList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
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
        // The position doubles as the id, so ids only stay tied to an item while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TygBean.Goods goods = goodsList.get(position);
        ViewHolder vh;
        // Views are inflated and looked up only when the GridView has none to recycle; storing the
        // holder as the tag lets later calls skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // item's root element.
            convertView = mLayoutInflater.inflate(R.layout.hrz_frag_tyg_pro_item, null);
            vh.iv_pro = convertView.findViewById(R.id.iv_pro);
            // The image is a square of width/3.5 pixels, truncated: width 1080 gives 308, centred
            // horizontally.
            int size = (int) (width/3.5);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            vh.iv_pro.setLayoutParams(layoutParams);
            vh.rl_parent = convertView.findViewById(R.id.rl_parent);
            vh.tv_fanli = convertView.findViewById(R.id.tv_fanli);
            vh.tv_price = convertView.findViewById(R.id.tv_price);
            vh.tv_name = convertView.findViewById(R.id.tv_name);
            vh.tv_tyg_price = convertView.findViewById(R.id.tv_tyg_price);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        // A tmall value other than 0 or 1 clears the text, so the append below never adds this
        // title after a span or title left from a recycled cell.
        switch (goods.tmall) {
            case 0://淘宝
                vh.tv_name.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case 1://天猫
                vh.tv_name.setText(SpanUtil.getTmllSpan(mContext));
                break;
            default:
                vh.tv_name.setText("");
                break;
        }
        vh.tv_name.append(goods.title);
        // Cache options come from GlideUtil; loading into the recycled ImageView makes Glide
        // replace any earlier request still pending on it.
        Glide.with(mContext).load(goods.thumb).apply(GlideUtil.setskipMemoryCache()).into(vh.iv_pro);

        // A new listener is attached on each getView and captures this position's goods, so a
        // recycled cell opens the item it now shows.
        vh.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent();
                // Both branches set the istiyanugan extra to true; with stock, goodsid is passed
                // under the id key to the product page.
                switch (goods.kucunFlag) {
                    case 0://有库存
                        intent.setClass(mContext, FirstFaBuActivity.class);
                        intent.putExtra("com.lannelix.intent.id",goods.goodsid);
                        intent.putExtra("com.lannelix.intent.istiyanugan",true);//体验馆
                        break;
                    case 1://无库存,口令购买
                        intent.setClass(mContext,QrWebViewBuyActivity.class);
                        // The qrjinru extra is added only when taobaourl contains the character 3
                        // anywhere in it.
                        if (goods.taobaourl.contains("3")) {
                            intent.putExtra("com.lannelix.qrjinru",true);
                        }
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", goods.taobaourl);
                        intent.putExtra("com.lannelix.qr_url",true);//口令购买
                        intent.putExtra("com.lannelix.intent.istiyanugan",true);
                        break;
                }
                mContext.startActivity(intent);
            }
        });

        // Visibility is set in both branches because cells are recycled and must switch views when
        // the stock state differs; each change is also reported to VdsAgent.
        switch (goods.kucunFlag) {
            case 0://有库存
                vh.tv_fanli.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_fanli, View.VISIBLE);
                vh.tv_tyg_price.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_tyg_price, View.GONE);
                vh.tv_price.setText("¥" + goods.price);
                vh.tv_fanli.setText("¥" + goods.profile);
                break;
            case 1://无库存，可口令购买
                vh.tv_fanli.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vh.tv_fanli, View.GONE);
                vh.tv_tyg_price.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(vh.tv_tyg_price, View.VISIBLE);
                // Without stock, the price view shows price as the original price and tv_tyg_price
                // shows a second price from priceKucun.
                vh.tv_price.setText("原价¥" + goods.price);
                vh.tv_tyg_price.setText("体验馆¥" + goods.priceKucun);
                break;
        }
        return convertView;
    }

    /**
     * Cached on each cell's view tag; its fields are filled once when the cell is inflated.
     */
    static class ViewHolder {

        ImageView iv_pro;
        RelativeLayout rl_parent;
        TextView tv_price;
        TextView tv_tyg_price;
        TextView tv_fanli;
        TextView tv_name;
    }
}
