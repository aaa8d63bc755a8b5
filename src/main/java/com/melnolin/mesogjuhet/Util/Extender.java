package com.melnolin.mesogjuhet.Util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Timing helpers on the main thread.
 */
public class Extender {

    /** Disables the view for the given time, so a double tap cannot run its action twice. */
    public static void blockClick(final View view, long millis) {
        view.setEnabled(false);
        executeAfterDelay(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }

    public static void executeAfterDelay(Runnable runnable, long millis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, millis);
    }
}
