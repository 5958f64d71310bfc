/*
 * Keeps one row per username, with nickname and avatar, in a single-table database at version 1. A
 * static SQLiteOpenHelper is shared by every call. getUser reads a row into a User or returns
 * null, and saveUser overwrites any row with the same username.
 */
package com.valsalio.eescort.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite cache of contacts by username, read for the chat's names and avatars; init(Context)
 * runs first (GConfig.init).
 */
public class UserDao {
    private static final String TABLE = "user";
    /**
     * Null until init runs, and both static methods dereference it.
     */
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        helper = new SQLiteOpenHelper(context, "eescort_user.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file does not exist yet, on its first open.
                db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, nickname TEXT, avatar TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static User getUser(String username) {
        User user = null;
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"nickname", "avatar"},
                "username = ?", new String[]{username}, null, null, null);
        // Columns come back in projection order: 0 is nickname, 1 is avatar.
        if (cursor.moveToFirst()) {
            user = new User(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        return user;
    }

    public static void saveUser(String username, String nickname, String avatar) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("nickname", nickname);
        values.put("avatar", avatar);
        // username is the primary key, so REPLACE swaps an existing row for the new values.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
