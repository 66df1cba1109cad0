/*
 * Shows fans as avatar-and-name cells from a list of LogfansEntity, plugging into
 * BaseRecyclerAdapter through its onMyCreateViewHolder and onMyBindViewHolder hooks. setmList
 * swaps in a new list and redraws all cells.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.LogfansEntity;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyNewFansAdapter extends BaseRecyclerAdapter<MyNewFansAdapter.MyViewHolder> {
    private Context mContext;

    /**
     * Starts empty, so the adapter shows zero cells until setmList is called.
     */
    private List<LogfansEntity> mList=new ArrayList<>();

    public MyNewFansAdapter(Context context) {
        this.mContext = context;
    }

    public List<LogfansEntity> getmList() {
        return mList;
    }

    /**
     * Stores the caller's list reference as it is, without a copy.
     */
    public void setmList(List<LogfansEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_name.setText(mList.get(position).getNickname());
        // The avatar loads through the application context with the options from
        // GlideUtil.setskipMemoryCache, so the request is not bound to the screen's lifecycle.
        Glide.with(mContext.getApplicationContext()).load(mList.get(position).getHeadimgurl()).apply(GlideUtil.setskipMemoryCache()).into(holder.cv_head);
    }


    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_frag_index_menu_item2, parent, false));
    }

    /**
     * Returns the raw entity as Object; a caller casts it back to LogfansEntity.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView cv_head;
        private TextView tv_name;

        public MyViewHolder(View view) {
            super(view);
            cv_head = (CircleImageView) view.findViewById(R.id.cv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
