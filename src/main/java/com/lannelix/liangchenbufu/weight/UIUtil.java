package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.view.View;

/**
 * View measuring and unit helpers behind HrzUtil.
 */
public class UIUtil {
    /** Measures the view as wrap_content and returns that width. */
    public static int getViewWidthByReMeasure(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
