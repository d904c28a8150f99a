/*
 * Sets up process-wide pieces when the app starts and hands out one shared download helper.
 * onCreate initialises the SDK, registers two notification channels on Android 8.0 and later, and
 * only then enqueues the notification worker, so the channels exist before any poll runs. The
 * download helper is built lazily on first request and kept in a field for the life of the
 * process.
 */
package com.obnetro.smyouth.controllers;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.facebook.FacebookSdk;
import com.obnetro.smyouth.R;
import com.obnetro.smyouth.etmexoplayer.DownloadCaller;
import com.obnetro.smyouth.service.NotiWorker;


/**
 * The application: creates the notification channels, enqueues the notification poll and holds
 * the video download caller.
 */
public class SmYouthApp extends Application implements Configuration.Provider {

    private DownloadCaller downloadCaller;

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        // NotificationChannel exists only from API 26, so older versions skip this block. Creating
        // a channel again on each launch is allowed and leaves the user's own importance setting
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(getString(R.string.default_noti_channel_id),
                    getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            manager.createNotificationChannel(new NotificationChannel(getString(R.string.admin_noti_channel_id),
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotiWorker.enqueue(this);
    }

    /** WorkManager starts on first use with the default configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public DownloadCaller getDownloadCaller() {
        if (downloadCaller == null) downloadCaller = new DownloadCaller(this);
        return downloadCaller;
    }
}
