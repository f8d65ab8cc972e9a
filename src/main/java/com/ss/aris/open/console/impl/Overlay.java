package com.ss.aris.open.console.impl;

import android.view.View;
import android.view.ViewGroup;

/** A view shown over the console; dismissing removes it and tells the console (onDismissed), once. */
public class Overlay {
    private final View view;
    private final Runnable onDismissed;
    private boolean showing = true;

    public Overlay(View view, Runnable onDismissed) {
        this.view = view;
        this.onDismissed = onDismissed;
    }

    /** Removes the view, then runs then (may be null). */
    public void dismiss(Runnable then) {
        if (showing) {
            showing = false;
            ((ViewGroup) view.getParent()).removeView(view);
            onDismissed.run();
        }
        if (then != null) then.run();
    }
}
