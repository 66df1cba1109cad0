/*
 * Shows IndexResult.JDbean entries as fixed-size tiles inflated from hrz_activity_jd_item. Each
 * bind loads the thumbnail with Glide, fills in the price and profile text, and sizes the tile and
 * its image from the width given to the constructor. A click checks the stored islogin flag.
 * Without it, the adapter shows a toast and starts LoginActivity; with it, it starts
 * JDTaoKoulingWebViewActivity, passing a name, the item's link URL and a fixed URL as extras. A
 * null list given to the constructor or to refreshAdapter becomes an empty list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.JDTaoKoulingWebViewActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class IndextJdAdapter extends RecyclerView.Adapter<IndextJdAdapter.MyViewHolder>{
    private Context mContext;
    /**
     * Pixel width that both the tile size and the image size are derived from in onBindViewHolder.
     */
    private int width;
    private LayoutInflater mLayoutInflater;
    /**
     * Package-private, unlike the other fields. It is never null after construction or a refresh.
     */
    List<IndexResult.JDbean> jdlist;

    public IndextJdAdapter(Context mContext, int width, List<IndexResult.JDbean> jdlist) {
        this.mContext = mContext;
        this.width = width;
        if (jdlist != null) {
            this.jdlist = jdlist;
        }else{
            this.jdlist = new ArrayList<>();
        }
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void refreshAdapter(List<IndexResult.JDbean> jdlist) {
        if (jdlist != null) {
            this.jdlist = jdlist;
        }else{
            this.jdlist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_jd_item, parent, false));
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final IndexResult.JDbean jDbean = jdlist.get(position);
        // Passing the application context ties the Glide request to the application rather than to
        // the activity's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(jDbean.getThumb()).into(holder.iv_bgicon);
        holder.tv_price.setText("¥"+jDbean.getPrice());
        holder.tv_fanxian.setText(jDbean.getProfile());
        // The tile is (width-80)/4 wide and width/3 tall. With width 1080 that is 250 by 360, and
        // the 10-pixel side margins make each tile take 270 pixels horizontally.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((width-80)/4, width/3);
        layoutParams2.setMargins(10,0,10,0);
        holder.rl_parent.setLayoutParams(layoutParams2);
        // The image is as wide as the tile and width/4 tall; for width 1080 that is 250 by 270,
        // leaving 90 of the tile's 360 pixels of height.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams((width-80)/4, width/4);
        holder.iv_bgicon.setLayoutParams(layoutParams3);
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The intent is created before the branch, and whichever branch runs sets its
                // target class.
                Intent intent = new Intent();
                // false is the default when no islogin value is stored, so a user who never logged
                // in gets the toast and the login screen.
                if (!(Boolean) SPUtil.get(mContext, "islogin", false)) {
                    Toast toast = Toast.makeText(mContext, R.string.not_login,
                            Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else{
                    intent.setClass(mContext,JDTaoKoulingWebViewActivity.class);
                    // The extras use these literal keys, so the receiving activity must read the
                    // same ones. The item's link goes under the intent.id key and a fixed URL
                    // under the linkurl key.
                    intent.putExtra("com.lannelix.webview.name","京东");
                    intent.putExtra("com.lannelix.intent.id",jDbean.getLinkurl());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl","http://union-click.jd.com/jdc?d=JfR9xB");
                    mContext.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return jdlist.size();
    }
    /**
     * Caches the four views of the tile layout once per inflation, so each bind only fills them
     * in.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_bgicon;
        private RelativeLayout rl_parent;
        private TextView tv_price;
        private TextView tv_fanxian;
        public MyViewHolder(View view) {
            super(view);
            iv_bgicon = (ImageView) view.findViewById(R.id.iv_bgicon);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_fanxian = (TextView) view.findViewById(R.id.tv_fanxian);
        }
    }
}
