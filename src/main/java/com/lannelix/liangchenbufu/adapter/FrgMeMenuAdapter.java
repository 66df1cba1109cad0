/*
 * Shows a list of MeBean.Menu entries in a RecyclerView, one row per entry, with an icon loaded
 * through Glide, a name, an optional count badge and a divider. The caller passes the list to the
 * constructor and can replace it with either refreshAdapter overload; both redraw every row. The
 * two-argument overload also stores num, which onBindViewHolder shows as the badge for the entry
 * of type "sixin" instead of that entry's own count. A tap on a visible row goes to the listener
 * set with setOnItemclickListener. onClick calls that listener without a null check, so it has to
 * be set before rows can be tapped.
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
import com.lannelix.liangchenbufu.Bean.MeBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class FrgMeMenuAdapter extends RecyclerView.Adapter<FrgMeMenuAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemclickListener;
    private int width;
    private List<MeBean.Menu> menuList;
    /**
     * Badge count for the "sixin" entry. It stays 0 until the two-argument refreshAdapter sets it,
     * so until then that entry's badge is hidden.
     */
    private int num;
    public FrgMeMenuAdapter(Context mContext, int width, List<MeBean.Menu> menuList) {
        this.mContext = mContext;
        this.width = width;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never dereference
        // null.
        if (menuList == null) {
            this.menuList = new ArrayList<>();
        } else {
            this.menuList = menuList;
        }
    }


    public void setOnItemclickListener(OnItemClickListener onItemclickListener) {
        this.onItemclickListener = onItemclickListener;
    }

    /**
     * Replaces the list (null becomes empty) and the "sixin" badge count, then rebinds every
     * visible row.
     */
    public void refreshAdapter(List<MeBean.Menu> menuList,int num) {
       this.num=num;
        if (menuList == null) {
            this.menuList = new ArrayList<>();
        } else {
            this.menuList = menuList;
        }
        notifyDataSetChanged();
    }
    /**
     * Same as the overload above, but it keeps the last num, so the "sixin" badge keeps its count
     * across this refresh.
     */
    public void refreshAdapter(List<MeBean.Menu> menuList) {
        if (menuList == null) {
            this.menuList = new ArrayList<>();
        } else {
            this.menuList = menuList;
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lbcf_activity_frag_me_menu_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MeBean.Menu   menu = menuList.get(position);
        // The default badge is shown with the entry's own num when that value is positive and
        // hidden for zero or negative values. Both branches set visibility because holders are
        // reused, and a recycled row would otherwise keep the previous entry's badge.
        if (menu.num>0){
            holder.tv_msg.setText(menu.num+"");
            holder.tv_msg.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tv_msg, View.VISIBLE);
        }else {
            holder.tv_msg.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_msg, View.GONE);
        }
        // the private-message entry shows the unread count passed in via refreshAdapter
        if (menu.type.equals("sixin")){
            // This overrides the badge set just above, so menu.num is ignored for a "sixin" entry.
            // For example, num 3 shows "3", and num 0 hides the badge even when menu.num is 5.
            if (num>0){
                holder.tv_msg.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_msg, View.VISIBLE);
                holder.tv_msg.setText(num+"");
            }else {
                holder.tv_msg.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_msg, View.GONE);
            }
        }
        Glide.with(mContext).load(menu.thumb).into(holder.iv_menu);
        // With more than four entries, the view_pro divider is hidden only on the row at position
        // 3. With four or fewer entries every row shows it. For example, with six entries,
        // positions 0–2 and 4–5 show the divider.
        if (menuList.size()>4){
            if (position==3){
                holder.view_pro.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.view_pro, View.GONE);
            }else {
                holder.view_pro.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.view_pro, View.VISIBLE);
            }
        }else {
            holder.view_pro.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_pro, View.VISIBLE);
        }
        // A "view" entry hides the row content and shows only view_bottom. Because the click
        // listener sits on rl_item, such a row has no visible tap target.
        if (menu.type.equals("view")){
            holder.rl_item.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_item, View.GONE);
            holder.view_bottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.view_bottom, View.VISIBLE);
        }else {
            holder.view_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.view_bottom, View.GONE);
            holder.rl_item.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_item, View.VISIBLE);
        }
        holder.tv_name.setText(menu.text);
        // A new listener is set on each bind so that it captures this position's menu rather than
        // the one the recycled holder showed before.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
               VdsAgent.onClick(this, view);
               onItemclickListener.onItemClick(menu);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout so that binding does not search the
     * view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_item;
        ImageView iv_menu;
        TextView tv_msg;
        TextView tv_name;
        View view_bottom;
        View view_pro;
        ImageView iv_right;

        public MyViewHolder(View view) {
            super(view);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            iv_menu = (ImageView) view.findViewById(R.id.iv_icon);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_name = (TextView) view.findViewById(R.id.tv_menu);
            view_bottom= (View) view.findViewById(R.id.view_bottom);
            view_pro= (View) view.findViewById(R.id.view_pro);
            iv_right= (ImageView) view.findViewById(R.id.iv_right);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(MeBean.Menu menu);
    }
}
