/*
 * Lists revenue orders through the onMy hooks of BaseRecyclerAdapter, from a list that starts
 * empty and is replaced with setmList. Each row shows the product thumbnail, title, mall and time.
 * A status of "1" shows the failed-order mark. The pay and profile amounts are split into integer
 * and fraction views by setAmount. A refund of "1" gives the returned label and background; any
 * other value gives the paid label and background.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.RevenueEntity;

import java.util.ArrayList;
import java.util.List;

public class ShareExceptedAdapter extends BaseRecyclerAdapter<ShareExceptedAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so the list shows no rows until setmList is called.
     */
    private List<RevenueEntity> mList = new ArrayList<>();

    public ShareExceptedAdapter(Context context){
        this.mContext = context;
    }

    public List<RevenueEntity> getmList() {
        return mList;
    }

    /**
     * Keeps the given reference and redraws all rows.
     */
    public void setmList(List<RevenueEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_top;//头部布局
        private AppCompatTextView status;//退货或者已付款
        private AppCompatImageView icon;//商品图片
        private AppCompatTextView goodName;//商品名称
        private AppCompatTextView relation;//关系
        private AppCompatTextView payMoneyInt;//付款金额整数部分
        private AppCompatTextView payMoneyFloat;//付款金额浮点数部分
        private AppCompatTextView downInt;//下单金额整数部分
        private AppCompatTextView downFloat;//下单金额浮点数部分
        private AppCompatTextView createTime;//创建时间
        private AppCompatImageView orderStatus;//订单状态，是否交易失败

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_top = (LinearLayout) itemView.findViewById(R.id.ll_top);
            status = (AppCompatTextView) itemView.findViewById(R.id.status);
            icon = (AppCompatImageView) itemView.findViewById(R.id.goodIcon);
            goodName = (AppCompatTextView) itemView.findViewById(R.id.goodName);
            relation = (AppCompatTextView) itemView.findViewById(R.id.relation);
            payMoneyInt = (AppCompatTextView) itemView.findViewById(R.id.payMoneyInt);
            payMoneyFloat = (AppCompatTextView) itemView.findViewById(R.id.payMoneyFloat);
            downInt = (AppCompatTextView) itemView.findViewById(R.id.downInt);
            downFloat = (AppCompatTextView) itemView.findViewById(R.id.downFloat);
            createTime = (AppCompatTextView) itemView.findViewById(R.id.createTime);
            orderStatus = (AppCompatImageView) itemView.findViewById(R.id.orderStatus);
        }
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {
        // The header is made visible on each bind, and the VdsAgent call reports the change to the
        // GrowingIO SDK.
        holder.ll_top.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.ll_top, View.VISIBLE);
        RevenueEntity revenueEntity = mList.get(position);
        Glide.with(mContext).load(revenueEntity.getThumb()).into(holder.icon);
        holder.goodName.setText(revenueEntity.getTitle());
        holder.relation.setText(revenueEntity.getMall());
        holder.createTime.setText(revenueEntity.getTime());

        // Set on each bind: exactly "1" shows the mark, and any other status hides it, so recycled
        // rows don't keep a stale mark.
        holder.orderStatus.setVisibility(revenueEntity.getStatus().equals("1") ? View.VISIBLE : View.GONE);

        // Both amounts are updated only when pay is non-null; otherwise the amount views keep the
        // text of the item the holder last showed.
        if (revenueEntity !=null && revenueEntity.getPay() !=null){
            setAmount(holder.payMoneyInt, holder.payMoneyFloat, revenueEntity.getPay());

            setAmount(holder.downInt, holder.downFloat, revenueEntity.getProfile());
        }

        // Only the string "1" counts as refunded; every other value shows the paid state.
        if (revenueEntity.getRefund().equals("1")){
            holder.status.setText("已退货");
            holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.showshixiaodialog));
        }else {
            holder.status.setText("已付款");
            holder.status.setBackground(mContext.getResources().getDrawable(R.drawable.showdialog));
        }
    }

    /**
     * Shows an amount split at its dot. split takes a regex, so the dot is escaped. For example,
     * "12.50" becomes "12" and ".50". A value without exactly one dot is shown whole with an empty
     * fraction.
     */
    private void setAmount(AppCompatTextView intView, AppCompatTextView floatView, String amount) {
        String[] parts = amount.split("\\.");
        // split drops trailing empty strings, so "12." gives one part and is shown whole as "12."
        // with an empty fraction.
        if (parts.length == 2){
            intView.setText(parts[0]);
            floatView.setText("."+parts[1]);
        } else {
            intView.setText(amount);
            floatView.setText("");
        }
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.shareexcepted_item, parent, false));
    }

    @Override
    public Object getItem(int position) {
        // Returns the entity at that position, typed as Object for the base class.
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
