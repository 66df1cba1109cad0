/*
 * Binds a list of SharePicEntity items to rows that each show a remote image and a selection icon.
 * The list is held by reference, so a toggle tap flips the selected flag on the caller's own
 * entity objects, and getmList hands back that same list. A tap on the image passes the tapped
 * entity to OnClickListener. A tap on the toggle updates the icon in place and then fires
 * OnClickSelectListener with no arguments. Both listeners are public fields called without a null
 * check, so they must be set before any row is tapped.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.SharePicEntity;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseRecyclerAdapter<GoodsDetailAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SharePicEntity> mList;

    /**
     * Returns the live backing list, not a copy, so it reflects every selection change made by the
     * toggle clicks.
     */
    public List<SharePicEntity> getmList() {
        return mList;
    }

    //点击事件
    public interface OnClickListener {
        void onClickItem(SharePicEntity sharePicEntity);
    }
//点击选中事件

    public interface OnClickSelectListener {
        void onClickSelectItem();
    }

    public OnClickListener mOnClickListener;

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public OnClickSelectListener onClickSelectListener;

    public void setmonClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }


    /**
     * Replaces the data and redraws all rows; a null list becomes an empty one, so getItemCount
     * returns 0 instead of failing.
     */
    public void refreshAdapter(List<SharePicEntity> list) {
        if (list != null) {
            this.mList = list;
        } else {
            this.mList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the list as given, without the null substitution that refreshAdapter and the
     * constructor do, then redraws all rows.
     */
    public void setmList(List<SharePicEntity> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public GoodsDetailAdapter(Context context, List<SharePicEntity> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (list != null) {
            this.mList = list;
        } else {
            this.mList = new ArrayList<>();
        }
    }

    @Override
    public void onMyBindViewHolder(final MyViewHolder holder, int position) {
        final SharePicEntity sharePicEntity = mList.get(position);
        // Glide loads the entity's URL into the icon; passing the application context ties the
        // request to the application rather than to an Activity.
        Glide.with(mContext.getApplicationContext())
                .load(sharePicEntity.getUrl())
                .into(holder.iv_icon);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mOnClickListener.onClickItem(sharePicEntity);
            }
        });
        // The select icon is set on every bind and in both branches, because a recycled holder may
        // still show the previous item's state.
        if (position >= 0) {
            if (sharePicEntity.isSelected()) {
                holder.iv_select.setImageResource(R.mipmap.hrz_share_select);
            } else {
                holder.iv_select.setImageResource(R.mipmap.hrz_share_nomal);
            }
        }
        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Flips the flag on the shared entity, then redraws only this holder's icon
                // instead of calling notifyDataSetChanged.
                if (sharePicEntity.isSelected()) {
                    sharePicEntity.setSelected(false);
                } else {
                    sharePicEntity.setSelected(true);
                }
                if (sharePicEntity.isSelected()) {
                    holder.iv_select.setImageResource(R.mipmap.hrz_share_select);
                } else {
                    holder.iv_select.setImageResource(R.mipmap.hrz_share_nomal);
                }
                // Fires after the flag has changed, so a host that reads getmList at this point
                // already sees the new value.
                onClickSelectListener.onClickSelectItem();

            }
        });

    }

    @Override

    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_selectimagview, parent, false));
        return myViewHolder;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override

    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final ImageView iv_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
