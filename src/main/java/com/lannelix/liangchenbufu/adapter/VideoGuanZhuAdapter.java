/*
 * Shows a single row of round avatars in a RecyclerView, limited to as many as fit in the width
 * given to the constructor. getItemCount computes that limit from the width, so the list can hold
 * more avatars than are drawn. Avatar taps go to an optional OnItemClickLitener along with the
 * holder's current layout position, which the receiver can use to index the list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.VideoAvatar;
import com.lannelix.liangchenbufu.util.DensityUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoGuanZhuAdapter extends RecyclerView.Adapter<VideoGuanZhuAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Width available for the row, in the same pixel units that dip2px returns. Only getItemCount
     * reads it.
     */
    private int width;
    private List<VideoAvatar> headList;
    private VideoGuanZhuAdapter.OnItemClickLitener mOnItemClickLitener;

    public VideoGuanZhuAdapter(Context mContext , int width, List<VideoAvatar> headList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(mContext);

        if(headList == null){
            this.headList = new ArrayList<>();
        }else{
            this.headList = headList;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_icon;
        public MyViewHolder(View view) {
            super(view);
            user_icon = (CircleImageView) view.findViewById(R.id.cv_head);
        }
    }

    public void setOnItemClickLitener(VideoGuanZhuAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view , int position);
    }

    @Override
    public VideoGuanZhuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the item's layout params come
        // from the RecyclerView while the RecyclerView does the attaching itself.
        VideoGuanZhuAdapter.MyViewHolder holder = new VideoGuanZhuAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_video_guanzhu_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final VideoGuanZhuAdapter.MyViewHolder holder, int position) {
        VideoAvatar videoAvatar = headList.get(position);
        Glide.with(mContext)
                .load(videoAvatar.avatar)
                .into(holder.user_icon);
        // The tap listener is set only if a listener is registered at bind time. Rows bound before
        // setOnItemClickLitener stay without one until they are bound again.
        if(mOnItemClickLitener != null){
            //为头像设置监听器
            holder.user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The position is read at click time instead of being captured at bind time,
                    // so it stays correct if items have moved since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // 只显示一行能放下的头像数量
        int subWidth = DensityUtil.dip2px(mContext,50);
        // Reserves 50 dp and gives each avatar 45 dp, and integer division drops any partial slot.
        // For example, if dip2px gives 150 px and 135 px, a width of 1080 yields (1080 - 150) /
        // 135 = 930 / 135 = 6. A list of 10 then shows 6 avatars, and a list of 4 shows all 4.
        int viewSize = (width - subWidth)/ DensityUtil.dip2px(mContext,45);
        if(headList.size() > viewSize){
            return viewSize;
        }
        return headList.size();
    }

    /**
     * Swaps in the new list, with null becoming empty, and redraws. The visible count is
     * recomputed from the same width on the next getItemCount call.
     */
    public void refreshAdapter(List<VideoAvatar> list){
        if(list == null){
            this.headList = new ArrayList<>();
        }else{
            this.headList = list;
        }
        notifyDataSetChanged();
    }
}
