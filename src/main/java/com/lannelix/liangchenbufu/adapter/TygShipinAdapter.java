/*
 * Lists TygResult.Video entries in a RecyclerView, each card showing a thumbnail, title and price
 * line, and opens a video screen with the entry's videoid when the card is tapped. The list
 * arrives through the constructor or refreshAdapter, and both replace null with an empty list, so
 * getItemCount calls size() directly. onCreateViewHolder inflates the item layout once per holder
 * and onBindViewHolder refills it for each position.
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
import com.lannelix.liangchenbufu.activity.TygDaPianActivtiy;
import com.lannelix.liangchenbufu.retrofit.result.TygResult;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class TygShipinAdapter extends RecyclerView.Adapter<TygShipinAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<TygResult.Video> videoList;

    public TygShipinAdapter(Context context, List<TygResult.Video> list) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null) {
            this.videoList = list;
        } else {
            this.videoList = new ArrayList<>();
        }
    }

    /**
     * Swaps in the new list by reference and redraws every row; null becomes an empty list.
     */
    public void refreshAdapter(List<TygResult.Video> videoList) {
        if (videoList != null) {
            this.videoList = videoList;
        } else {
            this.videoList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R
                .layout.hrz_activity_tyg_shipin_item, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final TygResult.Video video = videoList.get(position);
        // The application context keeps the image load independent of the hosting screen's
        // lifecycle.
        Glide.with(mContext.getApplicationContext()).load(video.getThumb()).into(holder.iv_img);
        holder.tv_tyg_title.setText(video.getTitle());

        // For typep "1" the price line is built in two steps: setText puts a styled label chosen
        // by tmall, then append adds the price, so tmall "1" with price 20 reads as that label
        // followed by ¥20. An unknown tmall clears the text first so a recycled holder does not
        // keep an old label. Any other typep writes one plain string ending in the price.
        if (video.getTypep().equals("1")) {
            switch (video.getTmall()) {
                case "0"://淘宝
                    holder.tv_tb_price.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case "1"://天猫
                    holder.tv_tb_price.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                default:
                    holder.tv_tb_price.setText("");
                    break;
            }
            holder.tv_tb_price.append("¥" + video.getPrice());
        } else {
            holder.tv_tb_price.setText("体验馆¥" + video.getPrice());
        }
        // A new listener per bind captures the current video, so a recycled card opens the entry
        // it now shows.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                intent.setClass(mContext, TygDaPianActivtiy.class);
                // The video id is the only extra passed, under the key the target screen reads it
                // from.
                intent.putExtra("com.lannelix.videodetailactivity.video", video.getVideoid());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Called without a null check because both entry points keep videoList non-null.
        return videoList.size();
    }

    /**
     * Caches the card's views once per inflated item for reuse across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_parent;
        private ImageView iv_img;
        private TextView tv_tb_price, tv_tyg_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_tb_price = (TextView) itemView.findViewById(R.id.tv_tb_price);
            tv_tyg_title = (TextView) itemView.findViewById(R.id.tv_tyg_title);
        }
    }
}
