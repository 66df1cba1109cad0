/*
 * Binds CustomGoodsEntity items to share cards showing a thumbnail, a price after the coupon, a
 * sales count, a share amount and a title, through the onMy hooks of BaseRecyclerAdapter. When an
 * item has a non-empty coupon amount, a coupon label appears and the title is padded with leading
 * spaces. Otherwise the label is hidden and the title is set unpadded. setmList replaces the list
 * and redraws. The list starts empty, so the adapter can be attached before data arrives.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信赚,赚佣金的adapter
 */

public class WxShareAdapter extends BaseRecyclerAdapter<WxShareAdapter.MyViewHolder> {

    /**
     * Starts empty; setmList stores its argument as it is with no null check, so callers must pass
     * a non-null list.
     */
    private List<CustomGoodsEntity> mList = new ArrayList<>();
    private Context mContext;

    public WxShareAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the live list, not a copy; changes to it appear on screen only after a notify call.
     */
    public List<CustomGoodsEntity> getmList() {
        return mList;
    }

    public void setmList(List<CustomGoodsEntity> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(mContext)
                .load(mList.get(position).getThumb())
                .into(holder.goodsIcon);
        holder.price.setText("券后价：" + mList.get(position).getPrice() + "元");
        holder.sale.setText("已购：" + mList.get(position).getSale());
        holder.shareMoney.setText(mList.get(position).getProfileMoney() + "元");
        // A coupon counts only when non-null and non-empty: "5" shows the label "券 ¥5" with a
        // padded title, while "" or null takes the else branch.
        if (mList.get(position).getCouponMoney() != null && !"".equals(mList.get(position).getCouponMoney())) {
            // quan is hidden in both branches.
            holder.quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.quan, View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.text, View.VISIBLE);
            holder.text.setText("券 ¥" + mList.get(position).getCouponMoney());
            holder.goodName.setText("                " + mList.get(position).getTitle()); //标题
        } else {
            // Each view set in the if branch is reset here, so a recycled card that showed a
            // coupon loses the label and the padded title.
            holder.quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.quan, View.GONE);
            holder.text.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.text, View.GONE);
            holder.goodName.setText(mList.get(position).getTitle()); //标题
        }
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wx_share_item, parent, false));
    }

    /**
     * Returns the entity typed as Object, so callers cast it to CustomGoodsEntity.
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Views are looked up once per inflated card and reused across binds.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView goodsIcon;
        private AppCompatTextView goodName;
        private AppCompatTextView price;
        private AppCompatTextView sale;
        private AppCompatTextView shareMoney;
        private AppCompatTextView gotoDetails;
        private AppCompatTextView quan;
        private AppCompatTextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodsIcon = (AppCompatImageView) itemView.findViewById(R.id.goodIcon);
            quan = (AppCompatTextView) itemView.findViewById(R.id.quan);
            text = (AppCompatTextView) itemView.findViewById(R.id.text);
            goodName = (AppCompatTextView) itemView.findViewById(R.id.goodName);
            price = (AppCompatTextView) itemView.findViewById(R.id.price);
            sale = (AppCompatTextView) itemView.findViewById(R.id.sale);
            shareMoney = (AppCompatTextView) itemView.findViewById(R.id.shareMoney);
            gotoDetails = (AppCompatTextView) itemView.findViewById(R.id.gotoDetails);
        }
    }
}
