/*
 * Binds goods entries into cards showing a thumbnail, a title, a coupon badge, a price and a share
 * amount, through the base adapter's onMyCreateViewHolder and onMyBindViewHolder hooks. A display
 * type is set together with the list by setData, or alone by setType, and it selects which labels
 * a card gets. Both setters call notifyDataSetChanged so that bound rows are drawn again. Holders
 * are recycled, so each bind first puts the title and the price label back to a known state. Only
 * then do the type and the coupon check overwrite them.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class SnapItemAdapter extends BaseRecyclerAdapter<SnapItemAdapter.MyViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * setData swaps in the caller's own list reference. getItemCount and binding read this list
     * directly, so it must never be null.
     */
    private List<CustomGoodsEntity> realtaobaoGoodList;
    /**
     * This display mode applies to every row. Only the value 1 has its own labels during binding,
     * and the field starts at 0.
     */
    private int type;

    private int width;

    /**
     * The list starts empty, so getItemCount returns 0 until setData is called.
     */
    public SnapItemAdapter(Context context, int width) {
        this.mContext = context;
        this.width = width;
        realtaobaoGoodList = new ArrayList<CustomGoodsEntity>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Changes the mode for every row and redraws them against the same list.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Both values are replaced before one notifyDataSetChanged call, so rows are never drawn with
     * the new list and the old type.
     */
    public void setData(List<CustomGoodsEntity> taobaoGoodList, int type) {
        this.realtaobaoGoodList = taobaoGoodList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return realtaobaoGoodList.size();
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {

        CustomGoodsEntity taobaoGood = realtaobaoGoodList.get(position);

        // Loading through the application context ties the image request to the app's lifetime
        // rather than to the hosting screen.
        Glide.with(mContext.getApplicationContext()).load(taobaoGood.getThumb()).into(holder.iv_icon);

        // The title is cleared because it is later built with append. Without this, a recycled
        // holder would keep the previous goods title in front of the new one. The price label goes
        // back to the text read from the layout, which undoes a "价格:" or type-1 label left by an
        // earlier bind.
        holder.tv_title.setText("");
        holder.tv_quan_bz.setText(holder.quanBzDefault);

        // Only type 1 writes these labels. Any other type leaves the share label as inflated or as
        // last bound, the price label as inflated and the title empty.
        switch (type) {
            case 1:
                holder.tv_share_text.setText("分享赚");
                holder.tv_quan_bz.setText("券后价:");
                // This span becomes the title's prefix, and the goods title is appended after it
                // further down.
                holder.tv_title.setText(SpanUtil.getTmllSpan(mContext));
                break;
        }

        // Only an exact empty string counts as having no coupon. Any other value, null included,
        // takes the coupon branch.
        if (!"".equals(taobaoGood.getCouponMoney())) {
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText("" + taobaoGood.getCouponMoney());
            holder.rl_quan.setVisibility(View.VISIBLE);
        } else {
            // This overrides the type-1 label as well, so a row without a coupon always reads
            // "价格:". INVISIBLE keeps the badge's space, so the card layout does not shift between
            // rows.
            holder.tv_quan_bz.setText("价格:");
            holder.rl_quan.setVisibility(View.INVISIBLE);
            holder.text.setVisibility(View.INVISIBLE);
        }

        holder.tv_price.setText(taobaoGood.getPrice());
        holder.tv_share_price.setText(taobaoGood.getProfileMoney());

        // For type 1 this gives the span followed by the title. For other types the title stands
        // alone, because it was cleared above.
        holder.tv_title.append(taobaoGood.getTitle());

        // These two containers are made visible on every bind, whatever the type or coupon.
        holder.rl_right.setVisibility(View.VISIBLE);
        holder.rl_price.setVisibility(View.VISIBLE);
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the RecyclerView supply layout params,
        // while leaving it to add the view itself.
        MyViewHolder myViewHolder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_adapter_homenewthree_item, parent, false));
        return myViewHolder;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private RelativeLayout rl_quan;
        private TextView text;
        private TextView tv_quan;
        private TextView tv_price;
        private TextView tv_share_price;
        private RelativeLayout rl_top_all;
        private TextView tv_quan_bz;
        private TextView tv_share_text;
        private RelativeLayout rl_right;
        private RelativeLayout rl_price;
        /**
         * The label's inflated text, captured once per holder before any bind changes it. Binding
         * uses it to reset the label.
         */
        private CharSequence quanBzDefault;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_share_text = (TextView) itemView.findViewById(R.id.tv_share_text);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rl_quan = (RelativeLayout) itemView.findViewById(R.id.rl_quan);
            text = (TextView) itemView.findViewById(R.id.text);
            tv_quan = (TextView) itemView.findViewById(R.id.tv_quan);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_share_price = (TextView) itemView.findViewById(R.id.tv_share_price);
            rl_top_all = (RelativeLayout) itemView.findViewById(R.id.rl_top_all);
            tv_quan_bz = (TextView) itemView.findViewById(R.id.tv_quan_bz);
            quanBzDefault = tv_quan_bz.getText();
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            rl_price = (RelativeLayout) itemView.findViewById(R.id.rl_price);

        }
    }
}
