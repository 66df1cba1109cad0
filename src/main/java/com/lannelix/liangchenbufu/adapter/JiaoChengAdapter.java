/*
 * Backs an AdapterView with a numbered list of JiaoCheng titles, using one hrz_jiaocheng_item row
 * per entry. getView reuses convertView and the ViewHolder tagged on it when the widget supplies a
 * recycled row. The constructor and refreshAdapter keep the list non-null.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.JiaoCheng;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengAdapter extends BaseAdapter {
    private Context mContext;
    private List<JiaoCheng> jiaoChengList;
    private LayoutInflater mLayoutInfalter;

    public JiaoChengAdapter(Context mContext, List<JiaoCheng> jiaoChengList) {
        this.mContext = mContext;
        mLayoutInfalter = LayoutInflater.from(this.mContext);
        if (jiaoChengList == null) {
            this.jiaoChengList = new ArrayList<>();
        } else
            this.jiaoChengList = jiaoChengList;
    }

    @Override
    public int getCount() {
        return jiaoChengList.size();
    }

    @Override
    public Object getItem(int position) {
        return jiaoChengList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay tied to items only while the list order is
        // unchanged.
        return position;
    }

    /**
     * Null becomes an empty list. Either way the widget is told to redraw.
     */
    public void refreshAdapter(List<JiaoCheng> jiaoChengList) {
        if (jiaoChengList == null) {
            this.jiaoChengList = new ArrayList<>();
        } else
            this.jiaoChengList = jiaoChengList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JiaoCheng jiaoCheng = jiaoChengList.get(position);
        ViewHolder vh;
        // Only a fresh row is inflated and searched. A recycled row already carries its ViewHolder
        // as its tag, so the lookup is skipped.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mLayoutInfalter.inflate(R.layout.hrz_jiaocheng_item, null);
            vh.tv_detail = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Positions start at zero, so position 2 with title "Intro" shows "3 Intro".
        vh.tv_detail.setText((position + 1) + " " + jiaoCheng.title);
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter. One instance is stored per row view through
     * setTag.
     */
    static class ViewHolder {
        TextView tv_detail;
    }
}
