/*
 * Draws a fixed menu of five entries, each with a bundled icon and a fixed label chosen by
 * position, and reports taps through OnIndexMenuListern with the tapped position. getItemCount
 * returns five in every case, so the category list held and replaced by refreshAdapter decides
 * neither how many entries appear nor what they show. Holders are created in onCreateViewHolder
 * from hrz_frag_index_menu_item, and binding happens in onMyBindViewHolder, the hook this class
 * overrides from BaseRecyclerAdapter.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;

import java.util.ArrayList;
import java.util.List;

public class HrdIndexMenuAdapter extends BaseRecyclerAdapter<HrdIndexMenuAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public List<IndexResult.Category> categoryList;
    private boolean flag;
    private OnIndexMenuListern onIndexMenuListern;
    private int width;
    /**
     * The click handler calls this listener directly, so it has to be set before any menu entry is
     * tapped.
     */
    public void setOnIndexMenuListern(OnIndexMenuListern onIndexMenuListern){
        this.onIndexMenuListern=onIndexMenuListern;

    }

    public HrdIndexMenuAdapter(Context mContext, List<IndexResult.Category> categoryList, int width){
        this.mContext=mContext;
        this.width=width;
        if(categoryList ==null){
            this.categoryList =new ArrayList<>();
        }else{
            this. categoryList =categoryList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the stored list changes here. The five entries are rebound but look the same, since
     * binding reads nothing from the list.
     */
    public void refreshAdapter(List<IndexResult.Category> storeList){
        if(storeList ==null){

            this.categoryList =new ArrayList<>();
        }else{

            this. categoryList =storeList;
        }

        notifyDataSetChanged();

    }

    public void sethrzVisibility(boolean flag) {
        this.flag = flag;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_index_menu_item, parent,false));
        return holder;
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, final int position) {
        // Position alone picks the icon and label. Positions 0 to 4 each map to one bundled image
        // and one fixed text, and the count of five keeps other positions from being bound.
        switch (position){
            case 0:
                holder.cv_head.setImageResource(R.mipmap.hrz_index_menu_tb);
                holder.tv_name.setText("淘宝");
                break;
            case 1:
                holder.cv_head.setImageResource(R.mipmap.hrz_index_menu_jd);
                holder.tv_name.setText("京东");
                break;

            case 2:
                holder.cv_head.setImageResource(R.mipmap.hrz_index_menu_mgj);
                holder.tv_name.setText("蘑菇街");
                break;
            case 3:
                holder.cv_head.setImageResource(R.mipmap.hrz_index_menu_vip);
                holder.tv_name.setText("唯品会");
                break;
            case 4:
                Log.i(Contant.TAG, "menu tb	：" + flag);
                holder.cv_head.setImageResource(R.mipmap.hrz_index_menu_hrz);
                holder.tv_name.setText("红人装专区");
                
        }

       // The final position is captured so a tap reports the position this holder was bound at.
       // Each bind replaces the listener, so a recycled holder reports its new position.
       holder.cv_head.setOnClickListener(new View.OnClickListener() {
           @Override
           @Instrumented
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               onIndexMenuListern.OnclickIndexMenu(position);
           }
       });

    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemCount() {
        // Five is fixed and matches the five position cases in onMyBindViewHolder. Adding a menu
        // entry needs both to change together.
        return 5;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView cv_head;
        private TextView tv_name;
        public MyViewHolder(View view)
        {
            super(view);
            cv_head = (ImageView)view.findViewById(R.id.cv_head);
            tv_name= (TextView) view.findViewById(R.id.tv_name);

        }
    }

    /**
     * Callback for menu taps. It receives the tapped position, 0 to 4, in the order the entries
     * are drawn.
     */
    public interface OnIndexMenuListern {
        void OnclickIndexMenu(int position);



    }


}
