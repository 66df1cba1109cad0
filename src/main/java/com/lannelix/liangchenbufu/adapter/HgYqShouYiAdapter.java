/*
 * Binds YuQiSyDetailResult.Profile entries into rows showing reason, time, amount, title, an
 * expected-arrival line and a thumbnail loaded by Glide. Tapping a row calls
 * MeStartIntentUtil.ProStartActivity with the "shoufa" tag and that row's goods id. The
 * constructor and refreshAdapter both swap a null list for an empty ArrayList, which keeps
 * getItemCount and onBindViewHolder free of null checks. getItemId simply echoes the position.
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

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.YuQiSyDetailResult;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;

import java.util.ArrayList;
import java.util.List;

public class HgYqShouYiAdapter extends RecyclerView.Adapter<HgYqShouYiAdapter.MyViewHolder> {
    /**
     * Holds the caller's list by reference and is non-null after construction or any refresh.
     */
    private List<YuQiSyDetailResult.Profile> profileList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public HgYqShouYiAdapter(Context mContext, List<YuQiSyDetailResult.Profile> profile) {
        this.mContext = mContext;
        if (profile != null) {
            profileList=profile;
        }else{
            profileList=new ArrayList<>();
        }
        // The inflater is created once and reused by onCreateViewHolder. Creating it after the
        // list assignment has no effect on the result.
        mLayoutInflater = LayoutInflater.from(this.mContext);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_shouyi_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Declared final so the click listener below can capture the entry bound at this moment.
        final YuQiSyDetailResult.Profile item = profileList.get(position);

        holder.tv_detail.setText(item.getReason());
        holder.tv_time.setText(item.getAddtime());
        holder.tv_money.setText(item.getMoney());
        holder.tv_title.setText(item.getTitle());
        // The expected-arrival value is appended to a fixed label, so a yuji value of 3 days shows
        // as the label followed by 3 days.
        holder.tv_yuji.setText("预计到账时间: "+item.getYuji());
        /*图片的显示*/
        Glide.with(mContext).load(item.getThumb()).into(holder.thumb);


        // A fresh listener replaces the previous one on each bind. A recycled row therefore always
        // opens the goods id of the item it currently shows, not of one it showed earlier.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The tag "shoufa" and the goods id are passed straight through to
                // MeStartIntentUtil, which decides which screen to start.
                MeStartIntentUtil.ProStartActivity(mContext, "shoufa", item.getGoodsid());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever entries before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return profileList.size();
    }

    /**
     * Replaces the list (null becomes empty) and rebinds every visible row with
     * notifyDataSetChanged.
     */
    public void refreshAdapter(List<YuQiSyDetailResult.Profile> profile) {
        if (profile != null) {
            profileList=profile;
        } else {
            profileList=new ArrayList<>();
        }
        notifyDataSetChanged();
    }



    /**
     * Finds all views once per holder. rl_parent is the row's root that receives the tap.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_money, tv_time, tv_detail,tv_yuji,tv_title;
        private ImageView thumb;
        private RelativeLayout rl_parent;

        public MyViewHolder(View view) {
            super(view);
            tv_money = (TextView) view.findViewById(R.id.money);
            tv_time = (TextView) view.findViewById(R.id.time);
            thumb= (ImageView) view.findViewById(R.id.thumb);
            tv_detail= (TextView) view.findViewById(R.id.shouyi_detail);
            tv_yuji= (TextView) view.findViewById(R.id.yuji);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            rl_parent= (RelativeLayout) view.findViewById(R.id.rl_parent);

        }
    }
}
