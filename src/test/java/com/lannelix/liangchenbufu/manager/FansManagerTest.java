/*
 * Checks paging in the FansManager singleton. A refresh fills the list behind getAllFansList, a
 * load-more appends the next page, and a keyword search fills the separate new-fans list. The
 * lists are read through static getters, so within a test each call sees what the calls before it
 * left.
 */
package com.lannelix.liangchenbufu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannelix.liangchenbufu.BackendTest;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class FansManagerTest extends BackendTest {

    @Test
    public void refreshThenLoadMoreAppendsTheNextPage() throws Exception {
        FansManager fans = FansManager.getInstance();
        Map<String, String> first = new HashMap<>();
        first.put("userid", "10001");
        Answer a = await(s -> fans.getFansAllInfo(s, first));
        assertNull(a.error);
        // A refresh with userid 10001 gives a first page of 10.
        assertEquals(10, FansManager.getAllFansList().size());

        Map<String, Object> more = new HashMap<>();
        more.put("page", 2);
        await(s -> fans.loadMoreFans(s, more));
        // Page 2 adds 2 entries, 10 + 2 = 12. Index 10 is the first appended entry, so its name
        // shows the page was added after the first one and did not replace it.
        assertEquals(12, FansManager.getAllFansList().size());
        assertEquals("南风", FansManager.getAllFansList().get(10).getNick_name());
    }

    @Test
    public void aRefreshRefillsTheListAlreadyShown() throws Exception {
        FansManager fans = FansManager.getInstance();
        // This reference is taken before the refresh; a size of 10 afterwards shows the refresh
        // fills this same list object and does not swap in a new one.
        java.util.List<com.lannelix.liangchenbufu.entity.BaseFansEntity> shown = FansManager.getAllFansList();
        Map<String, String> first = new HashMap<>();
        first.put("userid", "10001");
        assertNull(await(s -> fans.getFansAllInfo(s, first)).error);
        assertEquals(10, shown.size());
    }

    @Test
    public void searchedNewFansListOnlyMatches() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", "林溪");
        await(s -> FansManager.getInstance().getNewFansList(s, map));
        // The keyword is expected to match exactly one fan.
        assertEquals(1, FansManager.getAllNewFanList().size());
    }
}
