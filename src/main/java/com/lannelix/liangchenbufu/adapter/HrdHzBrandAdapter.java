/*
 * Shows a list of stores, one row per store with its title and a round image; tapping the image
 * opens BrandDetailActivity for that store. The list comes in through the constructor or
 * refreshAdapter, and both turn null into an empty list so that getItemCount and onBindViewHolder
 * never see null. The adapter keeps the caller's list reference itself, so it shows whatever that
 * list holds at bind time.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.BrandDapianBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BrandDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HrdHzBrandAdapter extends RecyclerView.Adapter<HrdHzBrandAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public List<BrandDapianBean.Store> storeList;
    public HrdHzBrandAdapter(Context mContext, List<BrandDapianBean.Store> storeList){
        this.mContext=mContext;
        if(storeList ==null){
            this.storeList =new ArrayList<>();
        }else{
            this. storeList =storeList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in a new list and redraws every row through notifyDataSetChanged. After this call,
     * changes to the previously passed list are no longer shown.
     */
    public void refreshAdapter(List<BrandDapianBean.Store> storeList){
        if(storeList ==null){

            this.storeList =new ArrayList<>();
        }else{

            this. storeList =storeList;
        }

        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_brand_brand_item, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // store is final so the click listener below can capture it. Each bind attaches a fresh
        // listener, so a recycled holder opens the store it now shows, not the one it showed
        // before.
        final BrandDapianBean.Store store= storeList.get(position);

        holder.tv_name.setText(store.title);
       holder.cv_head.setOnClickListener(new View.OnClickListener() {
           @Override
           @Instrumented
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               // The store id goes under the key com.lannelix.intent.id, so the receiving screen
               // has to use the same key string. Starting the activity from mContext ties the
               // click to the context given in the constructor.
               Intent intent=new Intent(mContext,BrandDetailActivity.class);
               intent.putExtra("com.lannelix.intent.id",store.storeid);
               mContext.startActivity(intent);
           }
       });


    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private CircleImageView cv_head;
        public MyViewHolder(View view)
        {
            super(view);
            // Views are looked up once per holder, so binding only sets text and listeners.
            cv_head = (CircleImageView)view.findViewById(R.id.cv_head);
            tv_name= (TextView) view.findViewById(R.id.tv_name);

        }
    }
}
