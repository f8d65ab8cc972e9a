package com.ss.arison.events

import com.ss.aris.open.console.functionality.ITextureAris

/** Preview of one console color role. */
data class ColorChangedEvent(val type: ITextureAris.ColorType, val color: Int)

/** Console text size previewed or changed. */
data class TextSizeChangedEvent(val size: Int)

/** Console widget changed; -1 means no widget. */
data class WidgetChangedEvent(val widgetId: Int)
