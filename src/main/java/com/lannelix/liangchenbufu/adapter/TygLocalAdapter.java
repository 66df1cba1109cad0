/*
 * Lists TygLocalBean entries as cards whose background is a drawable resource taken from the bean,
 * with name, number and location as text. Each bind sizes the card from the width given at
 * construction, keeping a fixed aspect ratio and pixel margins. refreshAdapter replaces the list
 * by reference, treats null as empty and redraws all rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.TygLocalBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.List;

public class TygLocalAdapter extends RecyclerView.Adapter<TygLocalAdapter.MyViewHolder>{

    private Context mContext;
    private List<TygLocalBean> tygLocalBeanList;
    private LayoutInflater mLayoutInflater;
    private int width;
    public TygLocalAdapter(Context context,List<TygLocalBean> tygLocalBeanList, int width) {
        mContext = context;
        this.width = width;
        // Logs the incoming list's size, treating null as 0 so the log call itself cannot throw.
        Log.i(Contant.TAG,"大小"+(tygLocalBeanList == null ? 0 : tygLocalBeanList.size()));
        if (tygLocalBeanList != null) {
            this.tygLocalBeanList = tygLocalBeanList;
        }else{
            this.tygLocalBeanList = new ArrayList<>();
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void refreshAdapter(List<TygLocalBean> tygLocalBeanList) {
        if (tygLocalBeanList != null) {
            this.tygLocalBeanList = tygLocalBeanList;
        }else{
            this.tygLocalBeanList = new ArrayList<>();
        }
        notifyDataSetChanged();

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_local_item,viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        TygLocalBean tygLocalBean = tygLocalBeanList.get(i);
        // Card width is the given width minus 40 for the 20-pixel left and right margins, and the
        // height keeps a 2.34 to 1 ratio; width 1080 gives 1040 by (int)(1040/2.34) = 444.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - 40, (int) ((width - 40) / 2.34));
        //设置间距
        params.setMargins(20,0,20,20);
        // New params are built on every bind; the margins set above are raw pixels, 20 left, right
        // and bottom, so cards stacked one above another sit 20 pixels apart.
        myViewHolder.rl_parent.setLayoutParams(params);
        // getImg() is used as a drawable resource id, not a URL, and replaces the card background
        // on each bind.
        myViewHolder.rl_parent.setBackgroundResource(tygLocalBean.getImg());
        myViewHolder.tv_name.setText(tygLocalBean.getName());
        // Number and location are written only when getNum() is non-null. When it is null, both
        // views are cleared.
        if (tygLocalBean.getNum() != null) {
            myViewHolder.tv_no.setText(tygLocalBean.getNum());
            myViewHolder.tv_location.setText(tygLocalBean.getLocal());
        } else {
            // Clearing both views matters for recycled holders: without it a row would keep the
            // number and location of the bean it showed before.
            myViewHolder.tv_no.setText("");
            myViewHolder.tv_location.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return tygLocalBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_parent;
        private TextView tv_no;
        private TextView tv_name;
        private TextView tv_location;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            tv_no = itemView.findViewById(R.id.tv_NO);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);
        }
    }
}
