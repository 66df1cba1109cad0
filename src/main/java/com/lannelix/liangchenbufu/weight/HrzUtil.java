/*
 * Static helpers that forward view-width measuring and dp-to-px conversion to UIUtil, and turn a
 * map into a JSON string.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;

import java.util.Map;

public class HrzUtil {

    public static int getViewWidth(View view) {//获取控件宽度
        return UIUtil.getViewWidthByReMeasure(view);
    }

    public static int dip2px(Context context, float dpValue) {//dip转px
        return UIUtil.dip2px(context, dpValue);
    }

    public static String json(Map map) {
        // The map is serialized twice, once for the error-level log under tag hrzquick and once
        // for the returned string.
        Log.e("hrzquick", JSONUtils.toJson(map));
        return JSONUtils.toJson(map);
    }


}
