/*
 * Checks that the response beans read status, reason and nested user data, and that
 * FinalSearchBean fills its lists according to the page number it is given.
 */
package com.lannelix.liangchenbufu.Bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsedBeansTest {
    private static final String USER = "{\"userid\":7,\"avatar\":\"a.png\",\"username\":\"amy\",\"gender\":\"1\",\"note\":\"\",\"level\":\"2\",\"auth\":\"0\",\"focusp\":\"0\"}";

    @Test
    public void successReadsUserFailureReadsReason() {
        // LoginBean is given data as a quoted JSON string. LoginBeanNew below takes status as a
        // string and data as a nested object.
        LoginBean ok = new LoginBean("{\"status\":200,\"data\":" + org.json.JSONObject.quote(USER) + "}");
        // On status 200 the reason field holds the success text rather than a reason from the
        // response.
        assertEquals("登录成功", ok.resaon);
        assertEquals(7, ok.user.userId);
        assertEquals("amy", ok.user.userName);
        LoginBean bad = new LoginBean("{\"status\":400,\"reason\":\"密码错误\"}");
        assertEquals("密码错误", bad.resaon);
        // A failed login takes its reason from the response and leaves user null.
        assertNull(bad.user);
        LoginBeanNew okNew = new LoginBeanNew("{\"status\":\"200\",\"data\":" + USER + "}");
        assertEquals(7, okNew.user.userId);
    }

    @Test
    public void searchPageOneFillsAllListsLaterPagesOnlyVideos() {
        String data = "{\"users\":[" + USER + "],\"goods\":[],\"stores\":[{\"storeid\":3,\"title\":\"s\",\"avatar\":\"v\"}],"
                + "\"pageAll\":4,\"video\":[{\"type\":\"xiaodian\",\"thumb\":\"t\",\"xdgoodsid\":9,\"price\":\"1.5\"}]}";
        FinalSearchBean first = new FinalSearchBean("{\"status\":200,\"data\":" + data + "}", 1);
        assertEquals(4, first.pageAll);
        assertEquals("amy", first.userList.get(0).userName);
        assertEquals(3, first.storeList.get(0).storeid);
        assertEquals(9, first.videoList.get(0).xdgoodsid);
        // Same response as page 1, but only the video list is read and userList stays null.
        FinalSearchBean next = new FinalSearchBean("{\"status\":200,\"data\":" + data + "}", 2);
        assertEquals(1, next.videoList.size());
        assertNull(next.userList);
    }
}
