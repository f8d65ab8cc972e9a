package com.ss.arison.plugins

import android.app.Activity

/** Reads the plugin stored in a slot, -1 when the slot was never set (PluginManager's store). */
class PluginSlots(private val activity: Activity) {
    fun getPluginId(slot: Int): Int = PluginManager.store(activity).getInt(PluginManager.key(slot), -1)
}
