// Stand-in for the ads SDK's interstitial helper: no network; show() displays nothing unless a test filled ads (AdFactory).
package com.ss.common.ads

class InterstitialHelper {
    open class Listener {
        open fun onClosed() {}
    }

    /** Returns displayedCode when the ad was shown (a filled ad closes at once), else NOT_DISPLAYED. */
    fun show(listener: Listener): Int {
        if (!AdFactory.fills()) return NOT_DISPLAYED
        listener.onClosed()
        return displayedCode
    }

    companion object {
        const val NOT_DISPLAYED = 0
        val displayedCode = 1
    }
}
