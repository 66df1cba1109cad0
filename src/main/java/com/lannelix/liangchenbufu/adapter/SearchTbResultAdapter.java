/*
 * Feeds searched goods into a RecyclerView. Each row shows a thumbnail, a title prefixed with a
 * span chosen by the goods' tmall value, the price, two profile fields and the store title. Taps
 * on the row and on its add icon go to the ClickDetailListener given through
 * setclickDetailListener, so that listener must be set before rows are tapped. The list is held by
 * reference; refreshAdapter replaces it, mapping null to an empty list, and redraws all rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.retrofit.result.SearchTbResult;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchTbResultAdapter extends RecyclerView.Adapter<SearchTbResultAdapter.MyViewHolder>{

    private Context mContext;
    private List<SearchTbResult.Goods> tbResultlist;
    private LayoutInflater mLayoutInflater;
    private ClickDetailListener clickDetailListener;

    /**
     * Keeps the list exactly as passed; getItemCount calls size on it, so callers pass a non-null
     * list or call refreshAdapter before the first layout.
     */
    public SearchTbResultAdapter(Context mContext, List<SearchTbResult.Goods> tbResultlist) {
        this.mContext = mContext;
        this.tbResultlist = tbResultlist;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * notifyDataSetChanged rebinds every row, since no per-item change is worked out.
     */
    public void refreshAdapter(List<SearchTbResult.Goods> tbResultlist){
        if (tbResultlist != null) {
            this.tbResultlist =tbResultlist;
        }else{
            this.tbResultlist =new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setclickDetailListener(ClickDetailListener l){
        clickDetailListener = l;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so RecyclerView controls
        // when the row is added.
        MyViewHolder viewHolder = new MyViewHolder( mLayoutInflater.inflate(R.layout.hrz_activity_newsearchtb_item, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final SearchTbResult.Goods goods=tbResultlist.get(position);
        // Logs each bound item's toString under the app's shared tag.
        Log.i(Contant.TAG,"搜索的结果\t"+goods.toString());
        if (goods != null) {
            if (goods.getThumb() != null) {
                Glide.with(mContext).load(goods.getThumb()).into(holder.thumb);
            }
            // A tmall value of 0 starts the title with the span from getTbjSpan and 1 with the
            // span from getTmllSpan; any other value sets empty text. Every case resets the text,
            // which matters because the title is appended next and a recycled holder would
            // otherwise keep its old text.
            switch (goods.getTmall()){
                case 0:
                    holder.tv_title.setText(SpanUtil.getTbjSpan(mContext));
                    break;
                case 1:
                    holder.tv_title.setText(SpanUtil.getTmllSpan(mContext));
                    break;
                default:
                    holder.tv_title.setText("");
                    break;
            }
            if (goods.getTitle() != null) {
                // append keeps the prefix span in front, so tmall 1 gives that span followed by
                // the goods title.
                holder.tv_title.append(goods.getTitle());
            }

            // The price gets a "¥" prefix; the profile and store fields are shown as returned.
            holder.tv_price.setText("¥" + goods.getPrice());
            holder.tv_profile.setText(goods.getProfile());
            holder.tv_profileAll.setText(goods.getProfileAll());
            holder.tv_shop.setText(goods.getStoretitle());
            // Both listeners are reassigned on every bind and capture this position's goods, so
            // recycled rows report the item they now show.
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    clickDetailListener.onClickDetail(goods);
                }
            });
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    clickDetailListener.onClickAdd(goods);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return tbResultlist.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_profile;
        private TextView tv_profileAll;
        private TextView tv_shop;
        private RelativeLayout rl_parent;
        private ImageView iv_add;
        public MyViewHolder(View itemView) {
            super(itemView);

            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_profile = (TextView) itemView.findViewById(R.id.tv_profile);
            tv_profileAll = (TextView) itemView.findViewById(R.id.tv_profileAll);
            tv_shop = (TextView) itemView.findViewById(R.id.tv_shop);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_add = (ImageView)itemView.findViewById(R.id.iv_add);

        }

    }


    /**
     * Callback for row taps (onClickDetail) and add-icon taps (onClickAdd); each receives the
     * tapped goods.
     */
    public interface ClickDetailListener{
        void onClickDetail(SearchTbResult.Goods goods);

        void onClickAdd(SearchTbResult.Goods goods);
    }
}
