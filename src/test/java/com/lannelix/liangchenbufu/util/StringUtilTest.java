/*
 * Checks how StringUtil splits H5 link strings and appends query parameters to a URL.
 */
package com.lannelix.liangchenbufu.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void splitsH5Links() {
        assertArrayEquals(new String[]{"a", "b", "c"}, StringUtil.spiltString("a*b*c"));
        // spiltHtml splits on "?" and keeps each part after its first "=", so "id=k=v" gives
        // "k=v"; the part before the first "?" is dropped.
        assertArrayEquals(new String[]{"buyurl", "u", "k=v"}, StringUtil.spiltHtml("p?type=buyurl?url=u?id=k=v"));
        // With no third part the slot is null, so the result still has three entries.
        assertArrayEquals(new String[]{"share", "t", null}, StringUtil.spiltHtml("p?type=share?title=t"));
    }

    @Test
    public void appendsUrlParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("k", "v");
        params.put("n", "1");
        // The URL is trimmed first, and the LinkedHashMap keeps k before n.
        assertEquals("a?k=v&n=1", StringUtil.appendUrlParams(" a ", params));
        // A URL that already ends in "?" gets no second one, and one that already has a query gets
        // "&" before the new pairs.
        assertEquals("a?k=v&n=1", StringUtil.appendUrlParams("a?", params));
        assertEquals("a?x=1&k=v&n=1", StringUtil.appendUrlParams("a?x=1", params));
        // Null params give the trimmed URL unchanged, and an empty URL stays empty even with
        // params.
        assertEquals("a", StringUtil.appendUrlParams("a ", null));
        assertEquals("", StringUtil.appendUrlParams("", params));
    }
}
