/*
 * Fills the grid inside each ErJiFenLeiAdapter row with sub-categories, each cell showing a name
 * and a thumbnail loaded by Glide. Tapping a cell starts SanJiFenLeiActivity with that
 * sub-category's catid and catname as extras. The data is fixed at construction and there is no
 * refresh method, so new data needs a new instance, which is what the parent adapter creates on
 * each bind.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SanJiFenLeiActivity;
import com.lannelix.liangchenbufu.entity.ErJiFenLei;

import java.util.ArrayList;
import java.util.List;

public class ErJiFenLeiProAdapter extends BaseAdapter {
    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * A null input becomes an empty list, so the grid shows no cells instead of failing.
     */
    private List<ErJiFenLei.SonCategory> sonCategoryList;

    public ErJiFenLeiProAdapter(Context context, List<ErJiFenLei.SonCategory> data) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        if (data == null) {
            sonCategoryList = new ArrayList<ErJiFenLei.SonCategory>();
        } else {
            this.sonCategoryList = data;
        }
    }

    @Override
    public int getCount() {
        return sonCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return sonCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Final so the click listener below captures the item for this position.
        final ErJiFenLei.SonCategory sonCategory = sonCategoryList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_erjifenlei_pro_item, null);
            viewHolder.iv_pro = (ImageView) convertView.findViewById(R.id.iv_pro);
            viewHolder.tv_pro = (TextView) convertView.findViewById(R.id.tv_pro);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, replacing the listener a recycled cell had before, so a tap opens the
        // sub-category now shown and not one bound earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, SanJiFenLeiActivity.class);
                // The extras travel under fixed key strings, so renaming a key here breaks the
                // hand-off unless the receiving activity reads the new key.
                intent.putExtra("com.lannelix.intent.id",sonCategory.catid);
                intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname",sonCategory.catname);
                mContext.startActivity(intent);
            }
        });

        viewHolder.tv_pro.setText(sonCategory.catname);
        // Glide loads the thumb URL into the cell's image asynchronously; the text is set first,
        // so the name appears before the image arrives.
        Glide.with(mContext).load(sonCategory.thumb).into(viewHolder.iv_pro);
        return convertView;
    }

    private class ViewHolder {
        ImageView iv_pro;
        TextView tv_pro;
    }
}
