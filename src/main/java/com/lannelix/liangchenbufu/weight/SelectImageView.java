/*
 * A weighted row item that inflates an icon and a selection marker, and swaps the marker image
 * according to a boolean status.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannelix.liangchenbufu.R;

public class SelectImageView extends LinearLayout {

    private ImageView iv_icon;
    private ImageView iv_select;

    public SelectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mView = LayoutInflater.from(this.getContext()).inflate(R.layout.hrz_activity_selectimagview, this);
        // 均分宽度
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        this.setLayoutParams(layoutParams);
        iv_icon = (ImageView) mView.findViewById(R.id.iv_icon);
        // Searches this view's own tree, which contains the inflated layout, so it finds the same
        // children as mView.findViewById.
        iv_select = (ImageView) findViewById(R.id.iv_select);
    }

    /**
     * false shows the hrz_tiyan_buy_select image and true shows the hrz_tiyan_buy_nomal one.
     */
    public void setStatus(boolean bool){
        if(!bool){
            iv_select.setImageResource(R.mipmap.hrz_tiyan_buy_select);
        }else{
            iv_select.setImageResource(R.mipmap.hrz_tiyan_buy_nomal);
        }
    }
}
