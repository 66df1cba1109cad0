/*
 * Lists entries, each showing a thumbnail, a title followed by a separator, a subtitle and a
 * detail line. Tapping an entry opens SettingWebViewActivity and passes it the entry's titlep
 * under the name key and its content under the linkurl key. Data comes from the constructor or
 * refreshAdapter, and both store null as an empty list.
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

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.retrofit.result.XinRenResult;

import java.util.ArrayList;
import java.util.List;

public class XinrenAdapter extends RecyclerView.Adapter<XinrenAdapter.MyViewHodler> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<XinRenResult.mode> modeList;

    public XinrenAdapter(Context context, List<XinRenResult.mode> modeList) {

        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);

        // A null list is replaced by an empty one, so getItemCount and get never meet null; a
        // given list is kept by reference.
        if (modeList != null) {
            this.modeList = modeList;
        } else {
            this.modeList = new ArrayList<XinRenResult.mode>();
        }
    }

    /**
     * Same null rule as the constructor; then every row is redrawn.
     */
    public void refreshAdapter(List<XinRenResult.mode> modeList) {

        if (modeList != null) {
            this.modeList = modeList;
        } else {
            this.modeList = new ArrayList<XinRenResult.mode>();
        }

        notifyDataSetChanged();
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_xinren_item, parent, false));
        return myViewHodler;
    }

    @Override
    public void onBindViewHolder(MyViewHodler holder, int position) {

        final XinRenResult.mode mode = modeList.get(position);
        // The application context keeps the image load independent of the hosting activity's
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(mode.getThumb()).into(holder.iv_icon);
        // The separator follows the title, so a title "A" shows "A| " and a null title shows
        // "null| ".
        holder.tv_text1.setText(mode.getTitle() + "| ");
        holder.tv_text2.setText(mode.getTitlep());
        holder.tv_text3.setText(mode.getDetail());
        // The listener captures this bind's final mode and is replaced the next time the same
        // holder is bound.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Started from mContext directly, so the adapter needs an Activity context to open
                // the screen.
                Intent intent = new Intent();
                intent.setClass(mContext, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", mode.getTitlep());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", mode.getContent());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return modeList.size();
    }

    /**
     * Caches the row's views once per inflated item; rl_parent is the tap target.
     */
    public class MyViewHodler extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_text1;
        private final TextView tv_text2;
        private final TextView tv_text3;
        private RelativeLayout rl_parent;

        public MyViewHodler(View view) {
            super(view);

            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
            tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
            tv_text3 = (TextView) view.findViewById(R.id.tv_text3);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
        }
    }
}
