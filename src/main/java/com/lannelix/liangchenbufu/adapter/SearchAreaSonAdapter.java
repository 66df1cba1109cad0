/*
 * Lists SearchTbResult areas as text chips for an AdapterView and highlights those whose isSelect
 * flag is set. Selection lives on the Area objects, and the adapter never changes it. A caller
 * updates it there and then calls refreshAdapter to redraw.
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

public class SearchAreaSonAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<SearchTbResult.Area> areaList;

    /**
     * Null becomes an empty list so getCount returns 0; otherwise the caller's list is held by
     * reference.
     */
    public SearchAreaSonAdapter(Context mContext, List<SearchTbResult.Area> areaList) {
        this.mContext = mContext;
        mLayoutInflater=LayoutInflater.from(this.mContext);
        if (areaList == null) {
            this.areaList = new ArrayList<>();
        }else{
            this.areaList = areaList;
        }
    }

    /**
     * Replacing the reference means later changes the caller makes to this list show up on the
     * next redraw.
     */
    public void refreshAdapter(List<SearchTbResult.Area> areaList){
        if (areaList == null) {
            this.areaList = new ArrayList<>();
        }else{
            this.areaList = areaList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int i) {
        return areaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        SearchTbResult.Area area=areaList.get(i);
        if(view==null){
            // Inflating against the parent with attachToRoot false keeps the item root's XML
            // layout params while leaving attachment to the AdapterView.
            view=mLayoutInflater.inflate(R.layout.hrz_gaoyongfenlei_item,viewGroup,false);
            viewHolder=new ViewHolder();
            viewHolder.tv_fenlei=(TextView)view.findViewById(R.id.tv_fenlei);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        viewHolder.tv_fenlei.setText(area.getAreaname());
        // Both branches set the text color and the background, so a recycled chip never carries
        // the previous area's styling; selected areas get the theme color and a mipmap background.
        if(area.isSelect()){
            viewHolder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.theam_color));
            viewHolder.tv_fenlei.setBackgroundResource(R.mipmap.hrz_activity_dingwei_back);
        }else{
            viewHolder.tv_fenlei.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.tv_fenlei.setBackgroundResource(R.drawable.hrz_gyfenlei_normal);
        }
        return view;
    }

    /**
     * Holds the single label looked up once per inflated row.
     */
    private class ViewHolder{
        TextView tv_fenlei;
    }
}
