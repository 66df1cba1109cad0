/*
 * Builds expandable category rows, each with a banner image, the category name in two text views,
 * an English name, and a grid of subcategories filled by a FenLeiSonAdapter. The isSelected flag
 * on each Category decides whether the subcategory block shows; it is read on every bind and
 * cleared when the title is tapped. The banner height comes from the width passed in, and one font
 * loaded in the constructor is shared by all rows.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.Category;

import java.util.List;

public class FenLeiErJiMenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<Category> categoryList;
    private LayoutInflater mLayoutInflater;
    /**
     * Row width in pixels as given by the caller; the banner container uses it as its width.
     */
    private int width ;
    private int iv_width ;//图片高度
    Typeface typeface;




    public FenLeiErJiMenuAdapter(
            Context mContext,
            List<Category> categoryList,
            int width) {
        this.mContext = mContext;
        // The font is loaded once per adapter, not once per row, and the file must exist in the
        // app's assets.
        typeface= Typeface.createFromAsset(mContext.getAssets(), "fonts/PingFang Light.ttf");
        this.width = width;
        // Divides by 2.5 and truncates, so a width of 1080 gives 432 and a width of 1000 gives
        // 400.
        iv_width = (int) (width/2.5);
        this.categoryList = categoryList;
        mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void refreshAdapter(List<Category> categoryList){
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Category category = categoryList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.lcbf_activity_fenlei_erji_item,null);
            holder.iv = (ImageView) convertView.findViewById(R.id.menu_bg);
            holder.rl_iv = (RelativeLayout) convertView.findViewById(R.id.iv_layout);
            holder.tv_miaoshu = (TextView) convertView.findViewById(R.id.miaoshu);

            // The size is set only when a row is inflated, because a recycled row already carries
            // it.
            holder.rl_iv.setLayoutParams(new RelativeLayout.LayoutParams(width, iv_width));
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_english = (TextView) convertView.findViewById(R.id.english);
            holder.ll_son = (LinearLayout) convertView.findViewById(R.id.ll_son);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row may still show the state of
        // another category.
        if (!category.isSelected){
            holder.ll_son.setVisibility(View.GONE);
        }else {
            holder.ll_son.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(category.title);
        // The title and the description text both show the same title value.
        holder.tv_miaoshu.setText(category.title);
        holder.tv_english.setText(category.english);

        holder.tv_miaoshu.setTypeface(typeface);
        holder.tv_english.setTypeface(typeface);

        Glide.with(mContext).load(category.thumb).thumbnail(1.0f).into(holder.iv);
        // A new child adapter is built on each bind, so the grid always shows this category's own
        // subcategories.
        FenLeiSonAdapter sonAdapter = new FenLeiSonAdapter(mContext,category.sonCategoryList);
        holder.gridView.setAdapter(sonAdapter);

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Slides the block up by its own measured height over 200 ms; a height of 0 gives
               // no visible motion.
               int height = holder.ll_son.getMeasuredHeight();
                final Animation animation = new TranslateAnimation(0, 0, 0,-height);
                animation.setDuration(200);
                // The flag is cleared at tap time, so a rebind during the animation already hides
                // the block; this adapter never sets isSelected back to true.
                category.isSelected = false;
                holder.ll_son.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // isSelected was cleared on tap, so the next bind of this row keeps
                        // it collapsed.
                        holder.ll_son.setVisibility(View.GONE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });


        return convertView;
    }

    private static class ViewHolder {
        TextView tv_title;
        TextView tv_english;
        LinearLayout ll_son;
        GridView gridView;
        TextView tv_miaoshu;

        RelativeLayout rl_iv;
        ImageView iv;
    }
}
