/*
 * Stores saved login accounts in the user table, with showid used as the lookup key. insertUser
 * replaces any row with the same showid, and the two update methods change the password, or the
 * name and avatar, in place. getUserList reads all ten columns by position, so it must stay in
 * step with the column order of DatabaseHelper's create statement.
 */
package com.lannelix.liangchenbufu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lannelix.liangchenbufu.entity.LoginUser;

import java.util.ArrayList;
import java.util.List;

public class UserManagerDao {
    DatabaseHelper helper = null;
    private static SearchHistoryDao searchHistoryDao = null;

    public UserManagerDao(Context cxt) {
        helper = new DatabaseHelper(cxt);
    }

    /**
     * 获取所有用户
     */
    public List<LoginUser> getUserList() {
        List<LoginUser> userList = new ArrayList<LoginUser>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.USER_DB,
                        null);
        while (cursor.moveToNext()) {
            LoginUser user = new LoginUser();
            user.id = cursor.getString(0);
            user.usernum = cursor.getString(1);
            user.username = cursor.getString(2);
            user.gender = cursor.getString(3);
            user.avatar = cursor.getString(4);
            user.pwd = cursor.getString(5);
            user.state = cursor.getString(6);
            user.showid = cursor.getString(7);
            user.platform = cursor.getString(8);
            user.auth = cursor.getString(9);
            userList.add(user);
        }
        cursor.close();
        db.close();
        return userList;
    }

    /**
     * Serves as an existence check for insertUser: only id is filled, and null means no row has
     * this showid.
     */
    public LoginUser getUserByNum(String showid) {
        LoginUser user = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db
                .rawQuery(
                        "select * from "
                                + DatabaseHelper.USER_DB + " where showid=?",
                        new String[]{String.valueOf(showid)});
        // With several matching rows the last one read is returned.
        while (cursor.moveToNext()) {
            user = new LoginUser();
            user.id = cursor.getString(cursor
                    .getColumnIndex("id"));
        }
        cursor.close();
        db.close();
        return user;
    }

    public void deleteUserByShowId(String showid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(DatabaseHelper.USER_DB, "showid=?", new String[]{showid});
    }

    public void deleteAll() {
        // Any exception, such as failing to open the database, is ignored and the rows stay.
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(DatabaseHelper.USER_DB, null, null);
        } catch (Exception e) {
        }

    }

    /**
     * 插入一条用户数据
     */
    public void insertUser(LoginUser user) {
        LoginUser lastUser = getUserByNum(user.showid);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removing the old row first leaves at most one row per showid after the insert.
        if (lastUser != null) {
            db.delete(DatabaseHelper.USER_DB, "showid=?", new String[]{user.showid});
        }
        ContentValues values = new ContentValues();
        // id is the primary key, so an id already held by a row with another showid makes
        // db.insert return -1 and store nothing.
        values.put("id", user.id);
        // user.state must be non-null or equals throws. With state "1" the pwd column stays null;
        // any other state, such as "0", saves the password.
        if (!user.state.equals("1")) {
            values.put("pwd", user.pwd);
        }
        values.put("usernum", user.usernum);
        values.put("username", user.username);
        values.put("gender", user.gender);
        values.put("platform", user.platform);
        values.put("avatar", user.avatar);
        values.put("state", user.state);
        values.put("showid", user.showid);
        values.put("platform", user.platform);
        values.put("auth", user.auth);

        db.insert(DatabaseHelper.USER_DB, null, values);
        db.close();

    }

    /**
     * Changes only pwd; an unknown showid updates no row.
     */
    public void UpdateUserInfo(String showid, String pwd) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = helper.getWritableDatabase();
        values.put("pwd", pwd);

        db.update(DatabaseHelper.USER_DB, values,
                "showid=?", new String[]{String.valueOf(showid)});
    }

    /**
     * Changes only avatar and username; an unknown showid updates no row.
     */
    public void UpdateUser(String showid, String username, String avatar) {
        ContentValues values = new ContentValues();
        SQLiteDatabase db = helper.getWritableDatabase();
        values.put("avatar", avatar);
        values.put("username", username);

        db.update(DatabaseHelper.USER_DB, values,
                "showid=?", new String[]{String.valueOf(showid)});
    }
}
