/*
 * Builds SpannableStrings that show a small mipmap icon in front of a title. Each icon getter
 * makes the two-character text "i " and covers the 'i' with a VerticalImageSpan, so the icon takes
 * the place of that character. Exceptions are swallowed, and a getter returns null if they happen
 * before the string is assigned, so callers must check for null. setPrityTitle writes the icon and
 * title straight into a TextView.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.weight.VerticalImageSpan;

public class SpanUtil {


    /**
     * Template for the icon getters below: each builds the image span from the application
     * context, so the span keeps no reference to a short-lived Activity.
     */
    public static SpannableString getTbjSpan(Context mContext) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(), R.mipmap.hrz_fragment_tbnew);
            // The trailing space stays plain text and keeps the icon apart from any text appended
            // after it.
            spanString = new SpannableString("i ");
            // Range 0 to 1 covers only the 'i'. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge out of the span.
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        // This is null if the VerticalImageSpan constructor threw, because spanString is assigned
        // only after it.
        return spanString;
    }


    /**
     * Same steps as getTbjSpan, using the hrz_tm icon.
     */
    public static SpannableString getTmllSpan(Context mContext) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.hrz_tm);
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }

    /**
     * Same steps as getTbjSpan, using the hrz_activity_jd_icon icon.
     */
    public static SpannableString getjdSpan(Context mContext) {
                VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(), R.mipmap.hrz_activity_jd_icon);
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }


    /**
     * Same steps as getTbjSpan, using the pdd_small_icon icon.
     */
    public static SpannableString getpddSpan(Context mContext) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(), R.mipmap.pdd_small_icon);
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }



    /**
     * A null or empty title leaves the TextView unchanged. The drawable comes from BaseApplication
     * rather than from the TextView's context, and res must be a valid drawable id.
     */
    public static void setPrityTitle(TextView tv, String title,int res) {
        if (!TextUtils.isEmpty(title)) {
            tv.setText(QMUISpanHelper.generateSideIconText(false, 0, title, ContextCompat.getDrawable(BaseApplication.getInstance(), res)));
        }
    }

    /**
     * Same steps as getTbjSpan, using the hrz_activity_vip_icon icon.
     */
    public static SpannableString getvipSpan(Context mContext) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.hrz_activity_vip_icon);
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }

    /**
     * Same steps as getTbjSpan, using the hrz_mgj_icon icon.
     */
    public static SpannableString getmgjSpan(Context mContext) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.hrz_mgj_icon);
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }

    /**
     * Same steps as getTbjSpan, using the hrz_zy_icon icon.
     */
    public static SpannableString getZySpan(Context mContext) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.hrz_zy_icon);
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }

    /**
     * Picks one of three icons from type "1", "2" or "3". A null type throws NullPointerException
     * when the switch runs; the catch absorbs it, so null is returned.
     */
    public static SpannableString getfootlistSpan(Context mContext, String type) {
        VerticalImageSpan imgSpan = null;
        SpannableString spanString = null;
        try {
            switch (type) {
                case "1":
                    imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.vip_goods_renqi);
                    break;
                case "2":
                    imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.vip_goods_baokuan);
                    break;
                case "3":
                    imgSpan = new VerticalImageSpan(mContext.getApplicationContext(),R.mipmap.vip_goods_haopin);
                    break;
            }
            spanString = new SpannableString("i ");
            spanString.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spanString;
    }

}
