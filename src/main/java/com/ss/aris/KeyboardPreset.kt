package com.ss.aris

import android.graphics.Color

/** The level-2 keyboard look the base theme adds from 50 points: blue keys on black, symbols shown. */
class KeyboardPreset {
    val buttonColor = -3881788
    val background = Color.BLACK
    val textColor = -870558209
    /** 0: the console's own keyboard. */
    val inputMethod = 0
    val style = 5
    val displaySymbols = true
}
