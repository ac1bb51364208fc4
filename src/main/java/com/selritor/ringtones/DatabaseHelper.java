/*
 * Keeps favourite names in one SQLite table with an autoincrement id, and callers add, delete and
 * test names. The database file is opened, and created through onCreate, on first use.
 */
package com.selritor.ringtones;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite ringtones, stored by name.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favourites.db";
    private static final String TABLE_NAME = "favourite";
    private static final String COL_NAME = "name";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_NAME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so every stored favourite is lost; with version 1 passed
        // above, this runs only once a higher version is given.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void addData(String name) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_NAME, name);
        // Nothing checks for duplicates: adding the same name twice stores two rows, and
        // deleteName then removes both.
        getWritableDatabase().insert(TABLE_NAME, null, contentValues);
    }

    public void deleteName(String name) {
        getWritableDatabase().delete(TABLE_NAME, COL_NAME + " = ?", new String[]{name});
    }

    public boolean hasObject(String name) {
        Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, COL_NAME + " = ?", new String[]{name}, null, null, null);
        // True on any matching row, so duplicates still count as one favourite.
        boolean hasObject = cursor.getCount() > 0;
        cursor.close();
        return hasObject;
    }
}
