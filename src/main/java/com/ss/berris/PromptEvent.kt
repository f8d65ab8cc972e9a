package com.ss.berris

/** Posted when the user leaves the earn screen, so another screen can show its exit prompt ("lkc", "ep0", "eptrue"). */
data class PromptEvent(val tag: String)
