/*
 * Image view that starts a rotation animation on itself as soon as it is built. All three
 * constructors call initView, so the rotation runs whether the view is created in code or inflated
 * from XML with or without a style.
 */
package com.lannelix.liangchenbufu.vipmodule;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lannelix.liangchenbufu.util.AnimationUtil;

public class HrzRotateImageView extends AppCompatImageView {
    public HrzRotateImageView(Context context) {
        super(context);
        initView(context);

    }

    public HrzRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HrzRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // The animation is started at once and no reference is kept, so this view has no way to
        // stop or restart it later.
        AnimationUtil.getRotateAnimation(this, true, 500L, true).start();
    }
}
