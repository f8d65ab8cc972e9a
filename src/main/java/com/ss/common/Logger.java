/*
 * Sends debug messages to Android's Log.d under the caller's tag.
 */
package com.ss.common;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
