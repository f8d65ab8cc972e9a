package com.ss.berris.analytics;

import android.content.Context;

import com.ss.common.Logger;

/** Event tracker; events go to the log. */
public final class Tracker {
    private Tracker() {
    }

    public static void record(Context context, String event, String value) {
        Logger.d("Tracker", context.getPackageName() + " " + event + ": " + value);
    }
}
