package com.ss.aris.open.console.impl;

import android.graphics.Typeface;
import android.view.View;

import com.ss.aris.open.console.Console;
import com.ss.aris.open.pipes.entity.Pipe;

/** A console that floats views over itself, pauses its ticking and keyboard, and lists result entries. */
public interface AdvanceConsole extends Console {
    Typeface getTypeface();

    /** Shows view (widthDp x heightDp) over the console for pipe until it is dismissed or closed. */
    Overlay displayOverlay(View view, Pipe pipe, int widthDp, int heightDp, ViewEventCallback callback);

    void stopTicking();

    void startTicking();

    /** Typed lines stop running commands and go to the overlay instead (results can still be chosen). */
    void disconnectIO();

    void reconnectIO();

    /** Lists entries the user runs by clicking them or typing their number or display name. */
    void displayResults(Pipe... pipes);

    interface ViewEventCallback {
        /** The user closed the overlay; true lets the console dismiss it, false leaves that to the pipe. */
        boolean onViewClosed();

        void onFocusChange(boolean hasFocus);
    }
}
