/*
 * RecyclerView adapter for a grid of share pictures, each with a selection toggle, built on the
 * onMyCreateViewHolder and onMyBindViewHolder hooks of BaseRecyclerAdapter. Selection is kept on
 * each SharePicEntity rather than in the adapter, so a caller can read choices back through
 * getmList. Tapping a picture forwards its entity to the registered OnClickListener. Tapping the
 * toggle flips the entity's flag and repaints only that icon.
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

    public class BuildShareAdapter extends BaseRecyclerAdapter<BuildShareAdapter.MyViewHolder> {
    private List<SharePicEntity> mList;
    private Context mContext;
    /**
     * Must be set through setmOnClickListener before the first picture tap, because the click
     * handler calls it without a null check.
     */
    public OnClickListener mOnClickListener;
    private LayoutInflater mLayoutInflater;

    public List<SharePicEntity> getmList() {
        return mList;
    }

    public void setmOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Replaces the list and redraws, turning a null list into an empty one.
     */
    public void refreshAdapter(List<SharePicEntity> mList) {
        if (mList != null) {
            this.mList = mList;
        } else {
            this.mList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the list exactly as given and redraws; unlike refreshAdapter it does not replace
     * null.
     */
    public void setmList(List<SharePicEntity> buildList) {
        this.mList = buildList;
        notifyDataSetChanged();
    }

    public BuildShareAdapter(Context context, List<SharePicEntity> sharePicEntities) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        if (sharePicEntities != null) {
            this.mList = sharePicEntities;
        } else {
            this.mList = new ArrayList<>();
        }
    }

    @Override
    public void onMyBindViewHolder(final MyViewHolder holder, final int position) {
        final SharePicEntity sharePicEntity = mList.get(position);
        // Loading through the application context keeps the request from being tied to the
        // activity's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(sharePicEntity.getUrl()).into(holder.iv_icon);
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOnClickListener.onClickItem(sharePicEntity);
            }
        });

        // Drawn from the entity's flag on every bind, so recycled rows show the selection of the
        // item they now hold.
        holder.iv_select.setImageResource(sharePicEntity.isSelected() ? R.mipmap.hrz_tiyan_buy_select : R.mipmap.hrz_tiyan_buy_nomal);

        holder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Toggles the flag kept on the entity, so the choice survives scrolling and
                // rebinding.
                if (sharePicEntity.isSelected()) {
                    sharePicEntity.setSelected(false);
                } else {
                    sharePicEntity.setSelected(true);
                }
                // Repaints this icon directly instead of calling notify, so no other row is
                // rebound.
                holder.iv_select.setImageResource(sharePicEntity.isSelected() ? R.mipmap.hrz_tiyan_buy_select : R.mipmap.hrz_tiyan_buy_nomal);
            }
        });

    }


    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_activity_selectimagview, viewGroup, false));
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the picture and the toggle icon, found once when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_select;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    /**
     * Callback that receives the tapped picture's entity.
     */
    public interface OnClickListener{
          void onClickItem(SharePicEntity sharePicEntity);
    }
}
