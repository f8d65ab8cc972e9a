package com.ss.berris.configs.events

/** Keyboard button color previewed. */
data class KeyboardColorEvent(val color: Int)

/** Keyboard text color previewed. */
data class TextColorEvent(val color: Int)
