/*
 * Runs Callables on one shared cached thread pool and keeps each returned Future so that
 * cancelAllTasks can stop all unfinished tasks at once. The executor is never shut down, so tasks
 * can still be added after a cancel.
 */
package com.obnetro.smyouth.utility;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class CallThreadPool {

    private static CallThreadPool sInstance = new CallThreadPool();

    ArrayList<Future> taskList = new ArrayList<>();

    private CallThreadPool() {
    }
    /**
     * Instance fields are initialized as part of the constructor, so this pool exists before
     * sInstance is assigned.
     */
    public final ExecutorService executorService = Executors.newCachedThreadPool();
    private final BlockingQueue<Runnable> mTaskQueue = new LinkedBlockingQueue<>();
    public static CallThreadPool callThread() {
        return sInstance;
    }


    public void addCallable(Callable call) {

        taskList.add(executorService.submit(call));

    }

    public void cancelAllTasks() {


        synchronized(this) {

            mTaskQueue.clear();

            for (Future task : taskList) {
                if (!task.isDone()) {
                    // cancel(true) interrupts the thread of a running task. Finished Futures are
                    // skipped, and every Future is then dropped from the list.
                    task.cancel(true);
                }
            }
            taskList.clear();
        }

    }

}
