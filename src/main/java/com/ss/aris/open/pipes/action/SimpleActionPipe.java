package com.ss.aris.open.pipes.action;

import com.ss.aris.open.pipes.BasePipe;
import com.ss.aris.open.pipes.entity.Pipe;

/** A pipe with one default entry, named after the pipe; it and the entries the pipe makes run doExecute. */
public abstract class SimpleActionPipe extends BasePipe {
    private Pipe defaultPipe;

    public SimpleActionPipe(int id) {
        super(id);
    }

    public Pipe getDefaultPipe() {
        if (defaultPipe == null) {
            defaultPipe = new Pipe(getId(), getDisplayName(), getDisplayName());
            defaultPipe.setBasePipe(this);
        }
        return defaultPipe;
    }

    @Override
    public void execute(Pipe rs) {
        doExecute(rs, getConsoleCallback());
    }

    protected abstract void doExecute(Pipe rs, BasePipe.OutputCallback callback);
}
