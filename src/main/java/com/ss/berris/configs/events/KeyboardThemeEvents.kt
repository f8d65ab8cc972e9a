package com.ss.berris.configs.events

/** Whether the keyboard shows its symbol keys. */
data class DisplaySymbolsEvent(val display: Boolean)

/** Keyboard button color applied. */
data class KeyboardButtonColorEvent(val color: Int)

/** Keyboard style applied. */
data class KeyboardStyleEvent(val style: Int)

/** Keyboard text color applied. */
data class KeyboardTextColorEvent(val color: Int)
