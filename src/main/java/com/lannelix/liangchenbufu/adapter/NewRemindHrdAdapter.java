/*
 * Shows ReMindHrdBean.Noti entries with a product image, avatar, name, time and content, plus a
 * badge that appears only when auth is "wanghong". Tapping the avatar opens PersonDetailActivity
 * for the entry's userid. Tapping the row opens SmallProDetailActivity for its id. A long press on
 * either one passes the Noti to an OnItemLongClickListener. The list is null-guarded in the
 * constructor and in refreshAdapter. The long-press listener has no null check, so it has to be
 * registered before the user can long-press.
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
import com.lannelix.liangchenbufu.Bean.ReMindHrdBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewRemindHrdAdapter extends RecyclerView.Adapter<NewRemindHrdAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * The caller's list is used directly, and a null list becomes an empty one.
     */
    private List<ReMindHrdBean.Noti> notiList;

    public NewRemindHrdAdapter(Context context, List<ReMindHrdBean.Noti> notiList) {
        this.mContext = context;
        // The inflater comes from mContext, the same context that later starts the detail
        // activities.
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
    }

    /**
     * Null until setOnItemLongClickListener is called. Both long-press handlers call it without
     * checking.
     */
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Gets the whole Noti, so the host can act on it without looking up a position.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(ReMindHrdBean.Noti noti);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * The null check is written in reverse order to the other adapters, but it gives the same
     * result. A null list becomes an empty one, and every row rebinds.
     */
    public void refreshAdapter(List<ReMindHrdBean.Noti> notiList) {
        if (notiList != null) {
            this.notiList = notiList;
        } else {
            this.notiList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder vh = new MyViewHolder(mLayoutInfalter.inflate(R.layout.hrz_activity_newremind_hrd_item, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final ReMindHrdBean.Noti noti = notiList.get(position);
        Glide.with(mContext).load(noti.thumb).into(holder.iv_pro);
        Glide.with(mContext).load(noti.avatar).into(holder.cv_head);
        // auth must not be null here. The else branch hides the badge so a recycled row doesn't
        // keep a badge from an earlier entry. GONE also takes away the badge's layout space.
        if (noti.auth.equals("wanghong")) {
            holder.iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            holder.iv_wanghong.setVisibility(View.GONE);
        }
        holder.tv_name.setText(noti.username);
        holder.tv_bottom_time.setText(noti.time);
        holder.tv_detail.setText(noti.content);
        // The avatar has its own tap target: it opens the user's profile rather than the goods.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                // The extra key has to match the key PersonDetailActivity reads, or the user id
                // will not arrive.
                intent.putExtra("com.lannelix.persondetailactivity.userid", noti.userid);
                mContext.startActivity(intent);

            }
        });
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The row tap opens the goods detail, keyed by noti.id under the smallshop goods
                // extra.
                Intent intent = new Intent(mContext, SmallProDetailActivity.class);
                intent.putExtra("com.lannelix.smallshop.goods", noti.id);
                mContext.startActivity(intent);

            }
        });
        holder.cv_head.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Throws NullPointerException if no long-click listener was registered.
                onItemLongClickListener.onItemLongClick(noti);
                // Returning true consumes the long press, so lifting the finger does not also
                // run the tap handler on the same view.
                return true;
            }
        });
        // The row gets the same long-press behaviour as the avatar, so either area sends the entry
        // to the listener and consumes the press.
        holder.rl_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(noti);
                return true;
            }
        });
    }


    @Override
    public int getItemCount() {
        return notiList.size();
    }

    /**
     * Static holder that caches the views from hrz_activity_newremind_hrd_item. The root is a
     * RelativeLayout, so its cast must match the layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_parent;
        CircleImageView cv_head;
        ImageView iv_wanghong;
        TextView tv_name;
        TextView tv_detail;
        TextView tv_bottom_time;
        ImageView iv_pro;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            iv_wanghong = (ImageView) itemView.findViewById(R.id.iv_wanghong);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_bottom_time = (TextView) itemView.findViewById(R.id.tv_bottom_time);
            iv_pro = (ImageView) itemView.findViewById(R.id.iv_pro);
        }
    }
}
