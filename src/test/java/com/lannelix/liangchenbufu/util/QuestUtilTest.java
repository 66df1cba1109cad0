/*
 * Serialises the body QuestUtil builds from a parameter map, and checks which fields the JSON
 * carries and how its sign is made.
 */
package com.lannelix.liangchenbufu.util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class QuestUtilTest {

    @Test
    public void bodyLeavesTokenOutButSignsIt() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("b", "2");
        map.put("a", "1");
        map.put("token", "t");
        Buffer buffer = new Buffer();
        // writeTo copies the request body into an okio Buffer, so its bytes can be read back as
        // UTF-8 JSON.
        QuestUtil.getQuestBody(map).writeTo(buffer);
        JSONObject body = new JSONObject(buffer.readUtf8());
        assertFalse(body.has("token"));
        assertEquals("1", body.getString("a"));
        // The sign covers all three keys sorted, token included, as the MD5 of "a=1&b=2&token=t",
        // even though the token itself is left out of the body.
        assertEquals(MD5Util.getMd5Value("a=1&b=2&token=t"), body.getString("sign"));
    }
}
