/*
 * Backs a RecyclerView of goods from TygProBean, inflating one item layout per row and sizing that
 * row's image as a square half the given width. refreshAdapter swaps the whole list by reference
 * and redraws all rows, and a null list becomes an empty one so getItemCount can always call
 * size().
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.TygProBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class TygFenLeiProAdapter extends RecyclerView.Adapter<TygFenLeiProAdapter.MyViewHolder>{

    private Context mContext;
    private List<TygProBean.Goods> goodsList;
    private LayoutInflater mLayoutInflater;
    /**
     * Width in pixels from the caller; the view holder uses half of it for both sides of the
     * image, so 720 gives a 360 by 360 square.
     */
    private int width;

    public TygFenLeiProAdapter(Context context, int width,List<TygProBean.Goods> goodsList) {
        this.width = width;
        mContext = context;
        // A null list is replaced by an empty one so getItemCount returns 0 instead of throwing.
        if (goodsList != null) {
            this.goodsList = goodsList;
        }else{
            this.goodsList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void refreshAdapter(List<TygProBean.Goods> goodsList) {
        if (goodsList != null) {
            // The caller's list is kept by reference, not copied, so later changes the caller
            // makes to it show up at the next redraw.
            this.goodsList = goodsList;

        }else{
            this.goodsList = new ArrayList<>();

        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tygfenlei_pro_item, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_bg;
        TextView tv_name;
        TextView tv_tbyj;
        TextView tv_fanli;
        TextView tv_price;
        TextView tv_tyg_price;
        RelativeLayout rl_parent;
        public MyViewHolder(View itemView) {
            super(itemView);

            iv_bg = itemView.findViewById(R.id.iv_bg);
            // Integer division, so an odd width such as 721 still gives 360; the new params
            // replace any the inflated image already had, including rules and margins.
            iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width/2,width/2));
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_tbyj = itemView.findViewById(R.id.tv_tbyj);
            tv_fanli = itemView.findViewById(R.id.tv_fanli);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_tyg_price = itemView.findViewById(R.id.tv_tyg_price);
            rl_parent = itemView.findViewById(R.id.rl_parent);
        }
    }
}
