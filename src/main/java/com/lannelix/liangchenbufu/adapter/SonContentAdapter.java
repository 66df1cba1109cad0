/*
 * Supplies category items to a list-style view, reusing the store cell layout to show each item's
 * thumbnail and name. The image box size comes from the width given, less 90dp: half that width
 * across, at a 3:2 width-to-height ratio. The item list is kept non-null, because the constructor
 * and refreshAdapter put an empty list in place of null. refreshAdapter then redraws. Each
 * convertView carries its ViewHolder as a tag, so child lookups and sizing happen only once per
 * inflated view.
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

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.SortSonBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SonContentAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<SortSonBean.CategorysBean.ListBean> storeList;

    private Context mContext;
    private int width;

    public SonContentAdapter(Context ctx, int width, List<SortSonBean.CategorysBean.ListBean> storeList) {
        this.mContext = ctx;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // If 90dp comes to 270px, a width of 1080 leaves 810 for the image box calculation.
        this.width = width - DensityUtil.dip2px(mContext, 90);
        if (storeList != null) {
            this.storeList = storeList;
        } else {
            this.storeList = new ArrayList<SortSonBean.CategorysBean.ListBean>();
        }

    }

    public void refreshAdapter(List<SortSonBean.CategorysBean.ListBean> storeList) {
        if (storeList != null) {
            this.storeList = storeList;
        } else {
            this.storeList = new ArrayList<SortSonBean.CategorysBean.ListBean>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at that position. getItemId returns the position as the id.
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        SortSonBean.CategorysBean.ListBean store = storeList.get(position);
        if (convertView == null) {
            vh = new ViewHolder();
            // A null root drops the item root's layout_ attributes from XML.
            convertView = mLayoutInflater.inflate(R.layout.hrz_frag_sonbrand_item, null);
            vh.iv_bg = (ImageView) convertView.findViewById(R.id.iv_pro);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.rl_parent = (RelativeLayout) convertView.findViewById(R.id.rl_parent);
            vh.rl_iv = (RelativeLayout) convertView.findViewById(R.id.rl_iv);

            // With 810 the box is 405 wide and (int)(405 / 1.5) = 270 high, centred. Only new
            // views are sized, since width never changes after construction.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 2, (int) ((width / 2) / 1.5));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            vh.rl_iv.setLayoutParams(params);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(store.getThumb()).into(vh.iv_bg);
        // Category items supply their label through getName, whereas the store adapter uses
        // getTitle.
        vh.tv_title.setText(store.getName());
        return convertView;

    }

    private class ViewHolder {
        ImageView iv_bg;
        TextView tv_title;
        RelativeLayout rl_iv;

        RelativeLayout rl_parent;
    }

}
