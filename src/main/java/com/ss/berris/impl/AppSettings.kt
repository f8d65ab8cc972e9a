package com.ss.berris.impl

import android.content.Context

/** The app's own settings: per-key trigger counts, the applied theme; premium state is PremiumStore's VIP flag. */
class AppSettings(private val context: Context) {
    private val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** Adds one to the count under [key] and returns the new count. */
    fun incrementCount(key: String): Int {
        val count = prefs.getInt("count_$key", 0) + 1
        prefs.edit().putInt("count_$key", count).apply()
        return count
    }

    fun isPremium(): Boolean = PremiumStore(context).isVip()

    fun setAppliedTheme(id: Int, themeData: String?, preview: String?) {
        prefs.edit().putInt("theme_id", id).putString("theme_data", themeData).putString("theme_preview", preview).apply()
    }
}
