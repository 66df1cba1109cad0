/*
 * Static helpers that turn a view width in pixels into a height by a fixed ratio; each cast to int
 * truncates toward zero.
 */
package com.lannelix.liangchenbufu.util;

public class SizeUtil {

    public static int getDaPianHeight(int width) {
        return (int) (width / 1.78);
    }
    public static int getdpHeight(int width) {
        // Dividing by 0.622 makes the height larger than the width: width 622 gives 1000.
        return (int) (width / 0.622);
    }

    public static int getBrannerHeight(int width) {
        return (int) (width / 1.9);
    }

    public static int getIndexItemBg(int width){
        return (int) (width/2.5);
    }

    public static int getHotImage(int width) {
        return (int) (width /1.89);
    }

    public static int getVideoForAndroidHeight(int width) {
        return width;
    }

    public static int getVideoForIosheight(int width) {
        // The integer division runs first, so width 300 gives 100 + 300 = 400, and width 301 gives
        // 401.
        return (width/3)+width;
    }

    public static int getVideoHeight(int windowWith,float bili) {
        // This multiplies by the ratio instead of dividing: width 1080 with ratio 0.5 gives 540.
        return (int) (windowWith*bili);
    }

    public static int getMySmallShopHeight(int width) {
                // The division runs before the multiply, so the result moves in steps of 11: width
                // 359 gives 11 * 11 = 121.
                return (width/30)*11;
    }

    /**
     * 获取分享赚钱的折扣商品图高度
     */
    public static int getShareZQHeight(int width) {
        return (int) (width / 1.8);
    }
}
