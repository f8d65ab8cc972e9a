package com.ss.arison.plugins

/** Icon of a plugin, from PluginHelper's table. */
class PluginIcons {
    companion object {
        fun getIcon(pluginId: Int): Int = PluginHelper.getIconRes(pluginId)
    }
}
