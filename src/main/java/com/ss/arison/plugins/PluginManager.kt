package com.ss.arison.plugins

import android.app.Activity
import android.content.Context
import com.ss.a2is.skull.pro.R

/** Which plugin sits in each console slot (1..3); an empty slot reads as the shipped default. */
class PluginManager(private val activity: Activity) {

    fun getSlotId(slot: Int): Int {
        val id = PluginSlots(activity).getPluginId(slot)
        return if (id != -1) id else activity.resources.getInteger(DEFAULTS[slot - 1])
    }

    fun setSlotId(slot: Int, pluginId: Int) {
        store(activity).edit().putInt(key(slot), pluginId).apply()
    }

    companion object {
        // The slot 3 default is the resource named slot0_default_id.
        private val DEFAULTS = intArrayOf(R.integer.slot1_default_id, R.integer.slot2_default_id, R.integer.slot0_default_id)

        internal fun store(context: Context) = context.getSharedPreferences("plugin_slots", Context.MODE_PRIVATE)
        internal fun key(slot: Int) = "slot_$slot"
    }
}
