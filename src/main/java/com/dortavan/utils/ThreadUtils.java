/*
 * Runs work on the main thread, or after a delay on a timer thread.
 */
package com.dortavan.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class for handling threads.
 */

public class ThreadUtils {

    public static void runOnUiThread(Runnable runnable) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Always posts, so the runnable runs later even when this is called from the main thread.
        handler.post(runnable);
    }

    public static void runDelayed(final Runnable task, int time) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread, after time
                // milliseconds; cancelling afterwards ends that thread.
                task.run();
                timer.cancel();
            }
        }, time);
    }

}
