/*
 * Wraps a SQLiteDatabase for two tables laid out alike except the last column: NotiTable ends with
 * Status and NewsTable with Fav. Every method closes the database before returning, so the handle
 * given to the constructor serves one call and the next call needs a MyData built on a freshly
 * opened database.
 */
package com.obnetro.smyouth.datasync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.obnetro.smyouth.utility.FavBean;

import java.util.ArrayList;
import java.util.List;

public class MyData {

    String TAG = "Smy DB";
    SQLiteDatabase db;
    List<FavBean> favData = new ArrayList<>();

    public MyData(SQLiteDatabase db) {
        this.db = db;

    }

    /**
     * Returns every NotiTable row whose Status is 'ok' as a FavBean of Cid, Nid, Image and Status,
     * rebuilding favData each call; no matching rows give an empty list.
     */
    public List<FavBean> getNotiData() {
        favData = new ArrayList<>();
        favData.clear();
        // Columns are read by position from SELECT *, matching the order in createNotiTable: 0 ID,
        // 1 Cid, 2 Nid, 3 Image, 4 Status. Reordering the table changes what each field receives.
        String selectQuery = "Select * from NotiTable WHERE Status = 'ok'";

        Cursor cur = db.rawQuery(selectQuery, null);
        String[] columnNames = new String[cur.getCount()];

        while(cur.moveToNext()) {
            String Columns1 = cur.getString(2);
            String Columns2 = cur.getString(3);
            String Columns3 = cur.getString(1);
            String Columns4 = cur.getString(2);
            favData.add(new FavBean(cur.getString(1),Columns1,cur.getString(3),cur.getString(4)));
            Log.e("SM Favorites",cur.getString(0)+"\n"+cur.getString(1)+"\n"+Columns1+"  \n"+Columns2);

        }

        cur.close();
        db.close();
        return  favData;
    }

    /**
     * A null value breaks a NOT NULL column; SQLiteDatabase.insert then returns -1 rather than
     * throwing, and that result is not checked.
     */
    public void insertToNoti(String cid, String nid, String image,String fav) {

        ContentValues cv = new ContentValues();
        cv.put("Cid", cid);
        cv.put("Nid", nid);
        cv.put("Image", image);
        cv.put("Status", fav);

        // The transaction commits only if setTransactionSuccessful ran; a caught SQLiteException
        // leaves it unmarked, so endTransaction rolls it back.
        db.beginTransaction();

        try
        {
            db.insert("NotiTable", null, cv);
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {

        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }


    /**
     * Same as insertToNoti but writes NewsTable, storing fav in the Fav column.
     */
    public void insert(String cid, String nid, String image,String fav) {

        ContentValues cv = new ContentValues();
        cv.put("Cid", cid);
        cv.put("Nid", nid);
        cv.put("Image", image);
        cv.put("Fav",fav);

        db.beginTransaction();

        try
        {
            db.insert("NewsTable", null, cv);
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {

        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }
    /**
     * Returns true when sqlite_master lists no table named NewsTable and false when it exists, so
     * true means createtable is still needed.
     */
    public boolean existtable(){
        String TABLE_NAME = "NewsTable";
        String selectQuery = "SELECT name FROM sqlite_master  WHERE type='table' AND name='" + TABLE_NAME + "' ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if(cursor.getCount()==0){

            db.close();
            return true;

        } else{
            db.close();
            return false;
        }

    }

    public void createtable(){

        db.beginTransaction();

        try
        {
            // If NewsTable already exists, execSQL throws SQLiteException, which is caught and
            // rolled back, leaving the existing table untouched.
            db.execSQL("Create table NewsTable( ID INTEGER PRIMARY KEY AUTOINCREMENT, Cid TEXT NOT NULL, Nid TEXT NOT NULL, Image TEXT NOT NULL, Fav TEXT NOT NULL)");
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {

        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }
    public void createNotiTable(){

        db.beginTransaction();

        try
        {
            // This column order fixes the positions getNotiData reads; an existing NotiTable makes
            // execSQL throw, handled as in createtable.
            db.execSQL("Create table NotiTable( ID INTEGER PRIMARY KEY AUTOINCREMENT, Cid TEXT NOT NULL, Nid TEXT NOT NULL, Image TEXT NOT NULL, Status TEXT NOT NULL)");
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {

        }
        finally
        {
            db.endTransaction();
            db.close();
        }

    }

}
