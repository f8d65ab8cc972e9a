package com.ss.aris.open.console.impl;

import com.ss.aris.open.pipes.entity.Pipe;

/** The launcher's console: runs an entry as if the user had chosen it. */
public interface LauncherConsole extends AdvanceConsole {
    void execute(Pipe pipe);
}
