/*
 * Checks the values ParamQuick and NetUtil put into request parameter maps, read from what SPUtil
 * has saved.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParamMapsTest {

    @Test
    public void bannerParams() {
        Context context = RuntimeEnvironment.getApplication();
        // With no USER_ID saved, userId defaults to "0".
        assertEquals("0", ParamQuick.homeBannerEntranceParams("searchPage", context).get("userId"));
        // A saved int comes back as its decimal string in the map.
        SPUtil.put(context, "USER_ID", 7);
        HashMap<String, String> map = ParamQuick.homeBannerEntranceParams("searchPage", context);
        assertEquals("7", map.get("userId"));
        assertEquals("searchPage", map.get("type"));
        // appId and version come from neither the arguments nor the saved values.
        assertEquals("1", map.get("appId"));
        assertEquals("1.0", map.get("version"));
    }

    @Test
    public void commonMapGrade() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("0", NetUtil.getCommonMap(context).get("userId"));
        SPUtil.put(context, "auth", "wanghong");
        // auth "wanghong" maps to grade "1", while "dianzhu" is passed through unchanged as the
        // grade.
        assertEquals("1", NetUtil.getCommonMap(context).get("grade"));
        SPUtil.put(context, "auth", "dianzhu");
        assertEquals("dianzhu", NetUtil.getCommonMap(context).get("grade"));
    }
}
