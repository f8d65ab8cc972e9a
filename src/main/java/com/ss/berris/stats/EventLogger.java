package com.ss.berris.stats;

import android.content.Context;

import com.ss.common.Logger;

/** Logs a screen event (category and action); there is no analytics server. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(Context context, String category, String action) {
        Logger.d("EventLogger", context.getPackageName() + " " + category + ": " + action);
    }
}
