/*
 * Supplies a ListView-style list of brand entries from BrandSonBean.BrandsBean, showing each
 * entry's catname and drawing any entry whose isSelector flag is set in a highlighted style. It
 * uses the same item layout and styling as NewBrandFenLeiAdapter. Selection lives in the data, so
 * callers change the flags and call refreshAdapter to move the highlight. Views are reused through
 * convertView, with a ViewHolder kept in each view's tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class NewBrandSonAdapter extends BaseAdapter {
    private Context mContext;
    private List<BrandSonBean.BrandsBean> yiJiFenLeiList;
    private LayoutInflater mLayoutInfalter;

    public NewBrandSonAdapter(Context mContext, List<BrandSonBean.BrandsBean> yiJiFenLeiList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (yiJiFenLeiList == null) {
            this.yiJiFenLeiList = new ArrayList<>();
        } else {
            this.yiJiFenLeiList = yiJiFenLeiList;
        }
    }

    /**
     * Keeps the caller's list itself, with null becoming empty, and tells attached lists to
     * redraw.
     */
    public void refreshAdapter(List<BrandSonBean.BrandsBean> yiJiFenLeiList) {
        if (yiJiFenLeiList != null) {
            this.yiJiFenLeiList = yiJiFenLeiList;
        } else {
            this.yiJiFenLeiList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return yiJiFenLeiList.size();
    }

    @Override
    public Object getItem(int position) {
        return yiJiFenLeiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it describes the row slot rather than the brand entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrandSonBean.BrandsBean data = yiJiFenLeiList.get(position);
        ViewHolder vh;
        // Only a new view is inflated and searched; a reused convertView gives back the holder
        // stored in its tag. With a null parent, the root's own layout attributes in the XML are
        // not applied.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_yijifenlei_iem, null);
            vh.view_left_selector = convertView.findViewById(R.id.view_left_selector);
            vh.tv_cat_name = (TextView) convertView.findViewById(R.id.cat_name);
            vh.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tv_cat_name.setText(data.getCatname());
        // A selected entry gets a visible indicator, black bold text and a white background; any
        // other entry gets no indicator, regular black_ff33 text and a gray_f4 background. Setting
        // every property in both branches keeps a reused view from carrying over the previous
        // entry's style.
        if (data.isSelector()) {
            vh.view_left_selector.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(vh.view_left_selector, View.VISIBLE);
            vh.tv_cat_name.setTextColor(mContext.getResources().getColor(R.color.black));
            vh.tv_cat_name.getPaint().setFakeBoldText(true);
            vh.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            vh.view_left_selector.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(vh.view_left_selector, View.GONE);
            vh.tv_cat_name.getPaint().setFakeBoldText(false);
            vh.tv_cat_name.setTextColor(mContext.getResources().getColor(R.color.black_ff33));
            vh.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f4));
        }
        return convertView;
    }

    private static class ViewHolder {
        View view_left_selector;
        TextView tv_cat_name;
        ImageView iv_rigth_selector;
        RelativeLayout rl_parent;
    }
}
