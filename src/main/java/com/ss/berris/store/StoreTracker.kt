package com.ss.berris.store

import android.content.Context
import android.util.Log

/** Theme-store analytics, written to the log; callers send debug events only when BuildFlags.isDebugTracking(). */
object StoreTracker {
    fun logEvent(context: Context, from: String, action: String) {
        Log.i("StoreTracker", "store_$from: $action")
    }

    fun logDebugEvent(context: Context, from: String, action: String) {
        Log.d("StoreTracker", "debug_store_$from: $action")
    }
}
