/*
 * Exercises the two DAOs directly, with no backend: search history capped per type and deleted by
 * type, the stored order URL, content and messages, and user rows addressed by show id.
 */
package com.lannelix.liangchenbufu.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannelix.liangchenbufu.entity.LoginUser;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.weight.Tag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Runs on Robolectric's Android runtime, which gives the DAOs an application context; unlike the
 * other classes here it does not extend BackendTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void searchHistoryKeepsTheTenLatest() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        // Twelve inserts of one type: the two oldest must drop out, which leaves dress2 to dress11
        // with the newest first.
        for (int i = 0; i < 12; i++) {
            dao.insertHistory("dress" + i, "goods");
        }
        List<Tag> goods = dao.getHistory("goods");
        assertEquals(10, goods.size());
        assertEquals("dress11", goods.get(0).title);
        assertFalse(dao.isHaveHistory("dress0", "goods"));
        // DatabaseHelper.TB is a separate history type, and deleteATBHistory clears it, as the
        // last assertion checks.
        dao.insertHistory("phone", DatabaseHelper.TB);
        assertTrue(dao.isHaveHistory("phone", DatabaseHelper.TB));
        dao.deleteATBHistory();
        assertFalse(dao.isHaveHistory("phone", DatabaseHelper.TB));
    }

    @Test
    public void anOlderTaobaoSearchIsKeptWhileTheOtherHistoryStaysAtTen() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        // The cap of ten applies per type: eleven goods searches trim goods to ten, while the
        // single older TB entry survives.
        dao.insertHistory("phone", DatabaseHelper.TB);
        for (int i = 0; i < 11; i++) {
            dao.insertHistory("shoe" + i, "goods");
        }
        assertEquals(10, dao.getHistory("goods").size());
        assertTrue(dao.isHaveHistory("phone", DatabaseHelper.TB));
    }

    @Test
    public void contentMessageAndOrderUrlAreStored() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        // An empty store yields the empty string, and a stored URL comes back with a trailing
        // semicolon.
        assertEquals("", dao.getUrl());
        dao.insertJDorder("https://jd.example/order/1");
        assertEquals("https://jd.example/order/1;", dao.getUrl());
        dao.insertcontent("first");
        // The second content insert replaces what getcontent returns with the newer value.
        dao.insertcontent("second");
        assertEquals("second", dao.getcontent());
        Message m = new Message();
        m.userid = "7";
        m.username = "Lin";
        dao.insertMsg(m);
        m.username = "Lin2";
        // After a second insert with the same userid, getMsgById returns the later username.
        dao.insertMsg(m);
        assertEquals("Lin2", dao.getMsgById("7").username);
    }

    @Test
    public void usersAreStoredByShowIdAndUpdated() {
        UserManagerDao dao = new UserManagerDao(RuntimeEnvironment.getApplication());
        LoginUser u = new LoginUser();
        u.id = "1";
        u.showid = "s1";
        u.state = "0";
        u.pwd = "old";
        u.username = "amy";
        dao.insertUser(u);
        // The duplicate insert must not add a row, because exactly one user is expected
        // afterwards.
        dao.insertUser(u);
        // Both updates address the row by show id s1, not by id: UpdateUserInfo changes pwd and
        // UpdateUser changes the username.
        dao.UpdateUserInfo("s1", "new");
        dao.UpdateUser("s1", "amy2", "b.png");
        List<LoginUser> users = dao.getUserList();
        assertEquals(1, users.size());
        assertEquals("new", users.get(0).pwd);
        assertEquals("amy2", users.get(0).username);
        dao.deleteUserByShowId("s1");
        assertTrue(dao.getUserList().isEmpty());
    }
}
