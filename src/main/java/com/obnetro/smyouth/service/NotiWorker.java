/*
 * WorkManager runs doWork on a background thread. doWork only posts the poll to the main thread
 * and reports success at once, so the worker never waits for the network calls or learns how they
 * ended. Enqueuing under the unique NAME with KEEP means repeated enqueue calls still leave a
 * single schedule.
 */
package com.obnetro.smyouth.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.smyouth.datasync.CallNotiApi;

import java.util.concurrent.TimeUnit;

/**
 * The periodic notification poll that SmYouthApp and MainActivity enqueue: asks for new articles,
 * and then for admin notifications (CallNotiApi.getUpdateNews). Sign-out cancels it with all other
 * work; the restarted MainActivity enqueues it again.
 */
public class NotiWorker extends Worker {
    public static final String NAME = "noti_poll";

    /** Enqueues the poll every 15 minutes, keeping one that is already enqueued. */
    public static void enqueue(Context context) {
        // Fifteen minutes is the shortest repeat interval that WorkManager allows for periodic
        // work.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(NAME, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(NotiWorker.class, 15, TimeUnit.MINUTES).build());
    }

    public NotiWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // CallNotiApi starts its image downloads from the reply callbacks, on the main thread
        new Handler(Looper.getMainLooper()).post(() -> new CallNotiApi(getApplicationContext()).getUpdateNews());
        // Success is returned even if the posted poll later fails, so WorkManager schedules no
        // retry and simply runs the next period.
        return Result.success();
    }
}
