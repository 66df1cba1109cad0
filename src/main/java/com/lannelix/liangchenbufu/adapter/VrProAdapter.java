/*
 * Backs a list widget with DaPianBean.Goods items through android.widget.BaseAdapter. Each row
 * shows a Glide-loaded thumbnail, the title, the price prefixed with "¥" and a buy button. Rows
 * reuse convertView, and a MyViewHolder stored as its tag means view lookups run once per inflated
 * row. Tapping buy hands that row's goods to the OnProClickListener given to
 * setOnProClickListener, which must be set before any buy button is tapped.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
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
import com.lannelix.liangchenbufu.Bean.DaPianBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class VrProAdapter extends BaseAdapter {
    private Context mContext;
    private List<DaPianBean.Goods> goodsList;
    private LayoutInflater mLayoutInflater;
    private OnProClickListener onProClickListener;

    /**
     * Holds one listener at a time; a later call replaces the earlier one for all rows, including
     * those already shown.
     */
    public void setOnProClickListener(OnProClickListener mOnProClickListener) {
        this.onProClickListener = mOnProClickListener;
    }

    public VrProAdapter(Context mContext, List<DaPianBean.Goods> goodsList) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {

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
        // The id is just the position, so ids shift whenever the list is replaced or reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DaPianBean.Goods goods = goodsList.get(position);
        MyViewHolder vh = null;
        // A null convertView means a new row: inflate it, look up its views once and keep them in
        // the tag; reused rows skip straight to reading the tag.
        if (convertView == null) {
            vh = new MyViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.hrz_activity_vr_pro_item, null);
            vh.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
            vh.tv_proName = (TextView) convertView.findViewById(R.id.tv_pro);
            vh.tv_proPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.iv_pro = (ImageView) convertView.findViewById(R.id.iv_pro);
            vh.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_pro);
            convertView.setTag(vh);
        } else {
            vh = (MyViewHolder) convertView.getTag();
        }
        // Fields are read directly from the Goods object; the price is shown as "¥" followed by
        // the raw price value.
        Glide.with(mContext).load(goods.thumb).into(vh.iv_pro);
        vh.tv_proName.setText(goods.title);
        vh.tv_proPrice.setText("¥" + goods.price);

        // A new listener is attached on every getView because it captures this position's goods;
        // on a reused row, a listener kept from before would report the item that row showed
        // earlier.
        vh.tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onProClickListener.onProClick(goods);
            }
        });
        return convertView;
    }

    /**
     * Same null rule as the constructor: null becomes an empty list, so getCount returns 0 instead
     * of failing.
     */
    public void refreshAdapter(List<DaPianBean.Goods> goodsList) {
        if (goodsList == null) {
            this.goodsList = new ArrayList<>();
        } else {
            this.goodsList = goodsList;
        }
        this.notifyDataSetChanged();
    }

    class MyViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_pro;
        TextView tv_proPrice;
        TextView tv_proName;
        TextView tv_buy;
    }

    public interface OnProClickListener {
        void onProClick(DaPianBean.Goods goods);
    }
}
