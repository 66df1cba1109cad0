/*
 * Shows promotion tiles from a list of ActivityEntity. Each tile image is sized from a width the
 * caller supplies and loaded with Glide. The width is halved and stored in the constructor or in
 * changeWidth, and onBindViewHolder reads it to set each tile's size. A tap first logs a Firebase
 * event, then sends a logged-out user to LoginActivity. For a logged-in user it picks a
 * destination from the entity's jumptype: a web page, one of three goods-detail screens, or an
 * SDKJumpUtil jump. The list can be replaced with refreshAdapter, which turns null into an empty
 * list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.entity.ActivityEntity;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeBlockAdapter extends RecyclerView.Adapter<HomeBlockAdapter.MyViewHolder> {
        private Context mContext;
        private Activity mActivity;
        /**
         * Read by getItemCount and onBindViewHolder. Unlike refreshAdapter, the constructor stores
         * it without a null check, so it must be non-null before the RecyclerView asks for the
         * count.
         */
        private List<ActivityEntity> activityEntityList;
        /**
         * Holds half of the width passed in, in pixels as the caller supplies them. It is the
         * width of each tile image.
         */
        private int width;
        public HomeBlockAdapter(Context mContext, Activity mActivity,  List<ActivityEntity> activityEntityList,int width) {
            this.mActivity = mActivity;
            this.mContext = mContext;
            this.activityEntityList = activityEntityList;
            // Integer division drops any remainder, so passing 1080 or 1081 both store 540.
            this.width=width/2;
            Log.e("hrz", "width:" + width);

        }

    /**
     * Halves the new width the same way and rebinds every row, so each tile receives new layout
     * params on its next bind.
     */
    public void changeWidth(int width){
            this.width=width/2;
            notifyDataSetChanged();
    }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_item_indexblock, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final ActivityEntity activityEntity = activityEntityList.get(position);
            Log.e("hrz", "img:" + activityEntity.getActivityIcon());
            // The height keeps a 2.08:1 ratio to the width and is truncated by the int cast. For
            // example, a stored width of 540 gives 540/2.08 = 259.6, so the height is 259.
            holder.iv_bg.setLayoutParams(new RelativeLayout.LayoutParams(width,(int)(width/2.08)));
            // When mActivity is null or finishing, the image load is skipped and iv_bg keeps
            // whatever drawable it already had.
            if(mActivity!=null&&!mActivity.isFinishing()) {
                Glide.with(mContext).load(activityEntity.getActivityIcon()).into(holder.iv_bg);
            }
            // A new listener replaces the previous one on each bind and captures the entity for
            // this position.
            holder.iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    //firebase统计
                    HashMap<String,String> map=new HashMap<>();
                    // The campaign title is sent both as a map and as a Bundle under the same key.
                    // This happens before the login check, so taps are logged even for logged-out
                    // users.
                    map.put("Campaign_Name",activityEntity.getActivityTitle());
                    Bundle bundle=new Bundle();
                    bundle.putString("Campaign_Name",activityEntity.getActivityTitle());
                    FirebaseLogUtils.putHasparamer(mContext,"Home_Campaign",map,bundle);

                    Intent intent=new Intent();
                    // The login flag is read from SPUtil with false as the default. It is cast to
                    // boolean, so the stored value must be a Boolean.
                    final boolean islogin = (boolean) SPUtil.get(mContext, "islogin", false);

                    // A logged-out user only sees the toast and the login screen, and no jump
                    // happens.
                    if (!islogin) {
                        Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);

                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        // Each comparison puts the constant first, so a null jumptype matches no
                        // branch and the tap does nothing beyond logging. An unknown jumptype
                        // behaves the same way.
                        if("h5".equals(activityEntity.getJumptype())) {
                            intent.setClass(mContext, BannerWebActivity.class);
                            intent.putExtra("Refer", "首页豆腐块web跳转");
                            intent.putExtra("IsActivity", true);
                            intent.putExtra("com.lannelix.webview.name", activityEntity.getActivityTitle());
                            // For web tiles, activityUrl holds the page address and the title
                            // becomes the page name.
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", activityEntity.getActivityUrl());
                            mContext.startActivity(intent);
                        }else if("goodsdetail".equals(activityEntity.getJumptype())) {
                            intent.setClass(mContext, NewTBGoodsDetailActivity.class);
                            intent.putExtra("Refer", "首页豆腐块点击");
                            intent.putExtra("com.lannelix.uploadtype", "1");
                            // For goods tiles, activityUrl carries the goods id rather than an
                            // address.
                            intent.putExtra("com.lannelix.goodActivity.goodsid", activityEntity.getActivityUrl());
                            mContext.startActivity(intent);
                        }
                        else if("native".equals(activityEntity.getJumptype())) {
                            final boolean islogin2 = (boolean) SPUtil.get(mContext, "islogin", false);
                            if (!islogin2) {
                                Toast toast2 = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                                toast2.show();
                                VdsAgent.showToast(toast2);

                                intent.setClass(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                            } else {
                                // This jump needs mActivity and passes the fixed tag
                                // "activity_11.11" along with the tile's URL.
                                SDKJumpUtil.TaobaoUrlJump("", activityEntity.getActivityUrl(), "", "activity_11.11", mActivity);

                            }
                        }else  if("VIPgoodsDetail".equals(activityEntity.getJumptype()) || "VIPgoodsDetail ".equals(activityEntity.getJumptype())) {
                            intent.setClass(mContext, NewVipGoodsDetailActivity.class);
                            intent.putExtra("Refer", "首页唯品会豆腐块点击");
                            intent.putExtra("com.lannelix.uploadtype", "0");
                            intent.putExtra("com.lannelix.goodActivity.goodsid", activityEntity.getActivityUrl());
                            // These two detail branches start the screen through mActivity rather
                            // than mContext, so they require a non-null mActivity.
                            mActivity.startActivity(intent);
                        }else  if("JDgoodsDetail".equals(activityEntity.getJumptype())) {
                            intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                            intent.putExtra("Refer", "首页京东豆腐块点击");
                            intent.putExtra("com.lannelix.uploadtype", "0");
                            intent.putExtra("com.lannelix.goodActivity.goodsid", activityEntity.getActivityUrl());
                            mActivity.startActivity(intent);
                        }else if("jingdongNative".equals(activityEntity.getJumptype())) {
                            // Hands the tile's URL to SDKJumpUtil.JdUrlJump using the context
                            // instead of the activity.
                            SDKJumpUtil.JdUrlJump(mContext,activityEntity.getActivityUrl());
                        }
                    }
                }
            });

    }


        /**
         * Replaces the list (null becomes empty) and rebinds all rows.
         */
        public void refreshAdapter(List<ActivityEntity> activityEntityList) {
            if (activityEntityList != null) {
                this.activityEntityList=activityEntityList;
            } else {
                this.activityEntityList=new ArrayList<>();
            }
            notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            return activityEntityList.size();
        }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_bg;
        public MyViewHolder(View view) {
            super(view);
            iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
            // CENTER_CROP fills the size set in onBindViewHolder and crops any overflow, so tiles
            // keep a uniform shape whatever the image's own aspect ratio.
            iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
