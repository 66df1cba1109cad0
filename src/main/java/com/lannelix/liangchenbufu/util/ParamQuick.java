/*
 * Builds the parameter map for a banner entrance request and holds the resource names and status
 * codes used with it.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;

import java.util.HashMap;

/**
 * 获取广告参数工具类
 */

public class ParamQuick {

    /**
     * appId and platform are fixed at "1". userId comes from SPUtil with a default of 0, so a user
     * who is not logged in is sent as "0".
     */
    public static HashMap<String, String> homeBannerEntranceParams(String type, Context mActivity) {

        HashMap<String, String> map = new HashMap<>();

        map.put("appId", "1");
        map.put("platform", "1");
        map.put("type", type);
        map.put("userId", SPUtil.get(mActivity, "USER_ID", 0) + "");
        map.put("version", AppInfoUtils.getVersionName());


        return map;
    }

    /**
     * These fields are public static but not final, so any code can reassign them.
     */
    public static String SEARCH_BANNER_RESOUECE = "searchPage";
    public static String MINE_BANNER_RESOUECE = "personal";

    public static String DETAIL_BANNER_RESOUECE = "detailResource";

    public static int SEARCH_BANNER_RESOUECE_STATUS = 5;

    public static int MINE_BANNER_RESOUECE_STATUS = 6;

    public static int HOME_MESSAGE_STATUS = 8;


}
