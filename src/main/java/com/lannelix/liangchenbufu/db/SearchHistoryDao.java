/*
 * Reads and writes the search-history, message, miaoshu and jdorder tables through a
 * DatabaseHelper made per instance. Each method opens the database itself and runs its own
 * queries, so calls need no set-up order. Most methods close the database before returning;
 * deleteAllHistory and deleteATBHistory leave it open. History rows carry a type string, and the
 * tb type is kept apart from the others: insertHistory caps the non-tb rows by evicting the oldest
 * once there are ten. The miaoshu table keeps one current text, while jdorder accumulates
 * semicolon-terminated URLs.
 */
package com.lannelix.liangchenbufu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.weight.Tag;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {
    DatabaseHelper helper = null;
    private static SearchHistoryDao searchHistoryDao = null;

    public SearchHistoryDao(Context cxt) {
        helper = new DatabaseHelper(cxt);
    }

    /**
     * 获取除tb类型外的搜索历史
     */
    public List<Tag> getHistory() {
        List<Tag> tagList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.name,
                        null);
        // Column indexes 0, 1, 2 follow the id, name, type order of the create statement.
        while (cursor.moveToNext()) {
            Tag tag = new Tag();
            tag.id = cursor.getInt(0);
            tag.title = cursor.getString(1);
            tag.type = cursor.getString(2);
            // Filtering happens in Java, so every row is read and the tb rows are then dropped;
            // the result is in the table's default order.
            if (!tag.type.equals(DatabaseHelper.TB)) {
                tagList.add(tag);
            }
        }
        cursor.close();
        db.close();
        return tagList;
    }

    /**
     * 获取除url类型外的搜索历史
     */
    public List<Tag> getHistoryNot() {
        List<Tag> tagList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Unlike getHistory, tb rows are kept and only url rows are dropped, newest first.
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.name + " where type !='url' order by id desc",
                        null);
        while (cursor.moveToNext()) {
            Tag tag = new Tag();
            tag.id = cursor.getInt(0);
            tag.title = cursor.getString(1);
            tag.type = cursor.getString(2);
            tagList.add(tag);
        }
        cursor.close();
        db.close();
        return tagList;
    }

    /**
     * 返回某一类型的所有搜索关键字
     */
    public List<Tag> getHistory(String type) {
        List<Tag> tagList = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // String.valueOf turns a null type into the text "null", so a null argument matches only
        // rows whose type is that literal string.
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.name + " where type=? order by id desc",
                        new String[]{String.valueOf(type)});
        while (cursor.moveToNext()) {
            Tag tag = new Tag();
            tag.id = cursor.getInt(0);
            tag.title = cursor.getString(1);
            tag.type = cursor.getString(2);
            tagList.add(tag);
        }
        cursor.close();
        db.close();
        return tagList;
    }

    public String getcontent() {
        String title = "";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.miaoshu,
                        null);
        // Keeps the content column of the last row read and returns "" when the table is empty;
        // insertcontent clears first, so normally one row exists.
        while (cursor.moveToNext()) {
            title = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return title;
    }


    public String getUrl() {
        String url = "";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.jdorder,
                        null);
        // insertJDorder never clears the table, so several rows may exist and only the last one
        // the unordered cursor yields is returned.
        while (cursor.moveToNext()) {
            url = cursor.getString(1);
        }
        cursor.close();
        db.close();
        return url;
    }
    public void insertcontent(String content) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Clearing before inserting keeps at most one row, so getcontent sees only the newest
        // text.
        db.execSQL("delete from "
                + DatabaseHelper.miaoshu);
        ContentValues values = new ContentValues();
        values.put("content", content);
        db.insert(DatabaseHelper.miaoshu, null, values);
        db.close();
    }

    public void insertJDorder(String url) {
        SQLiteDatabase db = helper.getReadableDatabase();
        ContentValues values = new ContentValues();
        // A ";" is appended, so "abc" is stored as "abc;". Rows accumulate until deleteUrl empties
        // the table.
        values.put("url", url + ";");
        db.insert(DatabaseHelper.jdorder, null, values);
        db.close();
    }

    /**
     * 检查某一条数据在本地是否已经有历史记录
     *
     * @return true 本地有历史；否则false
     */
    public boolean isHaveHistory(String msg, String type) {
        boolean isHave = false;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        // A failed query is swallowed, leaving cursor null, so the method returns false.
        try {
            cursor = db.rawQuery(
                    "select * from " + DatabaseHelper.name + " where type=? and name=?",
                    new String[]{String.valueOf(type), String.valueOf(msg)});
        } catch (Exception e) {
        }
        // Logs a readable rendering with spaces inside the quotes, not the bound-argument query
        // actually run.
        Log.i(Contant.TAG,
                "查询语句:select * from " + DatabaseHelper.name + " where type=' "
                        + type + " ' and name=' " + msg + " ' ");
        if (cursor != null) {
            // Any matching row sets the result; duplicates change nothing.
            while (cursor.moveToNext()) {
                isHave = true;
            }
            cursor.close();
            db.close();
        }
        return isHave;
    }

    /**
     * Returns null when no row matches; with several rows for one userid, the last one read wins.
     */
    public Message getMsgById(String userId) {
        Message msg = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from " + DatabaseHelper.msgDb + " where userid=?",
                new String[]{String.valueOf(userId)});
        while (cursor.moveToNext()) {
            msg = new Message();
            msg.userid = cursor.getString(cursor
                    .getColumnIndex("userid"));
            msg.username = cursor.getString(cursor
                    .getColumnIndex("name"));
            msg.avatar = cursor.getString(cursor
                    .getColumnIndex("avatar"));
        }
        cursor.close();
        db.close();
        return msg;
    }

    public void insertMsg(Message m) {
        // The lookup opens and closes the database itself before the writable handle below is
        // taken.
        Message selectMeg = getMsgById(m.userid);

        SQLiteDatabase db = helper.getWritableDatabase();
        // Delete-then-insert keeps at most one row per userid.
        if (selectMeg != null) {
            db.execSQL("delete from " + DatabaseHelper.msgDb
                    + " where userid=?", new Object[]{selectMeg.userid});
        }
        ContentValues values = new ContentValues();
        values.put("userid", m.userid);
        values.put("name", m.username);
        values.put("avatar", m.avatar);
        db.insert(DatabaseHelper.msgDb, null, values);
        db.close();
    }

    /**
     * 向本地数据库插入一条数据 type ：产品，视频，用户,url 做标识
     */
    public void insertHistory(String msg, String type) {
        // The count covers non-tb rows only. With 10 non-tb and 3 tb rows the size is 10, so the
        // non-tb row with the smallest id is deleted and the new insert brings the count back to
        // 10. Inserting a tb entry also evicts a non-tb row. No duplicate check is made here;
        // isHaveHistory tests for one.
        List<Tag> tagList = getHistory();
        SQLiteDatabase db = helper.getWritableDatabase();

        // 超过10条时删除最早的一条
        if (tagList.size() >= 10) {
            // "limit 0,1" means offset 0, count 1: only the single oldest non-tb row.
            db.execSQL("delete from "
                    + DatabaseHelper.name
                    + " where id in(  select id from "
                    + DatabaseHelper.name
                    + " where type != ?"
                    + " order by id limit 0,1)", new Object[]{DatabaseHelper.TB});
        }

        ContentValues values = new ContentValues();
        values.put("name", msg);
        values.put("type", type);
        db.insert(DatabaseHelper.name, null, values);
        db.close();
    }

    /**
     * 清空数据库所有历史记录
     */
    public void deleteAllHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes rows of every type, including tb and url.
        db.execSQL("delete from " + DatabaseHelper.name);
    }

    public void deleteATBHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes only tb-typed history rows, the counterpart of deleteAOtherHistory.
        db.execSQL("delete from " + DatabaseHelper.name + " where type='" + DatabaseHelper.TB + "'");
    }

    public void deleteContentHistory() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.execSQL("delete from " + DatabaseHelper.miaoshu);
        db.close();
    }

    public void deleteUrl() {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Empties the jdorder table; history rows typed url are removed by deleteUrlHistory
        // instead.
        db.execSQL("delete from " + DatabaseHelper.jdorder);
        db.close();
    }

    /**
     * 清除除了淘宝记录之外的记录
     */
    public void deleteAOtherHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only these four types are removed; tb, url and any other type stay.
        db.execSQL("delete from " + DatabaseHelper.name + " where type='goods'");
        db.execSQL("delete from " + DatabaseHelper.name + " where type='user'");
        db.execSQL("delete from " + DatabaseHelper.name + " where type='video'");
        db.execSQL("delete from " + DatabaseHelper.name + " where type='store'");
        db.close();
    }

    public void deleteUrlHistory() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes url-typed history rows, not the jdorder table.
        db.execSQL("delete from " + DatabaseHelper.name + " where type='url'");
        db.close();
    }


}
