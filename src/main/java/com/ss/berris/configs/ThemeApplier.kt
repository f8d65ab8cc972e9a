package com.ss.berris.configs

import android.app.Activity
import android.util.Log
import com.ss.berris.impl.AppSettings

/** Makes a stored theme the launcher's current one: its data and preview are kept in AppSettings. */
object ThemeApplier {
    fun applyTheme(activity: Activity, themeData: String?, preview: String?, id: Int) {
        AppSettings(activity).setAppliedTheme(id, themeData, preview)
        Log.i("ThemeApplier", "applied theme $id")
    }
}
