/*
 * Reaches SQLite in two separate ways through one static db field. checkTable, insert,
 * createtable, getVav and deleteFav open the file VideoDb through createdb each time, and most of
 * them close it again. open() instead points db at the SHWE_DB file managed by DbHelper. fetch,
 * update and delete use db without opening anything, so the last opener decides which database
 * they reach. The static context must already be set through the public constructor before any
 * method opens a database.
 */
package com.obnetro.smyouth.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

public class DbManager {

    private DbHelper dbHelper;
    private  String TABLE_NAME = "VideoLog";
    private static DbManager manager;
    public static SQLiteDatabase db;
    private String dbname = "VideoDb";
    private static Context context;
    String NAME = "Name";
    String TITTLE = "Tittle";
    String FAV = "Fav";

    private  DbManager()
    {
    }
    public DbManager(Context c)
    {
        context=c;
    }
    /**
     * Stores the given database in the static db and returns one shared instance built by the
     * private constructor. That instance relies on a context already set by an earlier
     * DbManager(Context).
     */
    public static DbManager getDbNManager(SQLiteDatabase ob)
    {
       db=ob;
        if (manager == null) manager = new DbManager();
        return manager;
    }
    public void checkTable(String tq,String ct)
    {
        // existtable returns true when the table is missing, so the CREATE statement ct runs only
        // for a table that is not there.
        if (existtable(tq))
        {
            createdb();
            createtable(ct);
        }
    }

    public boolean existtable(String name)

    {
        boolean result=false;
        createdb();
        Cursor cursor=db.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name=? ",new String[]{name});
        int s=cursor.getCount();
        db.close();
        // Zero rows from sqlite_master means no table has this name, which is reported as true.
        if(s==0)
        {
            result=true;
        }
        return result;
    }
    public void insert(String phone,String name,String fav)
    {
        ContentValues values=new ContentValues();
        // The keys are "Name", "Tittle" and "Fav", not DbHelper's column names, so the VideoLog
        // table in VideoDb must have been created with these columns.
        values.put(NAME,phone);
        values.put(TITTLE,name);
        values.put(FAV,fav);

        createdb();
        db.beginTransaction();
        try
        {
            // SQLiteDatabase.insert returns -1 instead of throwing on most failures, and that
            // value is ignored, so a failed insert goes unreported.
            db.insert(TABLE_NAME,null,values);
            db.setTransactionSuccessful();
        }
        catch (SQLiteException s)
        {

        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }
    public void createtable(String tname)
    {

        createdb();
        db.beginTransaction();
        try
        {
            db.execSQL(tname);
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }
    public void createdb()
    {
        try
        {
            context.getApplicationContext();
            db=context.openOrCreateDatabase(dbname,Context.MODE_PRIVATE,null);

        }
        catch (SQLiteException e)
        {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();

        }
    }
    public Cursor getVav(String key,String nid)
    {
        createdb();
        // nid is placed into the SQL text as given, so a text value must arrive already quoted.
        // The cursor stays open and the caller must close it.
        Cursor cursor=db.rawQuery("Select * from "+TABLE_NAME+" WHERE "
                +key+"="+nid,null);
        return cursor;
    }
    public void deleteFav(String key,int nid)
    {
        createdb();
        db.beginTransaction();
        try
        {
            // Only the value is bound as a parameter. key goes into the SQL text as a column name.
            db.execSQL("Delete from "+TABLE_NAME+" where "+key+"=?", new Object[]{nid});
            db.setTransactionSuccessful();
        }
        catch (SQLiteException e)
        {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }

    public Cursor fetch(String byOrder,String[] project,String byChose ,String group,String having) {
        String[] columns = new String[] { DbHelper._ID, DbHelper.PHONE, DbHelper.Name, DbHelper.FAV };

            // The arguments go to query by position: byOrder is the WHERE clause, project holds
            // its arguments, byChose is the GROUP BY, group is the HAVING and having is the ORDER
            // BY.
            Cursor cursor = db.query(DbHelper.TABLE_NAME, columns, byOrder, project, byChose, group, having);


        if (cursor != null) {
            // Moves to the first row. For an empty result moveToFirst returns false and the cursor
            // has no row to read.
            cursor.moveToFirst();


        }
        return cursor;
    }

    public int update(long _id, String Phone, String fav) {
        ContentValues values = new ContentValues();
        values.put(DbHelper.PHONE,Phone);
        values.put(DbHelper.FAV, fav);
        // Returns the number of rows changed, which is 0 when no row has that _id.
        int i = db.update(DbHelper.TABLE_NAME, values, DbHelper._ID + " = " + _id, null);
        return i;
    }

    public void delete(long _id) {
        db.delete(DbHelper.TABLE_NAME, DbHelper._ID + "=" + _id, null);
    }
    public DbManager open() throws SQLException {
        // Must be called before fetch, update, delete and close, and again after any method that
        // has closed db.
        dbHelper = new DbHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;

    }

    public void close() {
        // dbHelper is set only in open, so calling close before open throws NullPointerException.
        dbHelper.close();
    }



}
