package com.ss.arison.multiple

/** Shows these plugins in the console slots, in slot order. */
data class SlotListEvent(val pluginIds: List<Int>)
