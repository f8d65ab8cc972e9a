package com.ss.aris

/** Keyboard settings as shipped; style 3 keeps the key text white and colors only the buttons. */
class KeyboardSettings(val style: Int = 0)
