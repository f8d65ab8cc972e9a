package com.ss.berris.analytics

import android.content.Context
import android.util.Log

/** The app's analytics sink: events are written to the log (there is no analytics server). */
object Analytics {
    fun logEvent(context: Context, event: String, key: String, value: String) {
        Log.i("Analytics", "$event: $key = $value")
    }
}
