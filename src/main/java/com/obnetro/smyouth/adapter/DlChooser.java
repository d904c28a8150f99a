/*
 * Backs a dialog list of download resolutions built from ExoPlayer Format entries. Each row shows
 * the format's height with a size string taken from sizeList at the same index. A tap sends the
 * chosen width_height key and the stored id to ResoListener, then dismisses the dialog passed in.
 * getUrlFileLength is a separate static helper that asks a server for a file's byte count through
 * content-length, one request at a time.
 */
package com.obnetro.smyouth.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.tool.GetPref;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists ExoPlayer formats as resolution choices with their sizes. Tapping one reports it and
 * closes the dialog.
 */
public class DlChooser extends RecyclerView.Adapter<DlChooser.ViewHolder> {

    List<Format> resoList = new ArrayList<>();
    Context vcontext;
    String castImg = "";
    int imgh,imgw;
    public ResoListener listener;
    /**
     * -1 means no row is chosen; a valid row index here would show that row's checkbox ticked.
     */
    int selectedPosition = -1;
    public String link_data;
    String url;
    String id;
    private AlertDialog dialog;
    ArrayList<String> sizeList;
    SimpleExoPlayer simpleExoPlayer ;
    GetPref getPref;
    /**
     * sizeList is read at the same index as navList, so it needs at least as many entries. The
     * context is used only to build GetPref.
     */
    public DlChooser (Context context,List<Format> navList,ResoListener roslistener, AlertDialog dialogt ,
                     String link,String url,String uniqueID,ArrayList<String> sizeList_){
        // The list is kept by reference, so rows follow later changes to it only after a notify
        // call.
        resoList = navList;
        dialog = dialogt;
        listener = roslistener;
        link_data = link;
        this.url = url;
        getPref = new GetPref(context);
        id = uniqueID;
        sizeList = sizeList_;

    }


    @Override
    public DlChooser.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates download_chooser_item without attaching it, leaving that to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_chooser_item,parent,false);
        return new DlChooser.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DlChooser.ViewHolder holder, final int position) {

        // Both branches set the checkbox because holders are recycled. selectedPosition is never
        // changed here, so every box shows unchecked.
        if (selectedPosition==position) {
            holder.checkBox.setChecked(true);
        }
        else{
            holder.checkBox.setChecked(false);
        }


        String resolution = resoList.get(position).label;
        // The label is the part after the underscore, i.e. the height. For example, 1280x720
        // becomes "1280_720" and shows "  720P  ( size ) ".
        String reso = resoList.get(position).width+"_"+resoList.get(position).height;
        int point = reso.indexOf("_");
        holder.vname.setText("  "+reso.substring(point+1,reso.length())+"P  ( "+sizeList.get(position)+" ) ");

        // The click listener is replaced on every bind and captures this bind's position, so a row
        // moved without rebinding would report its old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The size check keeps an emptied list from throwing. listener and dialog must
                // both be non-null, as neither is checked.
                if (resoList.size()>0 ){

                    // Reports the key as "width_height" with the id given at construction, then
                    // closes the dialog.
                    listener.onResoClick(resoList.get(position).width+"_"+resoList.get(position).height,id);
                    dialog.dismiss();

                }
            }
        });

    }

    /**
     * The row count follows resoList only; sizeList entries beyond it are ignored.
     */
    @Override
    public int getItemCount() {
        return resoList.size();
    }

    /**
     * Caches the label and checkbox looked up in download_chooser_item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView vname;
        public final CheckBox checkBox;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = (TextView) view.findViewById(R.id.resoName);
            checkBox =(CheckBox)view.findViewById(R.id.resocheckBox);


        }

        @Override
        public String toString() {
            return super.toString()+" "+vname.getText();
        }


    }

    /**
     * Implemented by whoever opens the dialog. reso is width_height, for example 1920_1080, and id
     * is the uniqueID passed to the constructor.
     */
    public interface ResoListener {
        void onResoClick(String reso,String id);
    }


    class ResoTask extends AsyncTask<String,String,String> {
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

        @Override
        protected String doInBackground(String... links) {
            return null;
        }
    }

    /**
     * Synchronized on the class, so only one size probe runs at a time across all callers. It
     * blocks for up to the 30 s connect and read timeouts, so keep it off the main thread.
     */
    public static long getUrlFileLength(String url) {
        // 0 doubles as the failure value, so a zero-length file and a failed probe look alike to
        // callers.
        long size = 0;
        // The lock is the class object, so it also waits on any other code synchronizing on
        // DlChooser.class.
        synchronized (DlChooser.class) {
            HttpURLConnection connection = null;
            try {
                URL my_url = new URL(url);
                connection = (HttpURLConnection) my_url.openConnection();
                connection.setRequestMethod("HEAD");
                connection.setDoInput(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // Asks for an uncompressed body so content-length matches the file's byte count.
                connection.setRequestProperty("Accept-Encoding", "identity");
                // The last setRequestMethod wins, so the request goes out as GET.
                connection.setRequestMethod("GET");

                // Reading the header opens the connection. A missing header makes parseLong throw,
                // which yields 0 just like a network failure.
                size = Long.parseLong(connection.getHeaderField("content-length"));
            } catch (Exception e) {
                size = 0;
            }
        }

        // Reached after the lock is released. A content-length header of 1048576 returns 1048576
        // here.
        return size;
    }

}
