package com.ss.berris.ads

/** The tag of the surface that drives the current theme/ad flow (set when a flow starts), carried by ThemeEvents. */
object AdsManager {
    private var current = "none"

    fun setSource(from: String) {
        current = from
    }

    fun getSource(): String = current
}
