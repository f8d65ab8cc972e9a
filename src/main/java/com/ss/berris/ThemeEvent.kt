package com.ss.berris

/** Posted on the EventBus by the theme flows: [action] is "apply" or "noWatch"; [source] is AdsManager's tag. */
class ThemeEvent(val action: String, val fromCampaign: Boolean, val source: String)
