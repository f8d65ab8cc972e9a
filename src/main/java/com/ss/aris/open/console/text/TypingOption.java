package com.ss.aris.open.console.text;

/** Options of a typing animation: the delay in milliseconds between two typed characters. */
public class TypingOption {
    private final int delay;

    public TypingOption(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }
}
