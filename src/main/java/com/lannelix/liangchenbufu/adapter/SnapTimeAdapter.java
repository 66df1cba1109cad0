/*
 * Renders hourly time slots and labels each one by comparing its hour with the device's current
 * hour: "已开抢" when earlier, "进行中" when equal, "即将开抢" when later. Highlighting has two modes. While
 * isFirst is false, the slot matching the current hour is highlighted. Once isFirst is true,
 * either as passed in or after any tap, the slot whose bean is flagged selected is highlighted
 * instead. A tap clears every bean's flag, flags the tapped bean, informs the listener and redraws
 * every row, which moves the highlight.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.Bean.SnapBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SnapTimeAdapter extends RecyclerView.Adapter<SnapTimeAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Becomes true on the first tap and is never set back to false by this class.
     */
    private boolean isFirst;
    private List<SnapBean> snapbeanlist;
    public onItemClickTime onItemClickTime;


    public interface onItemClickTime {
        void OnClickTime(SnapBean bean);
    }

    public void setonItemClickTime(onItemClickTime onItemClickTime) {
        this.onItemClickTime = onItemClickTime;
    }

    /**
     * A null list is replaced by an empty one, so item count and binding never see null.
     */
    public SnapTimeAdapter(Context context, List<SnapBean> snapbeanlist, boolean isFirst) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.isFirst = isFirst;
        if (snapbeanlist != null) {
            this.snapbeanlist = snapbeanlist;
        } else {
            this.snapbeanlist = new ArrayList<SnapBean>();
        }
    }

    /**
     * Swaps in the new list reference, or an empty list for null, and redraws.
     */
    public void refreshAdapter(List<SnapBean> snapbeanlist) {
        if (snapbeanlist != null) {
            this.snapbeanlist = snapbeanlist;
        } else {
            this.snapbeanlist = new ArrayList<SnapBean>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_adapter_snaptime, parent, false));

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SnapBean snapBean = snapbeanlist.get(position);
        // Calendar.getInstance uses the default time zone, so the hour comes from the device's
        // local clock.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);

        // The bean's time must be a plain integer string, or this throws NumberFormatException.
        // For example, at 14:xx, beans "10", "14" and "20" read "已开抢", "进行中" and "即将开抢".
        int time = Integer.valueOf(snapBean.getTime());

        if (!isFirst) {
            Log.i(Contant.TAG, "未选中aaaaa");
            holder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            // A bean time of "9" is shown as "9.00", with no zero padding.
            holder.tv_time.setText(snapBean.getTime() + ".00");
            if (time < hour) {
                holder.tv_statu.setText("已开抢");
                holder.v_bottom.setVisibility(View.VISIBLE);
            } else if (time == hour) {
                holder.tv_statu.setText("进行中");
                // In this mode the highlight follows the clock rather than the selection flag, and
                // the bottom line is hidden only on the current-hour slot.
                holder.rl_parent.setBackgroundResource(R.mipmap.hrz_activity_select_bg);
                holder.v_bottom.setVisibility(View.GONE);
            } else if (time > hour) {
                holder.tv_statu.setText("即将开抢");
                holder.v_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            Log.i(Contant.TAG, "hour\t" + hour + "\tmin\t" + min + "\tsnapBean.getTime()\t" + snapBean.getTime());
            // The background and bottom line are reset first, because this holder may have shown
            // the highlight for another bean.
            holder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            holder.v_bottom.setVisibility(View.VISIBLE);
            holder.tv_time.setText(snapBean.getTime() + ".00");
            if (time < hour) {
                holder.tv_statu.setText("已开抢");
                holder.v_bottom.setVisibility(View.VISIBLE);
            } else if (time > hour) {
                holder.tv_statu.setText("即将开抢");
                holder.v_bottom.setVisibility(View.VISIBLE);
            } else if (time == hour) {
                holder.tv_statu.setText("进行中");
                holder.v_bottom.setVisibility(View.VISIBLE);
            }
            // Applied after the time branches, so a selected slot always gets the highlight and
            // loses its bottom line, whatever its status.
            if (snapBean.isselect()) {
                holder.rl_parent.setBackgroundResource(R.mipmap.hrz_activity_select_bg);
                holder.v_bottom.setVisibility(View.GONE);
            }
        }

        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching modes here makes the current-hour highlight give way to the tapped
                // selection from now on.
                isFirst = true;
                // Every flag is cleared before one is set, so at most one bean is marked selected
                // afterwards. This changes the SnapBean objects in the caller's list.
                for (int i = 0; i < snapbeanlist.size(); i++) {
                    snapbeanlist.get(i).setIsselect(false);
                }
                snapbeanlist.get(position).setIsselect(true);
                if (onItemClickTime != null) {
                    onItemClickTime.OnClickTime(snapbeanlist.get(position));
                }
                // Rebinds every row, so the old highlighted row is redrawn without the highlight.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return snapbeanlist.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_statu;

        private RelativeLayout rl_parent;
        private View v_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_statu = (TextView) itemView.findViewById(R.id.tv_statu);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            v_bottom = (View) itemView.findViewById(R.id.v_bottom);
        }
    }
}
