/*
 * Displays the activity_noti layout and holds helpers over a private SQLite database, "NewsDb",
 * with a NewsTable of Cid, Nid, Image and Fav text columns. Each helper opens the database through
 * createdb and closes it when done, so db is usable only within a call. SQLite exceptions are
 * caught and ignored.
 */
package com.obnetro.smyouth.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.smyouth.R;

public class NotiActivity extends AppCompatActivity {
    SQLiteDatabase db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);
    }

    /**
     * Deletes every row whose Nid matches, with the value bound as a parameter; no match leaves
     * the table unchanged.
     */
    public void deleteFav(String nidvalue) {
        createdb();
        db.beginTransaction();
        try {
            db.execSQL("Delete from NewsTable where Nid=?", new Object[]{nidvalue});
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * If opening fails, db keeps its previous value.
     */
    public void createdb() {
        try {
            db = openOrCreateDatabase("NewsDb", MODE_PRIVATE, null);

        } catch (SQLiteException ex) {

        }
    }

    /**
     * Creates NewsTable only when existtable reports it missing.
     */
    public void checkDataBase() {
        if (existtable()) {
            createdb();
            createtable();
        }
    }

    // true when the NewsTable table does not exist yet
    public boolean existtable() {
        Cursor ctable;
        createdb();
        int flag = 0;
        ctable = db.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='NewsTable' ",
                null);

        // The count is 1 when sqlite_master lists the table and 0 when it does not.
        flag = ctable.getCount();
        db.close();
        if (flag == 0)
            return true;
        else
            return false;

    }

    public void createtable() {
        createdb();
        db.beginTransaction();
        try {
            // If the table already exists this throws, and the exception is swallowed.
            db.execSQL("Create table NewsTable(" + " ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " Cid TEXT NOT NULL," + " Nid TEXT NOT NULL," + " Image TEXT NOT NULL," + " Fav TEXT NOT NULL)");
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Adds one row; Nid is not unique, so the same article can be inserted twice. A null value
     * breaks a NOT NULL constraint, and SQLiteDatabase.insert then returns -1 instead of throwing.
     */
    public void insert(String cid, String newsid, String image, String fav) {
        ContentValues values = new ContentValues();
        values.put("Cid", cid);
        values.put("Nid", newsid);
        values.put("Image", image);
        values.put("Fav", fav);

        createdb();

        db.beginTransaction();
        try {
            db.insert("NewsTable", null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteException ex) {

        } finally {
            db.endTransaction();
            db.close();
        }
    }
}
