/*
 * Stand-in for Badoo's WeakHandler (not served by any registry): a main-looper Handler for the
 * post and postDelayed calls this app makes.
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
    /**
     * Always the main looper; the library's no-argument constructor uses the calling thread's
     * looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable r) {
        return handler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
