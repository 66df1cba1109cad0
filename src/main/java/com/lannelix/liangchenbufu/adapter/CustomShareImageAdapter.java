/*
 * Shows a list of image URLs as square tiles sized from the screen width, in two columns when type
 * is 0 or three when type is 1, and opens PhotoViewActivity at the tapped index. The display width
 * is read once in the constructor. setImgsList and setType store their value and call
 * notifyDataSetChanged, so every visible tile is rebound with the new list or size.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.activity.PhotoViewActivity;
import com.lannelix.liangchenbufu.alliance.utils.DeviceUtils;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomShareImageAdapter extends BaseRecyclerAdapter<CustomShareImageAdapter.MyViewHolder> {

    private Context mContext;
    private int  width;
    private int type=0;
    private List<String> imgsList = new ArrayList<>();

    public CustomShareImageAdapter(Context context) {
        this.mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The width is in pixels and is not read again, so tile sizes follow the width at
        // construction time.
        width = wm.getDefaultDisplay().getWidth();

    }


    public List<String> getImgsList() {
        return imgsList;
    }

    public void setImgsList(List<String> imgsList) {
        this.imgsList = imgsList;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, final int position) {
        // Subtracting the fixed gutter before dividing gives the square side. On a 1080-pixel
        // screen where dip2px(38) returns 114, (1080 - 114) / 2 = 483 pixels per tile. Margins are
        // then added to the params just set, which is why the cast to LinearLayout.LayoutParams
        // holds. Horizontal margins go through dip2px, while the vertical 5 is raw pixels.
        if (type == 0) {
            holder.mImage.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            (width - DeviceUtils.dip2px(mContext, 38)) / 2,
                            (width - DeviceUtils.dip2px(mContext, 38)) / 2));
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) holder.mImage
                    .getLayoutParams();
            rl.setMargins(DeviceUtils.dip2px(mContext, 3), 5, DeviceUtils.dip2px(mContext, 3), 5);
            holder.mImage.setLayoutParams(rl);
        } else if (type == 1) {
            holder.mImage.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            (width - DeviceUtils.dip2px(mContext, 44)) / 3,
                            (width - DeviceUtils.dip2px(mContext, 44)) / 3));
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) holder.mImage
                    .getLayoutParams();
            rl.setMargins(DeviceUtils.dip2px(mContext, 3), 5, DeviceUtils.dip2px(mContext, 3), 5);
            holder.mImage.setLayoutParams(rl);
        }
        Glide.with(mContext).load(imgsList.get(position)).into(holder.mImage);
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The whole list is copied into an array so the viewer can page through every
                // image, starting at the tapped position.
                PhotoViewActivity.startSelf(mContext,imgsList.toArray(new String[imgsList.size()]),position);

            }
        });
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout_* attributes, so sizing is left to
        // onMyBindViewHolder.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.customshareimage_item, null));
    }

    @Override
    public Object getItem(int position) {
        return imgsList.get(position);
    }

    @Override
    public int getItemCount() {
        return imgsList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView mImage;
        public MyViewHolder(View itemView) {
            super(itemView);
            mImage = (AppCompatImageView) itemView.findViewById(R.id.itemImage);
        }
    }
}
