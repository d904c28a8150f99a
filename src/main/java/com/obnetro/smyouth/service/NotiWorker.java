package com.obnetro.smyouth.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.obnetro.smyouth.datasync.CallNotiApi;

/**
 * The periodic notification poll that SmYouthApp enqueues: asks for new articles, and then for
 * admin notifications (CallNotiApi.getUpdateNews). Sign-out cancels it with all other work.
 */
public class NotiWorker extends Worker {
    public static final String NAME = "noti_poll";

    public NotiWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // CallNotiApi starts its image downloads from the reply callbacks, on the main thread
        new Handler(Looper.getMainLooper()).post(() -> new CallNotiApi(getApplicationContext()).getUpdateNews());
        return Result.success();
    }
}
