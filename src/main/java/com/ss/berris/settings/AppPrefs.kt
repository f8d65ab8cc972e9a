package com.ss.berris.settings

/** Preference keys of the settings dialogs start with this prefix. */
class AppPrefs {
    companion object {
        val prefix = "settings"
    }
}
