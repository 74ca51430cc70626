package com.talmetec.sdk.common.runtime;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's two threads of work: the main looper, and a pool for blocking work such as HTTP.
 */
public class ThreadExecutor {
    /**
     * A cached pool starts a thread whenever none is idle and reuses idle ones, so many blocking
     * tasks run at once rather than queueing.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /**
     * Posts the runnable to the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Even when called on the main thread, the runnable runs later, not inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }
}
