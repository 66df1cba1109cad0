/*
 * A title bar with a left icon that by default finishes the hosting Activity, a center title and a
 * right text button. Every constructor inflates the fixed layout into this view. Outside the
 * layout editor it then finds the views and applies HjTopBar attributes, taken from the view, then
 * the hjTopBarStyle theme attribute, then HjTopBarStyleDefault. After construction, the public
 * setters change only the title, the right button and the click handlers.
 */
package com.bralefen.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * 顶退栏
 */
public class TopBarView extends RelativeLayout {

    private ImageView mLeft;

    private TextView mCenter;

    private TextView mRight;

    public TopBarView(Context context) {
        super(context);
        init(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.hj_ui_top_bar, this);
        // In the layout editor this returns before the child views are looked up, so no click
        // handler or attribute styling is applied there.
        if (isInEditMode()) {
            return;
        }
        mLeft = (ImageView) findViewById(R.id.top_bar_left_btn);
        // If the context is not an Activity, tapping the icon does nothing.
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        });
        mCenter = (TextView) findViewById(R.id.top_bar_center_top_tv);
        mRight = (TextView) findViewById(R.id.top_bar_right_btn);
        initTheme(context, attrs);
    }

    private void initTheme(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HjTopBar, R.attr.hjTopBarStyle,
                R.style.HjTopBarStyleDefault);
        // 像素
        int height = (int) typedArray.getDimension(R.styleable.HjTopBar_hjHeight, 0);
        // 修改高度
        if (height != 0) {
            // Zero doubles as "not set", so an explicit height of 0 is never applied. getDimension
            // yields pixels as a float, and the cast truncates, so 48.7px becomes 48.
            ViewGroup topBarLayout = (ViewGroup) findViewById(R.id.top_bar);
            ViewGroup.LayoutParams params = topBarLayout.getLayoutParams();
            params.height = height;
            topBarLayout.setLayoutParams(params);
        }
        // 背景色
        int color = typedArray.getColor(R.styleable.HjTopBar_hjBackground, 0);
        // The color 0 is fully transparent and is treated as "not set", so a transparent
        // background cannot be requested through this attribute.
        if (color != 0) {
            setBackgroundColor(color);
        }
        // 图标
        int res = typedArray.getResourceId(R.styleable.HjTopBar_hjIconDrawable, 0);
        if (res != 0) {
            mLeft.setImageResource(res);
        }
        // 图标大小
        int width = (int) typedArray.getDimension(R.styleable.HjTopBar_hjIconWidth, 0);
        // Width and height are applied separately, so setting only one keeps the layout's value
        // for the other.
        if (width != 0) {
            ViewGroup.LayoutParams params = mLeft.getLayoutParams();
            params.width = width;
            mLeft.setLayoutParams(params);
        }
        int iconHeight = (int) typedArray.getDimension(R.styleable.HjTopBar_hjIconHeight, 0);
        if (iconHeight != 0) {
            ViewGroup.LayoutParams params = mLeft.getLayoutParams();
            params.height = iconHeight;
            mLeft.setLayoutParams(params);
        }
        // 文字大小
        float textSize = typedArray.getDimension(R.styleable.HjTopBar_hjTextSize, 0);
        // getDimension has already converted sp or dp to pixels, so the size is applied in pixels.
        // For example, 16sp at a font scale of 2 gives 32px; applying that as sp would give 64.
        if (textSize != 0) {
            mCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 文字对齐
        int align = typedArray.getInt(R.styleable.HjTopBar_hjTextAlign, -1);
        // -1 means unset. 0 centers the title horizontally and 1 places it right of the left icon.
        // Rules are added on top of those from the layout, and any other value leaves them as they
        // are.
        if (align != -1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mCenter.getLayoutParams();
            if (align == 0) {
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            } else if (align == 1) {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.top_bar_left_btn);
            }
            mCenter.setLayoutParams(params);
        }
        // 文字颜色
        int textColor = typedArray.getColor(R.styleable.HjTopBar_hjTextColor, 0);
        // As with the background, a color value of 0 counts as unset.
        if (textColor != 0) {
            mCenter.setTextColor(textColor);
        }

        // Recycling must come after the last read, because the array cannot be used once it is
        // returned.
        typedArray.recycle();
    }

    /**
     * This replaces the default handler, so the Activity is no longer finished on tap unless the
     * new listener does it.
     */
    public void setBackClickListener(OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setText(int resId) {
        mCenter.setText(resId);
    }

    public void setText(CharSequence text) {
        mCenter.setText(text);
    }

    public void setRightText(int resId) {
        mRight.setText(resId);
    }

    public void setRightText(CharSequence text) {
        mRight.setText(text);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }

    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }

}
