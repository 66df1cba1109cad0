/*
 * Opens the local SQLite database and defines its five tables: search history, message users,
 * saved logins, a single-text table and a URL table. The DAO classes build this helper and use its
 * public table-name constants in their SQL. On first creation all five tables are made, and on a
 * version change only the text and URL tables are rebuilt.
 */
package com.lannelix.liangchenbufu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, which
     * empties the miaoshu and jdorder tables.
     */
    private final static int version = 8; // 版本号
    /**
     * Serves both as the database file name and as the search-history table name.
     */
    public static final String name = "searchhistory";

    /**
     * An integer primary key column gets rising ids on insert, which the DAO's "order by id"
     * newest-first queries and oldest-row eviction rely on.
     */
    private String id = "id";
    private String searhName = "name";
    private String type = "type";


    public static final String msgDb = "message";
    private String userid = "id";
    private String username = "name";
    private String avatar = "avatar";
    /**
     * Not a table: the type value stored in history rows that getHistory filters out and
     * deleteATBHistory removes.
     */
    public static final String TB = "tb";

    public static final String USER_DB = "user";

    // 订单url
    public static final String jdorder = "jdorder";

    public static final String miaoshu = "miaoshu";

    public DatabaseHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("CREATE TABLE IF NOT EXISTS " + name + "(" + id + " integer primary key," + searhName + " varchar," + type + " varchar)");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + msgDb + "(id varchar primary key,userid varchar," + username + " varchar," + avatar + " varchar)");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_DB + "(id varchar primary key,usernum varchar,username varchar,gender varchar,avatar varchar,pwd varchar,state varchar,showid varchar,platform varchar,auth varchar)");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + miaoshu + "(id varchar primary key,content varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + jdorder + "(id varchar primary key,url varchar)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating empties both tables; the history and message tables are
        // neither dropped nor created during an upgrade.
        String sql =  " DROP TABLE IF EXISTS "+  miaoshu;
        db.execSQL(sql);
        // Created only if absent, so saved logins survive the upgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + USER_DB + "(id varchar primary key,usernum varchar,username varchar,gender varchar,avatar varchar,pwd varchar,state varchar,showid varchar,platform varchar,auth varchar)");
        String sqljd =  " DROP TABLE IF EXISTS "+  jdorder;
        db.execSQL(sqljd);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + miaoshu + "(id varchar primary key,content varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + jdorder + "(id varchar primary key,url varchar)");
    }

}
