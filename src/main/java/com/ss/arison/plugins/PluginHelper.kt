package com.ss.arison.plugins

import com.ss.a2is.skull.pro.R

/** Plugin id to icon drawable: the one icon table. */
object PluginHelper {
    private val icons = mapOf(
        25 to R.drawable.plugin_irm2, 26 to R.drawable.plugin_agent, 10 to R.drawable.plugin_radar,
        36 to R.drawable.plugin_world_map, 35 to R.drawable.plugin_globe, 29 to R.drawable.plugin_bat_suit
    )

    fun getIconRes(pluginId: Int): Int = icons[pluginId] ?: R.drawable.plugin_default
}
