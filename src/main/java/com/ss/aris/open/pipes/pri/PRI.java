package com.ss.aris.open.pipes.pri;

/** A pipe resource identifier "head://body"; head names the action. */
public class PRI {
    private final String head;

    private PRI(String head) {
        this.head = head;
    }

    /** null when s has no "://". */
    public static PRI parse(String s) {
        int i = s == null ? -1 : s.indexOf("://");
        return i < 0 ? null : new PRI(s.substring(0, i));
    }

    public String getHead() {
        return head;
    }
}
