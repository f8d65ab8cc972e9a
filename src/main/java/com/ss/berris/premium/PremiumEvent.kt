package com.ss.berris.premium

/** Posted when the user became premium by points. */
data class PremiumEvent(val isPremium: Boolean)
