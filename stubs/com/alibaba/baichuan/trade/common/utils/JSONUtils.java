// Stand-in for Alibaba Baichuan's JSONUtils: writes a map (nested maps and lists included) as JSON text.
package com.alibaba.baichuan.trade.common.utils;

import org.json.JSONObject;

import java.util.Map;

public class JSONUtils {
    public static String toJson(Map<String, ?> map) {
        return new JSONObject(map).toString();
    }
}
