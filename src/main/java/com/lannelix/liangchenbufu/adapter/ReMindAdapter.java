/*
 * Shows a list of notifications (ReMind items) whose row layout and tap target depend on each
 * item's type string. onBindViewHolder first sets the visibility of the agree button, the
 * thumbnail and the two time views by type. It then fills the common name, content, time and
 * avatar, and attaches handlers. The avatar opens the user's profile, a tap on the row opens a
 * screen chosen by type, and the agree button and a long press go to the OnAgreeListener set by
 * the host. refreshAdapter swaps the list by reference and redraws every row.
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
import com.lannelix.liangchenbufu.activity.FuLiVideoActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.SmallProDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDetailActivity;
import com.lannelix.liangchenbufu.entity.ReMind;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ReMindAdapter extends RecyclerView.Adapter<ReMindAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * The constructor stores this list as given. refreshAdapter replaces it by reference and puts
     * an empty list in place of null.
     */
    private List<ReMind> reMindList;
    /**
     * Receives agree taps and long presses. It must be set before either happens, because both
     * handlers call it directly.
     */
    private OnAgreeListener onAgreeListener;

    public ReMindAdapter(Context context, List<ReMind> reMindList) {

        this.mContext = context;
        this.reMindList = reMindList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {

        this.onAgreeListener = onAgreeListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_activity_remind_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ReMindAdapter.MyViewHolder holder, int position) {

        final ReMind reMind = reMindList.get(position);
        // The handled types are video, novideo, fuli, focus and xiaodian. video and fuli show the
        // thumbnail and the video-time view. The other three hide the thumbnail and show the
        // add-time view, and only focus shows the agree button. Any other type keeps the
        // visibilities left by the holder's previous bind.
        if (reMind.type.equals("video")) {
            holder.tv_agree.setVisibility(View.GONE);
            holder.iv_bg.setVisibility(View.VISIBLE);
            holder.tv_videotime.setVisibility(View.VISIBLE);
            holder.tv_addtime.setVisibility(View.GONE);
            // thumbnail(1.0f) asks Glide for a thumbnail at the full size of the target, loaded
            // alongside the main request.
            Glide.with(mContext).load(reMind.video.thumb).thumbnail(1.0f).into(holder.iv_bg);
        } else if (reMind.type.equals("novideo")) {

            holder.tv_agree.setVisibility(View.GONE);
            // INVISIBLE keeps the space of the video-time view in the layout while hiding it,
            // whereas GONE removes the thumbnail from the layout.
            holder.tv_videotime.setVisibility(View.INVISIBLE);
            holder.iv_bg.setVisibility(View.GONE);
            holder.tv_addtime.setVisibility(View.VISIBLE);
        } else if (reMind.type.equals("fuli")) {

            holder.tv_agree.setVisibility(View.GONE);
            holder.iv_bg.setVisibility(View.VISIBLE);
            holder.tv_videotime.setVisibility(View.VISIBLE);
            holder.tv_addtime.setVisibility(View.GONE);
            Glide.with(mContext).load(reMind.video.thumb).thumbnail(1.0f).into(holder.iv_bg);
        } else if (reMind.type.equals("focus")) {

            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.iv_bg.setVisibility(View.GONE);
            holder.tv_videotime.setVisibility(View.INVISIBLE);
            holder.tv_addtime.setVisibility(View.VISIBLE);
        } else if (reMind.type.equals("xiaodian")) {

            holder.tv_agree.setVisibility(View.GONE);
            holder.iv_bg.setVisibility(View.GONE);
            holder.tv_videotime.setVisibility(View.INVISIBLE);
            holder.tv_addtime.setVisibility(View.VISIBLE);
        }
        // Both time views get the same addtime text, and the visibility set above decides which
        // one the user sees.
        holder.tv_videotime.setText(reMind.addtime);
        holder.tv_addtime.setText(reMind.addtime);
        // The user's name and avatar are read for every type, so each item needs a user, whatever
        // its type.
        holder.tv_name.setText(reMind.user.userName);
        holder.tv_content.setText(reMind.content);
        Glide.with(mContext).load(reMind.user.headIcon).thumbnail(1.0f).into(holder.cv_head_icon);
        // Listeners are set again on every bind and capture the final reMind, so a reused row
        // reports the item it now shows.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onAgreeListener.agreeClick(reMind);
            }
        });
        // The avatar opens the profile of the item's user, whatever the item's type.
        holder.cv_head_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", reMind.user.userId);
                mContext.startActivity(intent);
            }
        });
        // The row tap depends on type. video opens VideoDetailActivity with videoid, and novideo
        // opens the user's profile. fuli opens FuLiVideoActivity with videoid and the user id, and
        // xiaodian opens SmallProDetailActivity with xdgoodsid and the user id. focus and any
        // other type do nothing.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (reMind.type.equals("video")) {

                    Intent intent = new Intent(mContext, VideoDetailActivity.class);
                    intent.putExtra("com.lannelix.videodetailactivity.video", reMind.video.videoid);
                    mContext.startActivity(intent);
                } else if (reMind.type.equals("novideo")) {

                    Intent intent = new Intent(mContext, PersonDetailActivity.class);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", reMind.user.userId);
                    mContext.startActivity(intent);

                } else if (reMind.type.equals("fuli")) {

                    Intent intent = new Intent(mContext, FuLiVideoActivity.class);
                    // This screen takes the same video extra key as the video detail screen, plus
                    // the user id under the profile key.
                    intent.putExtra("com.lannelix.videodetailactivity.video", reMind.video.videoid);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", reMind.user.userId);
                    mContext.startActivity(intent);
                } else if (reMind.type.equals("xiaodian")) {

                    Intent intent = new Intent(mContext, SmallProDetailActivity.class);
                    intent.putExtra("com.lannelix.smallshop.goods", reMind.xdgoodsid);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", reMind.user.userId);
                    mContext.startActivity(intent);
                }
            }
        });
        // Returning true consumes the long press, so the row's click handler does not also fire.
        holder.rl_parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                onAgreeListener.remindLongClick(reMind);
                return true;
            }
        });
    }

    /**
     * The position is returned as the id, so ids follow list order and not the item.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemCount() {

        return reMindList.size();
    }

    public void refreshAdapter(List<ReMind> reMindList) {

        if (reMindList == null) {

            this.reMindList = new ArrayList<>();
        } else {

            this.reMindList = reMindList;
        }
        notifyDataSetChanged();
    }


    /**
     * Finds the row's child views once, when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView cv_head_icon;
        ImageView iv_bg;
        TextView tv_content;
        TextView tv_addtime;
        TextView tv_videotime;
        TextView tv_agree;
        TextView tv_name;
        ImageView iv_wanghong;
        RelativeLayout rl_parent;

        public MyViewHolder(View view) {

            super(view);
            cv_head_icon = (CircleImageView) view.findViewById(R.id.head_icon);
            iv_bg = (ImageView) view.findViewById(R.id.video_bg);
            tv_content = (TextView) view.findViewById(R.id.content);
            tv_addtime = (TextView) view.findViewById(R.id.addtime);
            tv_agree = (TextView) view.findViewById(R.id.tv_agree);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tv_videotime = (TextView) view.findViewById(R.id.videotime);
        }
    }

    /**
     * Callback for the actions the adapter does not handle itself. Both methods receive the item
     * of the row that was acted on.
     */
    public interface OnAgreeListener {

        void agreeClick(ReMind reMind);

        void remindLongClick(ReMind reMind);
    }
}
