package com.ss.arison.events

import com.ss.aris.open.console.functionality.ITextureAris

/** The console's input method changed. */
data class InputMethodEvent(val inputMethod: Int)

/** The console text color of one role changed. */
data class TextColorEvent(val type: ITextureAris.ColorType, val color: Int)

/** The wallpaper changed: an int color as a decimal string, or an image address. */
data class WallpaperEvent(val wallpaper: String)
