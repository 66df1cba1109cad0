/*
 * Network helpers: a Wi-Fi check on the active connection, and a map of user fields read from
 * SPUtil preferences.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

//网络的工具类
public class NetUtil {
    //判断当前网络
    public static boolean isWifi(Context context) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo=connectMgr.getActiveNetworkInfo();

        // Returns true only when an active network exists and its type is TYPE_WIFI; no active
        // network gives false.
        if (connectMgr == null || mobNetInfo==null || mobNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
            return false;
        } else {
            return true;
        }
    }

    public static HashMap<String, String> getCommonMap(Context context) {
        String authNum ;
        // The stored auth value "wanghong" is sent as grade "1"; any other value, including the
        // empty default, passes through unchanged.
        if("wanghong".equals((String) SPUtil.get(context, "auth", "")) ){
            authNum="1";
        }else{
            authNum = (String) SPUtil.get(context, "auth", "" );
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("grade",authNum );
        map.put("phone",(String) SPUtil.get(context, "phone", "" ));
        // USER_ID defaults to 0, so a missing id becomes the string "0".
        map.put("userId",""+SPUtil.get(context, "USER_ID", 0));

        return map;
    }
}
