/*
 * Shows goods entries as rows with an image, a quantity and a colour. The list comes from the
 * constructor or from refreshAdapter, and both turn null into an empty list. Each bind reads the
 * Goods at that position, starts an image load from its URL and writes its quantity and colour
 * text into the recycled holder.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.Goods;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;

public class CardGoodsAdapter extends RecyclerView.Adapter<CardGoodsAdapter.MyViewHodler> {
    private LayoutInflater mLayoutInflater;
    private   Context mContext;
    private ArrayList<Goods>  goodsList;

    public CardGoodsAdapter(Context context, ArrayList<Goods>  goodses) {
        this.mContext= context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if(goodses!=null){
            this.goodsList =goodses;
        }else{
            this.goodsList =new
                    ArrayList<Goods>();
        }
    }

    /**
     * Replaces the list by reference and rebinds all rows, so passing null clears every row on
     * screen.
     */
    public void refreshAdapter( ArrayList<Goods> goodses){
        if(goodses!=null){
                this.goodsList =goodses;
        }else{
            this.goodsList =new ArrayList<Goods>();
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {  //设置加载item的布局
        MyViewHodler myViewHodler =  new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_cardgoods_item, parent,
            false));
        return myViewHodler;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private final TextView tv_num;
        private final TextView tv_color;
        private final ImageView iv_icon;

        public MyViewHodler(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

            tv_color = (TextView) itemView.findViewById(R.id.tv_color);

            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
    @Override
    public void onBindViewHolder(CardGoodsAdapter.MyViewHodler holder, int position) {  //赋值
        Goods goods = goodsList.get(position);
        // Using the application context keeps the image request from being tied to the component
        // behind mContext. Glide loads the URL asynchronously and replaces any earlier request on
        // that recycled ImageView.
        Glide.with(mContext.getApplicationContext())//上下文
                .load(goods.getUrl()) //加载的网络图片
                .into((holder.iv_icon));//给那个控件加载
       int num =  goods.getNum();
        // Joining the label with the int yields a String, for example a count of 3 gives "数量3".
        // Calling setText with a bare int would instead treat it as a resource id.
        holder.tv_num.setText("数量"+num);
        holder.tv_color.setText(goods.getColor());
    }


    @Override
    public int getItemCount() {
        return goodsList.size();
    }
}
