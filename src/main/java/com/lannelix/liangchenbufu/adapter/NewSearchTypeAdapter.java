/*
 * Supplies category titles to a list widget, one TextView row per SearchType. getView reuses
 * recycled rows through a ViewHolder stored as the view's tag, so findViewById runs only when a
 * row is first inflated. refreshAdapter stores the given list as it is and asks the widget to
 * redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.SearchType;

import java.util.List;

/**
 * 新搜索页面分类BaseAdapter
 */
public class NewSearchTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<SearchType> searchTypeList;
    private LayoutInflater mLayoutInfalter;

    public NewSearchTypeAdapter(Context mContext, List<SearchType> searchTypeList) {
        this.mContext = mContext;
        this.searchTypeList = searchTypeList;
        mLayoutInfalter = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // Count and items come straight from the held list, which is the caller's own instance.
        // Changes made to it elsewhere show up on the next redraw.
        return searchTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<SearchType> searchTypeList){
        this.searchTypeList=searchTypeList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchType searchType = searchTypeList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so layout params on the row's XML root are dropped and
            // the list supplies its own.
            convertView = mLayoutInfalter.inflate(R.layout.lcbf_activity_fenlei_type_item,
                    null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.type_title);
            // The holder rides on the view's tag. The else branch relies on every recycled view
            // having been tagged here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(searchType.title);
        return convertView;

    }


    private class ViewHolder {
       TextView tv_title;

    }
}
