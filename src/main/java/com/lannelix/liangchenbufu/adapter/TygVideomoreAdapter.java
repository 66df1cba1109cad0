/*
 * Binds TygVideoResult.Video items to RecyclerView cards that show a thumbnail, a title and a
 * price line, and opens TygDaPianActivtiy for the tapped video. refreshAdapter swaps the backing
 * list and redraws every card. onBindViewHolder picks the price line's prefix from the video's
 * typep and tmall strings.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.TygDaPianActivtiy;
import com.lannelix.liangchenbufu.retrofit.result.TygVideoResult;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class TygVideomoreAdapter extends RecyclerView.Adapter<TygVideomoreAdapter.MyViewHolder>{

    private Context mContext;
    private List<TygVideoResult.Video> videoList;
    private LayoutInflater mLayoutInflater;

    public TygVideomoreAdapter(Context context, List<TygVideoResult.Video> list){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null){
            this.videoList = list;
        }else{
            videoList = new ArrayList<>();
        }
    }

    public void refreshAdapter(List<TygVideoResult.Video> list){
        if (list != null){
            this.videoList = list;
        }else{
            videoList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_tyg_shipin_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final TygVideoResult.Video video = videoList.get(position);
        // Loading through the application context ties the image request to the app's lifetime
        // rather than to the hosting screen.
        Glide.with(mContext.getApplicationContext()).load(video.getThumb()).into(holder.iv_img);
        holder.tv_tyg_title.setText(video.getTitle());
        // Only typep "1" gets a store prefix: tmall "0" uses getTbjSpan, "1" uses getTmllSpan, and
        // any other value clears the text, after which "¥" and the price are appended. For typep
        // "1", tmall "1" and price "9.9", the view shows the getTmllSpan text followed by ¥9.9.
        // Any other typep writes the fixed 体验馆 prefix and the price, with no span.
        if (video.getTypep().equals("1")){
            switch (video.getTmall()){
                case "0":
                    holder.tv_tb_price.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case "1":
                    holder.tv_tb_price.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                default:
                    // The clear is needed because the holder is recycled, and the append below
                    // would otherwise add to the previous video's text.
                    holder.tv_tb_price.setText("");
                    break;
            }
            holder.tv_tb_price.append("¥"+video.getPrice());
        }else{
            holder.tv_tb_price.setText("体验馆¥"+video.getPrice());
        }

        // A new listener is set on every bind, so a recycled card opens the video it currently
        // shows, which the listener reads from the final local.
        holder.rl_parent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent();
                video.getType().hashCode();
                intent.setClass(mContext, TygDaPianActivtiy.class);
                // The detail screen receives only the video id, under this extra key.
                intent.putExtra("com.lannelix.videodetailactivity.video",video.getVideoid());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_parent;
        private ImageView iv_img;
        private TextView tv_tb_price;
        private TextView tv_tyg_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = itemView.findViewById(R.id.rl_parent);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_tb_price = itemView.findViewById(R.id.tv_tb_price);
            tv_tyg_title = itemView.findViewById(R.id.tv_tyg_title);
        }
    }
}
