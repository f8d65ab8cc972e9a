package com.ss.aris.open.pipes.entity;

import com.ss.aris.open.pipes.BasePipe;

import java.util.Objects;

/** One console entry: the id of the pipe that owns it, the text shown, and what it runs (e.g. "save://title"). */
public class Pipe {
    private final int id;
    private final String displayName;
    private final String executable;
    private BasePipe basePipe;

    public Pipe(int id, String displayName, String executable) {
        this.id = id;
        this.displayName = displayName;
        this.executable = executable;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExecutable() {
        return executable;
    }

    /** The pipe that runs this entry. */
    public BasePipe getBasePipe() {
        return basePipe;
    }

    public void setBasePipe(BasePipe basePipe) {
        this.basePipe = basePipe;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pipe)) return false;
        Pipe p = (Pipe) o;
        return id == p.id && Objects.equals(displayName, p.displayName) && Objects.equals(executable, p.executable);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, displayName, executable);
    }
}
