/*
 * Loads favourite articles from the app's private SQLite database on a background thread and
 * publishes them to DataLive.favLiveData. Each NewsTable row whose Fav column is 'ok' becomes one
 * FavBean.
 */
package com.obnetro.smyouth.dataRepo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.obnetro.smyouth.utility.FavBean;

import java.util.ArrayList;

public class DataStore {
    public DataStore(Context context) {


    }


    /**
     * The db passed to the constructor is used only if opening NewsDb throws; otherwise it is
     * replaced.
     */
    public static class DataAccess extends AsyncTask<String, String, ArrayList<FavBean>> {

        ArrayList<FavBean> favData = new ArrayList<>();
        Context context;

        SQLiteDatabase db;

        public DataAccess(Context context, SQLiteDatabase db) {

            this.context = context;
            this.db = db;

        }


        @Override
        protected ArrayList<FavBean> doInBackground(String... voids) {

            favData = new ArrayList<>();

            favData.clear();
            try {
                db = context.openOrCreateDatabase("NewsDb", Context.MODE_PRIVATE, null);

            } catch (SQLiteException e) {

            }


            // Select * ties the column positions to the table layout: 1 is the article id, 2 the
            // time, 3 the title, and 4 goes into the fourth FavBean field.
            Cursor mCursor = db.rawQuery("Select * from NewsTable WHERE Fav = 'ok'"
                    , null);

            String[] data = new String[mCursor.getCount()];

            while (mCursor.moveToNext()) {


                String time = mCursor.getString(2);
                String title = mCursor.getString(3);
                String articleId = mCursor.getString(1);

                String category = mCursor.getString(2);


                favData.add(new FavBean(mCursor.getString(1), time, title, mCursor.getString(4)));

            }

            mCursor.close();

            db.close();

            return favData;
        }

        @Override
        protected void onPostExecute(ArrayList<FavBean> s) {
            // Runs on the main thread after the query. An empty list is posted when no row
            // matches.
            DataLive.getC().favLiveData.postValue(favData);
        }
    }
}
