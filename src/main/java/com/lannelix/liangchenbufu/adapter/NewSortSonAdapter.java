/*
 * Drives a list of category names built from SortSonBean.CategorysBean items and highlights each
 * item whose isSelector() returns true. Selection lives in the data objects, not in the adapter. A
 * caller flips the flags and calls refreshAdapter, which swaps in the list (null becomes empty)
 * and redraws. getView recycles rows through a tagged ViewHolder and fully restyles each row on
 * every call.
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
import com.lannelix.liangchenbufu.Bean.SortSonBean;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class NewSortSonAdapter extends BaseAdapter {
    private  List<SortSonBean.CategorysBean> yiJiFenLeiList;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;


    public NewSortSonAdapter(Context mContext, List<SortSonBean.CategorysBean> yiJiFenLeiList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (yiJiFenLeiList==null){
            this.yiJiFenLeiList=new ArrayList<>();
        }else{
            this.yiJiFenLeiList=yiJiFenLeiList;
        }

    }

    public void refreshAdapter(List<SortSonBean.CategorysBean> yiJiFenLeiList) {
        if (yiJiFenLeiList!=null){
            this.yiJiFenLeiList=yiJiFenLeiList;
        }else{
            this.yiJiFenLeiList=new ArrayList<>();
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
        // Ids are positions, so they do not survive a list replacement.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SortSonBean.CategorysBean data = yiJiFenLeiList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the XML root's layout params are ignored and the list
            // supplies its own.
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_yijifenlei_iem,
                    null);
            viewHolder.view_left_selector = convertView
                    .findViewById(R.id.view_left_selector);
            viewHolder.tv_cat_name = (TextView) convertView
                    .findViewById(R.id.cat_name);
            viewHolder.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_cat_name.setText(data.getName());
        // Selected rows get the left marker, bold black text and a white background. Other rows
        // hide the marker and use plain black_ff33 text on gray_f4. Every property is set in both
        // branches, so a recycled row keeps no style from its previous item.
        if (data.isSelector()) {
            viewHolder.view_left_selector.setVisibility(View.VISIBLE);
            // The GrowingIO SDK is told of each visibility change alongside the actual
            // setVisibility call.
            VdsAgent.onSetViewVisibility(viewHolder.view_left_selector, View.VISIBLE);
            viewHolder.tv_cat_name.setTextColor(mContext.getResources().getColor(R.color.black));
            // Fake bold is set on the TextView's paint, not through a typeface. The paint belongs
            // to the reused view, which is why the other branch must clear it.
            viewHolder.tv_cat_name.getPaint().setFakeBoldText(true);
            viewHolder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.view_left_selector.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.view_left_selector, View.GONE);
            viewHolder.tv_cat_name.getPaint().setFakeBoldText(false);
            viewHolder.tv_cat_name.setTextColor(mContext.getResources().getColor(R.color.black_ff33));

            viewHolder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.gray_f4));
        }
        return convertView;
    }
    private static class ViewHolder {
        View view_left_selector;
        ImageView iv_rigth_selector;
        TextView tv_cat_name;
      RelativeLayout rl_parent;

    }
}
