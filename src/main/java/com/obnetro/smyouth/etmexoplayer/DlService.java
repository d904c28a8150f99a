/*
 * Runs ExoPlayer downloads as a foreground service. The download manager comes from the
 * application object, and a platform job scheduler is used only on API 21 and above. The
 * foreground notification is rebuilt from the current task states. The notification id and channel
 * given to the parent constructor must match the channel used when building that notification.
 */
package com.obnetro.smyouth.etmexoplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.obnetro.smyouth.R;
import com.obnetro.smyouth.controllers.SmYouthApp;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationUtil;
import com.google.android.exoplayer2.util.Util;

public class DlService extends DownloadService {
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "download_channel";

    /**
     * The arguments are, in order, the foreground notification id 1, a 1000 ms interval between
     * notification updates, the channel id, and the string resource used as the channel's visible
     * name.
     */
    public DlService() {
        super(
                FOREGROUND_NOTIFICATION_ID,
                1000L,
                CHANNEL_ID,
                R.string.exo_download_notification_channel_name);
    }

    @Override
    protected DownloadManager getDownloadManager() {
        // The cast requires the running Application to be SmYouthApp; any other application class
        // throws ClassCastException here.
        return ((SmYouthApp) getApplication()).getDownloadManager();
    }

    @Override
    protected PlatformScheduler getScheduler() {
        // Below API 21 this returns null, so the service runs without a scheduler. Otherwise the
        // platform scheduler is created with job id 1.
        return Util.SDK_INT >= 21 ? new PlatformScheduler(this, 1) : null;
    }


    @Override
    protected Notification getForegroundNotification(DownloadManager.TaskState[] taskStates) {
        // Shows download progress with the play icon on the shared channel. The null arguments
        // leave out a tap intent and any message text.
        return DownloadNotificationUtil.buildProgressNotification(this,
                R.drawable.exo_controls_play,
                CHANNEL_ID,
                null,
                null,
                taskStates);
    }

    @Override
    protected void onTaskStateChanged(DownloadManager.TaskState taskState) {
        // Only delegates to the parent, so task state changes get no extra handling here.
        super.onTaskStateChanged(taskState);
    }

    /**
     * Builds a notification on the given channel with the small icon. A title is set only when
     * titleStringId is nonzero, a tap action only for a non-null intent, and a message only when
     * it isn't null, shown as expandable big text.
     */
    private static NotificationCompat.Builder newNotificationBuilder(Context context,
                                                                     int smallIconResourceId, String notificationChannelId,
                                                                     PendingIntent intent, String message, int titleStringId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                notificationChannelId).setSmallIcon(smallIconResourceId);
        if (titleStringId != 0) {
            builder.setContentTitle(context.getResources().getString(titleStringId));
        }
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        if (message != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        return builder;
    }


}
