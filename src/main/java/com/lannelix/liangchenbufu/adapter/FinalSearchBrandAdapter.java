/*
 * Shows at most five stores from a search as round avatars with their names below, sized so five
 * fit across the given width. Rows are recycled through a ViewHolder kept in the view tag, and
 * refreshAdapter swaps the list and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Store;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.List;

public class FinalSearchBrandAdapter extends BaseAdapter {
    private Context mContext;
    private List<Store> storeList;
    private LayoutInflater mLayoutInfalter;
    private int width;


    public FinalSearchBrandAdapter(
            Context mContext,
            List<Store> storeList,
            int width) {
        this.mContext = mContext;
        // Each avatar is a square a fifth of the width less 30 pixels; for example, 1080 gives 216
        // minus 30, which is 186.
        this.width = width/5 -30;
        this.storeList = storeList;
        mLayoutInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Caps the count at five, so 8 stores show 5 and 3 stores show 3, and positions past the
        // cap are never asked for.
        if (storeList.size() <= 5)
            return storeList.size();
        else
            return 5;
    }
    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * A new list is capped at five by getCount just like the first one.
     */
    public void refreshAdapter(List<Store> storeList){
        this.storeList = storeList;
        notifyDataSetChanged();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Store store = storeList.get(position);
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView =  mLayoutInfalter.inflate(R.layout.lcbf_activity_finalsearch_branditem, null);
            // Layout params are built and applied only on first inflate: a square of the derived
            // size with a 20 pixel top margin, centred in the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
            params.setMargins(0,20,0,0);
            params.gravity = Gravity.CENTER;
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.brand_bg);
            holder.circleImageView.setLayoutParams(params);
            holder.tv_name = (TextView) convertView.findViewById(R.id.brand_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Loads the avatar without a thumbnail request, unlike the other image loads in these
        // adapters.
        Glide.with(mContext).load(store.avatar).into(holder.circleImageView);
        holder.tv_name.setText(store.title);
        return convertView;
    }

    private static class ViewHolder{
        RelativeLayout rl;
        CircleImageView circleImageView;
        TextView tv_name;
    }


}
