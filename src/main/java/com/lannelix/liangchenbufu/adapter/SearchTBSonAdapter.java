/*
 * Lists SearchTbResult categories as text chips for an AdapterView. Chips whose isSelect flag is
 * set get the theme color and a selected background. It uses the same item layout as the area
 * chips. Selection state is stored on each Cate, so callers update it there and call
 * refreshAdapter to redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.SearchTbResult;

import java.util.ArrayList;
import java.util.List;

public class SearchTBSonAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SearchTbResult.Cate> categoryList;

    /**
     * Null becomes an empty list so getCount returns 0; otherwise the list is kept by reference,
     * not copied.
     */
    public SearchTBSonAdapter(Context mContext, List<SearchTbResult.Cate> categoryList) {
        this.mContext = mContext;
        mLayoutInflater=LayoutInflater.from(this.mContext);
        if (categoryList == null) {
            this.categoryList = new ArrayList<>();
        }else{
            this.categoryList = categoryList;
        }
    }

    public void refreshAdapter(List<SearchTbResult.Cate> categoryList){
        if (categoryList == null) {
            this.categoryList = new ArrayList<>();
        }else{
            this.categoryList = categoryList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids follow list order, not the category.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        SearchTbResult.Cate category=categoryList.get(i);
        if(view==null){
            // With attachToRoot false, the parent supplies layout params but the AdapterView does
            // the attaching.
            view=mLayoutInflater.inflate(R.layout.hrz_gaoyongfenlei_item,viewGroup,false);
            viewHolder=new ViewHolder();
            viewHolder.tv_fenlei=(TextView)view.findViewById(R.id.tv_fenlei);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        viewHolder.tv_fenlei.setText(category.getCatname());
        // Both branches assign the color and the background, so each recycled chip is restyled to
        // match the current category's selection.
        if(category.isSelect()){
            viewHolder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            viewHolder.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_select);
        }else{
            viewHolder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        }
        return view;
    }

    private class ViewHolder{
        TextView tv_fenlei;
    }
}
