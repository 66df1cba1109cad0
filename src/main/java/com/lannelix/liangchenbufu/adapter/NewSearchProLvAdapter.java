/*
 * A list-row version of the FenLeiGoods search adapter. It takes no width and does not resize the
 * thumbnail, so image size comes from lcbf_activity_sanjifenlei_pro_lv_item. Each row shows a
 * badge-prefixed title, a price and a profile value formatted by TransUtil.getHdNum with "个".
 * Tapping the RelativeLayout root logs a Umeng event and opens the goods through
 * MeStartIntentUtil. The constructor and refreshAdapter both turn a null list into an empty one.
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
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.FenLeiGoods;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;
import com.lannelix.liangchenbufu.util.SpanUtil;
import com.lannelix.liangchenbufu.util.TransUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewSearchProLvAdapter extends RecyclerView.Adapter<NewSearchProLvAdapter.MyViewHolder>{

    private Context mContext;
    private LayoutInflater mLayoutInfalter;
    /**
     * Kept by reference; call refreshAdapter after replacing or changing the data.
     */
    private List<FenLeiGoods> feileiGoods;
    public NewSearchProLvAdapter(Context context, List<FenLeiGoods> feileiGoods ) {
        this.mContext = context;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (feileiGoods == null) {
            this.feileiGoods = new ArrayList<>();
        } else {
            this.feileiGoods = feileiGoods;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pro;
        TextView tv_jieshao;
        TextView tv_fanli;
        TextView tv_price;
        RelativeLayout rl_parent;
        /**
         * The views come from the list-row layout, whose root must be a RelativeLayout for the
         * rl_parent cast to work.
         */
        public MyViewHolder(View view) {
            super(view);
            iv_pro = (ImageView) view
                    .findViewById(R.id.iv_pro);
            tv_jieshao = (TextView) view.findViewById(R.id.tv_jieshao);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_pro.setScaleType(ImageView.ScaleType.CENTER_CROP);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);
            tv_fanli = (TextView) view.findViewById(R.id.tv_fanli);

        }
    }

    @Override
    public NewSearchProLvAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NewSearchProLvAdapter.MyViewHolder holder = new NewSearchProLvAdapter.MyViewHolder(mLayoutInfalter.inflate(R.layout.lcbf_activity_sanjifenlei_pro_lv_item, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(final NewSearchProLvAdapter.MyViewHolder holder, int position) {
        final FenLeiGoods fenLeiGoods = feileiGoods.get(position);
        // No LayoutParams are set here, unlike the grid adapter, so the image keeps the size from
        // the layout.
        Glide.with(mContext).load(fenLeiGoods.thumb).into(holder.iv_pro);
        // tmall values 0 and 1 pick the badge spans, and any other value clears the text.
        switch (fenLeiGoods.tmall) {
            case 0:
                holder.tv_jieshao.setText(SpanUtil.getTbjSpan(mContext));
                break;
            case 1:
                holder.tv_jieshao.setText(SpanUtil.getTmllSpan(mContext));
                break;
            default:
                // Clearing the text keeps a reused row from showing the previous badge and title
                // before the append.
                holder.tv_jieshao.setText("");
                break;
        }
        // Appended after the badge span, so the switch must run first.
        holder.tv_jieshao.append(fenLeiGoods.title);
        holder.tv_price.setText("¥"+fenLeiGoods.price);
        // The profile value is formatted by TransUtil.getHdNum and followed by "个", with no
        // currency sign.
        holder.tv_fanli.setText(TransUtil.getHdNum(fenLeiGoods.profile)+"个");

        // A new listener on each bind, capturing this position's goods so a recycled row opens the
        // right item.
        holder.rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MobclickAgent.onEvent(mContext, "Hrz_xuan_subcate_good");
                MeStartIntentUtil.ProStartActivity(mContext, fenLeiGoods.shoufa, fenLeiGoods.goodsid);
            }
        });
    }

    /**
     * Returns the position, so an id follows the slot and not the item.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }
    @Override
    public int getItemCount() {
        return feileiGoods.size();
    }

    /**
     * A null list becomes an empty one. notifyDataSetChanged then rebinds every visible row.
     */
    public void refreshAdapter(List<FenLeiGoods> feileiGoods){
        if (feileiGoods == null) {
            this.feileiGoods = new ArrayList<>();
        } else {
            this.feileiGoods = feileiGoods;
        }
        notifyDataSetChanged();
    }

}
