/*
 * Keeps one key-to-state mark per item in a SQLite database, with one table per list name the
 * caller passes. getDB hands out one shared helper built on the application context. insertRead
 * and isRead both go through open, which creates the named table when needed before each use.
 * onCreate sets up no schema, because tables come into being on demand.
 */
package com.zaldedor.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Read marks of list items, one table per list (e.g. table_home_news_1). A table is created the
 * first time it is used.
 */
public class DBUtils extends SQLiteOpenHelper {

    private static final String DB_NAME = "zaldedor.db";
    private static final String COLUMN_KEY = "item_key";
    private static final String COLUMN_STATE = "state";

    /**
     * Guarded by the synchronized getDB. Building it on the application context keeps the
     * singleton from holding an activity.
     */
    private static DBUtils instance;

    private DBUtils(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized DBUtils getDB(Context context) {
        if (instance == null) {
            instance = new DBUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Left empty because open creates tables lazily, so a new database starts with none.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase open(String table) {
        SQLiteDatabase db = getWritableDatabase();
        // A table name cannot be a parameter; the callers pass fixed names.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + COLUMN_KEY + " TEXT PRIMARY KEY, "
                + COLUMN_STATE + " INTEGER)");
        return db;
    }

    public boolean insertRead(String table, String key, int value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_STATE, value);
        // CONFLICT_REPLACE overwrites the row of an existing key, so each key holds one state. A
        // result of -1 means the insert failed.
        return open(table).insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean isRead(String table, String key, int value) {
        // Matches only when the key exists with exactly this state. For example, a key stored with
        // 1 and queried with 2 gives false.
        Cursor cursor = open(table).query(table, null, COLUMN_KEY + "=? AND " + COLUMN_STATE + "=?",
                new String[]{key, String.valueOf(value)}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            // Closed in finally, so the cursor is released even if getCount throws.
            cursor.close();
        }
    }
}
