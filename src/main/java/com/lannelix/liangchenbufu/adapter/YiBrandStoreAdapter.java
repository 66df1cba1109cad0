/*
 * Shows brand store thumbnails in cells sized width/4 by width/6. Each thumbnail spins once around
 * the Y axis every time it is bound. Only position 8 shows the ll_hyp control. Tapping it calls
 * the OnLastClickListener registered through setOnLastClickListener and plays the hyp_tip
 * animation on iv_hyp. A null list is stored as empty, and refreshAdapter swaps the list and
 * triggers a rebind, which replays the spin on visible cells.
 */
package com.lannelix.liangchenbufu.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.BrandStore;

import java.util.ArrayList;
import java.util.List;

public class YiBrandStoreAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    private List<BrandStore> storeList;
    private int width;

    /**
     * Loaded once in the constructor and shared by every cell's iv_hyp.
     */
    Animation operatingAnim ;

    public YiBrandStoreAdapter(Context mContext, List<BrandStore> mList, int width) {
        this.mContext = mContext;
        this.width = width;
        operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.hyp_tip);
        if (mList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = mList;
        }

        mLayoutInfalter = LayoutInflater.from(mContext);
    }
    /**
     * Receives ll_hyp taps. It must be set before the control can be tapped, because onClick calls
     * it without a null check.
     */
    private OnLastClickListener onLastClickListener;
    public void setOnLastClickListener(OnLastClickListener mListener){
        this.onLastClickListener = mListener;
    }
    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<BrandStore> storeList) {
        if (storeList == null) {
            this.storeList = new ArrayList<>();
        } else {
            this.storeList = storeList;
        }
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BrandStore store = storeList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_brandstorelist_item, null);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.iv_video_bg = (ImageView) convertView.findViewById(R.id.iv_brand);
            holder.tv_huanyipi = (TextView) convertView.findViewById(R.id.tv_huanyipi);
            // Width is width / 4 and height is width / 2 / 3, which is width / 6 after two integer
            // divisions; for example, width 1080 gives 270 × 180 px.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width / 4, width / 2 / 3);
            holder.rl_item.setLayoutParams(params);
            holder.iv_hyp = (ImageView) convertView.findViewById(R.id.iv_hyp);
            holder.ll_hyp = (LinearLayout) convertView.findViewById(R.id.ll_huanyipi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only position 8 shows the control. It is set in both directions because reused cells may
        // have shown it before.
        if(position==8){
            holder.ll_hyp.setVisibility(View.VISIBLE);
        }else{
            holder.ll_hyp.setVisibility(View.GONE);
        }
        // A final copy so the anonymous listener can reach this holder's iv_hyp.
        final ViewHolder clickHolder = holder;
        holder.ll_hyp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLastClickListener.onLastClick();
                // Runs after the host callback, on the shared animation instance.
                clickHolder.iv_hyp.startAnimation(operatingAnim);
            }
        });
        Glide.with(mContext).load(store.thumb).into(holder.iv_video_bg);
        // A new animator runs on every bind, so scrolling back replays the flip. Going from 0 to
        // 360 leaves the image facing front, and the spin takes 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.iv_video_bg,"rotationY",0,360);
        animator.setDuration(500);
        animator.start();
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout rl_item;
        ImageView iv_video_bg;
        TextView tv_huanyipi;
        ImageView iv_hyp;
        LinearLayout ll_hyp;
    }

    /**
     * A callback for taps on the ll_hyp control that appears only at position 8.
     */
    public interface OnLastClickListener{
        void onLastClick();
    }
}
