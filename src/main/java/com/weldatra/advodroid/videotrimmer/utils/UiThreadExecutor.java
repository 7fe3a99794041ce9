package com.weldatra.advodroid.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread after a delay; tasks given an id can be cancelled together. */
public final class UiThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    public static void runTask(String id, Runnable runnable, long delay) {
        if (id == null || id.isEmpty()) {
            HANDLER.postDelayed(runnable, delay);
        } else {
            HANDLER.postAtTime(runnable, id, android.os.SystemClock.uptimeMillis() + delay);
        }
    }

    public static void cancelAll(String id) {
        HANDLER.removeCallbacksAndMessages(id);
    }
}
