package com.ss.aris.open.pipes.impl.interfaces;

import com.ss.aris.open.pipes.entity.Pipe;

/** A pipe whose stored data the user can wipe ("clear <name>" in the console). */
public interface Clearable {
    void clear(Pipe rs);
}
