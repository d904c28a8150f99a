/*
 * Creates and versions the SQLite file SHWE_DB with a single VideoLog table. The table has an
 * autoincrement _id, non-null phone and name text columns, and a nullable fav column.
 */
package com.obnetro.smyouth.utility;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "VideoLog";
    public static final String _ID = "_id";
    public static final String PHONE = "phone";
    public static final String Name = "name";
    public static final String FAV = "fav";

    static final String DB_NAME = "SHWE_DB";

    static final int DB_VERSION = 1;

    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + "(" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PHONE
            + " TEXT NOT NULL, " + Name + " TEXT NOT NULL, " + FAV + " TEXT);";

    public DbHelper(Context context)
    {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Raising DB_VERSION drops VideoLog and recreates it empty, so every stored row is lost on
     * upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
