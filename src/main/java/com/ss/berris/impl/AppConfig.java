package com.ss.berris.impl;

/** Build-wide switches of the app. */
public class AppConfig {
    private static boolean sampleNote;

    /** Whether a new note starts with sample code (a demo build turns it on); off by default. */
    public static boolean isSampleNoteEnabled() {
        return sampleNote;
    }

    public static void setSampleNoteEnabled(boolean enabled) {
        sampleNote = enabled;
    }
}
