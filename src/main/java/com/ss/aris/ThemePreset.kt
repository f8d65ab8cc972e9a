package com.ss.aris

import android.graphics.Color

/** The level-1 theme: a black wallpaper, a greeting and five console text colors. */
class ThemePreset {
    val wallpaper: String? = Color.BLACK.toString()
    val initText: String? = "Welcome back, agent."
    val baseColor = Color.parseColor("#33b5e5")
    val themeColor = Color.parseColor("#99cc00")
    val pipeColor = Color.parseColor("#ffbb33")
    val appColor = Color.WHITE
    val contactColor = Color.parseColor("#aa66cc")
}
