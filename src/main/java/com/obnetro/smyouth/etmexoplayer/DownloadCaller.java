/*
 * Hands one video at a time to the system DownloadManager and returns the id it assigns. That id
 * can later be used to query or cancel the download.
 */
package com.obnetro.smyouth.etmexoplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Saves a video for offline watching through the system download manager.
 */
public class DownloadCaller {

    private final Context context;

    public DownloadCaller(Context context) {
        // The application context is kept, so this long-lived helper never keeps a screen alive.
        this.context = context.getApplicationContext();
    }

    /** Queues the download of uri as name + ext in the app's movies folder; returns its id. */
    public long callTracks(Context caller, String name, Uri uri, String ext) {
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MOVIES, name + (ext == null ? "" : ext));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
