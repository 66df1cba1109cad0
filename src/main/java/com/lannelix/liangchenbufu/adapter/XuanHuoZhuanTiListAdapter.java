/*
 * Lists ZhuanTiItem entries as center-cropped banner images sized width × width/2.5. It handles no
 * text and no clicks. A null list in the constructor or in refreshAdapter is stored as empty, so
 * the count is 0 rather than a crash. Inflated rows are reused through a ViewHolder kept in the
 * view tag.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;

import java.util.ArrayList;
import java.util.List;

public class XuanHuoZhuanTiListAdapter extends BaseAdapter {

    private int width;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ZhuanTiItem> zhuanTiItemList;

    public XuanHuoZhuanTiListAdapter(Context mContext, int width, List<ZhuanTiItem> zhuanTiItemList) {
        this.mContext = mContext;
        this.width = width;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // Null becomes an empty list so getCount can safely return 0.
        if (zhuanTiItemList == null) {
            this.zhuanTiItemList = new ArrayList<>();
        } else {
            this.zhuanTiItemList = zhuanTiItemList;
        }
    }

    public void refreshAdapter(List<ZhuanTiItem> zhuanTiItemList) {

        if (zhuanTiItemList == null) {
            this.zhuanTiItemList = new ArrayList<>();
        } else {
            this.zhuanTiItemList = zhuanTiItemList;
        }
        // Makes the list rebind its rows from the replaced list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return zhuanTiItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return zhuanTiItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ZhuanTiItem item = zhuanTiItemList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_person_zhuanti_item, null);
            holder.iv_zhuanti = (ImageView) convertView.findViewById(R.id.iv_zhuanti);
            // Height is width / 2.5, cast to int; for example, width 1000 gives 400 px. It is set
            // only on inflation because width is fixed for the adapter's lifetime.
            holder.iv_zhuanti.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width/2.5)));
            // CENTER_CROP fills the whole 2.5:1 box and crops off whatever does not fit.
            holder.iv_zhuanti.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loaded on every bind so a reused row shows this item's image, not the earlier one's.
        Glide.with(mContext).load(item.thumb).into(holder.iv_zhuanti);
        return convertView;
    }

    class ViewHolder {
        ImageView iv_zhuanti;
    }
}
