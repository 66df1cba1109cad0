/*
 * Refreshes the share news list with page 1, then loads page 2 and expects 5 more items after the
 * first 10, 15 in all; index 10 is the first item from page 2.
 */
package com.lannelix.liangchenbufu.manager;

import static org.junit.Assert.assertEquals;

import com.lannelix.liangchenbufu.BackendTest;

import org.junit.Test;

public class ShareManagerTest extends BackendTest {

    @Test
    public void newsRefreshThenLoadMoreAppends() throws Exception {
        ShareManager m = ShareManager.getInstance();
        await(s -> m.getWxShareNews(s, "{\"page\":\"1\"}"));
        assertEquals(10, ShareManager.getNewsList().size());
        await(s -> m.getWxShareNewsLoadMore(s, "{\"page\":\"2\"}"));
        assertEquals(15, ShareManager.getNewsList().size());
        assertEquals("今日好物第11期", ShareManager.getNewsList().get(10).getContent());
    }
}
