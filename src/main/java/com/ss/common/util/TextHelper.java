package com.ss.common.util;

/** Text clean-up shared by the text pipes. */
public class TextHelper {
    /** The text with Windows/old-Mac line ends made "\n" and surrounding blanks removed. */
    public static String process(String text) {
        return text.replace("\r\n", "\n").replace('\r', '\n').trim();
    }
}
