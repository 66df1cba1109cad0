/*
 * Feeds a list of first-level categories from YiJiFenLei items, whose isSelector field marks the
 * chosen one. The adapter keeps no selection of its own. To move the highlight, update the flags
 * and call refreshAdapter, which also turns a null list into an empty one. Rows are inflated once,
 * cached through a ViewHolder in the view's tag, and fully restyled on each getView.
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
import com.lannelix.liangchenbufu.entity.YiJiFenLei;

import java.util.ArrayList;
import java.util.List;

public class NewYiJiFenLeiAdapter extends BaseAdapter {
    private  List<YiJiFenLei> yiJiFenLeiList;
    private Context mContext;
    private LayoutInflater mLayoutInfalter;


    public NewYiJiFenLeiAdapter(Context mContext, List<YiJiFenLei> yiJiFenLeiList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (yiJiFenLeiList==null){
            this.yiJiFenLeiList=new ArrayList<>();
        }else{
            this.yiJiFenLeiList=yiJiFenLeiList;
        }

    }

    public void refreshAdapter(List<YiJiFenLei> yiJiFenLeiList) {
        if (yiJiFenLeiList==null){
            this.yiJiFenLeiList=new ArrayList<>();
        }else{
            this.yiJiFenLeiList=yiJiFenLeiList;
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
        final YiJiFenLei data = yiJiFenLeiList.get(position);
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
            // The right indicator is looked up once here and then toggled on every bind.
            viewHolder.iv_rigth_selector= (ImageView) convertView.findViewById(R.id.iv_rigth_selector);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_cat_name.setText(data.catname);
        // Selected rows show the left marker and right indicator, theme-colored text and a white
        // background. Unselected rows hide both and use gray text on gray_f4. Both branches touch
        // every styled view, so a recycled row never shows the previous item's selection.
        if (data.isSelector) {
            viewHolder.view_left_selector.setVisibility(View.VISIBLE);
            // Only the left marker's visibility change is reported to the GrowingIO SDK. The right
            // indicator changes without that call.
            VdsAgent.onSetViewVisibility(viewHolder.view_left_selector, View.VISIBLE);
            viewHolder.iv_rigth_selector.setVisibility(View.VISIBLE);
            viewHolder.tv_cat_name.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            viewHolder.rl_parent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.view_left_selector.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.view_left_selector, View.GONE);
            viewHolder.iv_rigth_selector.setVisibility(View.GONE);
            viewHolder.tv_cat_name.setTextColor(mContext.getResources().getColor(R.color.gray));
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
