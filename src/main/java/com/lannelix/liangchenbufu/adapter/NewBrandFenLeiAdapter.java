/*
 * Supplies a ListView-style list of category titles from SonBrandResult.Data, drawing any item
 * whose isSelector flag is set in a highlighted style. Selection lives in the data items, so a
 * caller moves the highlight by changing the flags and calling refreshAdapter. Views are reused
 * through convertView, with a ViewHolder kept in each view's tag.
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
import com.lannelix.liangchenbufu.retrofit.result.SonBrandResult;

import java.util.ArrayList;
import java.util.List;

public class NewBrandFenLeiAdapter extends BaseAdapter {
    private Context mContext;
    private List<SonBrandResult.Data> yiJiFenLeiList;
    private LayoutInflater mLayoutInfalter;

    public NewBrandFenLeiAdapter(Context mContext, List<SonBrandResult.Data> yiJiFenLeiList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(mContext);
        if (yiJiFenLeiList == null) {
            this.yiJiFenLeiList = new ArrayList<>();
        } else {
            this.yiJiFenLeiList = yiJiFenLeiList;
        }
    }

    /**
     * Takes the caller's list itself, with null becoming empty, and tells attached lists to
     * redraw.
     */
    public void refreshAdapter(List<SonBrandResult.Data> yiJiFenLeiList) {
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
        // The id is just the position, so it follows the row rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SonBrandResult.Data data = yiJiFenLeiList.get(position);
        ViewHolder vh;
        // Inflates and looks up child views only for a new view; a reused convertView gets its
        // holder back from the tag. With a null parent, the root's own layout attributes in the
        // XML are not applied.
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
        vh.tv_cat_name.setText(data.getTitle());
        // Selected items get a visible indicator, black bold text and a white background. Other
        // items get no indicator, regular black_ff33 text and a gray_f4 background. Both branches
        // set all four properties so a reused view drops the style of its previous item.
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
