/*
 * Shows a two-column grid of discovery cards for a list of Video entries and reports taps to an
 * optional listener. Each bind sizes the Fresco image from the width passed to the constructor and
 * the item's resolution. It then uses the item's type string to choose which overlays appear: the
 * type icon, the price, the title, the nickname, the avatar and the favourites count. The adapter
 * keeps only a reference to the caller's list, and refreshAdapter swaps that reference. When a
 * holder is recycled, its image controller is detached so the image is released from the reused
 * view.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面Adapter
 */
public class FaXianAdapter extends RecyclerView.Adapter<FaXianAdapter.MyViewHolder> {

    /**
     * Width that the cell sizes are derived from, used as pixels in the layout params; each cell
     * takes (width - 10) / 2, leaving 10 pixels for the gap between the two columns.
     */
    private int width;

    /**
     * Gets the whole item view and its layout position as read at the moment of the tap.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickLitener is called; while it is null, onBindViewHolder
     * attaches no click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mLayoutInflater;
    /**
     * Never null: the constructor and refreshAdapter replace a null argument with an empty list,
     * so getItemCount can always call size().
     */
    private List<Video> videoList;
    private Context mContext;

    public FaXianAdapter(Context mContext, List<Video> videoList, int width) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
        this.width = width;
    }

    /**
     * Holders bound before this call get no click handler until they are bound again, so set the
     * listener before the list is shown.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach=false gives the row the parent's layout params without
        // adding it to the parent twice.
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_main_fragment_faxian_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Video video = videoList.get(position);
        // The cast assumes video_bg sits directly inside a RelativeLayout in the item layout;
        // another parent type would throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.video_bg.getLayoutParams();
        // Example with width 1080: each cell is (1080 - 10) / 2 = 535 pixels wide.
        lp.width = (width - 10) / 2;
        // Resolution 1 gives a square image, 535 by 535 when width is 1080. Any other value gives
        // a taller card of 1080 / 2 + 1080 / 6 = 540 + 180 = 720 pixels.
        if(video.resolution == 1){
            lp.height = (width - 10) / 2;
        }else{
            lp.height = width / 2 + width / 6;
        }
        // A fresh hierarchy is built on every bind with center-crop scaling, so the image fills
        // the resized box and is cropped rather than stretched.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
        GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).build();
        holder.video_bg.setHierarchy(hierarchy);
        holder.video_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.video_bg.setLayoutParams(lp);
        // Each case sets the visibility of every overlay it uses, because a reused holder still
        // carries the visibility left by its previous item.
        switch (video.type) {
            // dapian, goods, h5, store and person all lay out the card the same way: only the
            // image and the type icon show, and the avatar, price, title, nickname and favourites
            // are hidden.
            case "dapian":// 大片
                holder.user_icon.setVisibility(View.GONE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.tv_miaoshu.setVisibility(View.GONE);
                holder.tv_nickname.setVisibility(View.GONE);
                holder.tv_favourites.setVisibility(View.GONE);
                break;
            // Regular and course videos show the avatar, the "¥"-prefixed price, the title, the
            // nickname and the favourites count, and hide the type icon.
            case "video":// 普通视频
            case "kcvideo": // 课程
                holder.user_icon.setVisibility(View.VISIBLE);
                holder.iv_video_type.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText("¥" + video.price);
                holder.tv_favourites.setText(video.agrees);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.tv_miaoshu.setText(video.title);
                holder.tv_nickname.setText(video.userName);
                holder.tv_miaoshu.setVisibility(View.VISIBLE);
                holder.tv_nickname.setVisibility(View.VISIBLE);
                holder.tv_favourites.setVisibility(View.VISIBLE);
                break;
            case "goods":// 商品
                holder.user_icon.setVisibility(View.GONE);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_miaoshu.setVisibility(View.GONE);
                holder.tv_nickname.setVisibility(View.GONE);
                holder.tv_favourites.setVisibility(View.GONE);
                break;
            case "h5":// H5页面
                holder.user_icon.setVisibility(View.GONE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.tv_miaoshu.setVisibility(View.GONE);
                holder.tv_nickname.setVisibility(View.GONE);
                holder.tv_favourites.setVisibility(View.GONE);
                break;
            case "store":// 门店
                holder.user_icon.setVisibility(View.GONE);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_miaoshu.setVisibility(View.GONE);
                holder.tv_nickname.setVisibility(View.GONE);
                holder.tv_favourites.setVisibility(View.GONE);
                break;
            case "person":// 人物
                holder.user_icon.setVisibility(View.GONE);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_miaoshu.setVisibility(View.GONE);
                holder.tv_nickname.setVisibility(View.GONE);
                holder.tv_favourites.setVisibility(View.GONE);
                break;
            // Welfare cards show the same user and text overlays as videos, but show the type icon
            // and hide the price.
            case "fuli":// 福利
                holder.user_icon.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_favourites.setText(video.agrees);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.tv_miaoshu.setText(video.title);
                holder.tv_nickname.setText(video.userName);
                holder.tv_miaoshu.setVisibility(View.VISIBLE);
                holder.tv_nickname.setVisibility(View.VISIBLE);
                holder.tv_favourites.setVisibility(View.VISIBLE);
                break;
            // Laid out exactly like the fuli case.
            case "suit":
                holder.user_icon.setVisibility(View.VISIBLE);
                holder.iv_video_type.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.GONE);
                holder.tv_favourites.setText(video.agrees);
                holder.video_bg.setImageURI(Uri.parse(video.thumb));
                holder.tv_miaoshu.setText(video.title);
                holder.tv_nickname.setText(video.userName);
                holder.tv_miaoshu.setVisibility(View.VISIBLE);
                holder.tv_nickname.setVisibility(View.VISIBLE);
                holder.tv_favourites.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is read when the item is bound, not when it is tapped.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from the bind argument,
                    // so a row that moved after an insert or removal still reports where it is
                    // now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    /**
     * Detaching the controller and clearing the drawable callback releases the loaded image from
     * the view before the holder is reused for another item.
     */
    @Override
    public void onViewRecycled(MyViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.video_bg.getController() != null) {
            holder.video_bg.getController().onDetach();
        }
        if (holder.video_bg.getTopLevelDrawable() != null) {
            holder.video_bg.getTopLevelDrawable().setCallback(null);
        }
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Looks up the child views once, when the holder is created, so binds do not call findViewById
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_video_type;
        RelativeLayout rl_video;
        SimpleDraweeView video_bg;
        CircleImageView user_icon;
        TextView tv_nickname, tv_price, tv_miaoshu, tv_favourites;

        public MyViewHolder(View view) {
            super(view);
            iv_video_type = (ImageView) view.findViewById(R.id.iv_video_type);
            tv_nickname = (TextView) view.findViewById(R.id.nickname);
            rl_video = (RelativeLayout) view.findViewById(R.id.video_layout);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_miaoshu = (TextView) view.findViewById(R.id.miaoshu);
            video_bg = (SimpleDraweeView) view.findViewById(R.id.video_bg);
            user_icon = (CircleImageView) view.findViewById(R.id.head_img);
            tv_favourites = (TextView) view.findViewById(R.id.favourites);
        }
    }

    /**
     * Keeps a reference to the passed list instead of copying it, so later changes the caller
     * makes to that list show up at the next redraw; null becomes an empty list. The whole grid is
     * redrawn.
     */
    public void refreshAdapter(List<Video> videoList) {
        if (videoList == null) {
            this.videoList = new ArrayList<>();
        } else {
            this.videoList = videoList;
        }
        notifyDataSetChanged();
    }
}
