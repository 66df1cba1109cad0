/*
 * Shows category tiles, each with an icon loaded by Glide and a name, and opens a category screen
 * when a tile is tapped. The click handler passes the category id, its name as the title and an
 * istiyanugan flag of true to TygNewFeiLeiActivity. refreshAdapter replaces the list by reference,
 * treats null as empty and redraws every row.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.TygNewFeiLeiActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.TygResult;

import java.util.ArrayList;
import java.util.List;

public class TygRemenAdapter extends RecyclerView.Adapter<TygRemenAdapter.MyViewHolder>{

    private Context mContext;
    private List<TygResult.Category> categoryList;
    private LayoutInflater mLayoutInflater;

    public TygRemenAdapter(Context context,List<TygResult.Category> categoryList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Null becomes an empty list so getItemCount returns 0 instead of throwing.
        if (categoryList != null) {
            this.categoryList = categoryList;
        }else{
            this.categoryList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<TygResult.Category> categoryList) {
        if (categoryList != null) {
            this.categoryList = categoryList;
        }else{
            this.categoryList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_remen_item, viewGroup,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Final so the click listener below can capture this row's category.
        final TygResult.Category category = categoryList.get(position);
        myViewHolder.tv_detail.setText(category.getCatname());
        // Glide is given the application context, so the load is not paused or cleared with the
        // hosting activity's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(category.getIcon()).into(myViewHolder.iv_detail);
        // A new listener is set on every bind so a recycled tile opens the category it now shows.
        myViewHolder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, TygNewFeiLeiActivity.class);
                intent.putExtra("com.lannelix.intent.id",category.getCatid());
                // The category name goes under the title key, and the same catid is logged under
                // Contant.TAG before launch.
                intent.putExtra("com.lannelix.title",category.getCatname());
                Log.i(Contant.TAG,"idwe\t"+category.getCatid());
                intent.putExtra("com.lannelix.intent.istiyanugan",true);//把是否是体验馆的传过去
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_detail;
        private TextView tv_detail;
        private final RelativeLayout rl_parent;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            iv_detail = itemView.findViewById(R.id.iv_detail);
            tv_detail = itemView.findViewById(R.id.tv_detail);
        }
    }
}
