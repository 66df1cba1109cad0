/*
 * Shows a list of camera background images, each loaded from its url with Glide into iv_bg. An
 * item whose isSelect is true gets a highlight background on iv_big. A tap on an image is passed,
 * with its CameraImageView, to the listener. The adapter never changes isSelect itself, so the
 * caller updates the items and calls refreshAdapter to redraw.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.CameraImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectCameraBgAdapter  extends RecyclerView.Adapter<SelectCameraBgAdapter.MyViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CameraImageView> imgList;

    /**
     * Called from every image tap without a null check, so it must be set with
     * setOnImgSelectListener before the first tap.
     */
    private OnImgSelectListener onImgSelectListener;


    public SelectCameraBgAdapter(Context context, List<CameraImageView> imgList){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        if (imgList == null){
            this.imgList = new ArrayList<>();
        }else {
            this.imgList = imgList;
        }
    }

    public interface OnImgSelectListener{
       void OnImgSelectListener(CameraImageView img);
    }

    public void setOnImgSelectListener(OnImgSelectListener onImgSelectListener){
        this.onImgSelectListener = onImgSelectListener;
    }

    @Override
    public SelectCameraBgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.lcbf_select_camera_item,null));
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectCameraBgAdapter.MyViewHolder holder, int position) {
        final CameraImageView cameraImageView = imgList.get(position);
        // Both branches are needed because holders are recycled; without the reset to 0, a reused
        // view would keep an earlier item's highlight.
        if (cameraImageView.isSelect){
            holder.iv_big.setBackgroundResource(R.mipmap.hrz_camera_bg);
        }else {
            holder.iv_big.setBackgroundResource(0);
        }

        Glide.with(mContext).load(cameraImageView.url).into(holder.iv_bg);
        // A fresh listener is set on each bind so the click reports the item bound now, not the
        // one a recycled holder showed before.
        holder.iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onImgSelectListener.OnImgSelectListener(cameraImageView);
            }
        });

    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws every row.
     */
    public void refreshAdapter(List<CameraImageView> imgList){
        if (imgList == null){
            this.imgList = new ArrayList<>();
        }else {
            this.imgList = imgList;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return imgList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_big;
        ImageView iv_bg;
        public MyViewHolder(View view) {
            super(view);
            iv_bg = (ImageView)view.findViewById(R.id.iv_bg);
            iv_big = (ImageView)view.findViewById(R.id.iv_big);
        }
    }
}
