/*
 * Feeds YiJiFenLei.FenLei entries to a BaseAdapter. Each entry is drawn as a square cell with a
 * Glide-loaded thumbnail and its catname. The constructor works out cell sizes from the given
 * width. getView reuses convertView through a ViewHolder tag, so views are looked up and sized
 * only when first inflated. refreshAdapter swaps in the new list, substituting an empty one for
 * null, and notifies the attached view.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.YiJiFenLei;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NewErJiFenLeiAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<YiJiFenLei.FenLei> erJiFenLeiList;
    private int width;

    public NewErJiFenLeiAdapter(Context context, List<YiJiFenLei.FenLei> erJiFenLeiList, int width) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The usable width is the given width minus 100 dp converted by DensityUtil. For example,
        // a width of 1080 with dip2px returning 300 leaves 780.
        this.width = width - DensityUtil.dip2px(mContext,100);
        if (erJiFenLeiList == null) {
            this.erJiFenLeiList = new ArrayList<>();
        } else {
            this.erJiFenLeiList = erJiFenLeiList;
        }
    }

    public void refreshAdapter(List<YiJiFenLei.FenLei> erJiFenLeiList) {
        if (erJiFenLeiList == null) {
            this.erJiFenLeiList = new ArrayList<>();
        } else {
            this.erJiFenLeiList = erJiFenLeiList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return erJiFenLeiList.size();
    }

    @Override
    public Object getItem(int position) {
        return erJiFenLeiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final YiJiFenLei.FenLei erJiFenLei = erJiFenLeiList.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            // The item is inflated without a parent, so the layout's root params are dropped and
            // the AbsListView.LayoutParams below supply the cell size instead.
            convertView = mLayoutInflater.inflate(R.layout.lcbf_new_erjifenlei_item, null);
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_pro);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            // With a width of 780, the cell is 390 by 390 and the image side is (int)(780 / 3.5) =
            // 222. These sizes are set only on first inflation, because recycled views keep them.
            vh.rl_parent.setLayoutParams(new AbsListView.LayoutParams(width / 2, width / 2));
            vh.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(((int) (width / 3.5)), ((int) (width / 3.5))));
            vh.iv_bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The image and title are bound on every call, including for reused views, so a recycled
        // cell never keeps the previous entry's content.
        Glide.with(mContext).load(erJiFenLei.thumb).into(vh.iv_bg);
        vh.tv_title.setText(erJiFenLei.catname);
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rl_parent;
        ImageView iv_bg;
        TextView tv_title;
    }
}
