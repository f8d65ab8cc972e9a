package com.ss.arison.views;

import android.text.Html;

public final class TextUtil {
    private TextUtil() {
    }

    /** Turns HTML markup (bold, colour, line breaks) into styled text. */
    public static CharSequence toStyledText(String markup) {
        return Html.fromHtml(markup, Html.FROM_HTML_MODE_LEGACY);
    }
}
